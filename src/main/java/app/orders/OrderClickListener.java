package app.orders;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.sm.railneer.ui.catress.CustomerOrderActivity;
import com.sm.railneer.ui.catress.DashboardCustomerActivity;
import com.sm.railneer.ui.comman.InvoiceActivity;
import com.sm.railneer.utils.ThrottleGate;

import app.order.model.OrderRecord;

/**
 * Handles taps on an OrderAdapter row: opens an "Open" order for editing,
 * or shows the invoice from the customer dashboard.
 */
public final class OrderClickListener implements View.OnClickListener
{
    public final OrderAdapter adapter;

    public final OrderRecord order;

    // 0 = edit open order, any other = view invoice.
    public final int type;

    public OrderClickListener(OrderAdapter adapter, OrderRecord order, int type)
    {
        this.type = type;
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public final void onClick(View v)
    {
        switch (type)
        {
            case 0: // Open order → edit it in CustomerOrderActivity.
            {
                // Proceed only when the gate lets the click through.
                if (new ThrottleGate().isThrottled()) return;

                // Only the first status entry is read, and only the exact name "Open" opens the
                // form. An empty status list throws here, outside any catch.
                boolean isOpenOrder = order.getConstantOrderStatus().get(0).getStatusName().equals("Open");
                if (isOpenOrder)
                {
                    // Pass the order as JSON to the edit form.
                    String jsonData = new Gson().toJson(order);
                    Intent intent = new Intent(adapter.context, CustomerOrderActivity.class);
                    // clear back stack above this Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The extra keys and the "Edit" value must match what the receiving activity
                    // reads.
                    intent.putExtra("jsonData", jsonData);
                    intent.putExtra("Type", "Edit");
                    adapter.context.startActivity(intent);
                }
                break;
            }

            default: // Show the invoice.
            {
                // Proceed only when the gate lets the click through.
                if (!new ThrottleGate().isThrottled())
                {
                    // From any other context the tap does nothing.
                    if (adapter.context instanceof DashboardCustomerActivity)
                    {
                        // The order is serialized as it is at tap time, not as it was when the row
                        // was bound.
                        String jsonData = new Gson().toJson(order);
                        Intent intent = new Intent(adapter.context,
                                InvoiceActivity.class);
                        // clear back stack above this Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("jsonData", jsonData);
                        intent.putExtra("button_title", "");
                        adapter.context.startActivity(intent);
                    }
                }
                break;
            }
        }
    }
}
