/*
 * Handles the server reply to a collect-payment request from OrderInfoActivity. A true "status"
 * opens a success dialog whose confirm button leads to the pay slip. A "message" of
 * "order_already_paid" shows an info dialog routed to the order dashboard, and any other message
 * is shown as an error. Parsing failures and transport errors end in an error dialog that uses the
 * generic string unless debug mode is on.
 */
package com.sm.railneer.ui.comman;

import android.content.Intent;
import android.util.Log;

import dialogs.AlertDialogBuilder;
import errors.ApiError;

import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.DashboardOrderActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;

import org.json.JSONObject;

/**
 * Callback for the API request used to collect payment.
 */
public final class CollectPaymentCallback implements callbacks.ApiCallback {
    public final OrderInfoActivity activity;
    public final String amount;
    public final String paymentMode;
    public final String dateTime;

    /**
     * The collected amount, payment mode and time are kept only to pass to the success dialog's
     * confirm listener, which opens the pay slip with them.
     */
    public CollectPaymentCallback(OrderInfoActivity activity, String amount, String paymentMode, String dateTime) {
        this.activity = activity;
        this.amount = amount;
        this.paymentMode = paymentMode;
        this.dateTime = dateTime;
    }

    @Override
    public final void onSuccess(JSONObject response) {
        try {
            activity.progressHelper.hideProgress();
            // getBoolean throws if "status" is missing, which skips all three branches and shows
            // the catch's error dialog instead.
            if (response.getBoolean("status")) {
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activity, 2);
                alertDialogBuilder.setTitle(activity.getString(R.string.success));
                alertDialogBuilder.setMessage(activity.getString(R.string.success_collect_payment));
                // Not cancelable, so back or an outside tap cannot close it and the user must
                // choose either the slip button or "Not now".
                alertDialogBuilder.setCancelable(false);
                app.eventstore.ActivityActionListener slipListener = new app.eventstore.ActivityActionListener(this, this.amount, this.paymentMode, this.dateTime, 2);
                alertDialogBuilder.setConfirmText(activity.getString(R.string.slip));
                alertDialogBuilder.confirmListener = slipListener;
                app.input.CallbackDispatcher notNowListener = new app.input.CallbackDispatcher(19, this);
                alertDialogBuilder.setCancelText("Not now");
                alertDialogBuilder.cancelListener = notNowListener;
                alertDialogBuilder.show();
            } else if (response.getString("message").equals("order_already_paid")) {
                AppUtils.showInfoDialog(activity,
                        activity.getString(R.string.opps),
                        activity.getString(R.string.already_paid),
                        new Intent(activity, DashboardOrderActivity.class));
            } else {
                AppUtils.showErrorDialog(activity,
                        activity.getString(R.string.opps),
                        response.getString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Hidden again so the loader is cleared whichever statement in the try threw.
            activity.progressHelper.hideProgress();
            String message = activity.getString(R.string.exeption_error);
            if (AppConfig.debugMode.booleanValue()) {
                message = e.getMessage();
            }
            AppUtils.showErrorDialog(activity,
                    activity.getString(R.string.opps),
                    message);
        }
    }

    @Override
    public final void onError(ApiError error) {
        activity.progressHelper.hideProgress();
        // Transport errors show the generic string, and the error detail is logged and shown only
        // when debug mode is on.
        String message = activity.getString(R.string.something_went_wrong);
        if (AppConfig.debugMode.booleanValue()) {
            Log.d("error", error.errorDetail);
            message = error.errorDetail;
        }
        AppUtils.showErrorDialog(activity,
                activity.getString(R.string.opps),
                message);
    }
}
