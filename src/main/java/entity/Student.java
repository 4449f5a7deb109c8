/*
 * A student record. StudentDao converts birthday to a java.sql.Date on write and stores the
 * java.sql.Date it reads back.
 */
package entity;

import java.util.Date;

/** 学生实体：学号、姓名、性别、电话、出生日期和班级编号 */
public class Student
{
    private String id;
    private String name;
    private String gender;
    private String tel;
    /**
     * Must be non-null before StudentDao.insert or update, which both read its time.
     */
    private Date birthday;
    /**
     * Stored in and read from the column class_id.
     */
    private String classNo;

    public Student()
    {
    }

    public Student(String id, String name, String gender, String tel, Date birthday, String classNo)
    {
        this.id = id;
        this.name = name;
        this.gender = gender;
        this.tel = tel;
        this.birthday = birthday;
        this.classNo = classNo;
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

    public String getGender()
    {
        return gender;
    }

    public void setGender(String gender)
    {
        this.gender = gender;
    }

    public String getTel()
    {
        return tel;
    }

    public void setTel(String tel)
    {
        this.tel = tel;
    }

    public Date getBirthday()
    {
        return birthday;
    }

    public void setBirthday(Date birthday)
    {
        this.birthday = birthday;
    }

    public String getClassNo()
    {
        return classNo;
    }

    public void setClassNo(String classNo)
    {
        this.classNo = classNo;
    }
}
