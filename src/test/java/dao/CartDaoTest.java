/*
 * Tests CartDao on an emptied Cart table: item changes for one user, the lookup of a user with no
 * items, and the rejection of a second add of the same food.
 */
package dao;

import beans.Cart;
import org.junit.Test;

import java.sql.SQLException;
import java.util.List;

import static org.junit.Assert.*;

public class CartDaoTest {
    /**
     * Shared with OrderDaoTest through a static import.
     */
    static Cart cart(String userNo, String foodNo, int foodMount) {
        Cart cart = new Cart();
        cart.setUserNo(userNo);
        cart.setFoodNo(foodNo);
        cart.setFoodMount(foodMount);
        return cart;
    }

    @Test
    public void addUpdateDeleteList() throws Exception {
        Db.clear("Cart");
        CartDao dao = new CartDao();
        dao.add(cart("u1", "F1", 1));
        dao.add(cart("u1", "F2", 2));
        dao.update(cart("u1", "F2", 5));
        // The test expects this to remove the F1 item, leaving only F2 with the amount 5 set by
        // the update.
        dao.delete(cart("u1", "F1", 0));
        List<Cart> list = dao.selectCartByUserNo("u1");
        assertEquals(1, list.size());
        assertEquals("F2", list.get(0).getFoodNo());
        assertEquals(5, list.get(0).getFoodMount());
        assertTrue(dao.selectCartByUserNo("nobody").isEmpty());
    }

    @Test(expected = SQLException.class)
    public void addingAFoodAlreadyInTheCartThrows() throws Exception {
        Db.clear("Cart");
        CartDao dao = new CartDao();
        dao.add(cart("u1", "F1", 1));
        dao.add(cart("u1", "F1", 2));
    }
}
