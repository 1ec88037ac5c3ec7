/*
 * Holds one customer organisation record read from JSON by Gson, which fills each private field
 * from the key named in its @SerializedName annotation. Only getCustomerType exposes a value; the
 * other fields are carried but not read here.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class CustomerOrg {
    @SerializedName("id")
    private int id;

    @SerializedName("customer_no")
    private String customerNo;

    @SerializedName("customer_name")
    private String customerName;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("created_by")
    private int createdBy;

    @SerializedName("updated_by")
    private String updatedBy;


    @SerializedName("mail")
    private String mail;

    /**
     * An absent status key leaves false, Gson's default for an unset boolean field.
     */
    @SerializedName("status")
    private boolean status;

    @SerializedName("gstno")
    private String gstno;

    @SerializedName("city")
    private String city;

    @SerializedName("state_id")
    private int stateId;

    @SerializedName("pincode")
    private String pincode;

    @SerializedName("address")
    private String address;

    @SerializedName("plant_id")
    private int plantId;

    @SerializedName("customer_type")
    private int customerType;

    @SerializedName("created_on_new")
    private String createdOnNew;

    @SerializedName("created_by_new")
    private String createdByNew;

    @SerializedName("updated_on_new")
    private String updatedOnNew;

    @SerializedName("updated_by_new")
    private String updatedByNew;

    /**
     * Returns 0 when the JSON had no customer_type key, because Gson leaves an unset int field at
     * its default.
     */
    public int getCustomerType() {
        return customerType;
    }
}
