package product;

import com.google.gson.annotations.SerializedName;

/**
 * A product a plant supplies to a station, with its price: "id" is the product id, "unit_cost_id"
 * the price row, "cost" the price of one carton, "producegst" the GST rate in percent and
 * "product_plant_mapping_id" the plant's mapping for the product. Numbers arrive as text.
 */
public final class ProductCost {
    @SerializedName("id")
    private String id;
    @SerializedName("product_name")
    private String productName;
    @SerializedName("hsn_code")
    private String hsnCode;
    @SerializedName("unit_cost_id")
    private String unitCostId;
    @SerializedName("cost")
    private String cost;
    @SerializedName("producegst")
    private String producegst;
    @SerializedName("qty_per_carton")
    private String qtyPerCarton;
    @SerializedName("product_plant_mapping_id")
    private String productPlantMappingId;

    public String getId() {
        return id;
    }

    public String getProductName() {
        return productName;
    }

    public String getHsnCode() {
        return hsnCode;
    }

    public String getUnitCostId() {
        return unitCostId;
    }

    public String getCost() {
        return cost;
    }

    public String getProducegst() {
        return producegst;
    }

    public String getQtyPerCarton() {
        return qtyPerCarton;
    }

    public String getProductPlantMappingId() {
        return productPlantMappingId;
    }
}
