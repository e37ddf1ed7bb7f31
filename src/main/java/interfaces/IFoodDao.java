/*
 * Declares Food storage. selectFood is overloaded, returning a Food list for a key or, with no
 * argument, a map from String to Integer.
 */
package interfaces;

import beans.Food;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface IFoodDao {
    void add(Food food) throws SQLException;
    void delete(Food food) throws SQLException;
    void update(Food food) throws SQLException;
    List<Food> selectFood(String key) throws SQLException;
    Map<String,Integer> selectFood() throws SQLException;

}
