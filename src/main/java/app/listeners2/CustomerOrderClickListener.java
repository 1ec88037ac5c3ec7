/*
 * Handles two clicks on the customer order screen, chosen by mode: mode 0 opens a date picker
 * bound to the ship-date field, and any other mode validates the form and asks for confirmation.
 * Validation checks station, product, quantity, quantity above zero and ship date in that order,
 * then network availability, and stops at the first failure with a message. When every check
 * passes, a non-cancelable dialog is shown whose OK button hands off to ActionClickListener and
 * whose No button only dismisses it.
 */
package app.listeners2;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.CustomerOrderActivity;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.ThrottleGate;

import app.view.ActionClickListener;

public final class CustomerOrderClickListener implements View.OnClickListener {

    // Selects which view's action this listener performs
    public final int mode;
    /**
     * Activity whose input fields are read and whose editMode and isCustomer flags pick the dialog
     * text; both branches work on this one instance.
     */
    public final CustomerOrderActivity activity;

    public CustomerOrderClickListener(CustomerOrderActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // The picker writes into shipDateInput, the same field the default branch later
                // requires to be non-empty.
                AppUtils.showDatePicker(this.activity, this.activity.shipDateInput, 0, 30);
                return;
            default:
                CustomerOrderActivity customerOrderActivity = this.activity;
                // A new ThrottleGate is checked on each click; when it reports throttled the click
                // does nothing at all, not even validation.
                if (!new ThrottleGate().isThrottled()) {
                    if (TextUtils.isEmpty(customerOrderActivity.stationInput.getText().toString())) {
                        AppUtils.showMessage(customerOrderActivity, customerOrderActivity.getString(R.string.choose_station_name));
                        return;
                    } else if (TextUtils.isEmpty(customerOrderActivity.productInput.getText().toString())) {
                        AppUtils.showMessage(customerOrderActivity, customerOrderActivity.getString(R.string.choose_product_type));
                        return;
                    } else if (TextUtils.isEmpty(customerOrderActivity.quantityInput.getText().toString())) {
                        AppUtils.showMessage(customerOrderActivity, customerOrderActivity.getString(R.string.enter_quantity));
                        return;
                    } else if (Integer.parseInt(customerOrderActivity.quantityInput.getText().toString()) <= 0) {
                        AppUtils.showMessage(customerOrderActivity, customerOrderActivity.getString(R.string.enter_valid_qty_gre_zero));
                        return;
                    } else if (TextUtils.isEmpty(customerOrderActivity.shipDateInput.getText().toString())) {
                        AppUtils.showMessage(customerOrderActivity, customerOrderActivity.getString(R.string.select_ship_date));
                        return;
                    } else if (AppUtils.isNetworkAvailable(customerOrderActivity)) {
                        // The dialog is built last, so it appears only after all five fields pass
                        // and the device reports a network.
                        Dialog dialog = new Dialog(customerOrderActivity);
                        dialog.setContentView(R.layout.common_dialog);
                        dialog.getWindow().setLayout(-1, -2);
                        // Non-cancelable, so it closes only through its own OK or No buttons.
                        dialog.setCancelable(false);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        dialog.show();
                        ((TextView) dialog.findViewById(R.id.tvOk)).setOnClickListener(new ActionClickListener(customerOrderActivity, 7, dialog));
                        TextView noButton = (TextView) dialog.findViewById(R.id.txtNo);
                        TextView labelText = (TextView) dialog.findViewById(R.id.txtLable);
                        TextView messageText = (TextView) dialog.findViewById(R.id.tvMessage);
                        // editMode is checked first, so an edit made while isCustomer is also true
                        // still shows the edit wording rather than the challan wording.
                        if (customerOrderActivity.editMode) {
                            labelText.setText(customerOrderActivity.getString(R.string.edit_order));
                            messageText.setText(customerOrderActivity.getString(R.string.sure_edit_order));
                        } else if (customerOrderActivity.isCustomer) {
                            labelText.setText(customerOrderActivity.getString(R.string.challan));
                            messageText.setText(customerOrderActivity.getString(R.string.sure_generate_challan));
                        } else {
                            labelText.setText(customerOrderActivity.getString(R.string.new_order));
                            messageText.setText(customerOrderActivity.getString(R.string.sure_new_order));
                        }
                        noButton.setOnClickListener(new DialogDismissListener(dialog, 0));
                        return;
                    } else {
                        AppUtils.showNoInternetDialog(customerOrderActivity);
                        return;
                    }
                }
                return;
        }
    }
}
