/*
 * Holds one entry of constant_order_status; getName returns the same status_name as getStatusName,
 * and id is parsed but not exposed.
 */
package app.order.model;

import com.google.gson.annotations.SerializedName;

public final class OrderStatus {
    @SerializedName("id")
    private int id;
    @SerializedName("status_name")
    private String statusName;

    public String getStatusName() {
        return statusName;
    }

    public String getName() {
        return getStatusName();
    }
}
