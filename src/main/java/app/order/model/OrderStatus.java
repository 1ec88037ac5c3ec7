package app.order.model;

import serial.annotation.FieldName;

/**
 * Only status_name is exposed; OrderRecord holds these in a list.
 */
public final class OrderStatus {
    @FieldName("id")
    private int id;
    @FieldName("status_name")
    private String statusName;

    public String getStatusName() {
        return statusName;
    }
}
