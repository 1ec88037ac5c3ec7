/*
 * Resets the order history filter dialog: it closes the dialog, clears the order-number filter,
 * sets both the start and end dates to today in dd-MM-yyyy form, and reloads the orders with
 * loadOrders("1").
 */
package app.order.callbacks;

import android.app.Dialog;
import android.view.View;

import com.sm.railneer.ui.cfa.OrderHistoryActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;

public final class OrderHistoryResetListener implements View.OnClickListener {
    public final Dialog dialogRef;
    public final OrderHistoryActivity activity;


    public OrderHistoryResetListener(OrderHistoryActivity activity, Dialog dialogRef) {
        this.activity = activity;
        this.dialogRef = dialogRef;
    }

    @Override
    public void onClick(View view) {
        dialogRef.dismiss();

        OrderHistoryActivity targetActivity = this.activity;
        targetActivity.orderNo = "";
        Boolean debugMode = AppConfig.debug;
        targetActivity.startDate = AppUtils.getCurrentDate("dd-MM-yyyy");
        targetActivity.endDate = AppUtils.getCurrentDate("dd-MM-yyyy");
        // The filter fields are assigned before this call, so the reload reads the reset values.
        targetActivity.loadOrders("1");
    }

}
