package app.model;

import serial.annotation.b_2;

/**
 * Only id is readable. Names, codes, the five address lines and the audit fields are held but not
 * returned by any method.
 */
public final class Depot {
    @b_2("id")
    private int id;

    @b_2("cfa_org_id")
    private int cfaOrgId;

    @b_2("block_id")
    private int blockId;

    @b_2("depot_name")
    private String depotName;

    @b_2("depot_code")
    private String depotCode;

    @b_2("gstin")
    private String gstin;

    @b_2("created_at")
    private String createdAt;

    @b_2("updated_at")
    private String updatedAt;

    @b_2("created_by")
    private int createdBy;

    @b_2("updated_by")
    private int updatedBy;

    @b_2("pincode")
    private String pincode;

    @b_2("status")
    private boolean status;

    @b_2("plant_id")
    private int plantId;

    @b_2("erpcustomer_no")
    private String erpcustomerNo;

    @b_2("address1")
    private String address1;

    @b_2("address2")
    private String address2;

    @b_2("address3")
    private String address3;

    @b_2("address4")
    private String address4;

    @b_2("city")
    private String city;

    @b_2("state_id")
    private int stateId;

    @b_2("address5")
    private String address5;

    @b_2("created_on_new")
    private String createdOnNew;

    @b_2("created_by_new")
    private String createdByNew;

    @b_2("updated_on_new")
    private String updatedOnNew;

    @b_2("updated_by_new")
    private String updatedByNew;

    /**
     * Yields 0 if the id was never populated, which cannot be told apart from a real zero id.
     */
    public int getId() {
        return id;
    }
}
