/*
 * Handles the dashboard API reply for the customer activity. A reply whose status is true makes
 * the activity load the user role. A false status, a thrown exception or a transport error each
 * show an error through the activity's static showError. The text is a string resource unless
 * AppConfig.debug is true, in which case the raw API or exception message is shown. Every error
 * text gets "at line #" and a line number appended directly, with no space before "at".
 */
package app.listeners2;

import android.util.Log;

import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.DashboardCustomerActivity;
import com.sm.railneer.utils.AppConfig;

import callbacks.ApiCallback;
import errors.ApiError;

import org.json.JSONObject;

public final class DashboardResponseCallback implements ApiCallback
{
    public final DashboardCustomerActivity activity;
    
    public DashboardResponseCallback(final DashboardCustomerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onError(final ApiError apiError) {
        // Default text, replaced by the API error message only when AppConfig.debug is true.
        String s = this.activity.getString(R.string.something_went_wrong);
        if (AppConfig.debug) {
            Log.d("error", apiError.errorMessage);
            s = apiError.errorMessage;
        }
        final DashboardCustomerActivity activity = this.activity;
        // The number comes from a new Throwable's top stack frame, which is this method, so it is
        // the line of this call rather than of the failure.
        DashboardCustomerActivity.showError(activity, s + "at line #" + new Throwable().getStackTrace()[0].getLineNumber());
    }
    
    @Override
    public final void onSuccess(final JSONObject jsonObject) {
        try {
            // getBoolean throws if "status" is missing or not a boolean, which sends control to
            // the catch block.
            if (jsonObject.getBoolean("status")) {
                // loadUserRole runs before the log, so an exception there skips the log and goes
                // to the catch block.
                this.activity.loadUserRole();
                Log.d("TAG", "onResponse: " + jsonObject.toString());
            }
            else {
                Log.d("TAG", "onResponse: " + jsonObject.toString());
                final DashboardCustomerActivity activity = this.activity;
                // getString throws when "message" is missing, which also ends in the catch block
                // with the generic exception text.
                DashboardCustomerActivity.showError(activity, jsonObject.getString("message") + "at line #" + new Throwable().getStackTrace()[0].getLineNumber());
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            String s2 = this.activity.getString(R.string.exeption_error);
            if (AppConfig.debug) {
                s2 = ex.getMessage();
            }
            final DashboardCustomerActivity activity2 = this.activity;
            DashboardCustomerActivity.showError(activity2, s2 + "at line #" + new Throwable().getStackTrace()[0].getLineNumber());
        }
    }
}
