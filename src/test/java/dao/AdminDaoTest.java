/*
 * Runs AdminDao against an emptied Admin table: two adds, a password update read back by key, then
 * a delete checked both by key and by the full lookup.
 */
package dao;

import beans.Admin;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.*;

public class AdminDaoTest {
    static Admin admin(String adminNo, String password) {
        Admin admin = new Admin();
        admin.setAdminNo(adminNo);
        admin.setPassword(password);
        return admin;
    }

    @Test
    public void addSelectUpdateDelete() throws Exception {
        Db.clear("Admin");
        AdminDao dao = new AdminDao();
        dao.add(admin("a1", "p1"));
        dao.add(admin("a2", "p2"));
        assertEquals(2, dao.selectAdmin("*").size());

        dao.update(admin("a1", "new"));
        List<Admin> one = dao.selectAdmin("a1");
        assertEquals(1, one.size());
        assertEquals("new", one.get(0).getPassword());

        // The password is null because delete matches on adminNo alone.
        dao.delete(admin("a2", null));
        assertTrue(dao.selectAdmin("a2").isEmpty());
        assertEquals(1, dao.selectAdmin("*").size());
    }
}
