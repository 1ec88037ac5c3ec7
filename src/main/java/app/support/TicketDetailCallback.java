/*
 * Handles the server reply to a request sent from the ticket detail screen. When status is true,
 * it shows the server message and then navigates to a dashboard chosen by the stored role. When
 * status is false, it shows the message as an alert. Every path dismisses the activity's loading
 * dialog, and in debug builds the raw error text replaces the generic message.
 */
package app.support;

import android.content.Intent;
import android.util.Log;

import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.DashboardCustomerActivity;
import com.sm.railneer.ui.catress.DashboardOrderActivity;
import com.sm.railneer.ui.comman.ticket.ViewTicketDetailActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.Prefs;

import errors.ApiError;
import callbacks.ApiCallback;

import org.json.JSONObject;

public final class TicketDetailCallback implements ApiCallback {
    public final ViewTicketDetailActivity activity;

    public TicketDetailCallback(ViewTicketDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            if (response.getBoolean("status")) {
                // A stored role of "customer" opens the customer dashboard; any other or missing
                // role opens the order dashboard.
                AppUtils.showAlertAndNavigate(this.activity, this.activity.getString(R.string.success), response.getString("message"), new Intent(this.activity, "customer".equals(Prefs.getString("current_role")) ? DashboardCustomerActivity.class : DashboardOrderActivity.class));
            } else {
                AppUtils.showAlert(this.activity, this.activity.getString(R.string.opps), response.getString("message"));
            }
            // If a "status" or "message" key is missing, getBoolean or getString throws before
            // this line, and the catch block dismisses the dialog instead.
            this.activity.loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.loadingDialog.dismiss();
            String string = this.activity.getString(R.string.something_went_wrong);
            if (AppConfig.isDebug) {
                string = e.getMessage();
            }
            e.printStackTrace();
            AppUtils.showAlert(this.activity, this.activity.getString(R.string.opps), string);
        }
    }

    @Override
    public void onError(ApiError error) {
        this.activity.loadingDialog.dismiss();
        String string = this.activity.getString(R.string.something_went_wrong);
        // Only debug builds log the error and show its raw message; release builds show the
        // generic text.
        if (AppConfig.isDebug) {
            Log.d("error", error.message);
            string = error.message;
        }
        error.printStackTrace();
        AppUtils.showAlert(this.activity, this.activity.getString(R.string.opps), string);
    }
}
