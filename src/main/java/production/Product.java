package production;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Reply listing plant-product mappings: ProductPlantMapping/getPlantProductByPlantID (the products
 * of a plant) and the production-data path (a plant's mapping of one product).
 */
public final class Product {

    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<ProductItem> data;

    public final List<ProductItem> getData() {
        return data;
    }
}
