/*
 * Gson model of a plant-product mapping. getProductionData and getProductList both return
 * getProductDetails, so the three names hand back the same product_details list.
 */
package production;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * One plant-product mapping. id and product_plant_mapping_id carry the same mapping id; the
 * product itself is the first entry of product_details.
 */
public final class ProductItem {

    @SerializedName("id")
    private String id;

    @SerializedName("plant_id")
    private String plantId;

    @SerializedName("product_id")
    private String productId;

    @SerializedName("product_plant_mapping_id")
    private String productPlantMappingId;

    /**
     * carton_price and qty_per_carton, like plant_id, are parsed as text but have no getters here.
     */
    @SerializedName("carton_price")
    private String cartonPrice;

    @SerializedName("qty_per_carton")
    private String qtyPerCarton;

    /**
     * The product is entry 0, but this list is null when the key is missing and may be empty, so
     * check both before get(0).
     */
    @SerializedName("product_details")
    private List<ProductionDataItem> productDetails;

    public final String getId() {
        return id;
    }

    public final String getProductId() {
        return productId;
    }

    public final String getProductPlantMappingId() {
        return productPlantMappingId;
    }

    public final List<ProductionDataItem> getProductDetails() {
        return productDetails;
    }

    public List<ProductionDataItem> getProductionData() {
        return getProductDetails();
    }

    public List<ProductionDataItem> getProductList() {
        return getProductDetails();
    }
}
