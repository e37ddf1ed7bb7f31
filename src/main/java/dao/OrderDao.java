/*
 * Turns a user's cart into an order and reads orders back. add builds an order number from the
 * checkout time and the first cart line's user. In one JdbcUtil transaction it then locks Food,
 * calls checkEnoughMount, writes one R_Order row per cart line, removes those lines through
 * CartDao and lowers stock with updateMount before committing. The query methods each open their
 * own connection, map R_Order rows to beans and return a list that may be empty. checkEnoughMount
 * compares cart quantities with the stock read through FoodDao.
 */
package dao;

import beans.Cart;
import beans.Food;
import beans.R_Order;

import dbc.JdbcUtil;

import interfaces.IOrderDao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public class OrderDao implements IOrderDao {

    //添加订单
    @Override
    public String add(List<Cart> cartList, Date date) throws SQLException {
        Connection conn = null;
        PreparedStatement ps = null;
        // One Timestamp serves both the order number and every row's orderTime, so all lines of an
        // order carry the same time.
        Timestamp stp = new Timestamp(date.getTime());
        String orderNo = null;

        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:zzz");
        String timeStr = sdf.format(stp);
        // The formatted text splits at the space into the date and the time-with-zone. The three
        // date fields give eight digits and hour, minute and second give six, while the zone after
        // the third colon is dropped, leaving a fourteen-digit prefix.
        String[] dateAndTime = timeStr.split(" ");
        String[] dateParts = dateAndTime[0].split("-");
        String dateDigits = dateParts[0]+dateParts[1]+dateParts[2];
        String[] timeParts = dateAndTime[1].split(":");
        String timeDigits=timeParts[0]+timeParts[1]+timeParts[2];
        String time=dateDigits+timeDigits;
        // The first line's user number is appended, so an empty cart list throws
        // IndexOutOfBoundsException here before any connection is opened, and two checkouts by one
        // user within the same second get the same number.
        orderNo = time+cartList.get(0).getUserNo();
        try
        {

            // The stock check is done before any row is written, so a shortage leaves the tables
            // untouched. All steps run in one transaction, whose lock on Food makes concurrent
            // checkouts wait here, and a failure in any step rolls every step back.
            conn = JdbcUtil.begin();
            ps = conn.prepareStatement("lock table Food in share row exclusive mode");
            ps.execute();
            // Each statement is closed before ps is reassigned, because only the last one reaches
            // the free call in finally.
            ps.close();
                //检查库存是否足够
                if (this.checkEnoughMount(cartList)==false)
                {
                    // A shortage reaches the caller only as this SQLException, and no order number
                    // is returned.
                    throw  new SQLException("库存不足");
                }
                // Every cart line becomes one R_Order row under the shared order number, so
                // selectOrder(orderNo) later returns the whole order.
                for (int i=0;i<cartList.size();i++)
                {
                    String sql = "insert into R_Order(orderNo,userNo,foodNo,foodMount,orderTime) values(?,?,?,?,?)";
                    ps = conn.prepareStatement(sql);
                    ps.setString(1,orderNo);
                    ps.setString(2,cartList.get(i).getUserNo());
                    ps.setString(3,cartList.get(i).getFoodNo());
                    ps.setInt(4,cartList.get(i).getFoodMount());
                    ps.setTimestamp(5,stp);
                    ps.executeUpdate();
                    ps.close();
                }
                // CartDao and updateMount take this transaction's connection from JdbcUtil.
                for (Cart cart:cartList)
                {
                    // Lines are deleted one at a time by user and food number, so only the ordered
                    // lines leave the cart.
                    CartDao cd = new CartDao();
                    cd.delete(cart);
                }
                // Stock is lowered last, after the check made under the same table lock, so the
                // figures it was checked against still hold.
                this.updateMount(cartList);
                conn.commit();
                return orderNo;
        }
        finally {
            // Closing the connection without commit rolls the transaction back.
            JdbcUtil.end();
            JdbcUtil.free(null,ps,conn);
        }
    }
    @Override
    public void updateMount(List<Cart> cartList) throws SQLException {
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn  = JdbcUtil.getConnection();
            for (int i=0;i<cartList.size();i++)
            {
                // Subtracts each line's quantity from its food's stock; a food number with no Food
                // row updates nothing and raises no error.
                String sql = "update Food set foodMount=foodMount-? where foodNo=?";
                ps = conn.prepareStatement(sql);
                ps.setInt(1,cartList.get(i).getFoodMount());
                ps.setString(2,cartList.get(i).getFoodNo());
                ps.executeUpdate();
                ps.close();
            }
        }
        finally {
            JdbcUtil.free(null,ps,conn);
        }

    }

    @Override
    public void truncateCart(String userNo) throws SQLException {
        Connection conn =null;
        PreparedStatement ps = null;
        try
        {
            conn = JdbcUtil.getConnection();
            // Removes every cart line of the user in one statement, unlike add, which deletes only
            // the ordered lines.
            String sql = "delete from Cart where userNo = ?";
            ps = conn.prepareStatement(sql);
            ps.setString(1,userNo);
            ps.executeUpdate();
        }
        finally {
            JdbcUtil.free(null,ps,conn);
        }
    }

    @Override
    public List<R_Order> selectOrder(String orderNo) throws SQLException {
        Connection conn =null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        List<R_Order> orderList = new ArrayList<>();
        // The literal "*" selects all orders, newest first; any other value, null included, is
        // taken as one order number, and that branch sets no sort order.
        if ("*".equals(orderNo))
        {
            try
            {
                conn = JdbcUtil.getConnection();
                String sql = "select orderNo,userNo,foodNo,foodMount,orderTime from R_Order order by ORDERTIME desc";
                ps = conn.prepareStatement(sql);
                rs = ps.executeQuery();
                while (rs.next())
                {
                    R_Order order = new R_Order();
                    order.setOrderNo(rs.getString(1));
                    order.setUserNo(rs.getString(2));
                    order.setFoodNo(rs.getString(3));
                    order.setFoodMount(rs.getInt(4));
                    order.setOrderTime(rs.getTimestamp(5));
                    orderList.add(order);
                }
            }
            finally {
                JdbcUtil.free(rs,ps,conn);
            }
            return orderList;
        }
        else
        {
            try
            {
                conn = JdbcUtil.getConnection();
                String sql = "select orderNo,userNo,foodNo,foodMount,orderTime from R_Order where orderNo=?";
                ps = conn.prepareStatement(sql);
                ps.setString(1,orderNo);
                rs = ps.executeQuery();
                while (rs.next())
                {
                    R_Order order = new R_Order();
                    order.setOrderNo(rs.getString(1));
                    order.setUserNo(rs.getString(2));
                    order.setFoodNo(rs.getString(3));
                    order.setFoodMount(rs.getInt(4));
                    order.setOrderTime(rs.getTimestamp(5));
                    orderList.add(order);
                }
            }
            finally {
                JdbcUtil.free(rs,ps,conn);
            }
            return orderList;
        }

    }
    //查询用户订单
    @Override
    public List<R_Order> selectOrderByUserName(String userNo) throws SQLException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        List<R_Order> orderList =new ArrayList<>();
        try
        {
            conn = JdbcUtil.getConnection();
            // Filters on the userNo column and lists rows oldest first, the reverse of the "*"
            // branch of selectOrder.
            String sql = "select orderNo,userNo,foodNo,foodMount,orderTime from R_Order where userNo=? order by orderTime asc";
            ps = conn.prepareStatement(sql);
            ps.setString(1,userNo);
            rs = ps.executeQuery();
            while (rs.next())
            {
                R_Order order = new R_Order();
                order.setOrderNo(rs.getString(1));
                order.setUserNo(rs.getString(2));
                order.setFoodNo(rs.getString(3));
                order.setFoodMount(rs.getInt(4));
                order.setOrderTime(rs.getTimestamp(5));
                orderList.add(order);
            }
        }
        finally {
            JdbcUtil.free(rs,ps,conn);
        }
        return orderList;
    }

    @Override
    public boolean checkEnoughMount(List<Cart> cartList) throws SQLException {
        FoodDao fd = new FoodDao();
        List<Food> foodList = fd.selectFood("*");
        // toMap throws IllegalStateException if two foods share a food number, since no merge
        // function is given.
        Map<String,Food> foodMap = foodList.stream().collect(Collectors.toMap(Food::getFoodNo, Function.identity()));
        Iterator<Cart> iterator = cartList.iterator();
        while (iterator.hasNext())
        {
            Cart cart = iterator.next();
            // The test is strictly greater: with stock 5, a line of 5 passes and a line of 6
            // returns false at once. A food number absent from the map makes get return null and
            // throws NullPointerException, and an empty list returns true.
            if (cart.getFoodMount()>foodMap.get(cart.getFoodNo()).getFoodMount())
            {
                return false;
            }
        }
        return true;
    }

}
