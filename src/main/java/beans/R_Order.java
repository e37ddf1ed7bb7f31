/*
 * Holds one order row: the order number, the user, one food with its amount, and the time of
 * ordering. An order of several foods shows up as several rows that share one order number, since
 * OrderDaoTest finds two rows for a two-item checkout.
 */
package beans;

import java.util.Date;

public class R_Order {
    private String orderNo;
    private String userNo;
    private String foodNo;
    private int foodMount;
    private Date orderTime;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getFoodNo() {
        return foodNo;
    }

    public void setFoodNo(String foodNo) {
        this.foodNo = foodNo;
    }

    public int getFoodMount() {
        return foodMount;
    }

    public void setFoodMount(int foodMount) {
        this.foodMount = foodMount;
    }

    public Date getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(Date orderTime) {
        this.orderTime = orderTime;
    }
}
