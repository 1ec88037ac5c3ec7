package app.plant.model;

import serial.annotation.b_2;

public final class PlantDetail {

    /**
     * An int here but a String in PlantProductionRecord, so convert before matching the two.
     */
    @b_2("plant_id")
    private int plantId;

    @b_2("plant_code")
    private int plantCode;

    @b_2("plant_name")
    private String plantName;

    @b_2("address")
    private String address;

    @b_2("state_id")
    private int stateId;

    @b_2("fssai_no")
    private String fssaiNo;

    @b_2("status")
    private String status;

    @b_2("created_by")
    private int createdBy;

    @b_2("updated_by")
    private int updatedBy;

    @b_2("created_at")
    private String createdAt;

    @b_2("updated_at")
    private String updatedAt;

    @b_2("created_by_new")
    private String createdByNew;

    @b_2("updated_by_new")
    private String updatedByNew;

    @b_2("created_on_new")
    private String createdOnNew;

    @b_2("updated_on_new")
    private String updatedOnNew;

    /**
     * Of all these fields, only plantName is exposed through a getter.
     */
    @b_2("CSIMID")
    private String cSIMID;

    // ═══════════ GETTER ═══════════

    public final String getPlantName() {
        return plantName;
    }
}
