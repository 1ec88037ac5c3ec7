package app.model;

import java.util.List;

import serial.annotation.b_2;

/**
 * Only id, username and the two detail lists are exposed. Password and the audit fields have no
 * getters.
 */
public final class UserInfo {
    @b_2("id")
    private String id;

    @b_2("username")
    private String username;

    @b_2("user_code")
    private String userCode;

    @b_2("password")
    private String password;

    @b_2("IsDeleted")
    private boolean isDeleted;

    @b_2("status")
    private boolean status;

    @b_2("created_at")
    private String createdAt;

    @b_2("updated_at")
    private String updatedAt;

    @b_2("created_by")
    private String createdBy;

    @b_2("updated_by")
    private String updatedBy;

    @b_2("gstinnumber")
    private String gstinnumber;

    @b_2("UserDetail")
    private List<UserContact> userDetail;

    @b_2("UserRoleDetail")
    private List<UserRole> userRoleDetail;

    public String getId() {
        return id;
    }

    /**
     * Returns the held list itself, so changes by callers show up here. It is null if never set.
     */
    public List<UserContact> getUserDetail() {
        return userDetail;
    }

    public List<UserRole> getUserRoleDetail() {
        return userRoleDetail;
    }

    public String getUsername() {
        return username;
    }
}
