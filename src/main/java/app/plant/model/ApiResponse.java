package app.plant.model;

import app.response.StatusResponse;

import java.util.List;

import serial.annotation.b_2;

public final class ApiResponse {

    /**
     * Only data has a getter; status, statusCode, message, statusData and error are never read
     * through this class.
     */
    @b_2("status")
    private boolean status;

    @b_2("statusCode")
    private int statusCode;

    @b_2("message")
    private String message;

    @b_2("data")
    private List<PlantProductionRecord> data;

    @b_2("status_data")
    private StatusResponse statusData;

    @b_2("error")
    private String error;

    // ═══════════ GETTER ═══════════

    public final List<PlantProductionRecord> getData() {
        return data;
    }

}
