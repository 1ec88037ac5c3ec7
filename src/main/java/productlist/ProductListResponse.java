/*
 * Gson wrapper of the order-placing reply. isStatus reports success, getMessage carries the
 * server's text, and getData gives the created order as a ProductListItem list with its id and
 * order number.
 */
package productlist;

import java.util.List;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of Order/setNewOrder1: {status, message, data:[the created order]}.
 */
public final class ProductListResponse {
    @SerializedName("status")
    private boolean status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<ProductListItem> data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ProductListItem> getData() {
        return data;
    }
}
