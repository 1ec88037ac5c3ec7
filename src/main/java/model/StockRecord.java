/*
 * Gson model of one depot's stock of one product, filled from the JSON keys named in
 * @SerializedName. Only these have getters: depot name, depot code, product name and the two
 * quantities. The org, depot and mapping ids are parsed but not read through this class.
 */
package model;

import com.google.gson.annotations.SerializedName;

/**
 * Stock of one product at one depot. Quantities are text holding whole numbers.
 */
public final class StockRecord {

    @SerializedName("cfa_org_id")
    private String cfaOrgId;

    @SerializedName("depot_id")
    private String depotId;

    @SerializedName("depot_name")
    private String depotName;

    @SerializedName("depot_code")
    private String depotCode;

    @SerializedName("plant_prod_mapping_id")
    private String plantProdMappingId;

    @SerializedName("product_name")
    private String productName;

    /**
     * closing_bal and available_qty stay as text, so a caller that needs numbers must parse them
     * itself.
     */
    @SerializedName("closing_bal")
    private String closingBal;

    @SerializedName("available_qty")
    private String availableQty;

    public final String getDepotName() {
        return depotName;
    }

    public final String getDepotCode() {
        return depotCode;
    }

    public final String getProductName() {
        return productName;
    }

    public final String getClosingBal() {
        return closingBal;
    }

    public final String getAvailableQty() {
        return availableQty;
    }
}
