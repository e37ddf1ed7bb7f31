/*
 * Stores admin accounts in the Admin table through JDBC, with one statement per call. Each method
 * takes a connection from JdbcUtil, binds the bean's fields as parameters and passes everything to
 * JdbcUtil.free in a finally block, so the statement and connection are released even when the
 * statement throws. When the calling thread has opened a JdbcUtil.begin transaction, getConnection
 * returns that transaction's connection and free leaves it open, so these calls take part in that
 * transaction.
 */
package dao;

import beans.Admin;

import dbc.JdbcUtil;

import interfaces.IAdminDao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Admin rows are matched by adminNo.
 */
public class AdminDao implements IAdminDao {
    @Override
    public void add(Admin admin) throws SQLException {
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = JdbcUtil.getConnection();
            String sql = "insert into Admin(adminNo,password) values(?,?)";
            ps = conn.prepareStatement(sql);
            ps.setString(1,admin.getAdminNo());
            ps.setString(2,admin.getPassword());
            ps.executeUpdate();
        }
        finally {
            JdbcUtil.free(null,ps,conn);
        }
    }

    @Override
    public void delete(Admin admin) throws SQLException {
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = JdbcUtil.getConnection();
            String sql = "delete from Admin where adminNo=?";
            ps = conn.prepareStatement(sql);
            ps.setString(1,admin.getAdminNo());
            // An adminNo with no row deletes nothing and raises nothing; only adminNo is read from
            // the bean, so the password may be null.
            ps.executeUpdate();
        }
        finally {
            JdbcUtil.free(null,ps,conn);
        }
    }

    @Override
    public void update(Admin admin) throws SQLException {
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = JdbcUtil.getConnection();
            // Only the password changes, because adminNo is the match key and cannot be renamed
            // this way; an unknown adminNo updates no rows without any error.
            String sql = "update Admin set password=? where adminNo=?";
            ps = conn.prepareStatement(sql);
            ps.setString(1,admin.getPassword());
            ps.setString(2,admin.getAdminNo());
            ps.executeUpdate();
        }
        finally {
            JdbcUtil.free(null,ps,conn);
        }
    }

    @Override
    public List<Admin> selectAdmin(String key) throws SQLException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        List<Admin> adminList = new ArrayList<>();
        try
        {
            conn = JdbcUtil.getConnection();
            // "*" means every admin; any other key is an exact adminNo match.
            if ("*".equals(key))
            {
                ps = conn.prepareStatement("select adminNo,password from Admin");
            }
            else
            {
                ps = conn.prepareStatement("select adminNo,password from Admin where adminNo=?");
                // A key with no matching admin yields an empty list, never null.
                ps.setString(1,key);
            }
            rs = ps.executeQuery();
            while (rs.next())
            {
                Admin admin = new Admin();
                admin.setAdminNo(rs.getString(1));
                admin.setPassword(rs.getString(2));
                adminList.add(admin);
            }
        }
        finally {
            JdbcUtil.free(rs,ps,conn);
        }
        return adminList;
    }
}
