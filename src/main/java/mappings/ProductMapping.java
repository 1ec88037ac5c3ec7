package mappings;

import com.google.gson.annotations.SerializedName;

/**
 * One transaction type: its id is sent as plant_txn_type_id and its name as plant_txn_type_name.
 */
public final class ProductMapping {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }
}
