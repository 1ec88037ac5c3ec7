package app.model;

import serial.annotation.b_2;

/**
 * Only name is exposed. number is stored as a double and never read back.
 */
public final class UserContact {
    @b_2("updated_at")
    private String updatedAt;

    @b_2("user_id")
    private int userId;

    @b_2("user_information_id")
    private int userInformationId;

    @b_2("name")
    private String name;

    @b_2("number")
    private double number;


    @b_2("city")
    private String city;

    @b_2("state")
    private String state;

    @b_2("pincode")
    private String pincode;

    @b_2("address")
    private String address;

    public String getName() {
        return name;
    }
}
