/*
 * Holds one org record as Gson fills it from JSON, binding each field to the exact key named on
 * it. OrderRecord keeps a list of these under cfa_org_information. Only the file name and org name
 * can be read.
 */
package app.order.model;

import com.google.gson.annotations.SerializedName;

public final class CfaOrgFile {
    @SerializedName("file_name")
    private String fileName;
    @SerializedName("plant_id")
    private int plantId;
    @SerializedName("state_id")
    private int stateId;
    @SerializedName("id")
    private int id;
    @SerializedName("org_name")
    private String orgName;
    @SerializedName("address")
    private String address;
    @SerializedName("file_type")
    private String fileType;
    @SerializedName("status")
    private boolean status;
    @SerializedName("created_by")
    private String createdBy;
    @SerializedName("updated_by")
    private String updatedBy;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;

    public String getFileName() {
        return fileName;
    }

    public String getOrgName() {
        return orgName;
    }

    /**
     * Returns the same file_name value as getFileName, so it follows any change made to that
     * getter.
     */
    public String getSignImage() {
        return getFileName();
    }
}
