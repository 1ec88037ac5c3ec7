package app.distribution.model;

import serial.annotation.FieldName;

public final class UserMain {

    @FieldName("id")
    private Integer id;
    @FieldName("username")
    private String username;
    @FieldName("password")
    private String password;
    @FieldName("user_code")
    private String userCode;
    @FieldName("gstinnumber")
    private String gstinnumber;

    public final String getGstinnumber() {
        return gstinnumber;
    }

    /**
     * Unlike the flag getters in UserOrganization, this returns the field unchanged, so it can be
     * null. Test it with Boolean.TRUE.equals rather than by unboxing.
     */
    public final Boolean isStatus() {
        return status;
    }

    @FieldName("status")
    private Boolean status;
    @FieldName("IsDeleted")
    private Boolean isDeleted;
    @FieldName("created_at")
    private String createdAt;
    @FieldName("created_by")
    private String createdBy;
    @FieldName("updated_at")
    private String updatedAt;
    @FieldName("updated_by")
    private String updatedBy;

    public final String getUserCode() {
        return userCode;
    }
}
