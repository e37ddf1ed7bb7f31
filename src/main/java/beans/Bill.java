/*
 * Holds one bill: an order number with an item count and a whole-number total price; BillDaoTest
 * stores it, updates it and reads it back by order number.
 */
package beans;

public class Bill {
    private String orderNo;
    private int count;
    private int totalPrice;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }
}
