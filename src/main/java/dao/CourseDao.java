/*
 * Reads and writes the course table, one row per course with id, name, school hours and credit,
 * mapped to Course. Every method opens a connection from DBConnection, runs a single statement and
 * hands the connection and statement to closeConnection in finally. Failures are printed rather
 * than thrown, so callers get 0, null or a partial list.
 */
package dao;

import entity.Course;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import util.DBConnection;

/** 课程对象的操作 */

public class CourseDao
{
    /**
     * Replaced on each call by a new connection, so no method relies on an earlier one.
     */
    private Connection con;

    /** 根据课程编号删除一门课程，不考虑有已选了这门课程的学生还在的问题 */
    public int delete(String id)
    {
        PreparedStatement pst = null;
        try
        {
            //通过DBConnection类获得与数据库的连接
            con = DBConnection.getConnection();
            String sql = "delete from course where id= ?";
            pst = con.prepareStatement(sql);
            pst.setString(1,id);
            // Returns the count of deleted rows, 0 when no course has this id.
            return pst.executeUpdate();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            DBConnection.closeConnection(null,pst,con);//修改操作没有查询
        }
        // Only reached after an exception, which callers see as the same 0 as a missing id.
        return 0;
    }

    /** 插入一门课程 */
    public void insert(Course course)
    {
        PreparedStatement pst = null;
        try
        {
            con = DBConnection.getConnection();
            // Positional values, so the table's columns must be ordered id, name, schoolHour,
            // credit.
            String sql = "insert into course values(?,?,?,?)";
            pst = con.prepareStatement(sql);
            pst.setString(1,course.getId());
            pst.setString(2,course.getName());
            pst.setInt(3,course.getSchoolHour());
            pst.setInt(4,course.getCredit());
            // Insert and update catch every Exception, so a null course or duplicate id is only
            // printed.
            pst.executeUpdate();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            DBConnection.closeConnection(null,pst,con);//修改操作没有查询
        }
    }

    /** 查询全部的课程信息 */
    public List<Course> selectAll()
    {
        Statement st = null;
        ResultSet rs = null;
        List<Course> list = new ArrayList<Course>();
        try
        {
            con = DBConnection.getConnection();
            String sql = "select * from Course";
            st = con.createStatement();
            rs = st.executeQuery(sql);
            // Reads schoolHour and credit with getInt, so a SQL null in either column comes back
            // as 0.
            while (rs.next())
            {
                Course course = new Course();
                course.setId(rs.getString("id"));
                course.setName(rs.getString("name"));
                course.setSchoolHour(rs.getInt("schoolHour"));
                course.setCredit(rs.getInt("credit"));
                list.add(course);
            }
        }catch (SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            DBConnection.closeConnection(rs,st,con);
        }
        // Empty when the table is empty or the query failed, never null.
        return list;
    }

    /** 根据课程编号查询课程对象 */
    public Course selectById(String id)
    {
        PreparedStatement pst = null;
        ResultSet rs = null;
        Course course = null;
        try
        {
            con = DBConnection.getConnection();
            String sql = "select * from course where id =?";
            pst = con.prepareStatement(sql);
            pst.setString(1,id);
            rs = pst.executeQuery(); //查询操作
            // Only the first matching row is read; null means no match or an error.
            if(rs.next())
            {
                course = new Course();
                course.setId(rs.getString("id"));
                course.setName(rs.getString("name"));
                course.setSchoolHour(rs.getInt("schoolHour"));
                course.setCredit(rs.getInt("credit"));
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            DBConnection.closeConnection(rs,pst,con);
        }
        return course;
    }

    /** 修改一门课程 */
    public void update(Course course)
    {
        PreparedStatement pst = null;
        try
        {
            con = DBConnection.getConnection();
            String sql = "update course set name=?,schoolHour=?,credit=?  where id= ?";
            pst = con.prepareStatement(sql);
            pst.setString(1,course.getName());
            pst.setInt(2,course.getSchoolHour());
            pst.setInt(3,course.getCredit());
            // The id is bound last because it fills the WHERE placeholder after the three SET
            // values.
            pst.setString(4,course.getId());
            pst.executeUpdate();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            DBConnection.closeConnection(null,pst,con);//修改操作没有查询
        }
    }

    /**
     * Manual check that inserts course 002, prints it and the full list, deletes it and lists
     * again.
     */
    public static void main(String [] args)
    {
        CourseDao dao = new CourseDao();
        dao.insert(new Course("002", "C++", 72, 3));
        Course course = dao.selectById("002");
        System.out.println(course);
        List<Course> list = dao.selectAll();
        System.out.println(list);
        dao.delete("002");
        list = dao.selectAll();
        System.out.println(list);
    }
}
