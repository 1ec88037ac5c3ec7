package ticket;

import com.google.gson.annotations.SerializedName;

/**
 * One uploaded image of a ticket or of a reply. file_url is the full address the server serves it
 * under; file_name is the stored name (relative to ApiConfig.imageBaseUrl).
 */
public final class Attachment {
    @SerializedName("id")
    private String id;
    @SerializedName("file_name")
    private String fileName;
    @SerializedName("file_url")
    private String fileUrl;

    public String getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
