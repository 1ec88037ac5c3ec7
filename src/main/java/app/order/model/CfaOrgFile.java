package app.order.model;

import serial.annotation.FieldName;

/**
 * Filled from JSON by key name. Only file_name has a getter; the other fields are held as
 * received.
 */
public final class CfaOrgFile {
    @FieldName("file_name")
    private String fileName;
    @FieldName("plant_id")
    private int plantId;
    @FieldName("state_id")
    private int stateId;
    @FieldName("id")
    private int id;
    @FieldName("org_name")
    private String orgName;
    @FieldName("address")
    private String address;
    @FieldName("file_type")
    private String fileType;
    /**
     * Primitive boolean, so an absent status cannot be told apart from false.
     */
    @FieldName("status")
    private boolean status;
    @FieldName("created_by")
    private String createdBy;
    @FieldName("updated_by")
    private String updatedBy;
    @FieldName("created_at")
    private String createdAt;
    @FieldName("updated_at")
    private String updatedAt;

    public String getFileName() {
        return fileName;
    }
}
