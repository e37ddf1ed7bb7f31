/*
 * Declares adding, deleting and updating Admin records and selecting them by a key; each method
 * may throw SQLException.
 */
package interfaces;

import beans.Admin;

import java.sql.SQLException;
import java.util.List;

public interface IAdminDao {
    void add(Admin admin) throws SQLException;
    void delete(Admin admin) throws SQLException;
    void update(Admin admin) throws SQLException;
    List<Admin> selectAdmin(String key) throws SQLException;
}
