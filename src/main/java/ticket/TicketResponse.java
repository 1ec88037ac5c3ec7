package ticket;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The answer of the ticket list: status, message and the tickets. */
public final class TicketResponse {
    @SerializedName("status")
    private boolean status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<Ticket> data;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Ticket> getData() {
        return data;
    }
}
