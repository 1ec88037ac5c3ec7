package app.support;

import android.content.Intent;
import android.util.Log;

import com.irctc.railneer.R;
import android.app.Activity;

import com.sm.railneer.ui.comman.ticket.GenerateTicketActivity;
import com.sm.railneer.ui.comman.ticket.ViewTicketListActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.LoadingDialog;

import org.json.JSONObject;

import callbacks.ApiCallback;
import errors.ApiError;

/**
 * The answer to a new ticket (Ticket/setTicket) or a reply (ConversationCallback). On success the
 * server's message is shown and OK opens the ticket list in place of the form; otherwise the message
 * or the error is shown and the form stays as it is. Every path dismisses the loader.
 */
public class TicketCallback implements ApiCallback {
    public final Activity activity;
    private final LoadingDialog loader;

    public TicketCallback(GenerateTicketActivity activity) {
        this(activity, activity.loadingHelper);
    }

    TicketCallback(Activity activity, LoadingDialog loader) {
        this.activity = activity;
        this.loader = loader;
    }

    @Override
    public void onSuccess(JSONObject response) {
        loader.dismiss();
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
        loader.dismiss();
        String message = activity.getString(R.string.something_went_wrong);
        if (AppConfig.isDebug) {
            Log.d("error", error.errorDetail);
            message = error.errorDetail;
        }
        AppUtils.showAlert(activity, activity.getString(R.string.opps), message);
    }
}
