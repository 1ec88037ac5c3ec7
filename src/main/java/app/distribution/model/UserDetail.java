package app.distribution.model;

import serial.annotation.FieldName;

/**
 * Contact details for a user. Every field, including number and pincode, is a String, so leading
 * zeros are kept and no numeric checks apply.
 */
public final class UserDetail {
    public final String getAddress() {
        return mAddress;
    }

    @FieldName("user_information_id")
    private String mUserInformationId;

    @FieldName("address")
    private String mAddress;

    @FieldName("city")
    private String mCity;

    @FieldName("state")
    private String mState;

    @FieldName("pincode")
    private String mPincode;

    @FieldName("number")
    private String mNumber;

    @FieldName("updated_at")
    private String mUpdatedAt;

    @FieldName("user_id")
    private String mUserId;

    @FieldName("name")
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
