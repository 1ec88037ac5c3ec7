package app.support;

import com.sm.railneer.ui.comman.ticket.ReplyTicketActivity;

/** The answer to a ticket reply (Ticket/setConversation): handled as a new ticket's answer. */
public final class ConversationCallback extends TicketCallback {
    public ConversationCallback(ReplyTicketActivity activity) {
        super(activity, activity.loadingDialog);
    }
}
