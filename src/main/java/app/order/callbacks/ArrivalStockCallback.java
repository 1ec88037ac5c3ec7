/*
 * Receives the server's answer to marking a dispatch as received on ArrivalStockActivity. Both
 * onSuccess and onError first close the activity's progress dialog. A true status shows a
 * non-cancelable success dialog whose confirm goes through CallbackDispatcher with this callback
 * passed along. A false status, a parse failure or a network error shows an alert.
 */
package app.order.callbacks;

import android.util.Log;

import com.irctc.railneer.R;
import com.sm.railneer.ui.cfa.ArrivalStockActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;

import org.json.JSONObject;

import app.tasks.CallbackDispatcher;
import callbacks.ApiCallback;
import dialogs.AlertDialogBuilder;
import errors.ApiError;

/**
 * Handles the reply to PlantDispatchTransaction/update_receive_dispatch. A received dispatch shows
 * the success dialog, whose OK reloads the arrivals list; a refusal shows the server's message.
 */
public final class ArrivalStockCallback implements ApiCallback {
    public final ArrivalStockActivity activity;

    public ArrivalStockCallback(ArrivalStockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Dismissed before parsing, so the spinner is gone whichever branch or exception follows.
        activity.progress.dismiss();
        try {
            // getBoolean throws when status is missing or not boolean-like, and that lands in the
            // catch below.
            if (response.getBoolean("status")) {
                AlertDialogBuilder builder = new AlertDialogBuilder(activity, 2);
                builder.setTitle(activity.getString(R.string.success));
                builder.setMessage(response.getString("message"));
                builder.setCancelable(false);
                builder.confirmListener = new CallbackDispatcher(11, this);
                builder.show();
            } else {
                AppUtils.showAlert(activity, activity.getString(R.string.opps), response.getString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            String message = activity.getString(R.string.exeption_error);
            // In debug builds the raw exception message replaces the generic text.
            if (AppConfig.debug) {
                message = e.getMessage();
            }
            AppUtils.showAlert(activity, activity.getString(R.string.opps), message);
        }
    }

    @Override
    public void onError(ApiError error) {
        activity.progress.dismiss();
        String message = activity.getString(R.string.something_went_wrong);
        if (AppConfig.debug) {
            // String.valueOf turns a null errorDetail into "null" for the log call.
            Log.d("error", String.valueOf(error.errorDetail));
            message = error.errorDetail;
        }
        AppUtils.showAlert(activity, activity.getString(R.string.opps), message);
    }
}
