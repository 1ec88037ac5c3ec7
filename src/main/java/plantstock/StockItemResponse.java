/*
 * Gson wrapper whose data list holds one StockItem per product. Status and message are parsed but
 * have no getters, so getData is the only way out of the reply.
 */
package plantstock;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of PlantProductionData/getplantWiseStockNew: the plant's stock per product.
 */
public final class StockItemResponse {

    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<StockItem> data;

    public final List<StockItem> getData() {
        return data;
    }
}
