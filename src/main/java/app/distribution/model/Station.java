/*
 * Gson-bound station record listed under UserOrganization's StationDetail, holding its own list of
 * Depot records; callers read the station name, code and depots. Walking from a user to a depot
 * goes through UserOrganization.getStationDetail, then getDepotDetails on each station.
 */
package app.distribution.model;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public final class Station {

    @SerializedName("id")
    private Long mId;

    @SerializedName("plant_id")
    private Long mPlantId;

    @SerializedName("state_id")
    private Long mStateId;

    @SerializedName("collector_id")
    private String mCollectorId;

    @SerializedName("supplier_id")
    private String mSupplierId;

    @SerializedName("station_name")
    private String mStationName;

    @SerializedName("station_code")
    private String mStationCode;

    @SerializedName("site_code")
    private String mSiteCode;

    @SerializedName("state_name")
    private String mStateName;

    public final String getStationCode() {
        return mStationCode;
    }

    @SerializedName("target_qty")
    private Long mTargetQty;

    @SerializedName("controller_id")
    private Long mControllerId;

    @SerializedName("cost_category")
    private Long mCostCategory;

    /**
     * Returns the list Gson built for the DepotDetails key, not the depot_id field; null when that
     * key is absent, empty when the JSON array is empty.
     */
    public final List<Depot> getDepotDetails() {
        return depotDetails;
    }

    @SerializedName("status")
    private Boolean mStatus;

    @SerializedName("created_at")
    private String mCreatedAt;

    @SerializedName("created_by")
    private Long mCreatedBy;

    @SerializedName("updated_at")
    private String mUpdatedAt;

    /**
     * Single depot id kept apart from the DepotDetails list.
     */
    @SerializedName("depot_id")
    private Long mDepotId;

    @SerializedName("updated_by")
    private Long mUpdatedBy;

    @SerializedName("DepotDetails")
    private List<Depot> depotDetails;

    public final String getStationName() {
        return mStationName;
    }
}
