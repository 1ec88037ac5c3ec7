/*
 * A Gson model of one stock transfer entry in PlantResponse.data. Most scalar values, including
 * ids and quantity, are kept as strings. Nested lists carry the source plants (PlantRecord), the
 * destination plants (PlantInfo) and the product mappings, and each of these lists has a Lombok
 * getter.
 */
package plant.model;

import java.util.List;

import lombok.Getter;
import com.google.gson.annotations.SerializedName;

public final class StockTransfer {

    @SerializedName("id")
    private String id;

    @SerializedName("txn_id")
    private String txnId;

    @SerializedName("stock_from")
    private String stockFrom;

    @SerializedName("plant_id")
    private String plantId;

    @Getter
    @SerializedName("quantity")
    private String quantity;

    @SerializedName("date")
    private String date;

    @Getter
    @SerializedName("remarks")
    private String remarks;

    @SerializedName("created_by")
    private String createdBy;

    @SerializedName("updated_by")
    private String updatedBy;

    /**
     * Source plants use PlantRecord, which exposes the id and getName; destination plants use
     * PlantInfo, which exposes only the name and code.
     */
    @Getter
    @SerializedName("fromPlantDetails")
    private List<PlantRecord> fromPlantDetails;

    @Getter
    @SerializedName("toPlantDetails")
    private List<PlantInfo> toPlantDetails;

    @Getter
    @SerializedName("productPlantMappingData")
    private List<ProductPlantMapping> productPlantMappingData;

    @SerializedName("status")
    private boolean status;

    @Getter
    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

    /**
     * Kept as a string rather than a boolean.
     */
    @SerializedName("is_received")
    private String isReceived;

    @SerializedName("plant_prod_data_id")
    private String plantProdDataId;

    @SerializedName("product_plant_mapping_id")
    private String productPlantMappingId;

    /**
     * The only int id here; it is 0 when the key is absent.
     */
    @SerializedName("plant_txn_type_id")
    private int plantTxnTypeId;

}
