/*
 * Top-level shape of an order list reply: Gson fills data with OrderRecord entries and count with
 * OrderSummary entries.
 */
package app.order.model;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public final class OrderListResponse {
    @SerializedName("data")
    private List<OrderRecord> data;
    @SerializedName("status")
    private boolean status;
    @SerializedName("message")
    private String message;
    @SerializedName("error")
    private String error;
    /**
     * count is an array of OrderSummary objects, not a number; getSummary returns this same list.
     */
    @SerializedName("count")
    private List<OrderSummary> count;

    public List<OrderSummary> getCount() {
        return count;
    }

    public List<OrderRecord> getData() {
        return data;
    }

    public List<OrderSummary> getSummary() {
        return getCount();
    }
}
