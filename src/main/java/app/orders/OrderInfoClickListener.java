/*
 * Decides on a row click what the row opens. type picks both the class that adapter is cast to and
 * the action. position indexes that adapter's list when the click happens, not when the listener
 * is made. A type that does not match the adapter's class ends in a ClassCastException.
 */
package app.orders;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.sm.railneer.ui.comman.OrderInfoActivity;

import java.util.List;

import adapter.AttachmentAdapter;
import app.support.ConversationAdapter;
import ticket.Attachment;

/**
 * A row click that opens what the row shows: 1 = a DeliveryOrderAdapter row's submit, which opens
 * the order with the "Deliver Order" button; any other code = a ConversationAdapter row's
 * attachment strip, which opens the message's first attachment.
 */
public final class OrderInfoClickListener implements View.OnClickListener {
    /**
     * Read only through a cast in onClick; the constructor accepts any adapter.
     */
    public final RecyclerView.Adapter adapter;
    public final int position;
    public final int type;

    public OrderInfoClickListener(RecyclerView.Adapter adapter, int position, int type) {
        this.adapter = adapter;
        this.position = position;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 1: {
                DeliveryOrderAdapter deliveryAdapter = (DeliveryOrderAdapter) adapter;
                Context context = deliveryAdapter.context;
                Intent intent = new Intent(context, OrderInfoActivity.class);
                // If an OrderInfoActivity is already in the task, the screens above it are closed
                // instead of another one being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The order travels whole, as a Gson JSON string under jsonData.
                intent.putExtra("jsonData", new Gson().toJson(deliveryAdapter.orders.get(position)));
                intent.putExtra("button_title", "Deliver Order");
                context.startActivity(intent);
                return;
            }
            default: {
                ConversationAdapter conversationAdapter = (ConversationAdapter) adapter;
                List<Attachment> attachments = conversationAdapter.messages.get(position).getAttachment();
                // A message with a null or empty attachment list makes the click do nothing.
                if (attachments == null || attachments.isEmpty()) {
                    return;
                }
                try {
                    // Only the first attachment opens. If no app handles the URL, startActivity
                    // throws, and the catch only prints it.
                    conversationAdapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AttachmentAdapter.urlOf(attachments.get(0)))));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
