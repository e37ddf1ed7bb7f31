/*
 * Tests FoodDao on an emptied Food table: three adds, an update and a delete, after which the
 * lookup by key, the lookup by "*" and the map lookup all see F1 at 5 and F2 at 9.
 */
package dao;

import beans.Food;
import org.junit.Test;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;

public class FoodDaoTest {
    /**
     * Shared with OrderDaoTest through a static import.
     */
    static Food food(String foodNo, int foodMount) {
        Food food = new Food();
        food.setFoodNo(foodNo);
        food.setFoodMount(foodMount);
        return food;
    }

    @Test
    public void addUpdateDeleteSelect() throws Exception {
        Db.clear("Food");
        FoodDao dao = new FoodDao();
        dao.add(food("F1", 5));
        dao.add(food("F2", 7));
        dao.add(food("F3", 1));
        dao.update(food("F2", 9));
        // Delete matches on foodNo only, so the amount 0 is ignored.
        dao.delete(food("F3", 0));

        assertEquals(2, dao.selectFood("*").size());
        List<Food> one = dao.selectFood("F2");
        assertEquals(1, one.size());
        assertEquals(9, one.get(0).getFoodMount());
        assertTrue(dao.selectFood("F3").isEmpty());

        Map<String, Integer> map = dao.selectFood();
        assertEquals(2, map.size());
        assertEquals(Integer.valueOf(5), map.get("F1"));
        assertEquals(Integer.valueOf(9), map.get("F2"));
    }
}
