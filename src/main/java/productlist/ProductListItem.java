package productlist;

import com.google.gson.annotations.SerializedName;

/**
 * The order a placing request created: its id and order number.
 */
public final class ProductListItem {
    @SerializedName("id")
    private String id;
    @SerializedName("order_no")
    private String orderNo;

    public String getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
