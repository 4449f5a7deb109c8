/*
 * A course record. The no-argument constructor leaves schoolHour and credit at 0 until their
 * setters run.
 */
package entity;

/** 课程实体：课程编号、课程名、学时和学分 */
public class Course
{
    private String id;
    private String name;
    private int schoolHour;
    private int credit;

    public Course()
    {
    }

    public Course(String id, String name, int schoolHour, int credit)
    {
        this.id = id;
        this.name = name;
        this.schoolHour = schoolHour;
        this.credit = credit;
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

    public int getSchoolHour()
    {
        return schoolHour;
    }

    public void setSchoolHour(int schoolHour)
    {
        this.schoolHour = schoolHour;
    }

    public int getCredit()
    {
        return credit;
    }

    public void setCredit(int credit)
    {
        this.credit = credit;
    }

    @Override
    public String toString()
    {
        // This exact form, for example "Course [id=002, name=C++, schoolHour=72, credit=3]", is
        // checked by DaoMainTest.
        return "Course [id=" + id + ", name=" + name + ", schoolHour=" + schoolHour + ", credit=" + credit + "]";
    }
}
