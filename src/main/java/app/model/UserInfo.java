/*
 * Holds one user record from JSON, with nested contact entries and role entries as lists. getName
 * combines the username with the first contact's name.
 */
package app.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class UserInfo {
    @SerializedName("id")
    private String id;

    @SerializedName("username")
    private String username;

    @SerializedName("user_code")
    private String userCode;

    @SerializedName("password")
    private String password;

    @SerializedName("IsDeleted")
    private boolean isDeleted;

    @SerializedName("status")
    private boolean status;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("created_by")
    private String createdBy;

    @SerializedName("updated_by")
    private String updatedBy;

    @SerializedName("gstinnumber")
    private String gstinnumber;

    @SerializedName("UserDetail")
    private List<UserContact> userDetail;

    @SerializedName("UserRoleDetail")
    private List<UserRole> userRoleDetail;

    public String getId() {
        return id;
    }

    public List<UserContact> getUserDetail() {
        return userDetail;
    }

    public List<UserRole> getUserRoleDetail() {
        return userRoleDetail;
    }

    /**
     * getRoles and getUserId add no logic and only return getUserRoleDetail and getId.
     */
    public List<UserRole> getRoles() {
        return getUserRoleDetail();
    }

    public String getUsername() {
        return username;
    }

    public String getUserId() {
        return getId();
    }

    /**
     * Falls back to the username when the contact list is null or empty; otherwise it returns the
     * first contact's name, e.g. username "u1" with contacts [name "Asha"] gives "Asha", and with
     * no contacts gives "u1". A first contact whose name is null yields null here.
     */
    public String getName() {
        return getUserDetail() == null || getUserDetail().isEmpty() ? getUsername() : getUserDetail().get(0).getName();
    }
}
