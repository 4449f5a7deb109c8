/*
 * Stores and looks up scores in the score table, where each row links a class id, a student id and
 * a course id to an integer score, mapped to Score. Each method gets a new connection from
 * DBConnection, runs one statement and passes its resources to closeConnection in finally. Errors
 * are printed, not thrown: writes return normally and lookups return whatever rows were read. The
 * lookups differ in the columns they fill; only selectByClassIdCourseId sets the class id.
 */
package dao;

import entity.Score;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import util.DBConnection;

/** 分数对象的操作 */

public class ScoreDao
{
    /**
     * Assigned anew by every method, so it holds nothing between calls.
     */
    private Connection con;


    /** 插入一个 */
    public void insert(Score score)
    {
        PreparedStatement pst = null;
        try {
            con = DBConnection.getConnection();
            // Positional values, so the columns must be class_id, stu_id, course_id, score in that
            // order.
            String sql = "insert into score values(?,?,?,?)";
            pst = con.prepareStatement(sql);
            pst.setString(1, score.getClassId());
            pst.setString(2, score.getStudentId());
            pst.setString(3, score.getCourseId());
            pst.setInt(4, score.getScore());
            // A null score object or a rejected row is caught as an Exception and only printed.
            pst.executeUpdate();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            DBConnection.closeConnection(null, pst, con);//修改操作没有查询数据集
        }
    }

    /** 根据学生编号查找成绩信息 */
    public List<Score> selectByStudentId(String studentId)
    {
        PreparedStatement pst = null;
        ResultSet rs = null;
        List<Score> list = new ArrayList<Score>();
        try
        {
            con = DBConnection.getConnection();
            String sql = "select * from score where stu_id = ?";
            pst = con.prepareStatement(sql);
            pst.setString(1, studentId);
            rs = pst.executeQuery();
            // class_id is not read here, so each returned Score carries only the student, course
            // and score.
            while (rs.next())
            {
                Score score = new Score();
                score.setStudentId(rs.getString("stu_id"));
                score.setCourseId(rs.getString("course_id"));
                score.setScore(rs.getInt("score"));
                list.add(score);
            }
        }catch (SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            DBConnection.closeConnection(rs,pst,con);
        }
        // Empty, not null, when the student has no scores or the query failed.
        return list;
    }

    /** 根据课程编号查找成绩信息 */
    public List<Score> selectByCourseId(String courseId)
    {
        PreparedStatement pst = null;
        ResultSet rs = null;
        List<Score> list = new ArrayList<Score>();
        try
        {
            con = DBConnection.getConnection();
            String sql = "select * from score where course_id = ?";
            pst = con.prepareStatement(sql);
            pst.setString(1, courseId);
            rs = pst.executeQuery();
            while (rs.next())
            {
                Score score = new Score();
                //填写学生编号、课程编号以及成绩
                score.setStudentId(rs.getString("stu_id"));
                score.setCourseId(rs.getString("course_id"));
                // As in selectByStudentId, the class id is left unset on these objects.
                score.setScore(rs.getInt("score"));
                list.add(score);
            }
        }catch (SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            DBConnection.closeConnection(rs,pst,con);
        }
        return list;
    }

    /** 修改一条成绩数据 */
    public void update(Score score)
    {
        PreparedStatement pst = null;
        try
        {
            con = DBConnection.getConnection();
            // Rows are matched by student and course only, so the class id is neither checked nor
            // changed, and every row for that pair is updated.
            String sql = "update score set score=?  where stu_id= ? and course_id=?";
            pst = con.prepareStatement(sql);
            pst.setInt(1,score.getScore());
            pst.setString(2,score.getStudentId());
            pst.setString(3,score.getCourseId());
            pst.executeUpdate();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            DBConnection.closeConnection(null,pst,con);//修改操作没有查询数据集
        }
    }

    /** 查找同一班级同一科目的成绩 */
    public List<Score> selectByClassIdCourseId(String classNo, String courseNo)
    {
        PreparedStatement pst = null;
        ResultSet rs = null;
        List<Score> list = new ArrayList<Score>();
        try
        {
            con = DBConnection.getConnection();
            // The SQL names course_id before class_id, the reverse of the parameter order, so
            // courseNo is bound first.
            String sql = "select * from score where course_id = ?  and class_id= ?";
            pst = con.prepareStatement(sql);
            pst.setString(1, courseNo);
            // Swapping these two bindings would look up a class id in the course column and return
            // nothing.
            pst.setString(2, classNo);
            rs = pst.executeQuery();
            while (rs.next())
            {
                Score score = new Score();
                // This lookup is the only one that fills the class id, from class_id.
                score.setClassId(rs.getString("class_id"));
                score.setStudentId(rs.getString("stu_id"));
                score.setCourseId(rs.getString("course_id"));
                score.setScore(rs.getInt("score"));
                list.add(score);
            }
        }catch (SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            DBConnection.closeConnection(rs,pst,con);
        }
        return list;
    }

    /**
     * Manual check that writes one score row of 85 to the live database.
     */
    public static void main(String [] args)
    {
        ScoreDao dao = new ScoreDao();
        dao.insert(new Score("001", "0101001", "002", 85));
    }
}
