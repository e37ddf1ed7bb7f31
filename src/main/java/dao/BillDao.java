/*
 * Maps rows of the Bill table, each keyed by orderNo with a count and a total price, to and from
 * Bill objects, using one JDBC statement per call. Each method takes a connection from JdbcUtil,
 * binds the bean's fields as parameters and runs its statement. It then hands its resources to
 * JdbcUtil.free in a finally block, so that call runs whether or not the statement throws. No
 * state is kept between calls.
 */
package dao;

import beans.Bill;

import dbc.JdbcUtil;

import interfaces.IBillDao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

//账单表
public class BillDao implements IBillDao{

    @Override
    public void insert(Bill bill) throws SQLException {
        Connection conn = null;
        PreparedStatement ps = null;

        try
        {
            conn = JdbcUtil.getConnection();
            String sql = "insert into Bill(orderNo,count,totalPrice) values(?,?,?)";
            ps = conn.prepareStatement(sql);
            ps.setString(1,bill.getOrderNo());
            ps.setInt(2,bill.getCount());
            ps.setInt(3,bill.getTotalPrice());
            ps.executeUpdate();
        } finally {
            // No result set exists for an update, so null takes its place in the free call.
            JdbcUtil.free(null,ps,conn);
        }
    }

    @Override
    public void delete(Bill bill) throws SQLException {
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = JdbcUtil.getConnection();
            String sql = "delete from Bill where orderNo=?";
            ps = conn.prepareStatement(sql);
            ps.setString(1,bill.getOrderNo());
            ps.executeUpdate();
        } finally {
            JdbcUtil.free(null,ps,conn);
        }
    }

    @Override
    public void update(Bill bill) throws SQLException {
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = JdbcUtil.getConnection();
            // Only count and totalPrice change, and orderNo is the match key, so a bill with an
            // unknown orderNo updates no row and raises no error.
            String sql = "update Bill set count=?,totalPrice=? where orderNo=?";
            ps = conn.prepareStatement(sql);
            ps.setInt(1,bill.getCount());
            ps.setInt(2,bill.getTotalPrice());
            ps.setString(3,bill.getOrderNo());
            ps.executeUpdate();
        }
        finally {
            JdbcUtil.free(null,ps,conn);
        }
    }

    @Override
    public Bill select(String orderNo) throws SQLException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The bill is built before the query, so an orderNo with no row still returns a Bill, left
        // as a freshly constructed one.
        Bill bill = new Bill();
        try
        {
            conn = JdbcUtil.getConnection();
            String sql = "select orderNo,count,totalPrice from Bill where orderNo=?";
            ps = conn.prepareStatement(sql);
            ps.setString(1,orderNo);
            rs = ps.executeQuery();
            // If several rows share the orderNo, each one overwrites the fields and the last row
            // read wins.
            while (rs.next())
            {
                bill.setOrderNo(rs.getString(1));
                bill.setCount(rs.getInt(2));
                bill.setTotalPrice(rs.getInt(3));
            }
        }
        finally {
            JdbcUtil.free(rs,ps,conn);
        }
        return bill;
    }
}
