package app.plant.model;

import serial.annotation.b_2;

public final class Product {

    @b_2("id")
    private int id;

    @b_2("product_name")
    private String productName;

    @b_2("product_description")
    private String productDescription;

    /**
     * gst is an int but base_price is text.
     */
    @b_2("gst")
    private int gst;

    @b_2("base_price")
    private String basePrice;

    @b_2("status")
    private String status;

    /**
     * Text here while updatedBy is an int, unlike PlantDetail where both are ints.
     */
    @b_2("created_by")
    private String createdBy;

    @b_2("updated_by")
    private int updatedBy;

    @b_2("created_at")
    private String createdAt;

    @b_2("updated_at")
    private String updatedAt;

    @b_2("hsn_code")
    private String hsnCode;

    @b_2("created_by_new")
    private String createdByNew;

    @b_2("updated_by_new")
    private String updatedByNew;

    @b_2("created_on_new")
    private String createdOnNew;

    @b_2("updated_on_new")
    private String updatedOnNew;

    @b_2("CSIMID")
    private String cSIMID;

    // ═══════════ GETTER ═══════════

    public final String getProductName() {
        return productName;
    }
}
