package app.order.model;

import serial.annotation.FieldName;

/**
 * The Java fields keep the payload's snake_case names; callers use getCustomerType.
 */
public final class CustomerType {
    @FieldName("customer_type")
    private String customer_type;
    @FieldName("customer_type_id")
    private int customer_type_id;

    public String getCustomerType() {
        return customer_type;
    }
}
