/*
 * Gson model of one plant, as nested in a PlantProductMapping's plant_details list; the plant name
 * is its only field with a getter.
 */
package app.plant.model;

import com.google.gson.annotations.SerializedName;

public final class PlantDetail {

    @SerializedName("plant_id")
    private int plantId;

    /**
     * Declared int, so a non-numeric plant_code in the JSON makes Gson parsing fail.
     */
    @SerializedName("plant_code")
    private int plantCode;

    @SerializedName("plant_name")
    private String plantName;

    @SerializedName("address")
    private String address;

    @SerializedName("state_id")
    private int stateId;

    @SerializedName("fssai_no")
    private String fssaiNo;

    @SerializedName("status")
    private String status;

    @SerializedName("created_by")
    private int createdBy;

    @SerializedName("updated_by")
    private int updatedBy;

    /**
     * Timestamps stay raw strings; this class does no date parsing.
     */
    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("created_by_new")
    private String createdByNew;

    @SerializedName("updated_by_new")
    private String updatedByNew;

    @SerializedName("created_on_new")
    private String createdOnNew;

    @SerializedName("updated_on_new")
    private String updatedOnNew;

    /**
     * The upper-case "CSIMID" key must match exactly, since Gson's name matching is
     * case-sensitive.
     */
    @SerializedName("CSIMID")
    private String cSIMID;

    // ═══════════ GETTER ═══════════

    public final String getPlantName() {
        return plantName;
    }
}
