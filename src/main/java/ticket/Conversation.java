package ticket;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One message of a ticket's conversation. created_user is the id of the app user who wrote it;
 * it is null for a support reply, which is drawn as received.
 */
public final class Conversation {
    @SerializedName("id")
    private String id;
    @SerializedName("ticket_id")
    private String ticketId;
    @SerializedName("description")
    private String description;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("created_user")
    private String createdUser;
    @SerializedName("attachment")
    private List<Attachment> attachment;

    public String getId() {
        return id;
    }

    public String getTicketId() {
        return ticketId;
    }

    public String getDescription() {
        return description;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCreatedUser() {
        return createdUser;
    }

    public List<Attachment> getAttachment() {
        return attachment;
    }
}
