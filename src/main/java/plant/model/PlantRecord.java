package plant.model;

import lombok.Getter;
import serial.annotation.FieldName;

/**
 * Only plantName and plantCode get Lombok getters. Unset primitives default to 0 or false. It has
 * the same fields as PlantInfo.
 */
public final class PlantRecord {

    @FieldName("plant_id")
    private int plantId;

    @Getter
    @FieldName("plant_name")
    private String plantName;

    @Getter
    @FieldName("plant_code")
    private int plantCode;

    @FieldName("address")
    private String address;

    @FieldName("status")
    private boolean status;

    @FieldName("fssai_no")
    private String fssaiNo;

    @FieldName("state_id")
    private int stateId;

    @FieldName("CSIMID")
    private String cSIMID;

    @FieldName("created_by")
    private String createdBy;

    @FieldName("updated_by")
    private String updatedBy;

    @FieldName("created_at")
    private String createdAt;

    @FieldName("updated_at")
    private String updatedAt;

}
