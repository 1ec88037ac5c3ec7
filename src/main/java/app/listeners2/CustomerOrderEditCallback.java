/*
 * Handles the server's reply to an order edit from the customer order screen: both callbacks first
 * hide the activity's loader, then show either an alert or, on a confirmed update, a success
 * dialog that moves on to the customer dashboard. Error text is the raw message only when
 * AppConfig.debugMode is on; otherwise a localized generic string is shown.
 */
package app.listeners2;

import android.content.Intent;
import android.util.Log;

import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.CustomerOrderActivity;
import com.sm.railneer.ui.catress.DashboardCustomerActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;

import errors.ApiError;
import callbacks.ApiCallback;

import org.json.JSONObject;

public final class CustomerOrderEditCallback implements ApiCallback {

    public final CustomerOrderActivity activity;

    public CustomerOrderEditCallback(CustomerOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError error) {
        // Handles a transport or API failure. In debug mode the raw ApiError message is both
        // logged and shown, so with debug off users only see the something_went_wrong string.
        CustomerOrderActivity target = activity;
        target.loader.hide();
        String body;
        String location = target.getString(R.string.something_went_wrong);
        if (AppConfig.debugMode) {
            Log.d("error", error.message);
            body = error.message;
        } else {
            body = location;
        }
        AppUtils.showAlert(target, target.getString(R.string.opps), body);
    }

    @Override
    public void onSuccess(JSONObject result) {
        CustomerOrderActivity target = activity;
        try {
            target.loader.hide();
            if (result.getBoolean("status")) {
                String msg = result.getString("message");
                // Success needs both status true and a message exactly equal to "Update.", case
                // and trailing period included. Any other message falls through to the plain alert
                // below, even when status is true.
                if (msg.equals("Update.")) {
                    AppUtils.showDialogThenNavigate(
                            target,
                            target.getString(R.string.success),
                            target.getString(R.string.success_order_edit),
                            new Intent(target, DashboardCustomerActivity.class));
                } else {
                    AppUtils.showAlert(target, target.getString(R.string.opps), result.getString("message"));
                }
            } else {
                AppUtils.showAlert(target, target.getString(R.string.opps), result.getString("message"));
            }
        } catch (Exception e) {
            // Reached when "status" or "message" is missing or of the wrong type. In debug mode
            // the alert shows the exception text; otherwise it shows the exeption_error string.
            CustomerOrderActivity host = activity;
            String fallback = host.getString(R.string.exeption_error);
            String message = AppConfig.debugMode.booleanValue() ? e.getMessage() : fallback;
            AppUtils.showAlert(host, host.getString(R.string.opps), message);
            e.printStackTrace();
            host.loader.hide();
        }
    }
}
