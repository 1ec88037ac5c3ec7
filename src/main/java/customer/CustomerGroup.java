package customer;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/** One customer user of a station, with its detail rows. */
public final class CustomerGroup {
    @SerializedName("id")
    private String id;

    @SerializedName("username")
    private String username;

    @SerializedName("UserDetail")
    private List<CustomerAddress> addresses;

    public List<CustomerAddress> getAddresses() {
        return addresses;
    }
}
