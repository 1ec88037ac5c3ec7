/*
 * Handles the reply to an order-edit request on the new-order screen. The loader is dismissed
 * first. Only a true status with the exact message "Update." counts as success; it shows a success
 * alert whose action carries an Intent for the order dashboard. Every other reply, transport error
 * or exception shows an "oops" alert with the server message or an error string.
 */
package app.listeners2;

import android.content.Intent;
import android.util.Log;

import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.DashboardOrderActivity;
import com.sm.railneer.ui.catress.NewOrderActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;

import callbacks.ApiCallback;
import errors.ApiError;

import org.json.JSONObject;

public final class OrderEditCallback implements ApiCallback
{
    public final NewOrderActivity activity;
    
    public OrderEditCallback(final NewOrderActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onError(final ApiError apiError) {
        this.activity.loadingHelper.dismiss();
        String s = this.activity.getString(R.string.something_went_wrong);
        if (AppConfig.debug) {
            Log.d("error", apiError.errorMessage);
            s = apiError.errorMessage;
        }
        AppUtils.showAlert(this.activity, this.activity.getString(R.string.opps), s);
    }
    
    @Override
    public final void onSuccess(final JSONObject jsonObject) {
        try {
            // Dismissed before any parsing, so the loader closes even when the lines below throw;
            // the catch block dismisses it again.
            this.activity.loadingHelper.dismiss();
            if (jsonObject.getBoolean("status")) {
                // Exact, case-sensitive match including the trailing dot, so "Update" or "update."
                // fall through to the alert below even with a true status.
                if (jsonObject.getString("message").equals("Update.")) {
                    // Only built here; when it is started is left to showAlertWithAction.
                    final Intent intent = new Intent(this.activity, DashboardOrderActivity.class);
                    AppUtils.showAlertWithAction(this.activity, this.activity.getString(R.string.success), this.activity.getString(R.string.success_order_edit), intent);
                }
                else {
                    // A true status with any other message is still shown under the "oops" title.
                    AppUtils.showAlert(this.activity, this.activity.getString(R.string.opps), jsonObject.getString("message"));
                }
            }
            else {
                AppUtils.showAlert(this.activity, this.activity.getString(R.string.opps), jsonObject.getString("message"));
            }
        }
        catch (Exception ex) {
            String s = this.activity.getString(R.string.exeption_error);
            if (AppConfig.debug) {
                s = ex.getMessage();
            }
            AppUtils.showAlert(this.activity, this.activity.getString(R.string.opps), s);
            ex.printStackTrace();
            this.activity.loadingHelper.dismiss();
        }
    }
}
