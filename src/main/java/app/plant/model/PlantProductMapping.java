/*
 * Gson model linking one plant to one product with a carton price and a per-carton quantity, and
 * carrying nested plant and product detail lists. getProductList and getProductionData both return
 * exactly what getProductDetails returns.
 */
package app.plant.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class PlantProductMapping {

    @SerializedName("id")
    private int id;

    @SerializedName("plant_id")
    private int plantId;

    @SerializedName("product_id")
    private int productId;

    /**
     * Price stays text as sent, so any arithmetic needs parsing by the caller.
     */
    @SerializedName("carton_price")
    private String cartonPrice;

    @SerializedName("qty_per_carton")
    private int qtyPerCarton;

    @SerializedName("status")
    private String status;

    @SerializedName("created_by")
    private int createdBy;

    @SerializedName("updated_by")
    private int updatedBy;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("created_by_new")
    private String createdByNew;

    @SerializedName("updated_by_new")
    private String updatedByNew;

    @SerializedName("created_on_new")
    private String createdOnNew;

    @SerializedName("updated_on_new")
    private String updatedOnNew;

    /**
     * Null when the JSON lacks plant_details; callers must check before iterating.
     */
    @SerializedName("plant_details")
    private List<PlantDetail> plantDetails;

    /**
     * Each of the three product getters returns this same list reference, so a change made through
     * one shows through all.
     */
    @SerializedName("product_details")
    private List<Product> productDetails;

    // ═══════════ GETTERS ═══════════

    public final List<PlantDetail> getPlantDetails() {
        return plantDetails;
    }

    public final List<Product> getProductDetails() {
        return productDetails;
    }

    public final List<Product> getProductList() {
        return getProductDetails();
    }

    public final List<Product> getProductionData() {
        return getProductDetails();
    }
}
