/*
 * Handles the reset button of a date dialog: it dismisses the dialog, clears the order number,
 * sets both start and end dates to today as dd-MM-yyyy, and reloads the orders.
 */
package app.listeners2;

import android.app.Dialog;
import android.view.View;

import com.sm.railneer.ui.catress.DashboardOrderActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;

public final class DateResetClickListener implements View.OnClickListener {

    public final DashboardOrderActivity activity;
    public final Dialog dialog;

    public DateResetClickListener(DashboardOrderActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        DashboardOrderActivity host = activity;
        host.orderNumber = "";
        Boolean debug = AppConfig.debugMode;
        host.startDate = AppUtils.formatCurrentDate("dd-MM-yyyy");
        host.endDate = AppUtils.formatCurrentDate("dd-MM-yyyy");
        // All three fields are assigned before this call, so whatever loadOrders reads from them
        // already holds the reset values.
        host.loadOrders("1");
    }
}
