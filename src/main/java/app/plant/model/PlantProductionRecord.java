package app.plant.model;

import java.util.List;

import serial.annotation.b_2;

/**
 * Quantities and balances are all held as text, so any sum such as opening plus production minus
 * dispatch needs parsing first. The spelling "begining_bal" is the key as given and should stay.
 */
public final class PlantProductionRecord {

    @b_2("id")
    private String id;

    // ================= PRODUCTION DATA =================

    @b_2("production")
    private String production;

    @b_2("dispatch")
    private String dispatch;

    @b_2("rejection")
    private String rejection;

    @b_2("adj_positive")
    private String adjPositive;

    @b_2("adj_negative")
    private String adjNegative;

    @b_2("begining_bal")
    private String beginingBal;

    @b_2("closing_bal")
    private String closingBal;

    // ================= STATUS =================

    @b_2("record_updated")
    private boolean recordUpdated;

    /**
     * Free text, held apart from the recordUpdated boolean above.
     */
    @b_2("status")
    private String status;

    // ================= IDS AND DATE =================

    @b_2("plant_id")
    private String plantId;

    @b_2("product_plant_mapping_id")
    private String productPlantMappingId;

    @b_2("date")
    private String date;

    // ================= AUDIT =================

    @b_2("created_at")
    private String createdAt;

    @b_2("updated_at")
    private String updatedAt;

    @b_2("created_by")
    private String createdBy;

    @b_2("updated_by")
    private String updatedBy;

    @b_2("created_by_new")
    private String createdByNew;

    @b_2("updated_by_new")
    private String updatedByNew;

    @b_2("created_on_new")
    private String createdOnNew;

    @b_2("updated_on_new")
    private String updatedOnNew;

    // ================= NESTED =================

    @b_2("plant_product_mapping_details")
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

    public final String getUpdatedAt() {
        return updatedAt;
    }

}
