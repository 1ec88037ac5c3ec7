/*
 * Handles the submit button of the quantity dialog on the order info screen and picks a deliver
 * flow or an acknowledge flow from the button title. For delivery it checks the typed quantity
 * against the activity's availableQty and the actualQuantity passed in, and only then asks for
 * confirmation. The confirm handler receives the outer dialog and the input fields.
 * Acknowledgement skips all checks and goes straight to a confirmation. Both flows write
 * remarksDraft before building their dialog, so that value is in place before either confirm
 * listener can run.
 */
package com.sm.railneer.ui.comman;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.irctc.railneer.R;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.ThrottleGate;

import dialogs.AlertDialogBuilder;
import app.eventstore.ActivityActionListener;
import app.orders.DismissDialogListener;
import app.tasks.CompositeTask;

public final class DeliverAckClickListener implements View.OnClickListener {
    public final OrderInfoActivity activity;
    public final String buttonTitle;
    public final EditText quantityField;
    public final int actualQuantity;
    public final Dialog dialog;
    public final EditText remarkField;

    public DeliverAckClickListener(OrderInfoActivity orderInfoActivity, String s, EditText editText, int actualQuantity, Dialog dialog, EditText editText2) {
        this.activity = orderInfoActivity;
        this.buttonTitle = s;
        this.quantityField = editText;
        this.actualQuantity = actualQuantity;
        this.dialog = dialog;
        this.remarkField = editText2;
    }

    @Override
    public void onClick(View v) {
        int requestFlag = OrderInfoActivity.REQUEST_FLAG;
        // When the gate reports a throttled click, nothing happens: no toast, no dialog and no
        // change to remarksDraft.
        if (!new ThrottleGate().isThrottled()) {
            // remarksDraft takes the order's id here; the deliver and acknowledge requests send it
            // as order_id.
            activity.remarksDraft = activity.orderDetail.getId();
            // The title is compared as an exact literal. Any other title falls through both
            // branches, and the click then only sets remarksDraft.
            if (buttonTitle.equals("Deliver Order")) {
                if (TextUtils.isEmpty(quantityField.getText().toString().trim())) {
                    AppUtils.showToast(activity, activity.getString(R.string.enter_quantity));
                } else {
                    // orderList is emptied before the quantity is validated, so it is left cleared
                    // even when a check below rejects the input.
                    activity.orderList.clear();
                    // pendingCount is stored on the activity before the checks, so it keeps the
                    // typed value even when one of the checks below rejects it.
                    activity.pendingCount = Integer.parseInt(quantityField.getText().toString());
                    // The checks run in order: the quantity must be positive, then not above
                    // availableQty, then not above actualQuantity, and the first failure shows its
                    // own toast. Example: availableQty 10, actualQuantity 6 and a typed 8 pass the
                    // first two checks and fail the third.
                    if (activity.pendingCount <= 0) {
                        AppUtils.showToast(activity, activity.getString(R.string.enter_valid_qty));
                    } else if (activity.availableQty < activity.pendingCount) {
                        AppUtils.showToast(activity, activity.getString(R.string.enter_valid_quantity));
                    } else if (actualQuantity < activity.pendingCount) {
                        AppUtils.showToast(activity, activity.getString(R.string.enter_qty_grether_actual));
                    } else {
                        AlertDialogBuilder builder = new AlertDialogBuilder(activity, 3);
                        builder.setTitle(activity.getString(R.string.alert));
                        builder.setMessage(activity.getString(R.string.are_sure_to_deliver));
                        builder.setPositiveButton(activity.getString(R.string.yes));
                        builder.setNegativeButton(activity.getString(R.string.no));
                        // The confirm listener gets the quantity dialog and both fields.
                        // Cancelling the alert only runs DismissDialogListener.
                        builder.confirmListener = new ActivityActionListener(activity, dialog, quantityField, remarkField, 3);
                        builder.cancelListener = new DismissDialogListener();
                        builder.show();
                    }
                }

            } else if (buttonTitle.equals("Acknowledgement")) {
                AlertDialogBuilder builder = new AlertDialogBuilder(activity, 3);
                builder.setTitle(activity.getString(R.string.alert));
                builder.setMessage(activity.getString(R.string.are_sure_to_give_acknowledgment));
                builder.setPositiveButton(activity.getString(R.string.yes));
                builder.setNegativeButton(activity.getString(R.string.no));
                // Acknowledgement needs no quantity, so only the outer dialog and the remark field
                // are handed to the confirm task.
                builder.confirmListener = new CompositeTask(activity, dialog, remarkField);
                builder.cancelListener = new DismissDialogListener();
                builder.show();
            }
        }
    }
}
