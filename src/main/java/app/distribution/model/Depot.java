/*
 * Gson-bound depot record, nested in each Station's DepotDetails list; only its id and the CFA
 * organization id are exposed, as boxed Integers.
 */
package app.distribution.model;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public final class Depot {

    @SerializedName("id")
    private Integer id;
    @SerializedName("erpcustomer_no")
    private String erpcustomerNo;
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
    @SerializedName("state_id")
    private Integer stateId;
    @SerializedName("pincode")
    private String pincode;
    @SerializedName("status")
    private Boolean status;
    @SerializedName("gstin")
    private String gstin;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("created_by")
    private Integer createdBy;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("updated_by")
    private Integer updatedBy;
    @SerializedName("cfa_org_id")
    private Integer cfaOrgId;
    @SerializedName("block_id")
    private Integer blockId;
    @SerializedName("plant_id")
    private Integer plantId;

    /**
     * Elements are typed Object, so Gson builds them as generic maps, lists, strings, booleans or
     * Double numbers rather than model classes.
     */
    @SerializedName("CFADetails")
    private List<Object> cFADetails;

    /**
     * Integer here but String in UserOrganization.getCfaOrgId, so matching a depot to a user needs
     * a conversion, for example Integer.valueOf of the string or comparing toString() values.
     */
    public final Integer getCfaOrgId() {
        return cfaOrgId;
    }

    public final Integer getId() {
        return id;
    }
}
