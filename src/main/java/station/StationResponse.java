package station;

import java.util.List;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the station lists (User/getUserStation, Station/getStationByCFAUserId):
 * {status, message, data:[station]}.
 */
public final class StationResponse {
    @SerializedName("status")
    private boolean status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<OrderItem> data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<OrderItem> getData() {
        return data;
    }
}
