/*
 * Handles the server reply to a customer submission from the order screen. After the loader is
 * hidden, a true "status" hands control to the activity's generateChallan. A false status, an API
 * error or a malformed reply each produce an "opps" alert, whose text is raw only in debug mode.
 */
package app.listeners2;

import android.util.Log;

import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.CustomerOrderActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;

import errors.ApiError;
import callbacks.ApiCallback;

import org.json.JSONObject;

public final class CustomerResponseCallback implements ApiCallback {

    public final CustomerOrderActivity activity;

    public CustomerResponseCallback(CustomerOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError error) {
        CustomerOrderActivity target = activity;
        target.loader.hide();
        String payload;
        String location = target.getString(R.string.something_went_wrong);
        if (AppConfig.debugMode) {
            Log.d("error", error.message);
            payload = error.message;
        } else {
            payload = location;
        }
        AppUtils.showAlert(target, target.getString(R.string.opps), payload);
    }

    @Override
    public void onSuccess(JSONObject result) {
        CustomerOrderActivity target = activity;
        try {
            target.loader.hide();
            // The full response is logged on every call, whether or not debug mode is on.
            Log.d("response", result.toString());
            if (result.getBoolean("status")) {
                // This is the only place shown that triggers generateChallan, and only after the
                // server confirms success.
                target.generateChallan();
            } else {
                AppUtils.showAlert(target, target.getString(R.string.opps), result.getString("message"));
            }
        } catch (Exception e) {
            CustomerOrderActivity host = activity;
            String fallback = host.getString(R.string.exeption_error);
            String message = AppConfig.debugMode.booleanValue() ? e.getMessage() : fallback;
            AppUtils.showAlert(host, host.getString(R.string.opps), message);
            e.printStackTrace();
            host.loader.hide();
        }
    }
}
