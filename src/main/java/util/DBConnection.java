/*
 * Static helpers through which every DAO opens a new connection per call and closes it again; no
 * connection is pooled or kept.
 */
package util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/** 获得和关闭与数据库的连接 */
public class DBConnection
{
    private static final String HOST = "localhost";
    private static final int PORT = 3306;
    private static final String DATABASE = "scoresystem";
    private static final String USER = "scoresystem";
    private static final String PASSWORD = "scoresystem";

    /** 打开一个与数据库的连接 */
    public static Connection getConnection() throws SQLException
    {
        // A MariaDB JDBC URL, so the MariaDB driver must be on the classpath for DriverManager to
        // find it.
        String url = "jdbc:mariadb://" + HOST + ":" + PORT + "/" + DATABASE;
        return DriverManager.getConnection(url, USER, PASSWORD);
    }

    /** 关闭不为空的结果集、语句和连接 */
    public static void closeConnection(ResultSet rs, Statement st, Connection con)
    {
        try
        {
            // Closes in order result set, statement, connection, skipping nulls, so update methods
            // pass null for the result set.
            if (rs != null)
            {
                rs.close();
            }
            if (st != null)
            {
                st.close();
            }
            if (con != null)
            {
                con.close();
            }
        }
        catch (SQLException e)
        {
            // Close failures are printed and not passed on to the caller.
            e.printStackTrace();
        }
    }
}
