/*
 * Adds users and looks them up by name and password. Each call gets a fresh connection from
 * DBConnection and closes it, with the statement and any result set, in finally.
 */
package user;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import util.DBConnection;

/** 用户的操作 */
public class UserDao {
    private Connection con;

    /** 添加一个用户；用户名已存在等插入失败时返回false */
    public boolean addUser(User user) {
        PreparedStatement pst = null;
        try {
            con = DBConnection.getConnection();
            // The columns are name, password, nickname, type and createTime, in that order.
            String sql = "insert into user values(?,?,?,?,?)";
            pst = con.prepareStatement(sql);
            pst.setString(1, user.getName());
            pst.setString(2, user.getPassword());
            pst.setString(3, user.getNickname());
            pst.setInt(4, user.getType());
            pst.setTimestamp(5, new Timestamp(user.getCreateTime().getTime()));
            // True only when exactly one row was inserted; a rejected insert throws, goes to the
            // catch below and ends with false.
            return pst.executeUpdate() == 1;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnection.closeConnection(null, pst, con);
        }
        // Reached only after an exception was caught.
        return false;
    }

    /** 根据用户名和密码查找用户，没有时返回null */
    public User getUser(String name, String password) {
        PreparedStatement pst = null;
        ResultSet rs = null;
        User user = null;
        try {
            con = DBConnection.getConnection();
            // Both values must match, so an unknown name and a wrong password both give null and
            // cannot be told apart.
            String sql = "select * from user where name = ? and password = ?";
            pst = con.prepareStatement(sql);
            pst.setString(1, name);
            pst.setString(2, password);
            rs = pst.executeQuery();
            // Only the first matching row is read.
            if (rs.next()) {
                user = new User(rs.getString("name"), rs.getString("password"),
                        rs.getString("nickname"), rs.getInt("type"), rs.getTimestamp("createTime"));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            DBConnection.closeConnection(rs, pst, con);
        }
        return user;
    }
}
