/*
 * User account record nested in UserOrganization's UserMainDetail list; only the user code, GSTIN
 * and status flag are exposed.
 */
package app.distribution.model;

import com.google.gson.annotations.SerializedName;

public final class UserMain {

    @SerializedName("id")
    private Integer id;
    @SerializedName("username")
    private String username;
    @SerializedName("password")
    private String password;
    @SerializedName("user_code")
    private String userCode;
    @SerializedName("gstinnumber")
    private String gstinnumber;

    public final String getGstinnumber() {
        return gstinnumber;
    }

    /**
     * Unlike the flag getters in UserOrganization, this returns the stored Boolean as is, so it is
     * null when status is absent and unboxing it in an if throws NullPointerException.
     */
    public final Boolean isStatus() {
        return status;
    }

    @SerializedName("status")
    private Boolean status;
    @SerializedName("IsDeleted")
    private Boolean isDeleted;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("created_by")
    private String createdBy;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("updated_by")
    private String updatedBy;

    public final String getUserCode() {
        return userCode;
    }
}
