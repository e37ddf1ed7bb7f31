/*
 * Runs UserDao against an emptied R_User table: two adds, a password update read back by key, then
 * a delete checked by key and by the full lookup.
 */
package dao;

import beans.R_User;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.*;

public class UserDaoTest {
    static R_User user(String userNo, String password) {
        R_User user = new R_User();
        user.setUserNo(userNo);
        user.setPassword(password);
        return user;
    }

    @Test
    public void addSelectUpdateDelete() throws Exception {
        Db.clear("R_User");
        UserDao dao = new UserDao();
        dao.add(user("u1", "p1"));
        dao.add(user("u2", "p2"));
        assertEquals(2, dao.selectUser("*").size());

        dao.update(user("u1", "new"));
        List<R_User> one = dao.selectUser("u1");
        assertEquals(1, one.size());
        assertEquals("new", one.get(0).getPassword());

        // A null password is enough, since delete matches on userNo alone.
        dao.delete(user("u2", null));
        assertTrue(dao.selectUser("u2").isEmpty());
        assertEquals(1, dao.selectUser("*").size());
    }
}
