/*
 * Handles two buttons on the transfer-to-plant screen. Action 0 opens a date picker for the date
 * field. Any other action validates the form and, when a network is available, shows a
 * confirmation dialog. The dialog's OK button hands off to an ActionClickListener with code 12,
 * and its No button only closes it.
 */
package app.listeners2;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.view.ActionClickListener;
import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.TransferToPlantActivity;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.ThrottleGate;

public final class TransferToPlantClickListener implements View.OnClickListener {
    public final TransferToPlantActivity activity;
    public final int action;

    public TransferToPlantClickListener(TransferToPlantActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                AppUtils.showDatePicker(activity, activity.dateInput,0,0);
                break;
            default:
                // Only the submit path is throttled; the date picker opens on every tap.
                if (new ThrottleGate().isThrottled()) return;
                // Checks run in order: a chosen product, then a chosen plant, then a quantity that
                // is non-empty and parses above zero. The first failure shows its toast, so a
                // quantity of "0" or "" gives enter_quantity.
                if (TextUtils.isEmpty(activity.productId))
                    AppUtils.showToast(activity,  activity.getString(R.string.choose_product_type));
                else if (TextUtils.isEmpty(activity.plantId))
                    AppUtils.showToast(activity,  activity.getString(R.string.choose_plant_that_you_send));
                else if (!TextUtils.isEmpty(activity.quantityInput.getText().toString())
                        && Integer.parseInt(activity.quantityInput.getText().toString()) > 0) {
                    if (AppUtils.isNetworkAvailable(activity)) {
                        Dialog mDialog = new Dialog(activity);
                        mDialog.setContentView(R.layout.common_dialog);
                        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Being non-cancelable, the dialog closes only through its own buttons,
                        // not through back presses or outside taps.
                        mDialog.setCancelable(false);
                        // The transparent drawable removes the default window background around
                        // the dialog's layout.
                        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        mDialog.show();
                        TextView txtLable = mDialog.findViewById(R.id.txtLable);
                        TextView tvMessage = mDialog.findViewById(R.id.tvMessage);
                        TextView txtNo = mDialog.findViewById(R.id.txtNo);
                        TextView tvOk = mDialog.findViewById(R.id.tvOk);
                        txtLable.setText(activity.getString(R.string.transfer_to_plant));
                        tvMessage.setText(activity.getString(R.string.sure_to_transfer_plant));
                        tvOk.setOnClickListener(new ActionClickListener(activity, 12, mDialog));
                        // DialogDismissListener with type 6 simply dismisses the dialog, leaving
                        // the form unchanged.
                        txtNo.setOnClickListener(new DialogDismissListener(mDialog, 6));
                    } else AppUtils.showNoInternetDialog(activity);
                } else AppUtils.showToast(activity,  activity.getString(R.string.enter_quantity));
                break;
        }
    }
}
