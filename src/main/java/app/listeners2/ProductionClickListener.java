/*
 * Click handler for NewProductionDataActivity, where the action code decides the behaviour. Action
 * 0 opens a date picker bound to the transaction date field. Any other action drops throttled taps
 * and checks that a transaction type, a product and a positive quantity are set. With a network
 * available it opens a non-cancelable confirmation dialog whose OK button goes to
 * ActionClickListener with action 7 and whose No button goes to ResultDialogDismissListener with
 * 1. Without a network a no-internet dialog is shown.
 */
package app.listeners2;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.NewProductionDataActivity;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.ThrottleGate;

import app.orders.ActionClickListener;

public final class ProductionClickListener implements View.OnClickListener
{
    public final int action;
    public final NewProductionDataActivity activity;

    @Override
    public final void onClick(View view)
    {
        switch (this.action)
        {
            case 0:
            {
                // The two numeric arguments go straight to AppUtils.showDatePicker.
                // StockDispatchClickListener calls it with 0 and 0 instead of 1 and 0.
                AppUtils.showDatePicker(activity, activity.transactionDateInput,1,0);
            }
                break;
            default:
                int defaultStatus = NewProductionDataActivity.DEFAULT_STATUS;
                NewProductionDataActivity activity = this.activity;
                // A true result from isThrottled drops the click with no message.
                if (new ThrottleGate().isThrottled())
                {
                    return;
                }

                // Checks run in order and stop at the first failure, so only one toast appears per
                // tap.
                if (TextUtils.isEmpty(activity.selectedTransactionType))
                {
                    AppUtils.showToast(activity,activity.getString(R.string.choose_transaction_type));
                    return;
                }
                else if (TextUtils.isEmpty(activity.selectedProductId))
                {
                    AppUtils.showToast(activity, activity.getString(R.string.choose_product_type));
                    return;
                }
                else if (TextUtils.isEmpty(activity.qtyInput.getText().toString()) || Integer.parseInt(activity.qtyInput.getText().toString()) <= 0)
                {
                    // An empty quantity field and a value of 0 or less, such as "0" or "-3", both
                    // end here.
                    AppUtils.showToast(activity, activity.getString(R.string.enter_quantity));
                    return;
                }

                // The confirmation dialog is built only when a network is available, after all
                // field checks have passed.
                if (AppUtils.isNetworkAvailable(activity))
                {
                    final Dialog dialog = new Dialog(activity);
                    dialog.setContentView(R.layout.common_dialog);
                    dialog.getWindow().setLayout(-1, -2);
                    dialog.setCancelable(false);
                    // ColorDrawable(0) gives the window a fully transparent background, so only
                    // the common_dialog layout shows.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    dialog.show();

                    TextView txtLable = dialog.findViewById(R.id.txtLable);
                    TextView tvMessage = dialog.findViewById(R.id.tvMessage);
                    TextView txtNo = dialog.findViewById(R.id.txtNo);
                    TextView tvOk = dialog.findViewById(R.id.tvOk);

                    txtLable.setText(activity.getString(R.string.alert));
                    tvMessage.setText(activity.getString(R.string.sure_add_production));

                    // Both listeners receive this dialog instance. OK passes it to
                    // ActionClickListener with action 7, and No passes it to
                    // ResultDialogDismissListener with 1.
                    tvOk.setOnClickListener(new ActionClickListener(activity, 7, dialog));
                    txtNo.setOnClickListener(new ResultDialogDismissListener(dialog, 1));
                } else
                {
                    AppUtils.showNoInternetDialog(activity);
                }
                break;
        }
    }
    public ProductionClickListener(NewProductionDataActivity activity, int action)
    {
        this.action = action;
        this.activity = activity;
    }

}
