package payment;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The payment modes a collector may record (the payment-mode list answer). */
public final class ProductFilter {
    @SerializedName("status")
    private boolean status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<ProductFilterItem> items;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ProductFilterItem> getItems() {
        return items;
    }
}
