/*
 * Keeps the stock amount of each food in the Food table through JDBC. Add, delete and update each
 * run one parameterised statement; the list lookup maps rows to Food beans, and the map lookup is
 * built on top of it. Connections come from JdbcUtil and are released in finally blocks through
 * JdbcUtil.free, which leaves a thread's open transaction connection alive.
 */
package dao;

import beans.Food;

import dbc.JdbcUtil;

import interfaces.IFoodDao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Food rows hold the stock of each food, keyed by foodNo.
 */
public class FoodDao implements IFoodDao {
    @Override
    public void add(Food food) throws SQLException {
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = JdbcUtil.getConnection();
            String sql = "insert into Food(foodNo,foodMount) values(?,?)";
            ps = conn.prepareStatement(sql);
            ps.setString(1,food.getFoodNo());
            ps.setInt(2,food.getFoodMount());
            ps.executeUpdate();
        }
        finally {
            JdbcUtil.free(null,ps,conn);
        }
    }

    @Override
    public void delete(Food food) throws SQLException {
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = JdbcUtil.getConnection();
            String sql = "delete from Food where foodNo=?";
            ps = conn.prepareStatement(sql);
            ps.setString(1,food.getFoodNo());
            // Only foodNo is read, so the amount in the bean does not matter; FoodDaoTest deletes
            // with amount 0.
            ps.executeUpdate();
        }
        finally {
            JdbcUtil.free(null,ps,conn);
        }
    }

    @Override
    public void update(Food food) throws SQLException {
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = JdbcUtil.getConnection();
            // Sets the absolute amount rather than a change, so updating F2 from 7 with amount 9
            // leaves 9; an unknown foodNo updates no rows without an error.
            String sql = "update Food set foodMount=? where foodNo=?";
            ps = conn.prepareStatement(sql);
            ps.setInt(1,food.getFoodMount());
            ps.setString(2,food.getFoodNo());
            ps.executeUpdate();
        }
        finally {
            JdbcUtil.free(null,ps,conn);
        }
    }

    @Override
    public List<Food> selectFood(String key) throws SQLException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        List<Food> foodList = new ArrayList<>();
        try
        {
            conn = JdbcUtil.getConnection();
            // "*" means every food; any other key is an exact foodNo match.
            if ("*".equals(key))
            {
                ps = conn.prepareStatement("select foodNo,foodMount from Food");
            }
            else
            {
                ps = conn.prepareStatement("select foodNo,foodMount from Food where foodNo=?");
                ps.setString(1,key);
            }
            rs = ps.executeQuery();
            while (rs.next())
            {
                Food food = new Food();
                // Columns are read by position, following the select order foodNo, foodMount.
                food.setFoodNo(rs.getString(1));
                food.setFoodMount(rs.getInt(2));
                foodList.add(food);
            }
        }
        finally {
            JdbcUtil.free(rs,ps,conn);
        }
        return foodList;
    }

    @Override
    public Map<String,Integer> selectFood() throws SQLException {
        // Turns the full list into a map from foodNo to amount; an empty table gives an empty map,
        // and if two rows shared a foodNo the one read later would win.
        Map<String,Integer> foodMap = new HashMap<>();
        for (Food food : this.selectFood("*"))
        {
            foodMap.put(food.getFoodNo(),food.getFoodMount());
        }
        return foodMap;
    }
}
