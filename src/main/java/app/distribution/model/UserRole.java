package app.distribution.model;

import serial.annotation.FieldName;

/**
 * Role entry. Only role_name is exposed; user_role_id and status stay private.
 */
public final class UserRole {

    @FieldName("user_role_id")
    private Long mUserRoleId;

    @FieldName("role_name")
    private String mRoleName;

    @FieldName("status")
    private Boolean mStatus;

    public final String getRoleName() {
        return mRoleName;
    }
}
