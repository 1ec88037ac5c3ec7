/*
 * Gson model of one production entry for a plant-product mapping on a date, holding production,
 * dispatch, rejection, positive and negative adjustments, and opening and closing balances, all as
 * raw strings. The nested mapping list leads on to PlantProductMapping, whose PlantDetail and
 * Product lists give plant and product names. Getters expose the quantities, the update time and
 * that mapping list.
 */
package app.plant.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class PlantProductionRecord {

    @SerializedName("id")
    private String id;

    // ================= PRODUCTION DATA =================

    @SerializedName("production")
    private String production;

    @SerializedName("dispatch")
    private String dispatch;

    @SerializedName("rejection")
    private String rejection;

    @SerializedName("adj_positive")
    private String adjPositive;

    @SerializedName("adj_negative")
    private String adjNegative;

    /**
     * The key is spelled "begining_bal"; changing the annotation value would leave this field
     * unfilled.
     */
    @SerializedName("begining_bal")
    private String beginingBal;

    @SerializedName("closing_bal")
    private String closingBal;

    // ================= STATUS =================

    @SerializedName("record_updated")
    private boolean recordUpdated;

    @SerializedName("status")
    private String status;

    // ================= IDS AND DATE =================

    @SerializedName("plant_id")
    private String plantId;

    @SerializedName("product_plant_mapping_id")
    private String productPlantMappingId;

    @SerializedName("date")
    private String date;

    // ================= AUDIT =================

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("created_by")
    private String createdBy;

    @SerializedName("updated_by")
    private String updatedBy;

    @SerializedName("created_by_new")
    private String createdByNew;

    @SerializedName("updated_by_new")
    private String updatedByNew;

    @SerializedName("created_on_new")
    private String createdOnNew;

    @SerializedName("updated_on_new")
    private String updatedOnNew;

    // ================= NESTED =================

    @SerializedName("plant_product_mapping_details")
    private List<PlantProductMapping> plantProductMappingDetails;

    // ================= GETTERS =================

    public final List<PlantProductMapping> getPlantProductMappingDetails() {
        return plantProductMappingDetails;
    }

    public final String getProduction() {
        return production;
    }

    public final String getDispatch() {
        return dispatch;
    }

    public final String getRejection() {
        return rejection;
    }

    public final String getAdjPositive() {
        return adjPositive;
    }

    public final String getAdjNegative() {
        return adjNegative;
    }

    public final String getBeginingBal() {
        return beginingBal;
    }

    public final String getClosingBal() {
        return closingBal;
    }

    /**
     * Returns updated_at as raw text; it is the only audit field with a getter.
     */
    public final String getUpdatedAt() {
        return updatedAt;
    }

}
