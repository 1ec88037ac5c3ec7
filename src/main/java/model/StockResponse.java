package model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of StockOnHand/getdepotWiseStockNew: stock on hand per depot and product.
 */
public final class StockResponse {

    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<StockRecord> data;

    public final List<StockRecord> getData() {
        return data;
    }
}
