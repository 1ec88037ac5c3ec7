package plant.model;

import java.util.List;

import lombok.Getter;
import serial.annotation.FieldName;

public final class ProductPlantMapping {

    @FieldName("id")
    private int id;

    @FieldName("plant_id")
    private int plantId;

    @FieldName("product_id")
    private int productId;

    /**
     * cartonPrice is a boxed Double and stays null when unset; qtyPerCarton defaults to 0.
     */
    @FieldName("carton_price")
    private Double cartonPrice;

    @FieldName("qty_per_carton")
    private int qtyPerCarton;

    @FieldName("status")
    private boolean status;

    @FieldName("created_by")
    private String createdBy;

    @FieldName("updated_by")
    private String updatedBy;

    @FieldName("created_at")
    private String createdAt;

    @FieldName("updated_at")
    private String updatedAt;

    /**
     * The only field with a getter.
     */
    @Getter
    @FieldName("productDetails")
    private List<ProductDetail> productDetails;

}
