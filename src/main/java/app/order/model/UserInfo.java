/*
 * Holds one user record for the *_by_user_infromation lists on OrderRecord; it has the same keys
 * as CfaUser but also exposes number.
 */
package app.order.model;

import com.google.gson.annotations.SerializedName;

public final class UserInfo {
    @SerializedName("user_id")
    private int userId;
    @SerializedName("name")
    private String name;
    @SerializedName("address")
    private String address;
    @SerializedName("city")
    private String city;
    @SerializedName("state")
    private String state;
    /**
     * number is a long, so a value past the int limit of 2147483647, such as the ten-digit
     * 9999999999, still fits; an absent key reads as 0.
     */
    @SerializedName("number")
    private long number;
    @SerializedName("pincode")
    private int pincode;
    @SerializedName("user_information_id")
    private int userInformationId;
    @SerializedName("updated_at")
    private String updatedAt;

    public String getName() {
        return name;
    }

    public long getNumber() {
        return number;
    }

    /**
     * Returns the same value as getNumber.
     */
    public long getMobile() {
        return getNumber();
    }
}
