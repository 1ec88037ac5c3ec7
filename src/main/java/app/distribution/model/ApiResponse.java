/*
 * Top-level response body that Gson fills from JSON; callers read the list of user organization
 * records through getData.
 */
package app.distribution.model;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public final class ApiResponse {
    @SerializedName("status")
    private Boolean status;

    public final List<UserOrganization> getData() {
        return mData;
    }

    @SerializedName("data")
    private List<UserOrganization> mData;

    @SerializedName("message")
    private String message;
}
