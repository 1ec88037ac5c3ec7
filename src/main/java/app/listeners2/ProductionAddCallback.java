/*
 * Handles the API reply for data submitted from NewProductionDataActivity. The raw reply is logged
 * under the activity's logTag. A true "status" opens a non-cancelable success dialog, and its
 * confirm button goes to CallbackDispatcher with code 10 and this callback. A false status shows
 * the server's "message". Parse failures and transport errors hide the loader and show a generic
 * alert, replaced by the underlying message when AppConfig.debugMode is set.
 */
package app.listeners2;

import android.util.Log;

import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.NewProductionDataActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;

import org.json.JSONObject;

import dialogs.AlertDialogBuilder;
import callbacks.ApiCallback;
import app.tasks.CallbackDispatcher;
import errors.ApiError;

public final class ProductionAddCallback implements ApiCallback
{
    public final NewProductionDataActivity activity;

    @Override
    public final void onSuccess(JSONObject response)
    {
        String errorString;

        NewProductionDataActivity activity = this.activity;
        try
        {
            // The log line runs before the status check, so replies that fail to parse are still
            // recorded.
            Log.d(activity.logTag, "Response:" + response.toString());
            if (response.getBoolean("status"))
            {
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activity, 2);
                alertDialogBuilder.setTitle(activity.getString(R.string.success));
                alertDialogBuilder.setMessage(activity.getString(R.string.success_add_product_data));
                alertDialogBuilder.setCancelable(false);
                // The dispatcher receives code 10 and this callback. What runs on confirm is
                // decided there.
                alertDialogBuilder.confirmListener = new CallbackDispatcher(10, this);
                alertDialogBuilder.show();

            }
            else
            {
                AppUtils.showAlert(activity, activity.getString(R.string.opps), response.getString("message"));
            }

            // The loader is hidden after the dialog or alert is shown. An exception from
            // getBoolean or getString jumps to the catch, which hides the loader itself.
            activity.loader.hide();

        } catch (Exception e)
        {
            e.printStackTrace();
            activity.loader.hide();
            errorString = activity.getString(R.string.exeption_error);
            if (AppConfig.debugMode)
            {
                errorString = e.getMessage();
            }
            AppUtils.showAlert(activity, activity.getString(R.string.opps), errorString);

        }
    }

    @Override
    public final void onError(ApiError error)
    {
        String errorString;

        NewProductionDataActivity activity = this.activity;
        // The error is logged through toString before the loader is hidden.
        Log.d(activity.logTag, "Error:" + error.toString());
        activity.loader.hide();
        errorString = activity.getString(R.string.something_went_wrong);
        if (AppConfig.debugMode)
        {
            // Only in debug mode does the ApiError's errorMessage replace the generic text.
            errorString = error.errorMessage;
        }
        AppUtils.showAlert(activity, activity.getString(R.string.opps), errorString);
    }

    public ProductionAddCallback(NewProductionDataActivity activity)
    {
        this.activity = activity;
    }

}
