/*
 * Runs a bill through insert, select, update and delete on an emptied Bill table, checking the
 * count and total price after each change.
 */
package dao;

import beans.Bill;
import org.junit.Test;

import static org.junit.Assert.*;

public class BillDaoTest {
    @Test
    public void insertSelectUpdateDelete() throws Exception {
        Db.clear("Bill");
        BillDao dao = new BillDao();
        Bill bill = new Bill();
        bill.setOrderNo("o1");
        bill.setCount(2);
        bill.setTotalPrice(30);
        dao.insert(bill);
        assertEquals(30, dao.select("o1").getTotalPrice());

        bill.setCount(3);
        bill.setTotalPrice(45);
        dao.update(bill);
        Bill found = dao.select("o1");
        assertEquals(3, found.getCount());
        assertEquals(45, found.getTotalPrice());

        // After delete, select is expected to return an empty Bill rather than null, so the test
        // checks that its orderNo is null.
        dao.delete(bill);
        Bill gone = dao.select("o1");
        assertNotNull(gone);
        assertNull(gone.getOrderNo());
    }
}
