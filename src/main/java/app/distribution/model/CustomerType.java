package app.distribution.model;

import serial.annotation.FieldName;

public final class CustomerType {


    public final String getCustomerType() {
        return mCustomerType;
    }

    @FieldName("customer_type_id")
    private Long mCustomerTypeId;

    @FieldName("customer_type")
    private String mCustomerType;




    /**
     * This is a boxed Long, so it can be null; unbox with care.
     */
    public final Long getCustomerTypeId() {
        return mCustomerTypeId;
    }
}
