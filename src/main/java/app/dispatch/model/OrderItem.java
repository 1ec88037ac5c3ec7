/*
 * Gson-mapped record of one plant-to-depot stock dispatch and its receipt state. Fields are filled
 * only by deserialization and read through getters. Every field is text except the received flag.
 */
package app.dispatch.model;

import com.google.gson.annotations.SerializedName;

/**
 * One stock dispatch from a plant to a depot, as listed by PlantDispatchTransaction/getStockDispatchNew.
 * The id is the plant_dispatch_txn_id the depot sends back when it receives the stock.
 */
public final class OrderItem {
    @SerializedName("id")
    private String id;
    @SerializedName("product_name")
    private String name;
    /**
     * Quantities, damages and dates stay as the server's text, so callers parse them if they need
     * numbers.
     */
    @SerializedName("quantity")
    private String quantity;
    @SerializedName("plant_name")
    private String plantName;
    @SerializedName("depot_name")
    private String depotName;
    @SerializedName("vehicle_no")
    private String vehicleNo;
    @SerializedName("date")
    private String date;
    /**
     * Boxed so that a missing or null is_received stays null instead of failing; isReceived turns
     * that into false.
     */
    @SerializedName("is_received")
    private Boolean received;
    @SerializedName("received_qty")
    private String receivedQty;
    @SerializedName("damages")
    private String damages;
    @SerializedName("received_remarks")
    private String receivedRemarks;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the same product_name value as getName, under a second name.
     */
    public String getItemName() {
        return getName();
    }

    public String getQuantity() {
        return quantity;
    }

    public String getPlantName() {
        return plantName;
    }

    public String getDepotName() {
        return depotName;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public String getDate() {
        return date;
    }

    /**
     * Null-safe unboxing: null or false gives false, and only true gives true.
     */
    public boolean isReceived() {
        return received != null && received;
    }

    public String getReceivedQty() {
        return receivedQty;
    }

    public String getDamages() {
        return damages;
    }

    public String getReceivedRemarks() {
        return receivedRemarks;
    }
}
