/*
 * Gson-bound plant record listed under UserOrganization's PlantDetail; callers can read only its
 * name.
 */
package app.distribution.model;

import com.google.gson.annotations.SerializedName;

public final class Plant {

    /**
     * Returns null when the JSON omits plant_name, since Gson leaves missing fields unset.
     */
    public final String getPlantName() {
        return mPlantName;
    }

    @SerializedName("plant_id")
    private Long mPlantId;

    @SerializedName("plant_name")
    private String mPlantName;

    /**
     * Read as a Long, so a JSON string here that isn't a number makes Gson fail the whole parse.
     */
    @SerializedName("plant_code")
    private Long mPlantCode;

    @SerializedName("address")
    private String mAddress;

    @SerializedName("state_id")
    private Long mStateId;

    @SerializedName("status")
    private Boolean mStatus;

    @SerializedName("fssai_no")
    private String mFssaiNo;

    @SerializedName("created_at")
    private String mCreatedAt;

    @SerializedName("created_by")
    private String mCreatedBy;

    @SerializedName("updated_at")
    private String mUpdatedAt;

    @SerializedName("updated_by")
    private String mUpdatedBy;

    @SerializedName("CSIMID")
    private String mCSIMID;

}
