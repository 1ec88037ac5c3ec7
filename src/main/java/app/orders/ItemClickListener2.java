/*
 * Handles a tap on a list row in one of two ways, chosen by the type code. Code 0 opens the phone
 * dialer for the collector of a payment row in a PaymentHistoryAdapter. Any other code opens the
 * detail screen for a ticket row in a TicketListAdapter. The adapter is cast to the class that
 * matches the code, so the code given to the constructor must agree with the adapter's real class.
 */
package app.orders;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.irctc.railneer.R;
import com.sm.railneer.ui.comman.ticket.ViewTicketDetailActivity;
import com.sm.railneer.utils.AppUtils;

import app.support.TicketListAdapter;

import java.util.Objects;

public final class ItemClickListener2 implements View.OnClickListener
{
    public final int position;
    public final RecyclerView.Adapter adapter;
    public final int type;

    public ItemClickListener2(RecyclerView.Adapter adapter, int position, int type) {
        this.type = type;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (type)
        {
            case 0:
                // Reads the first collector entry of the tapped payment. PaymentHistoryAdapter
                // hides the call icon when that list is null or empty, so this branch runs only
                // for rows that have a collector.
                String phoneNumber = String.valueOf(((PaymentHistoryAdapter) this.adapter).payments.get(this.position).getCollectorInformation().get(0).getNumber());

                if (Objects.equals(phoneNumber, null) || Objects.equals(phoneNumber, "") || phoneNumber.equals("-")) {
                    AppUtils.showMessage(((PaymentHistoryAdapter) this.adapter).context, ((PaymentHistoryAdapter) this.adapter).context.getResources().getString(R.string.contact_not_available));
                } else {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // The number is appended after +91, so a stored 12345 becomes the URI
                    // tel:+9112345. ACTION_DIAL only opens the dialer with the number filled in.
                    intent.setData(Uri.parse("tel:+91" + phoneNumber));
                    ((PaymentHistoryAdapter) adapter).context.startActivity(intent);
                }
                break;
            default:
                Gson gson = new Gson();
                // The whole ticket object travels to the detail screen as one Gson JSON string
                // under the "jsonData" extra.
                String jsonData = gson.toJson(((TicketListAdapter) this.adapter).tickets.get(this.position));
                Intent intent = new Intent(((TicketListAdapter) this.adapter).context, ViewTicketDetailActivity.class);
                // If a detail screen is already in the task, CLEAR_TOP closes the activities above
                // it instead of stacking another copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("jsonData", jsonData);
                ((TicketListAdapter) adapter).context.startActivity(intent);
                break;
        }
    }
}
