/*
 * Gson model of a response whose data list holds depot records; status, code, error and message
 * are mapped too, but only the data list has a getter.
 */
package app.response2;

import app.response.StatusResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ApiResponse {

    @SerializedName("status")
    private boolean status;

    @SerializedName("status_data")
    private StatusResponse statusData;

    @SerializedName("statusCode")
    private int statusCode;

    @SerializedName("data")
    private List<DepotRecord> data;

    @SerializedName("error")
    private String error;

    @SerializedName("message")
    private String message;


    public final List<DepotRecord> getData() {
        return data;
    }
}
