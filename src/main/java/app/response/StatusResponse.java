/*
 * Holds the status flag, numeric status code and message that Gson reads from a JSON response.
 */
package app.response;

import com.google.gson.annotations.SerializedName;

public final class StatusResponse {
    @SerializedName("status")
    private boolean status;

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("status_message")
    private String statusMessage;
}
