/*
 * Closes a result dialog when its button is clicked. The branch is picked by the action code given
 * at construction, and every branch, including the default for codes above 4, ends by dismissing
 * the same dialog.
 */
package app.listeners2;

import android.app.Dialog;
import android.view.View;

import com.sm.railneer.ui.catress.NewOrderActivity;
import com.sm.railneer.ui.catress.NewProductionDataActivity;
import com.sm.railneer.ui.cfa.ArrivalStockActivity;
import com.sm.railneer.ui.cfa.PendingPaymentOrderListActivity;
import com.sm.railneer.ui.comman.ChangePasswordActivity;
import com.sm.railneer.ui.comman.ticket.ReplyTicketActivity;

public final class ResultDialogDismissListener implements View.OnClickListener {
    public final int action;
    /**
     * The dialog to close. It must not be null, because each branch calls dismiss on it.
     */
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Dialog dialog = this.dialog;
        // The branches differ only in which activity constant they read. The only effect of a
        // click is the dismiss.
        switch (action) {
            case 0: {
                int defaultMode = NewOrderActivity.DEFAULT_MODE;
                dialog.dismiss();
                return;
            }
            case 1: {
                int defaultStatus = NewProductionDataActivity.DEFAULT_STATUS;
                dialog.dismiss();
                return;
            }
            case 2: {
                int defaultValue = ArrivalStockActivity.DEFAULT_VALUE;
                dialog.dismiss();
                return;
            }
            case 3: {
                int initialState = PendingPaymentOrderListActivity.INITIAL_STATE;
                dialog.dismiss();
                return;
            }
            case 4: {
                int defaultRequestCode = ChangePasswordActivity.defaultRequestCode;
                dialog.dismiss();
                return;
            }
            default: {
                int defaultOption = ReplyTicketActivity.DEFAULT_OPTION;
                dialog.dismiss();
            }
        }
    }

    public ResultDialogDismissListener(Dialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }
}
