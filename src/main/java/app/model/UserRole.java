package app.model;

import java.util.List;

import serial.annotation.b_2;

/**
 * Train and station details stay as untyped Object lists and have no getters.
 */
public final class UserRole {
    @b_2("user_role_mapping_id")
    private int userRoleMappingId;

    @b_2("user_role_id")
    private int userRoleId;

    @b_2("user_id")
    private int userId;

    @b_2("customer_org_id")
    private int customerOrgId;

    @b_2("plant_id")
    private int plantId;

    @b_2("default_quantity")
    private int defaultQuantity;

    @b_2("UserCustomerOrgDetails")
    private List<CustomerOrg> userCustomerOrgDetails;

    @b_2("UserDepotDetails")
    private List<Depot> userDepotDetails;

    @b_2("UserTrainDetails")
    private List<Object> userTrainDetails;

    @b_2("UserStationDetails")
    private List<Object> userStationDetails;

    public int getDefaultQuantity() {
        return defaultQuantity;
    }

    /**
     * Both list getters hand back the stored list itself, or null when it was never set.
     */
    public List<CustomerOrg> getUserCustomerOrgDetails() {
        return userCustomerOrgDetails;
    }

    public List<Depot> getUserDepotDetails() {
        return userDepotDetails;
    }
}
