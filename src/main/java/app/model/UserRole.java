/*
 * Holds one role assignment of a user, with its role name, default quantity and nested lists of
 * customer organisations and depots, each filled by Gson from its annotated key.
 */
package app.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class UserRole {
    @SerializedName("user_role_mapping_id")
    private int userRoleMappingId;

    @SerializedName("user_role_id")
    private int userRoleId;

    @SerializedName("user_id")
    private int userId;

    @SerializedName("customer_org_id")
    private int customerOrgId;

    @SerializedName("plant_id")
    private int plantId;

    @SerializedName("default_quantity")
    private int defaultQuantity;

    @SerializedName("role_name")
    private String roleName;

    @SerializedName("UserCustomerOrgDetails")
    private List<CustomerOrg> userCustomerOrgDetails;

    @SerializedName("UserDepotDetails")
    private List<Depot> userDepotDetails;

    /**
     * Typed as List<Object>, so Gson leaves each train or station entry as its generic map, list,
     * string or number form.
     */
    @SerializedName("UserTrainDetails")
    private List<Object> userTrainDetails;

    @SerializedName("UserStationDetails")
    private List<Object> userStationDetails;

    /**
     * Returns 0 when default_quantity was absent.
     */
    public int getDefaultQuantity() {
        return defaultQuantity;
    }

    public List<CustomerOrg> getUserCustomerOrgDetails() {
        return userCustomerOrgDetails;
    }

    public List<Depot> getUserDepotDetails() {
        return userDepotDetails;
    }

    public String getRoleName() {
        return roleName;
    }
}
