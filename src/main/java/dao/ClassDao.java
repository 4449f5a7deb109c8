/*
 * Reads and writes the Class table, one row per class with an id and a name, mapped to
 * ClassEntity. Each method opens its own connection from DBConnection, runs one SQL statement and
 * passes the connection and statement to closeConnection in finally. Errors are printed and not
 * thrown, so callers see 0, null or an empty list instead.
 */
package dao;

import entity.ClassEntity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import util.DBConnection;

/** 班级对象的操作 */
public class ClassDao
{
    /**
     * Reassigned from DBConnection at the start of every method, so it does not carry state
     * between calls.
     */
    private Connection con;

    /** 根据班级编号删除一个班级，不考虑有该班级的学生还在的问题 */
    public int delete(String id)
    {
        PreparedStatement pst = null;
        try
        {
            con = DBConnection.getConnection();
            String sql = "delete from Class where id= ?";
            pst = con.prepareStatement(sql);
            pst.setString(1,id);
            // Returns the number of rows deleted, which is 0 when no class has this id.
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
        // Reached only when the statement threw, so callers cannot tell a failure from a missing
        // id.
        return 0;
    }

    /** 插入一个 */
    public void insert(ClassEntity cn)
    {
        PreparedStatement pst = null;
        try
        {
            con = DBConnection.getConnection();
            // The values are positional, so the table's columns must be id then name.
            String sql = "insert into class values(?,?)";
            pst = con.prepareStatement(sql);
            pst.setString(1,cn.getId());
            pst.setString(2,cn.getName());
            // A duplicate id or a null argument is printed by the catch below and the method
            // returns normally.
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

    /** 查询全部的班级信息 */
    public List<ClassEntity> selectAll()
    {
        Statement st = null;
        ResultSet rs = null;
        List<ClassEntity> list = new ArrayList<ClassEntity>();
        try
        {
            con = DBConnection.getConnection();
            String sql = "select * from Class";
            st = con.createStatement();
            rs = st.executeQuery(sql);
            // Builds one ClassEntity per row; a failed query returns the rows read so far, often
            // an empty list.
            while (rs.next())
            {
                ClassEntity cn = new ClassEntity();
                cn.setId(rs.getString("id"));
                cn.setName(rs.getString("name"));
                list.add(cn);
            }
        }catch (SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            DBConnection.closeConnection(rs,st,con);
        }
        return list;
    }

    /** 根据班级编号查询班级对象 */
    public ClassEntity selectById(String id)
    {
        PreparedStatement pst = null;
        ResultSet rs = null;
        ClassEntity cn = null;
        try
        {
            con = DBConnection.getConnection();
            String sql = "select * from class where id =?";
            pst = con.prepareStatement(sql);
            pst.setString(1,id);
            rs = pst.executeQuery(); //查询操作
            // Only the first matching row is read; the result stays null when there is no match or
            // the query fails.
            if(rs.next())
            {
                cn = new ClassEntity();
                cn.setId(rs.getString("id"));
                cn.setName(rs.getString("name"));
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace(); //打印出这个异常的栈信息，看到错误发生的位置在哪里，是什么类型。
        }
        finally
        {
            DBConnection.closeConnection(rs,pst,con);
        }
        return cn; //返回对象，不是数组
    }

    /** 修改一个班级 */
    public void update(ClassEntity cn)
    {
        PreparedStatement pst = null;
        try
        {
            con = DBConnection.getConnection();
            String sql = "update Class set name=?  where id= ?";
            pst = con.prepareStatement(sql);
            pst.setString(1,cn.getName());
            pst.setString(2,cn.getId());
            // Only the name changes; an unknown id updates nothing and reports nothing.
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
     * Manual check against the live database: inserts 002 and 003, prints, deletes 002 and prints
     * again, leaving 003 behind.
     */
    public static void main(String [] args)
    {
        ClassDao dao = new ClassDao();
        dao.insert(new ClassEntity("002", "AAAA"));
        ClassEntity cn = dao.selectById("002");
        System.out.println(cn);
        dao.insert(new ClassEntity("003", "BBBB"));
        List<ClassEntity> list = dao.selectAll();
        System.out.println(list);
        dao.delete("002");
        list = dao.selectAll();
        System.out.println(list);
    }
}
