/*
 * Stores Game records. Each call opens its own connection through DBConnection and closes it in
 * finally, and failures are only printed.
 */
package game;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;

import util.DBConnection;

/** 游戏记录的操作 */
public class GameDao {
    private Connection con;

    /** 插入一局游戏 */
    public void addGame(Game g) {
        PreparedStatement pst = null;
        try {
            con = DBConnection.getConnection();
            // The columns are player1, player2, time and winner, in that order.
            String sql = "insert into game values(?,?,?,?)";
            pst = con.prepareStatement(sql);
            pst.setString(1, g.getPlayer1());
            pst.setString(2, g.getPlayer2());
            // A Timestamp keeps the time of day, unlike the date-only birthday column.
            pst.setTimestamp(3, new Timestamp(g.getTime().getTime()));
            pst.setString(4, g.getWinner());
            pst.executeUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnection.closeConnection(null, pst, con);
        }
    }
}
