package plantstock;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * One product of the plant with its stock balances; the first balance is the current one.
 */
public final class StockItem {

    @SerializedName("product_plant_mapping_id")
    private String productPlantMappingId;

    @SerializedName("product_name")
    private String name;

    @SerializedName("balances")
    private List<StockBalance> balances;

    public final String getName() {
        return name;
    }

    public final List<StockBalance> getBalances() {
        return balances;
    }
}
