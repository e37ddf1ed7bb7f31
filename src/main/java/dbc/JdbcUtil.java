package dbc;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

/**
 * Opens connections with the url, user and password of db.properties on the classpath.
 */
public class JdbcUtil {
    private static final Properties props = new Properties();
    // the connection of the transaction that begin opened on this thread
    private static final ThreadLocal<Connection> tx = new ThreadLocal<>();

    static {
        // A missing or unreadable db.properties fails class initialization, so every later use of
        // JdbcUtil throws.
        try (InputStream in = JdbcUtil.class.getClassLoader().getResourceAsStream("db.properties"))
        {
            props.load(in);
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static Connection getConnection() throws SQLException {
        // Inside a transaction every DAO call on this thread shares one connection, so their
        // writes commit or roll back together.
        if (tx.get() != null)
        {
            return tx.get();
        }
        return DriverManager.getConnection(props.getProperty("url"), props.getProperty("user"), props.getProperty("password"));
    }

    /**
     * Opens a transaction: until end, every getConnection of this thread returns its connection,
     * which free leaves open.
     */
    public static Connection begin() throws SQLException {
        Connection conn = getConnection();
        conn.setAutoCommit(false);
        tx.set(conn);
        return conn;
    }

    /**
     * Neither commits nor closes: the caller of begin owns that connection and must do both.
     */
    public static void end() {
        tx.remove();
    }

    /**
     * Closes whichever of the three is not null, but for the connection of an open transaction; a
     * failed close is not thrown, so it cannot hide the exception of the caller's try block.
     */
    public static void free(ResultSet rs, Statement st, Connection conn) {
        for (AutoCloseable c : new AutoCloseable[]{rs, st, conn})
        {
            try
            {
                // Compared by identity, so only this thread's transaction connection is spared.
                if (c != null && c != tx.get())
                {
                    c.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
