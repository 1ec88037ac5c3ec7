/*
 * Checks the payment collection dialog for one pending order and, if every check passes, asks the
 * user to confirm. The click first stores the order's id on the activity. The amount must be
 * non-empty, numeric, positive and no larger than pendingAmount, and a payment mode must be
 * chosen, or a toast explains the problem. When all checks pass, a yes/no alert opens whose
 * confirm action is an ActivityActionListener built with action 1, and whose cancel action is a
 * DialogCancelCallback with 14.
 */
package app.order.callbacks;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.irctc.railneer.R;
import com.sm.railneer.ui.cfa.PendingPaymentOrderListActivity;
import com.sm.railneer.utils.AppUtils;

import dialogs.AlertDialogBuilder;
import cancel.DialogCancelCallback;
import app.eventstore.ActivityActionListener;
import app.order.model.OrderRecord;

public final class PaymentCollectClickListener implements View.OnClickListener {
    public final EditText amountField;
    public final Dialog paymentDialog;
    public final EditText remarksField;
    public final EditText referenceField;
    public final OrderRecord order;
    public final PendingPaymentOrderListActivity activity;


    public PaymentCollectClickListener(PendingPaymentOrderListActivity activity, OrderRecord order,
                                       EditText amountField, Dialog paymentDialog,
                                       EditText remarksField, EditText referenceField) {
        this.activity = activity;
        this.order=order;
        this.amountField = amountField;
        this.paymentDialog = paymentDialog;
        this.remarksField = remarksField;
        this.referenceField = referenceField;
    }

    @Override
    public void onClick(View view) {
        Dialog dialog = this.paymentDialog;
        EditText remarks = this.remarksField;
        EditText reference = this.referenceField;
        int initialState = PendingPaymentOrderListActivity.INITIAL_STATE;

        PendingPaymentOrderListActivity binding=this.activity;
        // The order being paid goes to orderId, which the collect request sends as order_id.
        // orderNo stays the order-number filter of the list.
        binding.orderId = this.order.getId();
        // The trimmed text is used for the empty check, but the raw text is parsed below;
        // Double.parseDouble ignores leading and trailing whitespace, so both give the same
        // result.
        String amount = this.amountField.getText().toString().trim();
        String message;
        if (TextUtils.isEmpty(amount)) {
            message = binding.getString(R.string.enter_payment_amt);
            AppUtils.showToast(binding,message);
        } else {
            try {
                // The parsed value is stored on the activity before the range checks, so
                // enteredAmount holds it even when a later check rejects it.
                binding.enteredAmount = Double.parseDouble(this.amountField.getText().toString());
            } catch (NumberFormatException e) {
                AppUtils.showToast(binding, binding.getString(R.string.enter_payment_amt));
                // Text such as "12a" or "." throws here, and the early return leaves enteredAmount
                // at its previous value.
                return;
            }
            // The checks run in order and stop at the first failure: positive amount, then not
            // above the amount due, then a payment mode chosen. For example, with pendingAmount
            // 500, entering 600 shows the more-than-due toast, while 500 passes.
            if (binding.enteredAmount <= (double)0.0F) {
                message = binding.getString(R.string.enter_payment_amt);
                AppUtils.showToast(binding,message);
            } else if (binding.enteredAmount > binding.pendingAmount) {
                message = binding.getString(R.string.enter_amt_more_due);
                AppUtils.showToast(binding,message);
            } else if (TextUtils.isEmpty(binding.supplierId)) {
                message = binding.getString(R.string.select_payment_mode);
                AppUtils.showToast(binding,message);
            } else {
                String cnfAlertMsg = binding.getString(R.string.are_sure_to_collect_payment);
                // An amount equal to the amount due keeps the plain confirmation text; only a
                // partial payment switches to the not-full-amount warning. For example, pending
                // 500 and entered 200 gives the partial message.
                if ((double) binding.pendingAmount > binding.enteredAmount) {
                    cnfAlertMsg = binding.getString(R.string.collect_not_full_amnt);
                }

                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(binding, 3);
                alertDialogBuilder.setTitle(binding.getString(R.string.alert));
                alertDialogBuilder.setMessage(cnfAlertMsg);
                alertDialogBuilder.setPositiveButton(binding.getString(R.string.yes));
                alertDialogBuilder.setNegativeButton(binding.getString(R.string.no));
                // The payment dialog and the remarks and reference fields are passed on, so the
                // confirm action has them when the user agrees.
                alertDialogBuilder.confirmListener = new ActivityActionListener(binding, dialog, remarks, reference, 1);
                alertDialogBuilder.cancelListener = new DialogCancelCallback(14);
                alertDialogBuilder.show();
            }
        }

    }
}
