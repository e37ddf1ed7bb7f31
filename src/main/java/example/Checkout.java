/*
 * Runs a checkout from the command line. Each item argument becomes a cart row for the user, then
 * the user's whole cart is ordered at the current time. Each row of the resulting order is printed
 * with the food's remaining stock.
 */
package example;

import beans.Cart;
import beans.Food;
import beans.R_Order;

import dao.CartDao;
import dao.FoodDao;
import dao.OrderDao;

import java.sql.SQLException;
import java.util.Date;

/**
 * Usage: Checkout userNo foodNo:amount [foodNo:amount ...]
 * Puts the items into the user's cart, orders that cart and prints the order and the stock left.
 */
public class Checkout {
    public static void main(String[] args) {
        String userNo = args[0];
        CartDao cartDao = new CartDao();
        OrderDao orderDao = new OrderDao();
        FoodDao foodDao = new FoodDao();
        try
        {
            for (int i = 1; i < args.length; i++)
            {
                // An argument such as F1:3 splits into food F1 and amount 3.
                String[] item = args[i].split(":");
                Cart cart = new Cart();
                cart.setUserNo(userNo);
                cart.setFoodNo(item[0]);
                cart.setFoodMount(Integer.parseInt(item[1]));
                cartDao.add(cart);
            }
            String orderNo = orderDao.add(cartDao.selectCartByUserNo(userNo), new Date());
            System.out.println("order " + orderNo);
            for (R_Order order : orderDao.selectOrder(orderNo))
            {
                // get(0) expects the food row to exist; an empty list would throw
                // IndexOutOfBoundsException, which the catch below does not handle.
                Food food = foodDao.selectFood(order.getFoodNo()).get(0);
                System.out.println(order.getFoodNo() + " x" + order.getFoodMount() + " at " + order.getOrderTime()
                        + ", stock left " + food.getFoodMount());
            }
        } catch (SQLException e) {
            System.out.println(e.getMessage());
            System.exit(1);
        }
    }
}
