/*
 * Handles the reply to a transfer-to-plant request. A true status hands control to submitTransfer
 * without closing the progress helper here. A false status, a failure or an exception closes the
 * helper and shows an error dialog. In debug mode the dialog shows the raw error or exception text
 * instead of the generic string.
 */
package app.listeners2;

import android.util.Log;

import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.TransferToPlantActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;

import callbacks.ApiCallback;
import errors.ApiError;
import org.json.JSONObject;

public final class PlantTransferCallback implements ApiCallback {
    public final TransferToPlantActivity activity;

    public PlantTransferCallback(TransferToPlantActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(ApiError error) {
        // The error is logged under the activity's tag whatever the debug setting.
        Log.d(activity.tag, "Error:" + error.toString());
        activity.progressHelper.dismiss();
        String errorString = activity.getString(R.string.something_went_wrong);
        if (AppConfig.debugMode) {
            errorString = error.i;
        }
        AppUtils.showErrorDialog(activity, activity.getString(R.string.opps), errorString);
    }

    @Override
    public final void onSuccess(JSONObject response) {
        try {
            Log.d(activity.tag, "Response:" + response.toString());
            if (response.getBoolean("status")) {
                // The progress helper stays open on this path; only the other paths dismiss it
                // here.
                activity.submitTransfer();
            } else {
                activity.progressHelper.dismiss();
                AppUtils.showErrorDialog(activity, activity.getString(R.string.opps), response.getString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.progressHelper.dismiss();
            String errorString = activity.getString(R.string.exeption_error);
            if (AppConfig.debugMode) {
                errorString = e.getMessage();
            }
            AppUtils.showErrorDialog(activity, activity.getString(R.string.opps), errorString);
        }
    }
}
