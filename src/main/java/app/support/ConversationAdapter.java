/*
 * Renders a ticket's conversation messages as chat bubbles in a RecyclerView. onCreateViewHolder
 * inflates one row layout, and MessageHolder caches its views. onBindViewHolder fills the text,
 * date and attachment strip from the Conversation at that position. It then places the bubble on
 * the left or right depending on whether the message has a creating user. The adapter keeps the
 * list it was given rather than a copy, so later changes to that list are what it shows once it is
 * notified.
 */
package app.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.irctc.railneer.R;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.LoadingDialog;

import adapter.AttachmentAdapter;
import app.orders.OrderInfoClickListener;
import ticket.Conversation;

import java.util.List;

public final class ConversationAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<Conversation> messages;
    public final LoadingDialog loadingDialog;

    public ConversationAdapter(Context context, List<Conversation> messages) {
        this.context = context;
        this.messages = messages;
        this.loadingDialog = new LoadingDialog(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; attaching here would
        // add it to the parent twice.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_view_conversation, parent, false);
        return new MessageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        MessageHolder holder1 = (MessageHolder) holder;
        // Any exception while binding is printed and the row stays partly bound instead of
        // crashing the list.
        try {
            // Null and empty descriptions both clear the text, which matters because a recycled
            // row would otherwise keep the previous message's text.
            if (TextUtils.isEmpty(messages.get(position).getDescription())) {
                holder1.description.setText("");
            } else {
                holder1.description.setText(messages.get(position).getDescription().trim());
            }

            if (TextUtils.isEmpty(messages.get(position).getCreatedAt())) {
                holder1.dateTime.setText("");
            } else {
                // The input pattern has milliseconds and no zone suffix, unlike the ticket list's
                // pattern, which expects a literal trailing 'Z'.
                holder1.dateTime.setText(AppUtils.formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS", "EEE, d MMM yyyy hh:mm:ss a", messages.get(position).getCreatedAt().trim()));
            }

            // Null and empty attachment lists both hide the strip; visibility is set in every
            // branch so a recycled row does not keep a stale state.
            if (messages.get(position).getAttachment() == null) {
                holder1.attachmentLayout.setVisibility(View.GONE);
            } else if (messages.get(position).getAttachment().isEmpty()) {
                holder1.attachmentLayout.setVisibility(View.GONE);
            } else {
                holder1.attachmentLayout.setVisibility(View.VISIBLE);
                // reverseLayout is true, so the first attachment is laid out at the end side of
                // the horizontal strip.
                holder1.imageList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true));
                // A fresh AttachmentAdapter is built on every bind from the message's own
                // attachment list.
                holder1.imageList.setAdapter(new AttachmentAdapter(context, messages.get(position).getAttachment()));
            }

            holder1.attachmentLayout.setOnClickListener(new OrderInfoClickListener(this, position, 2));
            // The cast assumes the bubble's parent supplies margin layout params; if it does not,
            // the ClassCastException is caught below and the row keeps its previous placement.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder1.bubble.getLayoutParams();
            // Messages without a creating user are shown as received, the rest as sent
            if (messages.get(position).getCreatedUser() == null) {
                // Margins are raw pixels: a 10 px gap on the left and 100 px on the right pushes
                // received bubbles toward the left edge.
                layoutParams.leftMargin = 10;
                layoutParams.rightMargin = 100;
                holder1.bubble.setLayoutParams(layoutParams);
                holder1.description.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                holder1.dateTime.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                holder1.attachmentLayout.setGravity(Gravity.START);
                holder1.bubble.setBackground(this.context.getResources().getDrawable(R.drawable.bg_receive));
            } else {
                // The margins are mirrored, 100 px on the left and 10 px on the right, so sent
                // bubbles sit toward the right edge. Both branches set margins, alignment, gravity
                // and background so a recycled row never keeps the other side's look.
                layoutParams.leftMargin = 100;
                layoutParams.rightMargin = 10;
                holder1.attachmentLayout.setGravity(Gravity.END);
                holder1.bubble.setLayoutParams(layoutParams);
                holder1.dateTime.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                holder1.description.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                holder1.bubble.setBackground(this.context.getResources().getDrawable(R.drawable.bg_send));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The count is read from the live list each time, so it follows any change to that list.
        return messages.size();
    }

    /**
     * Looks up the row's views once per inflated layout so binds do not repeat findViewById.
     */
    public static final class MessageHolder extends RecyclerView.ViewHolder {
        public final TextView dateTime, description;
        public final LinearLayout attachmentLayout, bubble;
        public final RecyclerView imageList;

        public MessageHolder(View view) {
            super(view);
            dateTime = view.findViewById(R.id.txtDatetime);
            description = view.findViewById(R.id.txtDescription);
            attachmentLayout = view.findViewById(R.id.linAttachment);
            imageList = view.findViewById(R.id.rvImageFile);
            bubble = view.findViewById(R.id.linLayout);
        }
    }
}
