package plant.model;

import java.util.List;

import lombok.Getter;
import serial.annotation.FieldName;

/**
 * Ids, quantity and is_received are Strings, while plantTxnTypeId is an int. fromPlantDetails
 * holds PlantRecord but toPlantDetails holds PlantInfo, though both classes have identical fields.
 * Only the three lists, quantity, remarks and createdAt have getters.
 */
public final class StockTransfer {

    @FieldName("id")
    private String id;

    @FieldName("txn_id")
    private String txnId;

    @FieldName("stock_from")
    private String stockFrom;

    @FieldName("plant_id")
    private String plantId;

    @Getter
    @FieldName("quantity")
    private String quantity;

    @FieldName("date")
    private String date;

    @Getter
    @FieldName("remarks")
    private String remarks;

    @FieldName("created_by")
    private String createdBy;

    @FieldName("updated_by")
    private String updatedBy;

    @Getter
    @FieldName("fromPlantDetails")
    private List<PlantRecord> fromPlantDetails;

    @Getter
    @FieldName("toPlantDetails")
    private List<PlantInfo> toPlantDetails;

    @Getter
    @FieldName("productPlantMappingData")
    private List<ProductPlantMapping> productPlantMappingData;

    @FieldName("status")
    private boolean status;

    @Getter
    @FieldName("created_at")
    private String createdAt;

    @FieldName("updated_at")
    private String updatedAt;

    @FieldName("is_received")
    private String isReceived;

    @FieldName("plant_prod_data_id")
    private String plantProdDataId;

    @FieldName("product_plant_mapping_id")
    private String productPlantMappingId;

    @FieldName("plant_txn_type_id")
    private int plantTxnTypeId;

}
