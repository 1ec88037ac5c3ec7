package mappings;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of User/getTransactionType: the transaction types (production, rejection, adjustments)
 * the user may record.
 */
public final class MappingInfo {

    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<ProductMapping> items;

    public final List<ProductMapping> getItems() {
        return items;
    }
}
