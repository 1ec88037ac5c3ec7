package app.order.model;

import serial.annotation.FieldName;

public final class PlantInfo {
    @FieldName("plant_id")
    private int plantId;
    @FieldName("plant_name")
    private String plantName;
    /**
     * An int, so no leading zero can be kept.
     */
    @FieldName("plant_code")
    private int plantCode;
    @FieldName("fssai_no")
    private String fssaiNo;
    @FieldName("address")
    private String address;
    @FieldName("state_id")
    private int stateId;
    /**
     * An upper-case key, which must match the payload's case exactly.
     */
    @FieldName("CSIMID")
    private String cSIMID;
    @FieldName("status")
    private boolean status;
    @FieldName("created_at")
    private String createdAt;
    @FieldName("updated_by")
    private String updatedBy;
    @FieldName("updated_at")
    private String updatedAt;
    @FieldName("created_by")
    private String createdBy;

    public String getFssaiNo() {
        return fssaiNo;
    }
}
