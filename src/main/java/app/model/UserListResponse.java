/*
 * Wraps a user-list reply: the list of UserInfo under "data" plus status fields, of which only the
 * list is exposed.
 */
package app.model;

import java.util.List;

import app.response.StatusResponse;
import com.google.gson.annotations.SerializedName;

public final class UserListResponse {
    @SerializedName("data")
    private List<UserInfo> data;

    @SerializedName("status")
    private boolean status;

    @SerializedName("statusCode")
    private int statusCode;

    @SerializedName("message")
    private String message;

    @SerializedName("error")
    private String error;

    @SerializedName("status_data")
    private StatusResponse statusData;

    /**
     * Returns null when the JSON carried no data key.
     */
    public List<UserInfo> getData() {
        return data;
    }
}
