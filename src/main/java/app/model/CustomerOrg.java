package app.model;

import serial.annotation.b_2;

/**
 * Only customerType is readable. The address, GST and both sets of created/updated audit fields
 * are held but never returned.
 */
public final class CustomerOrg {
    @b_2("id")
    private int id;

    @b_2("customer_no")
    private String customerNo;

    @b_2("customer_name")
    private String customerName;

    @b_2("created_at")
    private String createdAt;

    @b_2("updated_at")
    private String updatedAt;

    @b_2("created_by")
    private int createdBy;

    @b_2("updated_by")
    private String updatedBy;


    @b_2("mail")
    private String mail;

    @b_2("status")
    private boolean status;

    @b_2("gstno")
    private String gstno;

    @b_2("city")
    private String city;

    @b_2("state_id")
    private int stateId;

    @b_2("pincode")
    private String pincode;

    @b_2("address")
    private String address;

    @b_2("plant_id")
    private int plantId;

    @b_2("customer_type")
    private int customerType;

    @b_2("created_on_new")
    private String createdOnNew;

    @b_2("created_by_new")
    private String createdByNew;

    @b_2("updated_on_new")
    private String updatedOnNew;

    @b_2("updated_by_new")
    private String updatedByNew;

    /**
     * Returns 0 when the value was never set, since the field is a primitive int.
     */
    public int getCustomerType() {
        return customerType;
    }
}
