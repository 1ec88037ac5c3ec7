package app.response;

import serial.annotation.b_2;

/**
 * Holds a response's status flag, numeric code and message text.
 */
public final class StatusResponse {
    @b_2("status")
    private boolean status;

    @b_2("status_code")
    private int statusCode;

    @b_2("status_message")
    private String statusMessage;
}
