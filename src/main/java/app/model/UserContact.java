/*
 * Holds one contact entry of a user as read from JSON, with only the name exposed.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class UserContact {
    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("user_id")
    private int userId;

    @SerializedName("user_information_id")
    private int userInformationId;

    @SerializedName("name")
    private String name;

    @SerializedName("number")
    private double number;


    @SerializedName("city")
    private String city;

    @SerializedName("state")
    private String state;

    @SerializedName("pincode")
    private String pincode;

    @SerializedName("address")
    private String address;

    /**
     * UserInfo.getName reads this from the first contact in its list; null when the name key is
     * absent.
     */
    public String getName() {
        return name;
    }
}
