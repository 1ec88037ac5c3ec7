/*
 * Ends the session after a successful API reply for DashboardCustomerActivity. When "status" is
 * true, stored preferences are cleared and AppUtils shows a success message and navigates to
 * SplashActivity. Otherwise the server's "message" is shown. Malformed replies and transport
 * errors end in a generic alert, replaced by the underlying message when AppConfig.debugMode is
 * true, and the activity's loader is hidden on each path.
 */
package app.listeners2;

import android.content.Intent;
import android.util.Log;

import com.irctc.railneer.R;
import com.sm.railneer.SplashActivity;
import com.sm.railneer.ui.catress.DashboardCustomerActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.Prefs;

import org.json.JSONObject;

import callbacks.ApiCallback;
import errors.ApiError;

public final class LogoutCallback implements ApiCallback
{
    public final DashboardCustomerActivity activity;

    @Override
    public final void onSuccess(JSONObject response)
    {
        String errorMessage;
        DashboardCustomerActivity activity = this.activity;
        try
        {
            if (response.getBoolean("status"))
            {
                // Clearing happens only on a true status. A false status or a parse error leaves
                // stored preferences as they were.
                Prefs.clear();
                AppUtils.showSuccessAndNavigate(activity, activity.getString(R.string.success),
                        activity.getString(R.string.success_logout), new Intent(activity,
                                SplashActivity.class));
            }
            else
            {
                AppUtils.showAlert(activity, activity.getString(R.string.opps),
                        response.getString("message"));
            }
            // This line is reached on both status branches. The catch hides the loader separately
            // because a thrown JSONException skips this line.
            activity.loader.hide();
        } catch (Exception e)
        {
            e.printStackTrace();
            activity.loader.hide();
            errorMessage = activity.getString(R.string.exeption_error);
            if (AppConfig.debugMode)
            {
                errorMessage = e.getMessage();
            }
            AppUtils.showAlert(activity, activity.getString(R.string.opps), errorMessage);
        }
    }

    @Override
    public final void onError(ApiError error)
    {
        String errorMessage;

        DashboardCustomerActivity activity = this.activity;
        activity.loader.hide();
        // Generic text is used by default. Debug mode logs and shows the ApiError's errorMessage
        // instead.
        errorMessage = activity.getString(R.string.something_went_wrong);
        if (AppConfig.debugMode)
        {
            Log.d("error", error.errorMessage);
            errorMessage = error.errorMessage;
        }
        AppUtils.showAlert(activity, activity.getString(R.string.opps), errorMessage);
    }

    public LogoutCallback(DashboardCustomerActivity activity)
    {
        this.activity = activity;
    }

}
