package app.response2;

import serial.annotation.FieldName;

public final class DepotRecord {

    @FieldName("id")
    private String id;

    @FieldName("cfa_org_id")
    private String cfaOrgId;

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
    private int stateId;

    @FieldName("pincode")
    private String pincode;

    @FieldName("gstin")
    private String gstin;

    @FieldName("erpcustomer_no")
    private String erpcustomerNo;

    @FieldName("plant_id")
    private String plantId;

    @FieldName("block_id")
    private String blockId;

    @FieldName("status")
    private boolean status;

    @FieldName("created_at")
    private String createdAt;

    @FieldName("updated_at")
    private String updatedAt;

    @FieldName("created_by")
    private String createdBy;

    @FieldName("updated_by")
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
