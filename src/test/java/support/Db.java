/*
 * Test helpers for the database: plain statements with bound parameters, a query that returns one
 * number, a fixed set of sample rows, and removal of every row whose id starts with zt. Each call
 * gets its own connection from DBConnection and closes it together with the statement, so calls
 * share no state.
 */
package support;

import dao.ClassDao;
import dao.CourseDao;
import dao.StudentDao;

import entity.ClassEntity;
import entity.Course;
import entity.Student;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import util.DBConnection;

/** Test rows go through the program's own connection; their ids start with "zt". */
public final class Db {

    private Db() {
    }

    /**
     * Returns the number of affected rows; params fill the ? marks in order.
     */
    public static int update(String sql, Object... params) throws Exception {
        try (Connection con = DBConnection.getConnection(); PreparedStatement pst = prepare(con, sql, params)) {
            return pst.executeUpdate();
        }
    }

    /** The first column of the first row, e.g. of a select count(*). */
    public static int count(String sql, Object... params) throws Exception {
        try (Connection con = DBConnection.getConnection(); PreparedStatement pst = prepare(con, sql, params);
                ResultSet rs = pst.executeQuery()) {
            // The query must yield at least one row, since the first row is read without a check.
            rs.next();
            return rs.getInt(1);
        }
    }

    private static PreparedStatement prepare(Connection con, String sql, Object... params) throws SQLException {
        PreparedStatement pst = con.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            // JDBC parameter indexes start at 1, hence i + 1.
            pst.setObject(i + 1, params[i]);
        }
        return pst;
    }

    /** Class zt1 with students zt101 张三 and zt102 李四, and courses zt1 数学 and zt2 英语. */
    public static void classWithTwoStudentsAndTwoCourses() {
        // The class is inserted first, because both students name it as their class.
        new ClassDao().insert(new ClassEntity("zt1", "一班"));
        StudentDao students = new StudentDao();
        students.insert(new Student("zt101", "张三", "男", "1", Date.valueOf("2001-01-01"), "zt1"));
        students.insert(new Student("zt102", "李四", "女", "2", Date.valueOf("2002-02-02"), "zt1"));
        new CourseDao().insert(new Course("zt1", "数学", 48, 3));
        new CourseDao().insert(new Course("zt2", "英语", 32, 2));
    }

    /** Removes every class, course, student and score that a test made. */
    public static void clean() throws Exception {
        // Scores go first and are matched on any of their three ids, so scores made with ids of
        // rows that were never inserted are removed too.
        update("delete from score where class_id like 'zt%' or stu_id like 'zt%' or course_id like 'zt%'");
        // Students are matched by their own id or by their class id.
        update("delete from student where id like 'zt%' or class_id like 'zt%'");
        update("delete from class where id like 'zt%'");
        update("delete from course where id like 'zt%'");
    }
}
