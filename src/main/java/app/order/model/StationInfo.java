package app.order.model;

import serial.annotation.FieldName;

public final class StationInfo {
    /**
     * The ids are ints, while OrderRecord holds station_id as a String, so convert before
     * matching.
     */
    @FieldName("id")
    private int id;
    @FieldName("station_code")
    private String stationCode;
    @FieldName("site_code")
    private String siteCode;
    @FieldName("station_name")
    private String stationName;
    @FieldName("plant_id")
    private int plantId;
    @FieldName("state_id")
    private int stateId;
    /**
     * An int cannot be null, so an absent id cannot be told apart from 0.
     */
    @FieldName("depot_id")
    private int depotId;
    @FieldName("supplier_id")
    private int supplierId;
    @FieldName("collector_id")
    private int collectorId;
    @FieldName("controller_id")
    private int controllerId;
    @FieldName("cost_category")
    private int costCategory;
    /**
     * Text here, while TrainInfo holds target_qty as an int.
     */
    @FieldName("target_qty")
    private String targetQty;
    @FieldName("status")
    private boolean status;
    @FieldName("state_name")
    private String stateName;
    @FieldName("created_by")
    private int createdBy;
    @FieldName("updated_by")
    private String updatedBy;
    @FieldName("created_at")
    private String createdAt;
    @FieldName("updated_at")
    private String updatedAt;

    public String getStationCode() {
        return stationCode;
    }

    public String getStationName() {
        return stationName;
    }
}
