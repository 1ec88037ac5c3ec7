/*
 * Holds one entry of customer_type_information; the snake_case field names are bound to the same
 * JSON keys, and getName returns the customer_type string.
 */
package app.order.model;

import com.google.gson.annotations.SerializedName;

public final class CustomerType {
    @SerializedName("customer_type")
    private String customer_type;
    @SerializedName("customer_type_id")
    private int customer_type_id;

    public String getCustomerType() {
        return customer_type;
    }

    public String getName() {
        return getCustomerType();
    }
}
