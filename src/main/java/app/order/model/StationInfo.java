/*
 * Holds one station record from station_information. Callers can read only the station code and
 * name, while the linked ids, target and audit fields are parsed but not exposed.
 */
package app.order.model;

import com.google.gson.annotations.SerializedName;

public final class StationInfo {
    /**
     * The id fields are int, so a missing key reads as 0 and cannot be told apart from a real id
     * of 0; OrderRecord holds station_id as a String.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("station_code")
    private String stationCode;
    @SerializedName("site_code")
    private String siteCode;
    @SerializedName("station_name")
    private String stationName;
    @SerializedName("plant_id")
    private int plantId;
    @SerializedName("state_id")
    private int stateId;
    @SerializedName("depot_id")
    private int depotId;
    @SerializedName("supplier_id")
    private int supplierId;
    @SerializedName("collector_id")
    private int collectorId;
    @SerializedName("controller_id")
    private int controllerId;
    @SerializedName("cost_category")
    private int costCategory;
    /**
     * target_qty is a String here but an int in TrainInfo, so the two targets need a conversion
     * before they can be compared.
     */
    @SerializedName("target_qty")
    private String targetQty;
    @SerializedName("status")
    private boolean status;
    @SerializedName("state_name")
    private String stateName;
    @SerializedName("created_by")
    private int createdBy;
    @SerializedName("updated_by")
    private String updatedBy;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;

    public String getStationCode() {
        return stationCode;
    }

    public String getStationName() {
        return stationName;
    }
}
