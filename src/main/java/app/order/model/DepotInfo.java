/*
 * Holds one depot record from an order's depot_information array, filled by Gson through the key
 * on each field. Callers read address lines one to three, city, pincode, name and GSTIN through
 * getters. address4, address5, the ids and the audit fields are parsed but not exposed.
 */
package app.order.model;

import com.google.gson.annotations.SerializedName;

public final class DepotInfo {
    @SerializedName("plant_id")
    private int plantId;
    @SerializedName("depot_code")
    private String depotCode;
    @SerializedName("id")
    private int id;
    @SerializedName("address1")
    private String address1;
    @SerializedName("address3")
    private String address3;
    @SerializedName("address4")
    private String address4;
    @SerializedName("address5")
    private String address5;
    @SerializedName("address2")
    private String address2;
    @SerializedName("erpcustomer_no")
    private String erpcustomerNo;
    @SerializedName("depot_name")
    private String depotName;
    @SerializedName("state_id")
    private int stateId;
    @SerializedName("block_id")
    private int blockId;
    @SerializedName("city")
    private String city;
    @SerializedName("gstin")
    private String gstin;
    @SerializedName("pincode")
    private String pincode;
    @SerializedName("cfa_org_id")
    private int cfaOrgId;
    @SerializedName("status")
    private boolean status;
    /**
     * created_by is an int while updated_by is a String, so the two audit fields cannot be
     * compared or copied without a conversion.
     */
    @SerializedName("created_by")
    private int createdBy;
    @SerializedName("updated_by")
    private String updatedBy;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAddress3() {
        return address3;
    }

    public String getCity() {
        return city;
    }

    public String getDepotName() {
        return depotName;
    }

    public String getGstin() {
        return gstin;
    }

    public String getPincode() {
        return pincode;
    }

    /**
     * Delegates to getGstin, so DepotInfo and CustomerOrg both offer getGstNo even though their
     * JSON keys differ: gstin here, gstno there.
     */
    public String getGstNo() {
        return getGstin();
    }
}
