/*
 * A Gson model with the same JSON keys as PlantInfo, used for StockTransfer.fromPlantDetails.
 * Unlike PlantInfo, it also exposes the plant id and a second accessor for the name.
 */
package plant.model;

import lombok.Getter;
import com.google.gson.annotations.SerializedName;

/**
 * plantId, plantName and plantCode get Lombok getters. Unset primitives default to 0 or false. It has
 * the same fields as PlantInfo.
 */
public final class PlantRecord {

    @Getter
    @SerializedName("plant_id")
    private int plantId;

    @Getter
    @SerializedName("plant_name")
    private String plantName;

    @Getter
    @SerializedName("plant_code")
    private int plantCode;

    @SerializedName("address")
    private String address;

    @SerializedName("status")
    private boolean status;

    @SerializedName("fssai_no")
    private String fssaiNo;

    @SerializedName("state_id")
    private int stateId;

    /**
     * Bound to the exact upper-case key "CSIMID".
     */
    @SerializedName("CSIMID")
    private String cSIMID;

    @SerializedName("created_by")
    private String createdBy;

    @SerializedName("updated_by")
    private String updatedBy;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

    /**
     * Returns the same field as the Lombok getPlantName, so both names give one value.
     */
    public String getName() {
        return plantName;
    }
}
