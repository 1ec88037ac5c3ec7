/*
 * Holds one support ticket read from JSON by Gson. Each field is filled from the key named in its
 * SerializedName annotation and read back through a getter. With no setters or constructors, the
 * values come only from deserialization.
 */
package ticket;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A support ticket as the ticket list sends it, with its attachments and conversation. status:
 * 0 Open, 1 Work In Progress, 2 Close; final_status 1 once closed (no more close or reply).
 */
public final class Ticket {
    @SerializedName("id")
    private String id;
    @SerializedName("ticket_id")
    private String ticketId;
    @SerializedName("ticket_number")
    private String ticketNumber;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("subject")
    private String subject;
    @SerializedName("description")
    private String description;
    /**
     * Gson leaves a primitive field at its default when the key is absent, so a missing status or
     * final_status reads as 0.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("final_status")
    private int finalStatus;
    @SerializedName("created_at")
    private String createdAt;
    /**
     * These lists stay null, not empty, when the answer has no such key, so a caller must check
     * before iterating.
     */
    @SerializedName("attachment")
    private List<Attachment> attachment;
    @SerializedName("conversation")
    private List<Conversation> conversation;

    public String getId() {
        return id;
    }

    public String getTicketId() {
        return ticketId;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    public String getUserId() {
        return userId;
    }

    public String getSubject() {
        return subject;
    }

    public String getDescription() {
        return description;
    }

    public int getStatus() {
        return status;
    }

    public int getFinalStatus() {
        return finalStatus;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public List<Attachment> getAttachment() {
        return attachment;
    }

    public List<Conversation> getConversation() {
        return conversation;
    }
}
