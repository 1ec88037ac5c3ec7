package app.response2;

import app.response.StatusResponse;
import serial.annotation.FieldName;

import java.util.List;

/**
 * Envelope around a depot list. Only data has a getter; the other fields have no accessor here.
 */
public final class ApiResponse {

    @FieldName("status")
    private boolean status;

    @FieldName("status_data")
    private StatusResponse statusData;

    @FieldName("statusCode")
    private int statusCode;

    @FieldName("data")
    private List<DepotRecord> data;

    @FieldName("error")
    private String error;

    @FieldName("message")
    private String message;


    public final List<DepotRecord> getData() {
        return data;
    }
}
