/*
 * Gson target for the dispatch-history reply: a status flag, the server's message and the rows
 * under "data". A missing data key leaves getItems returning null.
 */
package app.dispatch.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of PlantDispatchTransaction/getStockDispatchNew: the plant's dispatch rows for the asked
 * dates.
 */
public final class OrderHistoryResponse {
    @SerializedName("status")
    private boolean status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<OrderItem> items;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<OrderItem> getItems() {
        return items;
    }
}
