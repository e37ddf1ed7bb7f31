/*
 * Tests the checkout path across FoodDao, CartDao and OrderDao, with Food, Cart and R_Order
 * emptied before each test. The checkout helper adds cart items and orders the user's whole cart
 * at a chosen Date, so order numbers and times are predictable. The cases cover a full checkout, a
 * stock shortage that must change nothing, two overlapping checkouts for scarce stock, the order
 * of lookups by time, and emptying one user's cart.
 */
package dao;

import beans.Cart;
import beans.R_Order;
import dbc.JdbcUtil;
import org.junit.Before;
import org.junit.Test;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import static dao.CartDaoTest.cart;
import static dao.FoodDaoTest.food;
import static org.junit.Assert.*;

public class OrderDaoTest {
    private final FoodDao foodDao = new FoodDao();
    private final CartDao cartDao = new CartDao();
    private final OrderDao orderDao = new OrderDao();

    @Before
    public void clear() throws SQLException {
        Db.clear("Food", "Cart", "R_Order");
    }

    /**
     * Orders every cart row of userNo, including any added earlier, not only the items passed in.
     */
    private String checkout(String userNo, Date date, Cart... items) throws SQLException {
        for (Cart item : items)
        {
            cartDao.add(item);
        }
        return orderDao.add(cartDao.selectCartByUserNo(userNo), date);
    }

    private static Date at(String time) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
    }

    @Test
    public void checkoutWritesOrderEmptiesCartAndLowersStock() throws Exception {
        foodDao.add(food("F1", 5));
        foodDao.add(food("F2", 2));
        Date date = at("2024-05-06 13:04:09");
        String orderNo = checkout("u1", date, cart("u1", "F1", 3), cart("u1", "F2", 2));

        // The expected order number is the order time as yyyyMMddHHmmss digits followed by the
        // user number.
        assertEquals("20240506130409u1", orderNo);
        List<R_Order> rows = orderDao.selectOrder(orderNo);
        assertEquals(2, rows.size());
        assertTrue(cartDao.selectCartByUserNo("u1").isEmpty());
        // Stock drops by each cart amount: F1 goes from 5 to 2, and F2 goes from 2 to exactly 0.
        assertEquals(Integer.valueOf(2), foodDao.selectFood().get("F1"));
        assertEquals(Integer.valueOf(0), foodDao.selectFood().get("F2"));
    }

    @Test
    public void shortageThrowsAndChangesNothing() throws Exception {
        foodDao.add(food("F1", 5));
        foodDao.add(food("F2", 1));
        try
        {
            // F2 holds 1 but the cart wants 2, so the whole checkout must fail, including the F1
            // line that would fit on its own.
            checkout("u1", new Date(), cart("u1", "F1", 1), cart("u1", "F2", 2));
            fail("expected SQLException");
        } catch (SQLException expected) {
        }
        // Nothing may be partly applied: the stock, both cart rows and the empty order table must
        // all be as before.
        assertEquals(Integer.valueOf(5), foodDao.selectFood().get("F1"));
        assertEquals(Integer.valueOf(1), foodDao.selectFood().get("F2"));
        assertEquals(2, cartDao.selectCartByUserNo("u1").size());
        assertTrue(orderDao.selectOrder("*").isEmpty());
    }

    @Test
    public void concurrentCheckoutsSellScarceStockOnce() throws Exception {
        foodDao.add(food("F1", 5));
        cartDao.add(cart("u1", "F1", 3));
        cartDao.add(cart("u2", "F1", 3));
        ExecutorService pool = Executors.newFixedThreadPool(2);
        List<Future<String>> checkouts = new ArrayList<>();
        // The test holds the F1 row until both checkouts wait on a lock, so that they overlap.
        try (Connection conn = JdbcUtil.getConnection(); Statement st = conn.createStatement())
        {
            conn.setAutoCommit(false);
            // Because autocommit is off, this row lock stays held across statements until the
            // commit below.
            st.executeQuery("select foodMount from Food where foodNo='F1' for update");
            for (String userNo : new String[]{"u1", "u2"})
            {
                checkouts.add(pool.submit(() -> orderDao.add(cartDao.selectCartByUserNo(userNo), new Date())));
            }
            // Polls every 50 ms, at most 100 times (about 5 seconds), for two sessions waiting on
            // a lock; if they never both wait, the test commits anyway and the overlap is less
            // certain.
            for (int i = 0; i < 100 && lockWaits() < 2; i++)
            {
                Thread.sleep(50);
            }
            conn.commit();
        }
        int shortages = 0;
        // Exactly one checkout must fail with the shortage message and the other must succeed,
        // whichever order they run in.
        for (Future<String> checkout : checkouts)
        {
            try
            {
                checkout.get();
            } catch (ExecutionException e) {
                assertEquals("库存不足", e.getCause().getMessage());
                shortages++;
            }
        }
        pool.shutdown();
        assertEquals(1, shortages);
        // 5 minus the one successful 3 leaves 2; one order row is written, and only the failed
        // user's cart item remains.
        assertEquals(Integer.valueOf(2), foodDao.selectFood().get("F1"));
        assertEquals(1, orderDao.selectOrder("*").size());
        assertEquals(1, cartDao.selectCartByUserNo("u1").size() + cartDao.selectCartByUserNo("u2").size());
    }

    /**
     * Counts sessions of this database that are waiting for a lock, using PostgreSQL's
     * pg_stat_activity view; it opens its own connection, so the test's held transaction is not
     * touched.
     */
    private static int lockWaits() throws SQLException {
        try (Connection conn = JdbcUtil.getConnection(); Statement st = conn.createStatement();
             ResultSet rs = st.executeQuery("select count(*) from pg_stat_activity where wait_event_type='Lock' and datname=current_database()"))
        {
            rs.next();
            return rs.getInt(1);
        }
    }

    @Test
    public void lookupsOrderByTimeAndKeepTimeOfDay() throws Exception {
        foodDao.add(food("F1", 10));
        Date early = at("2024-05-06 09:15:30");
        Date late = at("2024-05-06 18:45:10");
        String first = checkout("u1", early, cart("u1", "F1", 1));
        String second = checkout("u1", late, cart("u1", "F1", 2));

        List<R_Order> all = orderDao.selectOrder("*");
        // selectOrder("*") is expected newest first, while selectOrderByUserName below is expected
        // oldest first.
        assertEquals(Arrays.asList(second, first), Arrays.asList(all.get(0).getOrderNo(), all.get(1).getOrderNo()));
        assertEquals(late.getTime(), all.get(0).getOrderTime().getTime());

        List<R_Order> one = orderDao.selectOrder(first);
        assertEquals(1, one.size());
        assertEquals(early.getTime(), one.get(0).getOrderTime().getTime());

        List<R_Order> byUser = orderDao.selectOrderByUserName("u1");
        assertEquals(Arrays.asList(first, second), Arrays.asList(byUser.get(0).getOrderNo(), byUser.get(1).getOrderNo()));
        assertEquals(early.getTime(), byUser.get(0).getOrderTime().getTime());
    }

    @Test
    public void truncateCartEmptiesOnlyThatUser() throws Exception {
        cartDao.add(cart("u1", "F1", 1));
        cartDao.add(cart("u2", "F1", 1));
        orderDao.truncateCart("u1");
        assertTrue(cartDao.selectCartByUserNo("u1").isEmpty());
        assertEquals(1, cartDao.selectCartByUserNo("u2").size());
    }
}
