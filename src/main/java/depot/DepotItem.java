package depot;

import com.google.gson.annotations.SerializedName;

/**
 * Available stock of a product at a plant, with the id of the production-data row it is drawn
 * from (sent back as plant_production_data_id when dispatching).
 */
public final class DepotItem {

    @SerializedName("plant_production_data_id")
    private String plantProductionDataId;

    @SerializedName("quantity")
    private int quantity;

    public final String getPlantProductionDataId() {
        return plantProductionDataId;
    }

    public final int getQuantity() {
        return quantity;
    }

    public final int getStock() {
        return getQuantity();
    }

    @SerializedName("remark")
    private String remark;

    public final String getRemark() {
        return remark;
    }

    public final String getName() {
        return plantProductionDataId;
    }
}
