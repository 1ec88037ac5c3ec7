package response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.order.model.IrnDetail;

/** Answer of the IRN generation: one IRN record per order, with its Status ("1" = generated). */
public final class GenerateIrnResponse {
    @SerializedName("status")
    private boolean status;
    @SerializedName("message")
    private String message;
    @SerializedName("results")
    private List<IrnDetail> results;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<IrnDetail> getResults() {
        return results;
    }
}
