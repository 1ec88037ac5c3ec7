/*
 * Contact and address details for a user, nested in UserOrganization's UserDetail list; every
 * value, including pincode and number, is kept as a String.
 */
package app.distribution.model;

import com.google.gson.annotations.SerializedName;

public final class UserDetail {
    /**
     * Each getter returns the raw field, null when its key was missing.
     */
    public final String getAddress() {
        return mAddress;
    }

    @SerializedName("user_information_id")
    private String mUserInformationId;

    @SerializedName("address")
    private String mAddress;

    @SerializedName("city")
    private String mCity;

    @SerializedName("state")
    private String mState;

    /**
     * Pincode and number are Strings, so leading zeros stay; Gson also reads a JSON number into
     * them as its text.
     */
    @SerializedName("pincode")
    private String mPincode;

    @SerializedName("number")
    private String mNumber;

    @SerializedName("updated_at")
    private String mUpdatedAt;

    @SerializedName("user_id")
    private String mUserId;

    @SerializedName("name")
    private String mName;

    public final String getCity() {
        return mCity;
    }

    public final String getName() {
        return mName;
    }

    public final String getNumber() {
        return mNumber;
    }

    public final String getPincode() {
        return mPincode;
    }

    public final String getState() {
        return mState;
    }
}
