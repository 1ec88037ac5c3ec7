/*
 * Holds one stall record from stall_information; only the name is exposed.
 */
package app.order.model;

import com.google.gson.annotations.SerializedName;

public final class StallInfo {
    /**
     * Ids are boxed Long and flags boxed Boolean, so absent keys stay null instead of becoming 0
     * or false.
     */
    @SerializedName("id")
    private Long id;
    @SerializedName("name")
    private String name;
    @SerializedName("code")
    private String code;
    @SerializedName("is_active")
    private Boolean isActive;
    @SerializedName("is_delete")
    private Boolean isDelete;
    /**
     * The audit fields and gstnumber are typed Object, so each takes whatever JSON shape arrives:
     * Gson yields a String, Double, Boolean, map or null.
     */
    @SerializedName("created_by")
    private Object createdBy;
    @SerializedName("created_at")
    private Object createdAt;
    @SerializedName("updated_by")
    private Object updatedBy;
    @SerializedName("updated_at")
    private Object updatedAt;
    @SerializedName("plant_id")
    private Long plantId;
    @SerializedName("station_id")
    private Long stationId;
    @SerializedName("cust_org_id")
    private Long custOrgId;
    @SerializedName("gstnumber")
    private Object gstnumber;

    public String getName() {
        return name;
    }
}
