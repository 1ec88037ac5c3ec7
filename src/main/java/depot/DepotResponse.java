package depot;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the stock checks PlantProductionData/checkProductAvailability and
 * checkProductAvailabilityByPlantUser: the plant's current stock of one product.
 */
public final class DepotResponse {

    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<DepotItem> data;

    public final List<DepotItem> getData() {
        return data;
    }

    public List<DepotItem> getItems() {
        return getData();
    }
}
