/*
 * Contract that BillDao fulfils: insert, delete and update a Bill, and fetch one by order number.
 */
package interfaces;

import beans.Bill;

import java.sql.SQLException;

public interface IBillDao {
    void insert(Bill bill) throws SQLException;
    void delete(Bill bill) throws SQLException;
    void update(Bill bill) throws SQLException;
    Bill select(String orderNo) throws SQLException;
}
