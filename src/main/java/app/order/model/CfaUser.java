package app.order.model;

import serial.annotation.FieldName;

/**
 * Same keys and types as UserInfo; only name is exposed.
 */
public final class CfaUser {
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
    @FieldName("pincode")
    private int pincode;
    @FieldName("user_information_id")
    private int userInformationId;
    @FieldName("updated_at")
    private String updatedAt;

    public String getName() {
        return name;
    }
}
