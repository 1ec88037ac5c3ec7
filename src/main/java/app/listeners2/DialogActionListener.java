/*
 * Performs one of four dialog-related actions chosen by a type code, casting the activity, view
 * and data fields to what that branch needs. Type 0 serializes an order to JSON and opens the
 * invoice screen. Type 1 flips a pair of radio buttons and sets the dashboard's role, and type 2
 * hands a serialized order to the pending-payment screen's collection form. Any other type opens a
 * date picker and resets an end-date label. Passing objects of other types than the branch casts
 * to raises a ClassCastException.
 */
package app.listeners2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.DashboardOrderActivity;
import com.sm.railneer.ui.cfa.PendingPaymentOrderListActivity;
import com.sm.railneer.ui.cfa.ViewChallanHistoryActivity;
import com.sm.railneer.ui.comman.InvoiceActivity;
import com.sm.railneer.utils.AppUtils;
import base.BaseActivity;
import app.order.model.OrderRecord;

public final class DialogActionListener implements View.OnClickListener {
    public final BaseActivity activity;
    /**
     * Holds a Dialog, RadioButton or TextView depending on type; KeyEvent.Callback is a supertype
     * shared by views and dialogs.
     */
    public final KeyEvent.Callback view;
    public final Object data;
    public final int type;

    public DialogActionListener(BaseActivity activity, KeyEvent.Callback view, Object data, int type) {
        this.type = type;
        this.activity = activity;
        this.view = view;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                DashboardOrderActivity orderFragment = (DashboardOrderActivity) activity;
                Dialog mDialog = (Dialog) view;
                OrderRecord box = (OrderRecord) data;
                // The order is serialized before the dialog closes and is sent as the "jsonData"
                // extra, alongside an empty "button_title" extra.
                String jsonData = new Gson().toJson(box);
                mDialog.dismiss();
                Intent ticketDetailFragment = new Intent((Context) orderFragment, InvoiceActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, an InvoiceActivity already in the task is brought
                // forward and the activities above it are finished.
                ticketDetailFragment.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ticketDetailFragment.putExtra("jsonData", jsonData);
                ticketDetailFragment.putExtra("button_title", "");
                orderFragment.startActivity(ticketDetailFragment);
                break;
            case 1:
                DashboardOrderActivity dashboardActivity = (DashboardOrderActivity) activity;
                RadioButton rb2 = (RadioButton) view;
                RadioButton rb3 = (RadioButton) data;
                // Setting the role and then checking rb2 while unchecking rb3 makes the two
                // buttons behave as a mutually exclusive pair.
                dashboardActivity.selectedRole = "cfa-Supplier";
                rb2.setChecked(true);
                rb3.setChecked(false);
                break;
            case 2:
                Dialog dialog = (Dialog) view;
                OrderRecord order = (OrderRecord) data;
                String role = new Gson().toJson(order);
                dialog.dismiss();
                PendingPaymentOrderListActivity paymentFragment = (PendingPaymentOrderListActivity) activity;
                paymentFragment.showCollectionForm(role);
                break;
            default:
                ViewChallanHistoryActivity dispatchActivity = (ViewChallanHistoryActivity) activity;
                TextView tvDate = (TextView) view;
                TextView tvEndDate = (TextView) data;
                // After the start-date picker opens, the end-date field is reset to the end_date
                // placeholder string.
                AppUtils.pickDate(dispatchActivity, tvDate);
                tvEndDate.setText(dispatchActivity.getString(R.string.end_date));
                break;
        }
    }
}
