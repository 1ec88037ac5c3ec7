/*
 * A Gson envelope for a stock transfer response: status fields, message, error and a list of
 * StockTransfer under "data". Only that list has a getter.
 */
package plant.model;

import java.util.List;

import lombok.Getter;
import app.response.StatusResponse;
import com.google.gson.annotations.SerializedName;

public final class PlantResponse {

    @SerializedName("error")
    private String error;

    @SerializedName("status_data")
    private StatusResponse statusData;

    @SerializedName("statusCode")
    private int statusCode;

    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    /**
     * Null if the response has no "data" key.
     */
    @Getter
    @SerializedName("data")
    private List<StockTransfer> data;

}
