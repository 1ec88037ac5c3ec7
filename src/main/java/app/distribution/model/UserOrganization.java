package app.distribution.model;

import java.util.List;
import serial.annotation.FieldName;

/**
 * One entry of ApiResponse data. The flag getters never return null: a null flag reads as FALSE.
 * The other getters return the stored field or list as it is, so they can return null, and callers
 * share the list rather than getting a copy.
 */
public final class UserOrganization {

    /**
     * The return type is still a boxed Boolean, but the value is always TRUE or FALSE.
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

    public final Boolean isReportPdf() {
        return misReportPdf == null ? Boolean.FALSE : misReportPdf;
    }

    /**
     * The backing field has the same name as this method; Java keeps field and method names apart.
     */
    public final Boolean isReportForMobile() {
        return isReportForMobile == null ? Boolean.FALSE : isReportForMobile;
    }

    public final Boolean isProductRequest() {
        return mIsProductRequest == null ? Boolean.FALSE : mIsProductRequest;
    }

    public final Boolean isTicket() {
        return mIsTicket == null ? Boolean.FALSE : mIsTicket;
    }

    public final Boolean isNewOrder() {
        return mNewOrder == null ? Boolean.FALSE : mNewOrder;
    }

    @FieldName("user_role_id")
    private String mUserRoleId;

    @FieldName("CustomerOrganizationDetail")
    private List<CustomerOrganization> mCustomerOrganizationDetail;

    @FieldName("PlantDetail")
    private List<Plant> mPlantDetail;

    @FieldName("UserMainDetail")
    private List<UserMain> mUserMainDetail;

    /**
     * This is a String here but an Integer in Depot.getCfaOrgId, so equals across the two types is
     * always false. Convert one side before comparing.
     */
    public final String getCfaOrgId() {
        return mCfaOrgId;
    }

    /**
     * The elements are typed as Object.
     */
    @FieldName("CFAOrganizationDetail")
    private List<Object> mCFAOrganizationDetail;

    public final List<CustomerOrganization> getCustomerOrganizationDetail() {
        return mCustomerOrganizationDetail;
    }

    @FieldName("is_challan")
    private Boolean mIsChallan;

    @FieldName("is_controller")
    private Boolean mIsController;

    @FieldName("created_at")
    private String mCreatedAt;

    @FieldName("created_by")
    private String mCreatedBy;

    @FieldName("is_collection")
    private Boolean mIsCollection;

    @FieldName("is_plant_admin")
    private Boolean mIsPlantAdmin;

    @FieldName("is_supplier")
    private Boolean mIsSupplier;

    @FieldName("customer_org_id")
    private String mCustomerOrgId;

    @FieldName("is_report_pdf")
    private Boolean misReportPdf;

    @FieldName("StationDetail")
    private List<Station> mStationDetail;

    /**
     * This key is singular, unlike the "CustomerTypeDetails" key in CustomerOrganization.
     */
    @FieldName("CustomerTypeDetail")
    private List<CustomerType> mCustomerTypeDetail;

    /**
     * The quantity arrives as text. Parse it before doing arithmetic, and expect parsing to fail
     * on non-numeric input.
     */
    public final String getDefaultQuantity() {
        return mDefaultQuantity;
    }

    @FieldName("is_report_for_mobile")
    private Boolean isReportForMobile;

    @FieldName("date_count")
    private Long mDateCount;

    @FieldName("user_role_mapping_id")
    private String mUserRoleMappingId;

    @FieldName("cfa_org_id")
    private String mCfaOrgId;

    /**
     * The date is kept as the raw string; nothing here parses it.
     */
    public final String getExpiryDate() {
        return mExpiryDate;
    }

    @FieldName("train_id")
    private String mTrainId;

    @FieldName("is_product_request")
    private Boolean mIsProductRequest;

    @FieldName("UserRoleDetail")
    private List<UserRole> mUserRoleDetail;

    @FieldName("location_no")
    private String mLocationNo;

    public final List<Plant> getPlantDetail() {
        return mPlantDetail;
    }

    @FieldName("is_ticket")
    private Boolean mIsTicket;

    @FieldName("UserDetail")
    private List<UserDetail> mUserDetail;

    @FieldName("updated_by")
    private String mUpdatedBy;

    @FieldName("plant_id")
    private String mPlantId;

    @FieldName("user_id")
    private String mUserId;

    @FieldName("default_quantity")
    private String mDefaultQuantity;

    @FieldName("customer_type_id")
    private Long mCustomerTypeId;

    @FieldName("station_id")
    private String mStationId;

    @FieldName("expiry_date")
    private String mExpiryDate;

    @FieldName("updated_at")
    private String mUpdatedAt;

    @FieldName("new_order")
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
     * This is a boxed Long, so it is null when date_count was not set.
     */
    public final Long getDateCount() {
        return mDateCount;
    }

    public final List<UserMain> getUserMainDetail() {
        return mUserMainDetail;
    }
}
