package app.distribution.model;

import java.util.List;
import serial.annotation.FieldName;

/**
 * Response envelope. Only data has a getter; status and message stay private.
 */
public final class ApiResponse {
    @FieldName("status")
    private Boolean status;

    public final List<UserOrganization> getData() {
        return mData;
    }

    @FieldName("data")
    private List<UserOrganization> mData;

    @FieldName("message")
    private String message;
}
