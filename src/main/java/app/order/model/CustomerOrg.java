/*
 * Holds one customer org record that OrderRecord lists under cust_org_information, with Gson
 * binding each field to the key named on it. Its nested customer_type_information array becomes a
 * list of CustomerType entries. Callers read the name, address, GST number and types through plain
 * getters or the aliases that delegate to them.
 */
package app.order.model;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public final class CustomerOrg {
    @SerializedName("plant_id")
    private int plantId;
    @SerializedName("state_id")
    private int stateId;
    @SerializedName("id")
    private int id;
    /**
     * customer_type is read as an int here, while each CustomerType in customer_type_information
     * holds the same key as a String.
     */
    @SerializedName("customer_type")
    private int customerType;
    @SerializedName("status")
    private boolean status;
    @SerializedName("customer_type_information")
    private List<CustomerType> customerTypeInfromationItems;
    @SerializedName("customer_name")
    private String customerName;
    @SerializedName("customer_no")
    private String customerNo;
    @SerializedName("address")
    private String address;
    @SerializedName("city")
    private String city;
    @SerializedName("pincode")
    private String pincode;
    @SerializedName("gstno")
    private String gstno;
    @SerializedName("created_by")
    private String createdBy;
    @SerializedName("updated_by")
    private String updatedBy;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;

    public String getAddress() {
        return address;
    }

    public String getCustomerName() {
        return customerName;
    }

    public List<CustomerType> getCustomerTypeInfromationItems() {
        return customerTypeInfromationItems;
    }

    public String getGstno() {
        return gstno;
    }

    /**
     * getCustomerTypes, getGstNo and getName delegate to the plain getters, so they return the
     * same values, including null when a key was absent.
     */
    public List<CustomerType> getCustomerTypes() {
        return getCustomerTypeInfromationItems();
    }

    public String getGstNo() {
        return getGstno();
    }

    public String getName() {
        return getCustomerName();
    }
}
