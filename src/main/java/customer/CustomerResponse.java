/*
 * Gson fills status, message and data from the JSON; only the groups are read back, and getGroups
 * gives null when data is absent.
 */
package customer;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/** Answer of User/getUserListByStationID: the customers of one station. */
public final class CustomerResponse {
    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<CustomerGroup> groups;

    public List<CustomerGroup> getGroups() {
        return groups;
    }
}
