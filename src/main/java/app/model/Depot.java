/*
 * Holds one depot record read from JSON by Gson, each field filled from the key in its
 * @SerializedName annotation. Only the numeric id is exposed. UserRole receives a list of these
 * under UserDepotDetails.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class Depot {
    @SerializedName("id")
    private int id;

    @SerializedName("cfa_org_id")
    private int cfaOrgId;

    @SerializedName("block_id")
    private int blockId;

    @SerializedName("depot_name")
    private String depotName;

    @SerializedName("depot_code")
    private String depotCode;

    @SerializedName("gstin")
    private String gstin;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("created_by")
    private int createdBy;

    @SerializedName("updated_by")
    private int updatedBy;

    @SerializedName("pincode")
    private String pincode;

    /**
     * A missing status key leaves this false rather than failing the parse.
     */
    @SerializedName("status")
    private boolean status;

    @SerializedName("plant_id")
    private int plantId;

    @SerializedName("erpcustomer_no")
    private String erpcustomerNo;

    /**
     * The address is kept as five separate keys, address1 to address5, each read independently.
     */
    @SerializedName("address1")
    private String address1;

    @SerializedName("address2")
    private String address2;

    @SerializedName("address3")
    private String address3;

    @SerializedName("address4")
    private String address4;

    @SerializedName("city")
    private String city;

    @SerializedName("state_id")
    private int stateId;

    @SerializedName("address5")
    private String address5;

    @SerializedName("created_on_new")
    private String createdOnNew;

    @SerializedName("created_by_new")
    private String createdByNew;

    @SerializedName("updated_on_new")
    private String updatedOnNew;

    @SerializedName("updated_by_new")
    private String updatedByNew;

    /**
     * Returns 0 when the JSON lacked an id, since an unset int field keeps its default.
     */
    public int getId() {
        return id;
    }
}
