package plant.model;

import lombok.Getter;
import serial.annotation.FieldName;

/**
 * Only productName has a getter.
 */
public final class ProductDetail {

    @FieldName("id")
    private int id;

    @Getter
    @FieldName("product_name")
    private String productName;

    @FieldName("product_description")
    private String productDescription;

    @FieldName("CSIMID")
    private String cSIMID;

    @FieldName("hsn_code")
    private String hsnCode;

    /**
     * Boxed Doubles stay null when unset, unlike the primitive id and createdBy, which default to
     * 0.
     */
    @FieldName("base_price")
    private Double basePrice;

    @FieldName("gst")
    private Double gst;

    @FieldName("status")
    private boolean status;

    @FieldName("created_by")
    private int createdBy;

    @FieldName("updated_by")
    private String updatedBy;

    @FieldName("created_at")
    private String createdAt;

    @FieldName("updated_at")
    private String updatedAt;

}
