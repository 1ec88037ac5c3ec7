/*
 * Resets the pending payment filter dialog: it closes the dialog, clears the order-number filter,
 * sets startDate to today in dd-MM-yyyy form and reloads the orders with loadOrders("1").
 */
package app.order.callbacks;

import android.app.Dialog;
import android.view.View;

import com.sm.railneer.ui.cfa.PendingPaymentOrderListActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;

public final class PendingPaymentResetListener implements View.OnClickListener {
    public final Dialog dialogRef;
    public final PendingPaymentOrderListActivity activity;


    public PendingPaymentResetListener(PendingPaymentOrderListActivity activity, Dialog dialogRef) {
        this.activity = activity;
        this.dialogRef = dialogRef;
    }

    @Override
    public void onClick(View view) {
        dialogRef.dismiss();

        PendingPaymentOrderListActivity targetActivity = this.activity;
        targetActivity.orderNo = "";
        Boolean debugMode = AppConfig.debug;
        String currentDate = AppUtils.getCurrentDate("dd-MM-yyyy");
        // Only startDate is reset here, so any endDate the activity holds keeps its earlier value
        // for the reload.
        targetActivity.startDate = currentDate;
        targetActivity.loadOrders("1");
    }

}
