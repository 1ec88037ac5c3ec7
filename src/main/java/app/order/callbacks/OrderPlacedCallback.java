/*
 * Handles the API reply to placing a new order on the order generation screen. Every path
 * dismisses the screen's mLoader. A reply with status true opens a non-cancellable thank-you
 * dialog whose confirm action is a CallbackDispatcher built with 16 and this callback. Status
 * false shows the server's message in an alert. Exceptions and transport errors show a generic
 * message, or the raw message when AppConfig.debug is set.
 */
package app.order.callbacks;

import android.util.Log;

import com.irctc.railneer.R;
import com.sm.railneer.ui.cfa.CFAGenerateNewOrderActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;

import dialogs.AlertDialogBuilder;
import app.input.CallbackDispatcher;
import callbacks.ApiCallback;
import errors.ApiError;

import org.json.JSONObject;

public final class OrderPlacedCallback implements ApiCallback {
    public final CFAGenerateNewOrderActivity activity;

    public OrderPlacedCallback(CFAGenerateNewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            activity.mLoader.dismiss();
            // JSONObject.getBoolean throws if status is missing or not boolean, and so does
            // getString for a missing message on the false branch; both cases end in the catch
            // block.
            if (response.getBoolean("status")) {
                AlertDialogBuilder builder = new AlertDialogBuilder(activity, 2);
                builder.setTitle(activity.getString(R.string.thank_you));
                builder.setMessage(activity.getString(R.string.place_order));
                builder.setCancelable(false);
                // The dispatcher receives this callback, so the confirm action can reach back to
                // it and its activity.
                builder.confirmListener = new CallbackDispatcher(16, this);
                builder.show();
            } else {
                AppUtils.showAlertDialog(this.activity, activity.getString(R.string.opps), response.getString("message"));
            }
        } catch (Exception e) {
            String exeptionError = activity.getString(R.string.exeption_error);
            if (AppConfig.debug)
                exeptionError = e.getMessage();
            AppUtils.showAlertDialog(activity, activity.getString(R.string.opps), exeptionError);
            e.printStackTrace();
            // The loader is dismissed again because the failure may have come before the first
            // dismiss completed, or from that dismiss itself.
            activity.mLoader.dismiss();
        }
    }

    @Override
    public void onError(ApiError error) {
        activity.mLoader.dismiss();
        String showError = activity.getString(R.string.something_went_wrong);
        if (AppConfig.debug) {
            Log.d("error", error.message);
            showError = error.message;
        }
        AppUtils.showAlertDialog(activity, activity.getString(R.string.opps), showError);
    }
}
