/*
 * Checks the payment dialog's amount in order: empty or not a number, zero or less, above the
 * amount due, then a missing payment mode. Each failing check shows a toast and stops. Only when
 * all checks pass does it build a yes/no confirmation, worded by whether the payment is partial.
 * The dialog and its three fields are passed on to PaymentConfirmListener, so that listener works
 * on the same form.
 */
package app.order.callbacks;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.irctc.railneer.R;
import com.sm.railneer.ui.comman.OrderInfoActivity;
import com.sm.railneer.ui.comman.PaymentConfirmListener;
import com.sm.railneer.utils.AppUtils;

import dialogs.AlertDialogBuilder;

/**
 * Submit of the order screen's payment form: checks the amount against the amount due and that a
 * payment mode is picked, then asks for confirmation. Yes runs PaymentConfirmListener, which sends
 * the payment.
 */
public final class DialogClickListener implements View.OnClickListener {
    /**
     * The payment form dialog itself, passed unchanged to the confirmation step.
     */
    public final Dialog dialog;
    public final EditText amountField;
    public final EditText remarkField;
    public final EditText extraRemarkField;
    public final OrderInfoActivity activity;

    public DialogClickListener(Dialog dialog, EditText amountField, EditText remarkField, EditText extraRemarkField, OrderInfoActivity activity) {
        this.dialog = dialog;
        this.amountField = amountField;
        this.remarkField = remarkField;
        this.extraRemarkField = extraRemarkField;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String amount = amountField.getText().toString().trim();
        // Because of trim, an amount of only spaces counts as empty.
        if (TextUtils.isEmpty(amount)) {
            AppUtils.showToast(activity, activity.getString(R.string.enter_payment_amt));
            return;
        }
        double enteredAmount;
        try {
            // Input such as "12a" or "." throws here and gets the same prompt as an empty field.
            enteredAmount = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            AppUtils.showToast(activity, activity.getString(R.string.enter_payment_amt));
            return;
        }
        // deliveredAmount holds the amount due, set when the form opened.
        double dueAmount = activity.deliveredAmount == null ? 0.0 : activity.deliveredAmount;
        // A null amount due counts as 0, so every positive amount then fails the next check.
        // Example: with 500 due, 600 gets the more-than-due toast and 0 gets the enter-amount
        // toast.
        if (enteredAmount <= 0.0) {
            AppUtils.showToast(activity, activity.getString(R.string.enter_payment_amt));
        } else if (enteredAmount > dueAmount) {
            AppUtils.showToast(activity, activity.getString(R.string.enter_amt_more_due));
        } else if (TextUtils.isEmpty(activity.unitDraft)) {
            AppUtils.showToast(activity, activity.getString(R.string.select_payment_mode));
        } else {
            // A partial payment gets its own wording.
            String message = activity.getString(dueAmount > enteredAmount ? R.string.collect_not_full_amnt : R.string.are_sure_to_collect_payment);
            // Example: with 500 due, entering 200 gives the partial-payment text and entering 500
            // gives the plain confirmation.
            AlertDialogBuilder builder = new AlertDialogBuilder(activity, 3);
            builder.setTitle(activity.getString(R.string.alert));
            builder.setMessage(message);
            builder.setPositiveButton(activity.getString(R.string.yes));
            builder.setNegativeButton(activity.getString(R.string.no));
            builder.confirmListener = new PaymentConfirmListener(dialog, amountField, remarkField, extraRemarkField, activity);
            builder.show();
        }
    }
}
