/*
 * Handles the API reply that decides whether an order on the order generation screen is submitted.
 * Status true calls the activity's submitOrder, and status false shows the server's message in an
 * alert. The loader is dismissed first on every path, so submitOrder starts with it hidden.
 * Exceptions and transport errors show a generic message, or the raw message when AppConfig.debug
 * is set.
 */
package app.order.callbacks;

import android.util.Log;

import com.irctc.railneer.R;
import com.sm.railneer.ui.cfa.CFAGenerateNewOrderActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;

import callbacks.ApiCallback;
import errors.ApiError;

import org.json.JSONObject;

public final class OrderResponseCallback implements ApiCallback {
    public final CFAGenerateNewOrderActivity activity;

    public OrderResponseCallback(CFAGenerateNewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            activity.mLoader.dismiss();
            Log.d("response", response.toString());
            if (response.getBoolean("status")) {
                // Anything submitOrder throws is caught below and shown as a generic error alert.
                activity.submitOrder();
            } else {
                AppUtils.showAlertDialog(activity, activity.getString(R.string.opps), response.getString("message"));
            }
        } catch (Exception e) {
            String exceptionError = activity.getString(R.string.exeption_error);
            if (AppConfig.debug)
                exceptionError = e.getMessage();
            AppUtils.showAlertDialog(activity, activity.getString(R.string.opps), exceptionError);
            e.printStackTrace();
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
