/*
 * Gson target for the session lookup reply. SplashCallback reads getStatus first and takes getData
 * only when it is true; otherwise getMessage becomes its error dialog text.
 */
package models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The answer of User/get_user_login_Info: status, message and the session rows. */
public class AuthCheckResult {
    @SerializedName("status")
    private boolean status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<UserInfo> data;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<UserInfo> getData() {
        return data;
    }
}
