/*
 * Contract that OrderDao fulfils: add returns the new order number and checkEnoughMount reports
 * whether stock covers a cart. The other methods lower stock, clear a cart or list orders.
 */
package interfaces;

import beans.Cart;
import beans.R_Order;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public interface IOrderDao {
    String add(List<Cart> cartList, Date date) throws SQLException;
    List<R_Order> selectOrder(String orderNo) throws SQLException;
    void updateMount(List<Cart> cartList) throws SQLException;
    void truncateCart(String userNo) throws SQLException;
    List<R_Order> selectOrderByUserName(String userNo) throws SQLException;
    boolean checkEnoughMount(List<Cart> cartList) throws SQLException;

}
