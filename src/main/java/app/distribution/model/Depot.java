package app.distribution.model;

import java.util.List;
import serial.annotation.FieldName;

/**
 * Depot record nested under Station's DepotDetails. Ids are Integer here, while Station holds
 * depot_id as Long.
 */
public final class Depot {

    @FieldName("id")
    private Integer id;
    @FieldName("erpcustomer_no")
    private String erpcustomerNo;
    @FieldName("depot_code")
    private String depotCode;
    @FieldName("depot_name")
    private String depotName;
    @FieldName("address1")
    private String address1;
    @FieldName("address2")
    private String address2;
    @FieldName("address3")
    private String address3;
    @FieldName("address4")
    private String address4;
    @FieldName("address5")
    private String address5;
    @FieldName("city")
    private String city;
    @FieldName("state_id")
    private Integer stateId;
    @FieldName("pincode")
    private String pincode;
    @FieldName("status")
    private Boolean status;
    @FieldName("gstin")
    private String gstin;
    @FieldName("created_at")
    private String createdAt;
    @FieldName("created_by")
    private Integer createdBy;
    @FieldName("updated_at")
    private String updatedAt;
    @FieldName("updated_by")
    private Integer updatedBy;
    @FieldName("cfa_org_id")
    private Integer cfaOrgId;
    @FieldName("block_id")
    private Integer blockId;
    @FieldName("plant_id")
    private Integer plantId;

    /**
     * The elements are typed as Object, so callers must cast or inspect each entry.
     */
    @FieldName("CFADetails")
    private List<Object> cFADetails;

    /**
     * Returns Integer, while UserOrganization.getCfaOrgId returns String. Being boxed, it may be
     * null.
     */
    public final Integer getCfaOrgId() {
        return cfaOrgId;
    }

    public final Integer getId() {
        return id;
    }
}
