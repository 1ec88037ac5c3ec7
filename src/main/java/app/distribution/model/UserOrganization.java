/*
 * Gson-bound record of one user's role mapping, the element type of ApiResponse's data list, and
 * the hub the other model classes hang from. It nests lists of plants, stations (each with
 * depots), customer organizations (each with customer types), customer types, user accounts, user
 * details and roles, and exposes most of them through getters that return the parsed lists
 * themselves. Permission flags are read through is-methods that turn a missing flag into FALSE,
 * while ids, dates and counts come back raw and may be null.
 */
package app.distribution.model;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public final class UserOrganization {

    /**
     * Each flag getter maps null to Boolean.FALSE, so a response without is_collection reads as
     * false and callers can unbox the result without a null check.
     */
    public final Boolean isCollection() {
        return mIsCollection == null ? Boolean.FALSE : mIsCollection;
    }

    public final Boolean isController() {
        return mIsController == null ? Boolean.FALSE : mIsController;
    }

    public final Boolean isPlantAdmin() {
        return mIsPlantAdmin == null ? Boolean.FALSE : mIsPlantAdmin;
    }

    public final Boolean isSupplier() {
        return mIsSupplier == null ? Boolean.FALSE : mIsSupplier;
    }

    /**
     * Backed by misReportPdf under key is_report_pdf; the next method's field shares the method's
     * own name, isReportForMobile.
     */
    public final Boolean isReportPdf() {
        return misReportPdf == null ? Boolean.FALSE : misReportPdf;
    }

    public final Boolean isReportForMobile() {
        return isReportForMobile == null ? Boolean.FALSE : isReportForMobile;
    }

    public final Boolean isProductRequest() {
        return mIsProductRequest == null ? Boolean.FALSE : mIsProductRequest;
    }

    public final Boolean isTicket() {
        return mIsTicket == null ? Boolean.FALSE : mIsTicket;
    }

    /**
     * Reads the new_order key; false unless the JSON sets it true.
     */
    public final Boolean isNewOrder() {
        return mNewOrder == null ? Boolean.FALSE : mNewOrder;
    }

    @SerializedName("user_role_id")
    private String mUserRoleId;

    @SerializedName("CustomerOrganizationDetail")
    private List<CustomerOrganization> mCustomerOrganizationDetail;

    @SerializedName("PlantDetail")
    private List<Plant> mPlantDetail;

    @SerializedName("UserMainDetail")
    private List<UserMain> mUserMainDetail;

    /**
     * Raw string, null if cfa_org_id is absent; a JSON number such as 12 arrives as "12".
     */
    public final String getCfaOrgId() {
        return mCfaOrgId;
    }

    @SerializedName("CFAOrganizationDetail")
    private List<Object> mCFAOrganizationDetail;

    public final List<CustomerOrganization> getCustomerOrganizationDetail() {
        return mCustomerOrganizationDetail;
    }

    @SerializedName("is_challan")
    private Boolean mIsChallan;

    @SerializedName("is_controller")
    private Boolean mIsController;

    @SerializedName("created_at")
    private String mCreatedAt;

    @SerializedName("created_by")
    private String mCreatedBy;

    @SerializedName("is_collection")
    private Boolean mIsCollection;

    @SerializedName("is_plant_admin")
    private Boolean mIsPlantAdmin;

    @SerializedName("is_supplier")
    private Boolean mIsSupplier;

    @SerializedName("customer_org_id")
    private String mCustomerOrgId;

    @SerializedName("is_report_pdf")
    private Boolean misReportPdf;

    @SerializedName("StationDetail")
    private List<Station> mStationDetail;

    @SerializedName("CustomerTypeDetail")
    private List<CustomerType> mCustomerTypeDetail;

    /**
     * Default quantity comes back as text, not a number; callers parsing it must handle null and
     * non-numeric values.
     */
    public final String getDefaultQuantity() {
        return mDefaultQuantity;
    }

    @SerializedName("is_report_for_mobile")
    private Boolean isReportForMobile;

    @SerializedName("date_count")
    private Long mDateCount;

    @SerializedName("user_role_mapping_id")
    private String mUserRoleMappingId;

    @SerializedName("cfa_org_id")
    private String mCfaOrgId;

    /**
     * Expiry date is returned as the unparsed JSON string; no date parsing happens here.
     */
    public final String getExpiryDate() {
        return mExpiryDate;
    }

    @SerializedName("train_id")
    private String mTrainId;

    @SerializedName("is_product_request")
    private Boolean mIsProductRequest;

    @SerializedName("UserRoleDetail")
    private List<UserRole> mUserRoleDetail;

    @SerializedName("location_no")
    private String mLocationNo;

    /**
     * Lists are returned by reference, so sorting or removing from them changes this record's data
     * for every later reader.
     */
    public final List<Plant> getPlantDetail() {
        return mPlantDetail;
    }

    @SerializedName("is_ticket")
    private Boolean mIsTicket;

    @SerializedName("UserDetail")
    private List<UserDetail> mUserDetail;

    @SerializedName("updated_by")
    private String mUpdatedBy;

    @SerializedName("plant_id")
    private String mPlantId;

    @SerializedName("user_id")
    private String mUserId;

    @SerializedName("default_quantity")
    private String mDefaultQuantity;

    @SerializedName("customer_type_id")
    private Long mCustomerTypeId;

    @SerializedName("station_id")
    private String mStationId;

    @SerializedName("expiry_date")
    private String mExpiryDate;

    @SerializedName("updated_at")
    private String mUpdatedAt;

    @SerializedName("new_order")
    private Boolean mNewOrder;

    public final String getPlantId() {
        return mPlantId;
    }

    public final List<Station> getStationDetail() {
        return mStationDetail;
    }

    public final String getStationId() {
        return mStationId;
    }

    public final String getTrainId() {
        return mTrainId;
    }

    public final List<UserDetail> getUserDetail() {
        return mUserDetail;
    }

    public final List<UserRole> getUserRoleDetail() {
        return mUserRoleDetail;
    }

    public final String getUserRoleId() {
        return mUserRoleId;
    }

    public final String getUserRoleMappingId() {
        return mUserRoleMappingId;
    }

    /**
     * Long box for date_count; null when absent, unlike the flag getters, so unboxing can throw
     * NullPointerException.
     */
    public final Long getDateCount() {
        return mDateCount;
    }

    public final List<UserMain> getUserMainDetail() {
        return mUserMainDetail;
    }
}
