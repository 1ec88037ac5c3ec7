/*
 * Processes the API reply to a submission made from NewOrderDispatchActivity. A true "status"
 * shows a success message and navigates to DashboardOrderActivity through
 * AppUtils.showSuccessAndNavigate. A false status shows the server's "message". Transport errors
 * show a generic alert, which debug mode replaces with the ApiError text. The activity's loader is
 * hidden on the success, failure and error paths.
 */
package app.listeners2;

import android.content.Intent;
import android.util.Log;

import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.DashboardOrderActivity;
import com.sm.railneer.ui.catress.NewOrderDispatchActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;

import org.json.JSONObject;

import callbacks.ApiCallback;
import errors.ApiError;

public final class NewOrderDispatchCallback implements ApiCallback
{
    public final NewOrderDispatchActivity activity;

    @Override
    public final void onSuccess(JSONObject response)
    {
        NewOrderDispatchActivity activity = this.activity;
        try
        {
            if (response.getBoolean("status"))
            {
                // The Intent for DashboardOrderActivity is only built here. Starting it is left to
                // showSuccessAndNavigate, together with the success message.
                AppUtils.showSuccessAndNavigate(activity
                        , activity.getString(R.string.success)
                        , activity.getString(R.string.success_order_dispatch)
                        , new Intent(activity, DashboardOrderActivity.class)
                );
            }
            else
            {
                AppUtils.showAlert(activity, activity.getString(R.string.opps), response.getString("message"));
            }
            // Runs after either status branch. A thrown exception skips it, which is why the catch
            // repeats the hide.
            activity.loader.hide();
        } catch (Exception e)
        {
            // A missing "status" or "message" key ends here. The loader is hidden and a generic
            // alert is shown.
            e.printStackTrace();
            activity.loader.hide();
            AppUtils.showAlert(activity, activity.getString(R.string.opps), activity.getString(R.string.something_went_wrong));
        }
    }

    @Override
    public final void onError(ApiError error)
    {
        String errorMessage;

        // getMessage() is logged on every error, while the alert uses the errorMessage field only
        // in debug mode.
        Log.d("error", error.getMessage());
        NewOrderDispatchActivity activity = this.activity;

        activity.loader.hide();
        errorMessage = activity.getString(R.string.something_went_wrong);
        if (AppConfig.debugMode)
        {
            errorMessage = error.errorMessage;
        }
        AppUtils.showAlert(activity, activity.getString(R.string.opps), errorMessage);
    }
    public NewOrderDispatchCallback(NewOrderDispatchActivity activity)
    {
        this.activity = activity;
    }

}
