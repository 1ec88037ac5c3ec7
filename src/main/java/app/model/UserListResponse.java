package app.model;

import java.util.List;

import app.response.StatusResponse;
import serial.annotation.b_2;

/**
 * Only data is readable. Status, codes, message, error and statusData have no getter.
 */
public final class UserListResponse {
    @b_2("data")
    private List<UserInfo> data;

    @b_2("status")
    private boolean status;

    @b_2("statusCode")
    private int statusCode;

    @b_2("message")
    private String message;

    @b_2("error")
    private String error;

    @b_2("status_data")
    private StatusResponse statusData;

    public List<UserInfo> getData() {
        return data;
    }
}
