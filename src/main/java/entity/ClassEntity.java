/*
 * A plain class record of id and name. Its toString form is what DaoMainTest compares printed
 * lines against.
 */
package entity;

/** 班级实体：班级编号和班级名 */
public class ClassEntity
{
    private String id;
    private String name;

    public ClassEntity()
    {
    }

    public ClassEntity(String id, String name)
    {
        this.id = id;
        this.name = name;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        // Gives, for example, "ClassEntity [id=002, name=AAAA]".
        return "ClassEntity [id=" + id + ", name=" + name + "]";
    }
}
