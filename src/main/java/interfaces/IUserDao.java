/*
 * Declares adding, deleting and updating R_User records and selecting them by a key, each throwing
 * SQLException when the database call fails.
 */
package interfaces;

import beans.R_User;

import java.sql.SQLException;
import java.util.List;

public interface IUserDao {
    /**
     *
     * @param customer 用户类的实例，封装用户信息
     * @throws SQLException
     */
    void add(R_User customer) throws SQLException;
    void delete(R_User customer) throws SQLException;
    void update(R_User customer) throws SQLException;

    List<R_User> selectUser(String key) throws SQLException;
}
