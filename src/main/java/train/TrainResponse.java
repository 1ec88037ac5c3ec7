package train;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/** Answer of Train/getTrain1: the active trains of one station. */
public final class TrainResponse {
    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<Train> data;

    public List<Train> getData() {
        return data;
    }
}
