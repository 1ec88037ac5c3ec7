package plant;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import plant.model.PlantRecord;

/**
 * Reply of the plant list path: the plants a transfer can go to.
 */
public final class PlantResponse {

    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<PlantRecord> data;

    public final List<PlantRecord> getData() {
        return data;
    }
}
