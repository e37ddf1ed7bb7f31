package dao;

import dbc.JdbcUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Empties the named tables before a test, so each test starts from its own rows.
 */
class Db {
    static void clear(String... tables) throws SQLException {
        try (Connection conn = JdbcUtil.getConnection(); Statement st = conn.createStatement())
        {
            for (String table : tables)
            {
                // Table names cannot be bound parameters, so they are joined into the statement
                // text.
                st.executeUpdate("delete from " + table);
            }
        }
    }
}
