/*
 * Customer type as a numeric id and a label, nested under both CustomerOrganization and
 * UserOrganization.
 */
package app.distribution.model;

import com.google.gson.annotations.SerializedName;

public final class CustomerType {


    public final String getCustomerType() {
        return mCustomerType;
    }

    @SerializedName("customer_type_id")
    private Long mCustomerTypeId;

    @SerializedName("customer_type")
    private String mCustomerType;




    /**
     * Boxed Long: unboxing a missing id throws NullPointerException.
     */
    public final Long getCustomerTypeId() {
        return mCustomerTypeId;
    }
}
