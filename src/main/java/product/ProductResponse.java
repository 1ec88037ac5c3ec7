/*
 * Gson wrapper of the product-price reply. Callers can check isStatus and getMessage before
 * reading getData, whose ProductCost entries keep their numbers as text.
 */
package product;

import java.util.List;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of User/getUserPlantProductDetailNew: {status, message, data:[product with its price]}.
 */
public final class ProductResponse {
    @SerializedName("status")
    private boolean status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<ProductCost> data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ProductCost> getData() {
        return data;
    }
}
