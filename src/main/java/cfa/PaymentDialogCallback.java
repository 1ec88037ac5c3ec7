/*
 * Handles the server's reply to a payment collection made from the pending-payment list. The
 * activity's loader is dismissed as soon as either reply arrives. Then status, the message text or
 * the error picks between the success dialog and an alert. The amount, mode and time of the
 * payment travel with the callback, and the success dialog's OK handler is given this object.
 */
package cfa;

import android.util.Log;

import com.irctc.railneer.R;
import com.sm.railneer.ui.cfa.PendingPaymentOrderListActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;

import org.json.JSONObject;

import app.input.CallbackDispatcher;
import callbacks.ApiCallback;
import dialogs.AlertDialogBuilder;
import errors.ApiError;

/**
 * Answer to a payment collected from the pending-payment list (Order/recivePaymentByCFAUser). On
 * success a dialog confirms it, and its OK (CallbackDispatcher 17) returns to the dashboard. An
 * order already paid, or any other refusal, shows the reason and leaves the list as it is.
 */
public final class PaymentDialogCallback implements ApiCallback {
    public final PendingPaymentOrderListActivity activity;
    public final String amount;
    public final String paymentMode;
    public final String dateTime;

    public PaymentDialogCallback(PendingPaymentOrderListActivity activity, String amount, String paymentMode, String dateTime) {
        this.activity = activity;
        this.amount = amount;
        this.paymentMode = paymentMode;
        this.dateTime = dateTime;
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.loader.dismiss();
        try {
            if (response.getBoolean("status")) {
                AlertDialogBuilder dialog = new AlertDialogBuilder(activity, 2);
                dialog.setTitle(activity.getString(R.string.success));
                dialog.setMessage(activity.getString(R.string.success_collect_payment));
                dialog.setPositiveButton(activity.getString(R.string.dialog_ok));
                // Not cancelable and with only a positive button, so the dialog closes only
                // through OK and its CallbackDispatcher.
                dialog.setCancelable(false);
                dialog.confirmListener = new CallbackDispatcher(17, this);
                dialog.show();
            } else if ("order_already_paid".equals(response.optString("message"))) {
                AppUtils.showAlert(activity, activity.getString(R.string.opps), activity.getString(R.string.already_paid));
            } else {
                // getString throws when message is missing, and the catch turns that into the
                // generic error text.
                AppUtils.showAlert(activity, activity.getString(R.string.opps), response.getString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            String message = activity.getString(R.string.exeption_error);
            if (AppConfig.debug) {
                message = e.getMessage();
            }
            AppUtils.showAlert(activity, activity.getString(R.string.opps), message);
        }
    }

    @Override
    public void onError(ApiError error) {
        activity.loader.dismiss();
        String message = activity.getString(R.string.something_went_wrong);
        // Debug builds log and show the server's error detail; others show the generic text.
        if (AppConfig.debug) {
            Log.d("error", error.errorDetail);
            message = error.errorDetail;
        }
        AppUtils.showAlert(activity, activity.getString(R.string.opps), message);
    }
}
