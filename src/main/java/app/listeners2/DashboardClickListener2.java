/*
 * Handles clicks on the customer dashboard, with the action fixed by the mode given at
 * construction. Mode 0 opens the customer order screen. Mode 1 builds a date-filter dialog: its
 * two date fields start from the activity's stored dates, and each field, icon, cancel view and
 * submit view gets its own listener sharing the same two TextViews and the dialog. Any other mode
 * asks the activity's update manager to complete an update.
 */
package app.listeners2;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.CustomerOrderActivity;
import com.sm.railneer.ui.catress.DashboardCustomerActivity;

import app.orders.MultiActionListener;

public final class DashboardClickListener2 implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0, 1, or any other value for the default.
     */
    public final int mode;

    public final DashboardCustomerActivity activity;

    public DashboardClickListener2(final DashboardCustomerActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            case 0:
                this.activity.startActivity(new Intent(this.activity, CustomerOrderActivity.class));
                break;
            case 1:
                // Inflated with a null parent, so the layout root's own layout params are not
                // applied at this point.
                final View inflate = LayoutInflater.from(this.activity).inflate(R.layout.view_date_filter, null);
                final AlertDialog dialog = new AlertDialog.Builder(this.activity).create();
                // Attach the filter layout as the dialog's custom view. It must be set before
                // show(), because the controller installs the custom view when the dialog is first
                // created.
                dialog.setView(inflate);
                final TextView textView = (TextView) inflate.findViewById(R.id.ToDate);
                final TextView textView2 = (TextView) inflate.findViewById(R.id.FromDate);
                // The listeners below all take textView as their first view and textView2 as their
                // second; keep that order when changing any of them.
                textView.setText(this.activity.fromDate);
                textView2.setText(this.activity.toDate);
                textView.setOnClickListener(new DatePickerClickListener(this.activity, textView, textView2, 0));
                textView2.setOnClickListener(new MultiActionListener(this.activity, textView, textView2, 1));
                inflate.findViewById(R.id.imgTODate).setOnClickListener(new MultiActionClickListener(this.activity, textView, textView2, 0));
                inflate.findViewById(R.id.imgFromDate).setOnClickListener(new DatePickerClickListener(this.activity, textView, textView2, 1));
                // Cancel and submit both receive the same dialog instance created above.
                inflate.findViewById(R.id.imgCancel).setOnClickListener(new DismissDialogClickListener(dialog, 0));
                inflate.findViewById(R.id.linSubmit).setOnClickListener(new DashboardClickListener(this.activity, textView, textView2, dialog, 1));
                // Shown last, after every listener in the layout is attached.
                dialog.show();
                break;
            default:
                // Reached for every mode other than 0 and 1.
                this.activity.appUpdateManager.completeUpdate();
                break;
        }
    }
}
