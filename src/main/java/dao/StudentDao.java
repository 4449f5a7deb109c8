/*
 * Reads and writes the student table. Each call opens its own connection through DBConnection,
 * binds the values to a statement and closes the result set, statement and connection in finally.
 * read turns one row into a Student for all three queries. Failures are printed, and the caller
 * gets 0, an empty list or null, just as when no row matches.
 */
package dao;

import entity.Student;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import util.DBConnection;

/** 学生对象的操作 */
public class StudentDao
{
    /**
     * Every method reassigns this field and closes it in finally, so one StudentDao must not run
     * calls on several threads at once.
     */
    private Connection con;

    /** 根据学号删除一个学生 */
    public int delete(String id)
    {
        // Declared outside try so finally can close it; it is still null when getConnection fails,
        // and closeConnection skips nulls.
        PreparedStatement pst = null;
        try
        {
            con = DBConnection.getConnection();
            String sql = "delete from student where id = ?";
            pst = con.prepareStatement(sql);
            pst.setString(1, id);
            // The number of rows deleted: 1 when the id exists, 0 when it does not.
            return pst.executeUpdate();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            DBConnection.closeConnection(null, pst, con);//修改操作没有查询
        }
        // Reached only after an exception was caught.
        return 0;
    }

    /** 插入一个学生 */
    public void insert(Student stu)
    {
        PreparedStatement pst = null;
        try
        {
            con = DBConnection.getConnection();
            // The columns are id, name, gender, tel, birthday and class_id, in that order.
            String sql = "insert into student values(?,?,?,?,?,?)";
            pst = con.prepareStatement(sql);
            pst.setString(1, stu.getId());
            pst.setString(2, stu.getName());
            pst.setString(3, stu.getGender());
            pst.setString(4, stu.getTel());
            // The birthday must be set; a null one throws here, the exception is printed and
            // nothing is inserted. The util Date is converted through its millisecond value.
            pst.setDate(5, new java.sql.Date(stu.getBirthday().getTime()));
            pst.setString(6, stu.getClassNo());
            // Nothing is returned, so a rejected row, for example a duplicate id, shows only as a
            // printed stack trace.
            pst.executeUpdate();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            DBConnection.closeConnection(null, pst, con);//修改操作没有查询
        }
    }

    /** 查询全部的学生信息 */
    public List<Student> selectAll()
    {
        Statement st = null;
        ResultSet rs = null;
        // Created before try so that even after a failure an empty list, never null, is returned.
        List<Student> list = new ArrayList<Student>();
        try
        {
            con = DBConnection.getConnection();
            // There is no ORDER BY, so rows come in whatever order the database returns them.
            String sql = "select * from student";
            st = con.createStatement();
            rs = st.executeQuery(sql);
            while (rs.next())
            {
                list.add(read(rs));
            }
        }catch (SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            DBConnection.closeConnection(rs, st, con);
        }
        return list;
    }

    /** 查询一个班级的学生；没有选择班级（classNo为null）时没有学生 */
    public List<Student> selectByClassId(String classNo)
    {
        PreparedStatement pst = null;
        ResultSet rs = null;
        List<Student> list = new ArrayList<Student>();
        try
        {
            con = DBConnection.getConnection();
            // A null classNo binds SQL NULL, which equals no row, so the list stays empty.
            String sql = "select * from student where class_id = ?";
            pst = con.prepareStatement(sql);
            pst.setString(1, classNo);
            rs = pst.executeQuery();
            while (rs.next())
            {
                list.add(read(rs));
            }
        }catch (SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            DBConnection.closeConnection(rs, pst, con);
        }
        return list;
    }

    /** 根据学号查询学生对象，没有该学生时返回null */
    public Student selectById(String id)
    {
        PreparedStatement pst = null;
        ResultSet rs = null;
        Student stu = null;
        try
        {
            con = DBConnection.getConnection();
            String sql = "select * from student where id = ?";
            pst = con.prepareStatement(sql);
            pst.setString(1, id);
            rs = pst.executeQuery();
            // Only the first matching row is read; ids are looked up one at a time.
            if(rs.next())
            {
                stu = read(rs);
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            DBConnection.closeConnection(rs, pst, con);
        }
        return stu;
    }

    /** 根据学号修改一个学生 */
    public void update(Student stu)
    {
        PreparedStatement pst = null;
        try
        {
            con = DBConnection.getConnection();
            // The id serves only as the key in WHERE and is never changed; an unknown id updates
            // no row and raises nothing.
            String sql = "update student set name=?, gender=?, tel=?, birthday=?, class_id=? where id = ?";
            pst = con.prepareStatement(sql);
            pst.setString(1, stu.getName());
            pst.setString(2, stu.getGender());
            pst.setString(3, stu.getTel());
            // As in insert, a null birthday aborts the update with a printed exception.
            pst.setDate(4, new java.sql.Date(stu.getBirthday().getTime()));
            pst.setString(5, stu.getClassNo());
            pst.setString(6, stu.getId());
            pst.executeUpdate();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            DBConnection.closeConnection(null, pst, con);//修改操作没有查询
        }
    }

    /**
     * Reads the current row. The birthday stays a java.sql.Date, whose toString is yyyy-MM-dd,
     * the form that StudentManage parses when an edit is saved.
     */
    private Student read(ResultSet rs) throws SQLException
    {
        Student stu = new Student();
        // Column names match those used by the statements above; class_id fills classNo.
        stu.setId(rs.getString("id"));
        stu.setName(rs.getString("name"));
        stu.setGender(rs.getString("gender"));
        stu.setTel(rs.getString("tel"));
        stu.setBirthday(rs.getDate("birthday"));
        stu.setClassNo(rs.getString("class_id"));
        return stu;
    }
}
