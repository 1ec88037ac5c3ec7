package app.order.model;

import java.util.List;
import serial.annotation.FieldName;

public final class CustomerOrg {
    @FieldName("plant_id")
    private int plantId;
    @FieldName("state_id")
    private int stateId;
    @FieldName("id")
    private int id;
    /**
     * An int here, while CustomerType holds customer_type as a String.
     */
    @FieldName("customer_type")
    private int customerType;
    @FieldName("status")
    private boolean status;
    /**
     * The key must match the payload's spelling exactly; only the Java name can change safely.
     */
    @FieldName("customer_type_information")
    private List<CustomerType> customerTypeInfromationItems;
    @FieldName("customer_name")
    private String customerName;
    @FieldName("customer_no")
    private String customerNo;
    @FieldName("address")
    private String address;
    @FieldName("city")
    private String city;
    /**
     * Kept as a String, so leading zeros survive.
     */
    @FieldName("pincode")
    private String pincode;
    @FieldName("gstno")
    private String gstno;
    @FieldName("created_by")
    private String createdBy;
    @FieldName("updated_by")
    private String updatedBy;
    @FieldName("created_at")
    private String createdAt;
    @FieldName("updated_at")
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
}
