/*
 * Holds one entry of the count array in an order list reply.
 */
package app.order.model;

import com.google.gson.annotations.SerializedName;

public final class OrderSummary {
    /**
     * orderCount and orderAmount are primitives, so an absent key reads as 0; order_quantity stays
     * a String, and getTotalCount returns orderCount unchanged.
     */
    @SerializedName("order_count")
    private int orderCount;
    @SerializedName("order_quantity")
    private String orderQuantity;
    @SerializedName("order_amount")
    private double orderAmount;

    public double getOrderAmount() {
        return orderAmount;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public String getOrderQuantity() {
        return orderQuantity;
    }

    public int getTotalCount() {
        return getOrderCount();
    }
}
