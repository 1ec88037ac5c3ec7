package models;

import com.google.gson.annotations.SerializedName;

/** One login session row of User/get_user_login_Info. */
public class UserInfo {
    @SerializedName("id")
    private String id;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("role_name")
    private String roleName;
    @SerializedName("is_logout")
    private String isLogout;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getRoleName() {
        return roleName;
    }

    /** "0" while the session is live, "1" once the user logged out. */
    public String getIsLogout() {
        return isLogout;
    }
}
