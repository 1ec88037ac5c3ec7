package app.order.model;

import java.util.List;
import serial.annotation.FieldName;

public final class OrderListResponse {
    @FieldName("data")
    private List<OrderRecord> data;
    @FieldName("status")
    private boolean status;
    @FieldName("message")
    private String message;
    @FieldName("error")
    private String error;
    /**
     * Despite the key name, this is a list of OrderSummary totals, not a number.
     */
    @FieldName("count")
    private List<OrderSummary> count;

    public List<OrderSummary> getCount() {
        return count;
    }

    public List<OrderRecord> getData() {
        return data;
    }
}
