/*
 * Closes a dialog when one of its buttons is clicked. The dialog and an action code are fixed at
 * construction, and the switch in onClick picks a branch by that code. Every branch, including the
 * default, ends with the same dismiss call, so the visible effect is the same for any action
 * value.
 */
package app.listeners2;

import android.app.Dialog;
import android.view.View;

import com.sm.railneer.ui.catress.DashboardCustomerActivity;
import com.sm.railneer.ui.catress.DashboardOrderActivity;
import com.sm.railneer.ui.cfa.CFAGenerateNewOrderActivity;
import com.sm.railneer.ui.comman.InvoiceActivity;

public final class CommonDialogDismissListener implements View.OnClickListener {
    /**
     * Branch selector. Values 0 to 6 have their own cases, and any other value falls to the
     * default, which also dismisses. DashboardClickListener passes 3 for the "No" button of its
     * confirm-order dialog.
     */
    public final int action;
    /**
     * The dialog this listener closes. It is set once in the constructor and must not be null,
     * because every branch calls dismiss on it.
     */
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Dialog dialog = this.dialog;
        // The branches differ only in the activity constant they read into a local. Dismissing the
        // dialog is the whole effect of a click.
        switch (action) {
            case 0: {
                int customerFlag = DashboardCustomerActivity.DEFAULT_FLAG;
                dialog.dismiss();
                return;
            }
            case 1: {
                int initialPage = DashboardOrderActivity.INITIAL_PAGE;
                dialog.dismiss();
                return;
            }
            case 2: {
                int initialPage = DashboardOrderActivity.INITIAL_PAGE;
                dialog.dismiss();
                return;
            }
            case 3: {
                int initialPage = DashboardOrderActivity.INITIAL_PAGE;
                dialog.dismiss();
                return;
            }
            case 4: {
                int defaultFlag = CFAGenerateNewOrderActivity.DEFAULT_FLAG;
                dialog.dismiss();
                return;
            }
            case 5: {
                dialog.dismiss();
                return;
            }
            case 6: {
                int defaultRequestCode = InvoiceActivity.defaultRequestCode;
                dialog.dismiss();
                return;
            }
            default: {
                dialog.dismiss();
            }
        }
    }

    public CommonDialogDismissListener(Dialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }
}
