/*
 * A Gson model linking a plant id to a product id, with carton pricing. Its nested productDetails
 * list is the only field with a getter.
 */
package plant.model;

import java.util.List;

import lombok.Getter;
import com.google.gson.annotations.SerializedName;

public final class ProductPlantMapping {

    @SerializedName("id")
    private int id;

    @SerializedName("plant_id")
    private int plantId;

    @SerializedName("product_id")
    private int productId;

    /**
     * Boxed, so null when the key is absent; qtyPerCarton below defaults to 0 instead.
     */
    @SerializedName("carton_price")
    private Double cartonPrice;

    @SerializedName("qty_per_carton")
    private int qtyPerCarton;

    @SerializedName("status")
    private boolean status;

    @SerializedName("created_by")
    private String createdBy;

    @SerializedName("updated_by")
    private String updatedBy;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

    /**
     * Null if the key is absent; otherwise holds ProductDetail entries in JSON order.
     */
    @Getter
    @SerializedName("productDetails")
    private List<ProductDetail> productDetails;

}
