/*
 * Gson-bound record of one customer organization, reached through UserOrganization's organization
 * list; it carries its own list of CustomerType entries, the only part exposed by a getter.
 */
package app.distribution.model;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public final class CustomerOrganization {

    /**
     * Returns the list object Gson built, not a copy, so edits by the caller change this record;
     * null when the JSON lacks the CustomerTypeDetails key.
     */
    public final List<CustomerType> getCustomerTypeDetail() {
        return mCustomerTypeDetail;
    }

    @SerializedName("id")
    private String mId;

    @SerializedName("customer_no")
    private String mCustomerNo;

    @SerializedName("customer_name")
    private String mCustomerName;

    @SerializedName("address")
    private String mAddress;

    @SerializedName("city")
    private String mCity;

    @SerializedName("state_id")
    private String mStateId;

    @SerializedName("pincode")
    private String mPincode;

    @SerializedName("customer_type")
    private String mCustomerType;

    @SerializedName("plant_id")
    private String mPlantId;

    @SerializedName("status")
    private Boolean mStatus;

    @SerializedName("gstno")
    private String mGstno;

    @SerializedName("created_at")
    private String mCreatedAt;

    @SerializedName("created_by")
    private String mCreatedBy;

    @SerializedName("updated_at")
    private String mUpdatedAt;

    @SerializedName("updated_by")
    private String mUpdatedBy;

    /**
     * Capitalised key, unlike the snake_case keys above; Gson matches it exactly.
     */
    @SerializedName("CustomerTypeDetails")
    private List<CustomerType> mCustomerTypeDetail;

}
