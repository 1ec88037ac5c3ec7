/*
 * Handles clicks on order-history rows, where the action value picks the path: 0 opens the edit
 * screen and any other value shows a delete confirmation. Both paths run only when the order names
 * a CFA user equal to the stored "id" preference. Other users' orders, and orders without that
 * field, ignore the click.
 */
package app.orders;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.NewOrderActivity;
import com.sm.railneer.utils.Prefs;

import dialogs.AlertDialogBuilder;
import app.order.model.OrderRecord;

public final class OrderActionListener implements View.OnClickListener {
    public final int action;
    public final OrderHistoryAdapter host;
    public final OrderRecord order;

    @Override
    public final void onClick(final View view) {
        switch (action) {
            case 0:
                if (!TextUtils.isEmpty(order.getOrderByCfaUser())) {
                    if (Prefs.get("id").equals(order.getOrderByCfaUser())) {
                        // Opens the edit screen with the order as JSON.
                        String json = new Gson().toJson(order);
                        // The context comes from the host adapter, so the edit screen is started
                        // from whatever activity the adapter was built with.
                        Intent intent = new Intent(host.context, NewOrderActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("jsonData", json);
                        intent.putExtra("Type", "Edit");
                        host.context.startActivity(intent);
                    }
                }
                break;
            default:

                // Same ownership check as the edit branch; OK only closes the confirmation.
                if (!TextUtils.isEmpty(order.getOrderByCfaUser())) {
                    if (Prefs.get("id").equals(order.getOrderByCfaUser())) {
                        Context context;
                        // The dialog is built on the host adapter's context with the integer
                        // argument 3, and its title and message come from string resources.
                        AlertDialogBuilder dialog = new AlertDialogBuilder(context = host.context, 3);
                        dialog.setTitle(context.getString(R.string.alert));
                        dialog.setMessage(context.getString(R.string.are_sure_to_delete_order));
                        dialog.confirmListener = alert -> alert.close(true);
                        dialog.show();
                    }
                }
                break;
        }
    }

    public OrderActionListener(OrderHistoryAdapter host, OrderRecord order, int action) {
        this.action = action;
        this.host = host;
        this.order = order;
    }

}
