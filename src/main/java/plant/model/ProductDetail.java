/*
 * A Gson model of one product. Only productName has a Lombok getter; the other fields are filled
 * by Gson but have no accessor here.
 */
package plant.model;

import lombok.Getter;
import com.google.gson.annotations.SerializedName;

public final class ProductDetail {

    @SerializedName("id")
    private int id;

    @Getter
    @SerializedName("product_name")
    private String productName;

    @SerializedName("product_description")
    private String productDescription;

    @SerializedName("CSIMID")
    private String cSIMID;

    @SerializedName("hsn_code")
    private String hsnCode;

    /**
     * Boxed Double, so a missing or null price stays null rather than 0.0.
     */
    @SerializedName("base_price")
    private Double basePrice;

    /**
     * Also a boxed Double, which is null when absent.
     */
    @SerializedName("gst")
    private Double gst;

    @SerializedName("status")
    private boolean status;

    @SerializedName("created_by")
    private int createdBy;

    @SerializedName("updated_by")
    private String updatedBy;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

}
