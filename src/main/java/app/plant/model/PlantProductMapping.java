package app.plant.model;

import java.util.List;

import serial.annotation.b_2;

public final class PlantProductMapping {

    @b_2("id")
    private int id;

    @b_2("plant_id")
    private int plantId;

    @b_2("product_id")
    private int productId;

    /**
     * The price is text while qtyPerCarton is an int, so the price must be parsed before any
     * per-unit arithmetic.
     */
    @b_2("carton_price")
    private String cartonPrice;

    @b_2("qty_per_carton")
    private int qtyPerCarton;

    @b_2("status")
    private String status;

    @b_2("created_by")
    private int createdBy;

    @b_2("updated_by")
    private int updatedBy;

    @b_2("created_at")
    private String createdAt;

    @b_2("updated_at")
    private String updatedAt;

    @b_2("created_by_new")
    private String createdByNew;

    @b_2("updated_by_new")
    private String updatedByNew;

    @b_2("created_on_new")
    private String createdOnNew;

    @b_2("updated_on_new")
    private String updatedOnNew;

    /**
     * A list even though this mapping has one plant_id and one product_id; callers choose which
     * element to read.
     */
    @b_2("plant_details")
    private List<PlantDetail> plantDetails;

    @b_2("product_details")
    private List<Product> productDetails;

    // ═══════════ GETTERS ═══════════

    public final List<PlantDetail> getPlantDetails() {
        return plantDetails;
    }

    public final List<Product> getProductDetails() {
        return productDetails;
    }
}
