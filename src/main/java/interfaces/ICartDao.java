/*
 * Contract that CartDao fulfils for adding, changing, removing and listing a user's cart lines.
 */
package interfaces;

import beans.Cart;

import java.sql.SQLException;
import java.util.List;

public interface ICartDao  {
    void add(Cart cart) throws SQLException;
    void update(Cart cart) throws SQLException;
    void delete(Cart cart) throws SQLException;
    List<Cart> selectCartByUserNo(String userNo) throws SQLException;


}
