/*
 * Stores and reads a user's cart lines, one Cart row per user and food number, each with a
 * quantity. Each method opens a connection through JdbcUtil, runs one parameterised statement
 * built from the Cart bean, and frees the statement and connection in finally. OrderDao.add reuses
 * delete to remove ordered lines inside its checkout transaction.
 */
package dao;

import beans.Cart;

import dbc.JdbcUtil;

import interfaces.ICartDao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CartDao implements ICartDao {
    @Override
    public void add(Cart cart) throws SQLException {
        Connection conn =null;
        PreparedStatement ps = null;
        try
        {
            conn = JdbcUtil.getConnection();
            String sql = "insert into Cart(userno,foodno,foodmount) values(?,?,?)";
            ps = conn.prepareStatement(sql);
            ps.setString(1,cart.getUserNo());
            ps.setString(2,cart.getFoodNo());
            ps.setInt(3,cart.getFoodMount());
            ps.executeUpdate();
        }
        finally {
            JdbcUtil.free(null,ps,conn);
        }

    }

    @Override
    public void update(Cart cart) throws SQLException {
        Connection conn = null;
        PreparedStatement  ps = null;

        try
        {
            conn = JdbcUtil.getConnection();
            // The row is found by the userNo and foodNo pair, so if no such line exists nothing
            // changes and no exception is thrown; a new line has to go through add.
            String sql = "update Cart set foodMount=? where userNo=? and foodNo=?";
            ps = conn.prepareStatement(sql);
            ps.setInt(1,cart.getFoodMount());
            ps.setString(2,cart.getUserNo());
            ps.setString(3,cart.getFoodNo());
            ps.executeUpdate();
        }
        finally {
            JdbcUtil.free(null,ps,conn);
        }
    }

    @Override
    public void delete(Cart cart) throws SQLException {
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = JdbcUtil.getConnection();
            // Removes only the one line for this food; the bean's foodMount plays no part.
            String sql = "delete from Cart where userNo=? and foodNo=?";
            ps =conn.prepareStatement(sql);
            ps.setString(1,cart.getUserNo());
            ps.setString(2,cart.getFoodNo());
            ps.executeUpdate();
        }
            finally {
                JdbcUtil.free(null,ps,conn);
        }
    }


    @Override
    public List<Cart> selectCartByUserNo(String userNo) throws SQLException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        List<Cart> cartList = new ArrayList<>();
        try
        {
            conn = JdbcUtil.getConnection();
            // Unquoted names are case-insensitive in SQL, so cart and userno here address the same
            // table and columns as Cart and userNo elsewhere.
            String sql = "select userno,foodno,foodmount from cart where userNo =?";
            ps = conn.prepareStatement(sql);
            ps.setString(1,userNo);
            rs = ps.executeQuery();

            // Each row becomes a new Cart, so a user with no lines gets an empty list, never null.
            while (rs.next())
            {
                Cart cart = new Cart();
                cart.setUserNo(rs.getString(1));
                cart.setFoodNo(rs.getString(2));
                cart.setFoodMount(rs.getInt(3));
                cartList.add(cart);
            }
        }
        finally {
            JdbcUtil.free(rs,ps,conn);
        }
        return cartList;
    }
}
