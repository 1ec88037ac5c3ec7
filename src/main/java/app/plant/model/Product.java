/*
 * Gson model of one product, as nested in PlantProductMapping's product_details list, carrying
 * name, description, tax, price and audit fields; getProductName is its only accessor.
 */
package app.plant.model;

import com.google.gson.annotations.SerializedName;

public final class Product {

    @SerializedName("id")
    private int id;

    @SerializedName("product_name")
    private String productName;

    @SerializedName("product_description")
    private String productDescription;

    /**
     * Declared int, so a fractional gst such as 18.5 fails Gson parsing while 18 succeeds.
     */
    @SerializedName("gst")
    private int gst;

    /**
     * Base price is kept as text, like the carton price in PlantProductMapping.
     */
    @SerializedName("base_price")
    private String basePrice;

    @SerializedName("status")
    private String status;

    /**
     * created_by is a string while updated_by is an int, so each key must arrive in its own JSON
     * type.
     */
    @SerializedName("created_by")
    private String createdBy;

    @SerializedName("updated_by")
    private int updatedBy;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("hsn_code")
    private String hsnCode;

    @SerializedName("created_by_new")
    private String createdByNew;

    @SerializedName("updated_by_new")
    private String updatedByNew;

    @SerializedName("created_on_new")
    private String createdOnNew;

    @SerializedName("updated_on_new")
    private String updatedOnNew;

    @SerializedName("CSIMID")
    private String cSIMID;

    // ═══════════ GETTER ═══════════

    public final String getProductName() {
        return productName;
    }
}
