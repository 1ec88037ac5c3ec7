/*
 * Role definition listed under UserOrganization's UserRoleDetail; callers read only the role name,
 * null if role_name is missing.
 */
package app.distribution.model;

import com.google.gson.annotations.SerializedName;

public final class UserRole {

    @SerializedName("user_role_id")
    private Long mUserRoleId;

    @SerializedName("role_name")
    private String mRoleName;

    @SerializedName("status")
    private Boolean mStatus;

    public final String getRoleName() {
        return mRoleName;
    }
}
