package payment;

import com.google.gson.annotations.SerializedName;

/** One payment mode: its id (sent back as payment_type) and its name (shown). */
public final class ProductFilterItem {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
