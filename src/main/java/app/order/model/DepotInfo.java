package app.order.model;

import serial.annotation.FieldName;

/**
 * Getters cover address1 to address3 only; address4 and address5 are held but not exposed.
 */
public final class DepotInfo {
    @FieldName("plant_id")
    private int plantId;
    @FieldName("depot_code")
    private String depotCode;
    @FieldName("id")
    private int id;
    /**
     * The address keys are declared out of numeric order; mapping is by key name, so order has no
     * effect.
     */
    @FieldName("address1")
    private String address1;
    @FieldName("address3")
    private String address3;
    @FieldName("address4")
    private String address4;
    @FieldName("address5")
    private String address5;
    @FieldName("address2")
    private String address2;
    @FieldName("erpcustomer_no")
    private String erpcustomerNo;
    @FieldName("depot_name")
    private String depotName;
    @FieldName("state_id")
    private int stateId;
    @FieldName("block_id")
    private int blockId;
    @FieldName("city")
    private String city;
    @FieldName("gstin")
    private String gstin;
    /**
     * Kept as text, so leading zeros survive.
     */
    @FieldName("pincode")
    private String pincode;
    @FieldName("cfa_org_id")
    private int cfaOrgId;
    @FieldName("status")
    private boolean status;
    /**
     * An int, unlike the String updated_by next to it, so it must arrive as a number.
     */
    @FieldName("created_by")
    private int createdBy;
    @FieldName("updated_by")
    private String updatedBy;
    @FieldName("created_at")
    private String createdAt;
    @FieldName("updated_at")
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
}
