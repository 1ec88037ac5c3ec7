package app.distribution.model;

import java.util.List;
import serial.annotation.FieldName;

/**
 * Station record with its depots nested in DepotDetails. depot_id is a Long here, while Depot ids
 * are Integer, so comparing them needs a conversion.
 */
public final class Station {

    @FieldName("id")
    private Long mId;

    @FieldName("plant_id")
    private Long mPlantId;

    @FieldName("state_id")
    private Long mStateId;

    @FieldName("collector_id")
    private String mCollectorId;

    @FieldName("supplier_id")
    private String mSupplierId;

    @FieldName("station_name")
    private String mStationName;

    @FieldName("station_code")
    private String mStationCode;

    @FieldName("site_code")
    private String mSiteCode;

    @FieldName("state_name")
    private String mStateName;

    public final String getStationCode() {
        return mStationCode;
    }

    @FieldName("target_qty")
    private Long mTargetQty;

    @FieldName("controller_id")
    private Long mControllerId;

    @FieldName("cost_category")
    private Long mCostCategory;

    /**
     * Returns the stored list itself, so edits made by a caller change this Station. It is null if
     * DepotDetails was never filled.
     */
    public final List<Depot> getDepotDetails() {
        return depotDetails;
    }

    @FieldName("status")
    private Boolean mStatus;

    @FieldName("created_at")
    private String mCreatedAt;

    @FieldName("created_by")
    private Long mCreatedBy;

    @FieldName("updated_at")
    private String mUpdatedAt;

    @FieldName("depot_id")
    private Long mDepotId;

    @FieldName("updated_by")
    private Long mUpdatedBy;

    @FieldName("DepotDetails")
    private List<Depot> depotDetails;

    public final String getStationName() {
        return mStationName;
    }
}
