package customer;

import com.google.gson.annotations.SerializedName;

/** A customer's detail row (UserDetail[i]): the customer's user id and display name. */
public final class CustomerAddress {
    @SerializedName("user_id")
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
