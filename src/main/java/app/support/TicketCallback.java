package app.support;

import android.content.Intent;
import android.util.Log;

import com.irctc.railneer.R;
import com.sm.railneer.ui.comman.ticket.GenerateTicketActivity;
import com.sm.railneer.ui.comman.ticket.ViewTicketListActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;

import org.json.JSONObject;

import callbacks.ApiCallback;
import errors.ApiError;

/**
 * The answer to a new ticket (Ticket/setTicket). On success the server's message is shown and OK
 * opens the ticket list in place of the form; otherwise the message or the error is shown and the
 * form stays as it is. Every path dismisses the loader.
 */
public final class TicketCallback implements ApiCallback {
    public final GenerateTicketActivity activity;

    public TicketCallback(GenerateTicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.loadingHelper.dismiss();
        try {
            if (response.getBoolean("status")) {
                AppUtils.showSuccessDialog(activity, activity.getString(R.string.success), response.getString("message"),
                        new Intent(activity, ViewTicketListActivity.class));
            } else {
                AppUtils.showAlert(activity, activity.getString(R.string.opps), response.getString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            String message = activity.getString(R.string.exeption_error);
            if (AppConfig.isDebug) {
                message = e.getMessage();
            }
            AppUtils.showAlert(activity, activity.getString(R.string.opps), message);
        }
    }

    @Override
    public void onError(ApiError error) {
        activity.loadingHelper.dismiss();
        String message = activity.getString(R.string.something_went_wrong);
        if (AppConfig.isDebug) {
            Log.d("error", error.errorDetail);
            message = error.errorDetail;
        }
        AppUtils.showAlert(activity, activity.getString(R.string.opps), message);
    }
}
