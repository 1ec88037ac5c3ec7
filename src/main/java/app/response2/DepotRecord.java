/*
 * Gson model of one depot as sent by the server, with each field bound to its JSON key by
 * @SerializedName. Only the id, cfaOrgId, depot code and depot name can be read back; the address,
 * tax, plant and audit fields are filled on parsing but have no getters here.
 */
package app.response2;

import com.google.gson.annotations.SerializedName;

public final class DepotRecord {

    @SerializedName("id")
    private String id;

    @SerializedName("cfa_org_id")
    private String cfaOrgId;

    @SerializedName("depot_code")
    private String depotCode;

    @SerializedName("depot_name")
    private String depotName;

    @SerializedName("address1")
    private String address1;

    @SerializedName("address2")
    private String address2;

    @SerializedName("address3")
    private String address3;

    @SerializedName("address4")
    private String address4;

    @SerializedName("address5")
    private String address5;

    @SerializedName("city")
    private String city;

    /**
     * Unlike the other ids, state_id maps to an int, so Gson expects a numeric JSON value for it.
     */
    @SerializedName("state_id")
    private int stateId;

    @SerializedName("pincode")
    private String pincode;

    @SerializedName("gstin")
    private String gstin;

    @SerializedName("erpcustomer_no")
    private String erpcustomerNo;

    @SerializedName("plant_id")
    private String plantId;

    @SerializedName("block_id")
    private String blockId;

    @SerializedName("status")
    private boolean status;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("created_by")
    private String createdBy;

    @SerializedName("updated_by")
    private String updatedBy;

    public final String getId() {
        return id;
    }

    public final String getCfaOrgId() {
        return cfaOrgId;
    }

    public final String getDepotCode() {
        return depotCode;
    }

    public final String getDepotName() {
        return depotName;
    }
}
