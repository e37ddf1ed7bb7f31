/*
 * Holds the stock of one food, its food number and the amount on hand, as FoodDao stores it.
 */
package beans;

public class Food {
    private String foodNo;
    private int foodMount;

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
