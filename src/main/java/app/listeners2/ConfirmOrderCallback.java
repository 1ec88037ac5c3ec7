/*
 * Handles the server reply to a confirm-order request and shows the outcome on a
 * DashboardOrderActivity. Each path first hides the activity's progress indicator, so the spinner
 * shown before the request is closed whichever way the reply ends. On success it picks one of
 * three outcomes by reading the "status" and "message" keys of the JSON reply.
 */
package app.listeners2;

import android.util.Log;

import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.DashboardOrderActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;
import app.input.CallbackDispatcher;
import app.tasks.DismissHandler;
import errors.ApiError;
import callbacks.ApiCallback;
import dialogs.AlertDialogBuilder;

import org.json.JSONObject;

public final class ConfirmOrderCallback implements ApiCallback {
    public final DashboardOrderActivity activity;

    @Override
    public final void onError(ApiError error) {
        DashboardOrderActivity activity = this.activity;
        activity.progressHelper.hide();
        String string = activity.getString(R.string.something_went_wrong);
        // AppConfig.debug is a Boolean that is unboxed here. The debug branch replaces the generic
        // text, so the alert shows the server's body verbatim.
        if (AppConfig.debug) {
            Log.d("error", error.errorBody);
            string = error.errorBody;
        }
        AppUtils.showAlert(activity, activity.getString(R.string.opps), string);
    }

    @Override
    public final void onSuccess(JSONObject object) {
        DashboardOrderActivity activity = this.activity;
        try {
            activity.progressHelper.hide();
            // JSONObject.getBoolean throws JSONException when "status" is missing or not a
            // boolean. The catch below then reports an exception error instead of a result.
            if (object.getBoolean("status")) {
                AlertDialogBuilder builder = new AlertDialogBuilder(activity, 2);
                builder.setTitleText(activity.getString(R.string.success));
                builder.setContentText(activity.getString(R.string.successfully_confirm_order));
                // The dialog can't be dismissed with back or an outside tap, so the user has to
                // press its confirm button. That button runs the handler attached on the next
                // line, which is given this callback.
                builder.setCancelable(false);
                builder.confirmListener = new DismissHandler(12, this);
                builder.show();
            } else if (object.getString("message").equals("order_already_confirmed")) {
                AlertDialogBuilder builder = new AlertDialogBuilder(activity, 1);
                builder.setTitleText(activity.getString(R.string.opps));
                builder.setContentText(activity.getString(R.string.already_confirmed));
                builder.setCancelable(false);
                builder.confirmListener = new CallbackDispatcher(14, this);
                builder.show();
            } else {
                AppUtils.showAlert(activity, activity.getString(R.string.opps), object.getString("message"));
            }
        } catch (Exception e) {
            String string = activity.getString(R.string.exeption_error);
            String message = AppConfig.debug.booleanValue() ? e.getMessage() : string;
            AppUtils.showAlert(activity, activity.getString(R.string.opps), message);
            e.printStackTrace();
            activity.progressHelper.hide();
        }
    }

    public ConfirmOrderCallback(DashboardOrderActivity activity) {
        this.activity = activity;
    }
}
