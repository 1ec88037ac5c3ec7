/*
 * Gson-mapped envelope of a server reply, carrying status, code, message and error beside a list
 * of PlantProductionRecord exposed through getData.
 */
package app.plant.model;

import app.response.StatusResponse;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class ApiResponse {

    @SerializedName("status")
    private boolean status;

    @SerializedName("statusCode")
    private int statusCode;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<PlantProductionRecord> data;

    /**
     * Read from the "status_data" key, an object separate from the boolean status.
     */
    @SerializedName("status_data")
    private StatusResponse statusData;

    @SerializedName("error")
    private String error;

    // ═══════════ GETTER ═══════════

    public final List<PlantProductionRecord> getData() {
        // Null when the reply has no "data" key, since Gson leaves the field unset.
        return data;
    }

}
