/*
 * Stores user accounts in the R_User table through JDBC, with one statement per call. Each method
 * gets a connection from JdbcUtil, binds the bean's fields in the order of the SQL placeholders
 * and releases everything through JdbcUtil.free in a finally block, even when the statement
 * throws. Inside a JdbcUtil.begin transaction on the same thread, getConnection hands back that
 * transaction's connection and free keeps it open, so these calls take part in it.
 */
package dao;

import beans.R_User;

import dbc.JdbcUtil;

import interfaces.IUserDao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * User rows are matched by userNo.
 */
public class UserDao implements IUserDao {
    @Override
    public void add(R_User customer) throws SQLException {
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = JdbcUtil.getConnection();
            String sql = "insert into R_User(userNo,password) values(?,?)";
            ps = conn.prepareStatement(sql);
            ps.setString(1,customer.getUserNo());
            ps.setString(2,customer.getPassword());
            ps.executeUpdate();
        }
        finally {
            JdbcUtil.free(null,ps,conn);
        }
    }

    @Override
    public void delete(R_User customer) throws SQLException {
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = JdbcUtil.getConnection();
            String sql = "delete from R_User where userNo=?";
            ps = conn.prepareStatement(sql);
            // Only userNo is read, and UserDaoTest deletes with a null password; a userNo with no
            // row deletes nothing and raises nothing.
            ps.setString(1,customer.getUserNo());
            ps.executeUpdate();
        }
        finally {
            JdbcUtil.free(null,ps,conn);
        }
    }

    @Override
    public void update(R_User customer) throws SQLException {
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = JdbcUtil.getConnection();
            // Changes only the password; parameter 1 is the new password and parameter 2 is the
            // key, the reverse of the field order in the bean.
            String sql = "update R_User set password=? where userNo=?";
            ps = conn.prepareStatement(sql);
            ps.setString(1,customer.getPassword());
            ps.setString(2,customer.getUserNo());
            ps.executeUpdate();
        }
        finally {
            JdbcUtil.free(null,ps,conn);
        }
    }

    @Override
    public List<R_User> selectUser(String key) throws SQLException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        List<R_User> userList = new ArrayList<>();
        try
        {
            conn = JdbcUtil.getConnection();
            // "*" means every user; any other key is an exact userNo match.
            if ("*".equals(key))
            {
                ps = conn.prepareStatement("select userNo,password from R_User");
            }
            else
            {
                ps = conn.prepareStatement("select userNo,password from R_User where userNo=?");
                // No match gives an empty list, so the caller never gets null.
                ps.setString(1,key);
            }
            rs = ps.executeQuery();
            // Each row becomes a new R_User, in whatever order the database returns, since the
            // query has no order by.
            while (rs.next())
            {
                R_User user = new R_User();
                user.setUserNo(rs.getString(1));
                user.setPassword(rs.getString(2));
                userList.add(user);
            }
        }
        finally {
            JdbcUtil.free(rs,ps,conn);
        }
        return userList;
    }
}
