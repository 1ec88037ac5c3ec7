package plant.model;

import java.util.List;

import lombok.Getter;
import app.response.StatusResponse;
import serial.annotation.FieldName;

/**
 * Only data has a getter; error, status, statusCode and message have no accessor here.
 */
public final class PlantResponse {

    @FieldName("error")
    private String error;

    @FieldName("status_data")
    private StatusResponse statusData;

    @FieldName("statusCode")
    private int statusCode;

    @FieldName("status")
    private boolean status;

    @FieldName("message")
    private String message;

    @Getter
    @FieldName("data")
    private List<StockTransfer> data;

}
