package app.distribution.model;

import serial.annotation.FieldName;

/**
 * Plant record. plant_id, plant_code and state_id are Long here, while other models hold plant_id
 * as String or Integer.
 */
public final class Plant {

    public final String getPlantName() {
        return mPlantName;
    }

    @FieldName("plant_id")
    private Long mPlantId;

    @FieldName("plant_name")
    private String mPlantName;

    @FieldName("plant_code")
    private Long mPlantCode;

    @FieldName("address")
    private String mAddress;

    @FieldName("state_id")
    private Long mStateId;

    @FieldName("status")
    private Boolean mStatus;

    @FieldName("fssai_no")
    private String mFssaiNo;

    @FieldName("created_at")
    private String mCreatedAt;

    @FieldName("created_by")
    private String mCreatedBy;

    @FieldName("updated_at")
    private String mUpdatedAt;

    @FieldName("updated_by")
    private String mUpdatedBy;

    @FieldName("CSIMID")
    private String mCSIMID;

}
