package app.distribution.model;

import java.util.List;
import serial.annotation.FieldName;

/**
 * Customer organization record. Ids and numbers such as plant_id are held as strings here, while
 * Plant and Depot use numeric types for the same keys.
 */
public final class CustomerOrganization {

    public final List<CustomerType> getCustomerTypeDetail() {
        return mCustomerTypeDetail;
    }

    @FieldName("id")
    private String mId;

    @FieldName("customer_no")
    private String mCustomerNo;

    @FieldName("customer_name")
    private String mCustomerName;

    @FieldName("address")
    private String mAddress;

    @FieldName("city")
    private String mCity;

    @FieldName("state_id")
    private String mStateId;

    @FieldName("pincode")
    private String mPincode;

    @FieldName("customer_type")
    private String mCustomerType;

    @FieldName("plant_id")
    private String mPlantId;

    @FieldName("status")
    private Boolean mStatus;

    @FieldName("gstno")
    private String mGstno;

    @FieldName("created_at")
    private String mCreatedAt;

    @FieldName("created_by")
    private String mCreatedBy;

    @FieldName("updated_at")
    private String mUpdatedAt;

    @FieldName("updated_by")
    private String mUpdatedBy;

    /**
     * This key ends in "s", unlike the "CustomerTypeDetail" key in UserOrganization.
     */
    @FieldName("CustomerTypeDetails")
    private List<CustomerType> mCustomerTypeDetail;

}
