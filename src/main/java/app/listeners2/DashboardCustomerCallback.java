/*
 * Handles an API reply for DashboardCustomerActivity. The activity's loader is hidden first. A
 * true "status" shows a non-cancelable success dialog, and its confirm button is routed through
 * CallbackDispatcher with code 9 and this callback. A false status shows the server's "message".
 * Parse failures and transport errors show a generic alert, replaced by the raw message when
 * AppConfig.debugMode is set.
 */
package app.listeners2;

import android.util.Log;

import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.DashboardCustomerActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;

import org.json.JSONObject;

import dialogs.AlertDialogBuilder;
import callbacks.ApiCallback;
import app.tasks.CallbackDispatcher;
import errors.ApiError;

public final class DashboardCustomerCallback implements ApiCallback
{
    public final DashboardCustomerActivity activity;

    @Override
    public final void onSuccess(JSONObject response)
    {
        String errorMessage;
        DashboardCustomerActivity activity = this.activity;
        try
        {
            // The loader is hidden before any parsing, so it is already gone when a missing
            // "status" key sends control to the catch.
            activity.loader.hide();
            if (response.getBoolean("status"))
            {
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activity, 2);
                alertDialogBuilder.setTitle(activity.getString(R.string.success));
                alertDialogBuilder.setMessage(activity.getString(R.string.successfully_delete_order));
                alertDialogBuilder.setCancelable(false);
                // The dialog cannot be cancelled. Its confirm handling is delegated to
                // CallbackDispatcher with code 9 and this callback.
                alertDialogBuilder.confirmListener = new CallbackDispatcher(9, this);
                alertDialogBuilder.show();
            }
            else
            {
                AppUtils.showAlert(activity, activity.getString(R.string.opps), response.getString("message"));
            }

        } catch (Exception e)
        {
            // A JSONException from a missing "status" or "message" key lands here. The alert shows
            // a fixed string unless debug mode swaps in the exception text.
            errorMessage = activity.getString(R.string.exeption_error);
            if (AppConfig.debugMode)
            {
                errorMessage = e.getMessage();
            }
            AppUtils.showAlert(activity, activity.getString(R.string.opps), errorMessage);

            e.printStackTrace();
            activity.loader.hide();
        }
    }

    @Override
    public final void onError(ApiError error)
    {
        String errorMessage;

        DashboardCustomerActivity activity = this.activity;

        activity.loader.hide();
        // Transport errors get a generic text. In debug mode the ApiError's errorMessage is logged
        // and shown instead.
        errorMessage = activity.getString(R.string.something_went_wrong);
        if (AppConfig.debugMode)
        {
            Log.d("error", error.errorMessage);
            errorMessage =  error.errorMessage;
        }
        AppUtils.showAlert(activity, activity.getString(R.string.opps), errorMessage);
    }

    public DashboardCustomerCallback(DashboardCustomerActivity activity)
    {
        this.activity = activity;
    }

}
