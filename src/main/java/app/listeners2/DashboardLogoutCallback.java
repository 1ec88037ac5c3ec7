/*
 * Handles the logout reply on the order dashboard. A true "status" clears all stored preferences
 * and shows a success dialog leading to SplashActivity; anything else shows an alert. The
 * progressHelper spinner is hidden on every path, including API errors and malformed replies.
 */
package app.listeners2;

import android.content.Intent;
import android.util.Log;

import com.irctc.railneer.R;
import com.sm.railneer.SplashActivity;
import com.sm.railneer.ui.catress.DashboardOrderActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.Prefs;

import errors.ApiError;
import callbacks.ApiCallback;

import org.json.JSONObject;

public final class DashboardLogoutCallback implements ApiCallback {

    public final DashboardOrderActivity activity;

    public DashboardLogoutCallback(DashboardOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError error) {
        DashboardOrderActivity target = activity;
        // Unlike the success path, the spinner is hidden before the alert here. Debug mode swaps
        // the generic text for the raw ApiError message.
        target.progressHelper.hide();
        String message;
        String s = target.getString(R.string.something_went_wrong);
        if (AppConfig.debugMode) {
            Log.d("error", error.message);
            message = error.message;
        } else {
            message = s;
        }
        AppUtils.showAlert(target, target.getString(R.string.opps), message);
    }

    @Override
    public void onSuccess(JSONObject result) {
        DashboardOrderActivity target = activity;
        try {
            if (result.getBoolean("status")) {
                // Preferences are wiped before the dialog appears, so the stored data is gone as
                // soon as the server confirms, whatever the user then does with the dialog.
                Prefs.clear();
                AppUtils.showDialogThenNavigate(target, target.getString(R.string.success), target.getString(R.string.success_logout), new Intent(target, SplashActivity.class));
            } else {
                AppUtils.showAlert(target, target.getString(R.string.opps), result.getString("message"));
            }
            target.progressHelper.hide();
        } catch (Exception e) {
            e.printStackTrace();
            target.progressHelper.hide();
            DashboardOrderActivity host = activity;
            String fallback = host.getString(R.string.exeption_error);
            String message = AppConfig.debugMode.booleanValue() ? e.getMessage() : fallback;
            AppUtils.showAlert(host, host.getString(R.string.opps), message);
        }
    }
}
