package plantstock;

import com.google.gson.annotations.SerializedName;

/**
 * A stock balance of a plant product on a date.
 */
public final class StockBalance {

    @SerializedName("date")
    private String date;

    @SerializedName("quantity")
    private int quantity;

    public final int getQuantity() {
        return quantity;
    }
}
