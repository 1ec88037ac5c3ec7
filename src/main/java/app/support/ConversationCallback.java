package app.support;

import android.content.Intent;
import android.util.Log;

import com.irctc.railneer.R;
import com.sm.railneer.ui.comman.ticket.ReplyTicketActivity;
import com.sm.railneer.ui.comman.ticket.ViewTicketListActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;

import org.json.JSONObject;

import callbacks.ApiCallback;
import errors.ApiError;

/**
 * The answer to a ticket reply (Ticket/setConversation). On success the server's message is shown
 * and OK opens the ticket list (whose rows carry the new conversation); otherwise the message or
 * the error is shown and the reply stays on screen. Every path dismisses the loader.
 */
public final class ConversationCallback implements ApiCallback {
    public final ReplyTicketActivity activity;

    public ConversationCallback(ReplyTicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.loadingDialog.dismiss();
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
        activity.loadingDialog.dismiss();
        String message = activity.getString(R.string.something_went_wrong);
        if (AppConfig.isDebug) {
            Log.d("error", error.errorDetail);
            message = error.errorDetail;
        }
        AppUtils.showAlert(activity, activity.getString(R.string.opps), message);
    }
}
