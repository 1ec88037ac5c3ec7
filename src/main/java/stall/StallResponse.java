package stall;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/** Answer of StallMaster/getStallMaster. */
public final class StallResponse {
    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<StallItem> data;

    public List<StallItem> getData() {
        return data;
    }
}
