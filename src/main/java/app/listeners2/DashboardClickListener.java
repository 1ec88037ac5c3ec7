/*
 * One click listener class for several dashboard dialogs, with the branch picked by an action
 * code. Codes 0 and 2 set the language and make one checkbox the only checked one. Code 1 and the
 * default take a from/to date range from two TextViews, validate it, and on success close the
 * popup and reload the list. Code 3 closes the remark dialog and, if the network is available,
 * opens a yes/no dialog whose OK button is wired to ConfirmOrderClickListener, which sends the
 * confirmation. Fields are cast per action, so callers must pass matching types.
 */
package app.listeners2;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.DashboardCustomerActivity;
import com.sm.railneer.ui.catress.DashboardOrderActivity;
import com.sm.railneer.ui.catress.DeliveryOrderActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.Prefs;
import base.BaseActivity;

public final class DashboardClickListener implements View.OnClickListener {
    public final int action;
    public final BaseActivity host;
    /**
     * KeyEvent.Callback lets this field hold either a View (CheckBox or TextView) or a Dialog,
     * depending on the action.
     */
    public final KeyEvent.Callback firstView;
    public final Object extra;
    public final KeyEvent.Callback thirdView;

    @Override
    public final void onClick(View view) {
        int action = this.action;
        KeyEvent.Callback thirdView = this.thirdView;
        Object extra = this.extra;
        KeyEvent.Callback firstView = this.firstView;
        BaseActivity host = this.host;
        switch (action) {
            // English on the customer dashboard: only firstView ends checked.
            case 0: {
                DashboardCustomerActivity activity = (DashboardCustomerActivity) host;
                CompoundButton button = (CheckBox) firstView;
                CompoundButton button1 = (CheckBox) extra;
                CompoundButton button2 = (CheckBox) thirdView;
                activity.language = "English";
                button.setChecked(true);
                button1.setChecked(false);
                button2.setChecked(false);
                return;
            }
            // Date-range filter for the customer dashboard. firstView and extra hold the from and
            // to dates, and thirdView is the popup to close once the range is accepted.
            case 1: {
                DashboardCustomerActivity activity = (DashboardCustomerActivity) host;
                TextView view1 = (TextView) firstView;
                TextView view2 = (TextView) extra;
                Dialog popup = (Dialog) thirdView;
                int defaultFlag = DashboardCustomerActivity.DEFAULT_FLAG;
                activity.getClass();
                activity.fromDate = view1.getText().toString().trim();
                activity.toDate = view2.getText().toString().trim();
                // Checks run in this order: blank from date, blank to date, then a to date that
                // still shows the "end date" placeholder label. The first failure shows a message
                // and leaves the popup open.
                if (activity.fromDate.equals("")) {
                    AppUtils.showMessage(activity, activity.getString(R.string.pls_start_date));
                } else if (activity.toDate.equals("")) {
                    AppUtils.showMessage(activity, activity.getString(R.string.pls_select_end_date));
                } else if (activity.toDate.equals(activity.getResources().getString(R.string.end_date))) {
                    AppUtils.showMessage(activity, activity.getString(R.string.pls_select_end_date));
                } else {
                    popup.dismiss();
                    // The label shows the range as "<from> to <to>". The list is then reloaded
                    // with the argument "1".
                    activity.dateText.setText(activity.fromDate + " to " + activity.toDate);
                    Boolean debug = AppConfig.debug;
                    // A stored cus_type_id of "2" loads the challans. Every other value, including
                    // an empty one, loads the orders.
                    if (Prefs.getString("cus_type_id").equals("2")) {
                        activity.loadChallans("1");
                    } else {
                        activity.loadOrders("1");
                    }
                }
                return;
            }
            // Hindi on the order dashboard: only extra ends checked.
            case 2: {
                DashboardOrderActivity activity = (DashboardOrderActivity) host;
                CompoundButton button = (CheckBox) firstView;
                CompoundButton button1 = (CheckBox) extra;
                CompoundButton button2 = (CheckBox) thirdView;
                activity.selectedLanguage = "Hindi";
                button.setChecked(false);
                button1.setChecked(true);
                button2.setChecked(false);
                return;
            }
            // The remark dialog is dismissed before the network check. Without a connection the
            // user only sees the no-internet notice, and the typed remark is not kept here.
            case 3: {
                DashboardOrderActivity activity = (DashboardOrderActivity) host;
                Dialog dialog = (Dialog) firstView;
                String orderId = (String) extra;
                EditText remarkText = (EditText) thirdView;
                int initialPage = DashboardOrderActivity.INITIAL_PAGE;
                activity.getClass();
                dialog.dismiss();
                if (AppUtils.isNetworkAvailable(activity)) {
                    Dialog confirmDialog = new Dialog(activity);
                    confirmDialog.setContentView(R.layout.common_dialog);
                    // -1 and -2 are the platform's MATCH_PARENT and WRAP_CONTENT, so the dialog is
                    // full width and as tall as its content.
                    confirmDialog.getWindow().setLayout(-1, -2);
                    confirmDialog.setCancelable(false);
                    // A transparent window background lets the layout's own background and shape
                    // show.
                    confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    confirmDialog.show();
                    TextView labelView = (TextView) confirmDialog.findViewById(R.id.txtLable);
                    TextView messageView = (TextView) confirmDialog.findViewById(R.id.tvMessage);
                    View noView = (TextView) confirmDialog.findViewById(R.id.txtNo);
                    View okView = (TextView) confirmDialog.findViewById(R.id.tvOk);
                    labelView.setText(activity.getString(R.string.confirm_order));
                    messageView.setText(activity.getString(R.string.sure_confirm_order));
                    // OK passes action 2, which falls to ConfirmOrderClickListener's default
                    // branch and sends the confirmation. It gets the confirm dialog to close, the
                    // remark EditText, and the order id.
                    okView.setOnClickListener(new ConfirmOrderClickListener(2, confirmDialog, remarkText, activity, orderId));
                    // No passes action 3 to CommonDialogDismissListener, which only closes this
                    // dialog and sends nothing.
                    noView.setOnClickListener(new CommonDialogDismissListener(confirmDialog, 3));
                } else {
                    AppUtils.showNoInternet(activity);
                }
                return;
            }
            // Date-range filter for DeliveryOrderActivity, reached for any action above 3. The
            // validation order is the same as in case 1, but on success it reloads orders without
            // updating a date label.
            default: {
                DeliveryOrderActivity activity = (DeliveryOrderActivity) host;
                TextView view1 = (TextView) firstView;
                TextView view2 = (TextView) extra;
                Dialog popup = (Dialog) thirdView;
                int defaultFlag = DeliveryOrderActivity.DEFAULT_FLAG;
                activity.getClass();
                // A refused range leaves the dates the list was loaded with (checked at the end).
                String shownStart = activity.startDate, shownEnd = activity.endDate;
                activity.startDate = view1.getText().toString().trim();
                activity.endDate = view2.getText().toString().trim();
                if (activity.startDate.equals("")) {
                    AppUtils.showMessage(activity, activity.getString(R.string.pls_start_date));
                } else if (activity.endDate.equals("")) {
                    AppUtils.showMessage(activity, activity.getString(R.string.pls_select_end_date));
                } else if (activity.endDate.equals(activity.getResources().getString(R.string.end_date))) {
                    AppUtils.showMessage(activity, activity.getString(R.string.pls_select_end_date));
                } else {
                    popup.dismiss();
                    activity.loadOrders();
                }
                // Only the accepted path dismisses, and Dialog.dismiss on the UI thread closes the
                // dialog at once. A popup that is still showing therefore means the range was
                // refused. For example, with a blank end date the message is shown, the popup
                // stays open, and startDate and endDate get back their earlier values.
                if (popup.isShowing()) {
                    activity.startDate = shownStart;
                    activity.endDate = shownEnd;
                }
            }
        }
    }

    public DashboardClickListener(BaseActivity host, KeyEvent.Callback firstView, Object extra, KeyEvent.Callback thirdView, int action) {
        this.action = action;
        this.host = host;
        this.firstView = firstView;
        this.extra = extra;
        this.thirdView = thirdView;
    }
}
