/*
 * Holds one plant record from an order's plant_information array; only fssai_no can be read, and
 * the other fields are parsed without getters.
 */
package app.order.model;

import com.google.gson.annotations.SerializedName;

public final class PlantInfo {
    @SerializedName("plant_id")
    private int plantId;
    @SerializedName("plant_name")
    private String plantName;
    @SerializedName("plant_code")
    private int plantCode;
    @SerializedName("fssai_no")
    private String fssaiNo;
    @SerializedName("address")
    private String address;
    @SerializedName("state_id")
    private int stateId;
    /**
     * Gson matches the key CSIMID exactly, so the field name cSIMID does not affect binding, and a
     * key sent in another case leaves the field null.
     */
    @SerializedName("CSIMID")
    private String cSIMID;
    @SerializedName("status")
    private boolean status;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_by")
    private String updatedBy;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("created_by")
    private String createdBy;

    public String getFssaiNo() {
        return fssaiNo;
    }
}
