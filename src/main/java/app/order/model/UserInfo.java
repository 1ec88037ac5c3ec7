package app.order.model;

import serial.annotation.FieldName;

public final class UserInfo {
    @FieldName("user_id")
    private int userId;
    @FieldName("name")
    private String name;
    @FieldName("address")
    private String address;
    @FieldName("city")
    private String city;
    @FieldName("state")
    private String state;
    /**
     * A long, because a ten-digit value such as 9876543210 exceeds int's maximum of 2147483647.
     */
    @FieldName("number")
    private long number;
    /**
     * Held as an int, so no leading zero can be kept.
     */
    @FieldName("pincode")
    private int pincode;
    @FieldName("user_information_id")
    private int userInformationId;
    @FieldName("updated_at")
    private String updatedAt;

    public String getName() {
        return name;
    }

    public long getNumber() {
        return number;
    }
}
