package app.listeners2;

import android.util.Log;

import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.TransferToPlantActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;

import c2.a_2;
import d2.d_2;
import org.json.JSONObject;

public final class PlantTransferCallback implements d_2 {
    public final TransferToPlantActivity activity;

    public PlantTransferCallback(TransferToPlantActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(a_2 error) {
        // Unlike the other paths, the error is logged here in every build.
        Log.d(activity.tag, "Error:" + error.toString());
        activity.progressHelper.dismiss();
        String errorString = activity.getString(R.string.something_went_wrong);
        if (AppConfig.debug) {
            errorString = error.i;
        }
        AppUtils.showAlert(activity, activity.getString(R.string.opps), errorString);
    }

    @Override
    public final void b(JSONObject response) {
        try {
            Log.d(activity.tag, "Response:" + response.toString());
            if (response.getBoolean("status")) {
                // progressHelper is not dismissed on this success path, unlike the failure and
                // catch paths.
                activity.submitTransfer();
            } else {
                activity.progressHelper.dismiss();
                AppUtils.showAlert(activity, activity.getString(R.string.opps), response.getString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.progressHelper.dismiss();
            // Parse or access failures show the exception message in debug builds and
            // exeption_error otherwise.
            String errorString = activity.getString(R.string.exeption_error);
            if (AppConfig.debug) {
                errorString = e.getMessage();
            }
            AppUtils.showAlert(activity, activity.getString(R.string.opps), errorString);
        }
    }
}
