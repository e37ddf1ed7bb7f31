/*
 * Holds one cart line, meaning which user wants how many of which food; Checkout fills it from its
 * arguments, and the tests build it with CartDaoTest.cart.
 */
package beans;

public class Cart {
    private String userNo;
    private String foodNo;
    private int foodMount;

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
}
