/*
 * Handles clicks on order-history rows, where the position field acts as an action selector. A
 * value of 0 opens the invoice screen and any other value opens the order info screen, each with
 * the order serialized to JSON and an empty button title. Both branches drop throttled clicks
 * before doing anything.
 */
package app.orders;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.sm.railneer.ui.catress.DashboardOrderActivity;
import com.sm.railneer.ui.comman.InvoiceActivity;
import com.sm.railneer.ui.comman.OrderInfoActivity;
import com.sm.railneer.utils.ThrottleGate;

import app.order.model.OrderRecord;

public final class OrderViewListener implements View.OnClickListener {
    public final int position;
    public final OrderHistoryAdapter host;
    public final OrderRecord order;

    @Override
    public final void onClick(View view) {
        switch (position) {
            case 0:

                // A new gate is created per click, and when isThrottled returns true the click is
                // dropped.
                if (new ThrottleGate().isThrottled()) {
                    return;
                }

                // The invoice screen opens only when the host adapter's context is a
                // DashboardOrderActivity; from any other screen this click does nothing.
                if (host.context instanceof DashboardOrderActivity) {
                    String json = new Gson().toJson(order);
                    Intent intent = new Intent(host.context, InvoiceActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("jsonData", json);
                    intent.putExtra("button_title", "");
                    host.context.startActivity(intent);
                }
                break;
            default:

                if (new ThrottleGate().isThrottled()) {
                    return;
                }

                // Opens the order info screen with the order as JSON.
                String json = new Gson().toJson(order);
                // Unlike case 0, this branch has no context type check, so it opens from any host
                // screen.
                Intent intent = new Intent(host.context, OrderInfoActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("jsonData", json);
                intent.putExtra("button_title", "");
                host.context.startActivity(intent);
                break;
        }
    }

    /**
     * The third argument is stored as position and is used only to choose the branch.
     */
    public OrderViewListener(OrderHistoryAdapter host, OrderRecord order, int position) {
        this.position = position;
        this.host = host;
        this.order = order;
    }
}
