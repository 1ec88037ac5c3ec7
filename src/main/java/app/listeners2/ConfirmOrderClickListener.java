/*
 * A single click listener class that serves several dialogs, with behaviour chosen by an action
 * code. Codes 0 and 1 make one language checkbox the only checked one of three and record the
 * language on the host activity. Any other code sends the order confirmation. That path closes the
 * confirm dialog, stores the order id and trimmed remark on the DashboardOrderActivity, shows
 * progress, and posts them with the user id to the server. ConfirmOrderCallback then hides
 * progress and reports the result.
 */
package app.listeners2;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.DashboardCustomerActivity;
import com.sm.railneer.ui.catress.DashboardOrderActivity;
import com.sm.railneer.utils.ApiConfig;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.Prefs;
import request.ApiRequest;
import app.text.StringHelper;
import base.BaseActivity;

import java.util.HashMap;

public final class ConfirmOrderClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Typed as KeyEvent.Callback because both View and Dialog implement it. The field holds a
     * CheckBox for actions 0 and 1 and the confirm Dialog otherwise.
     */
    public final KeyEvent.Callback firstView;
    public final TextView secondView;
    public final BaseActivity host;
    /**
     * Holds a CheckBox for actions 0 and 1 and the order id String for the confirm path. Each
     * branch casts it, so a wrong type for the action throws ClassCastException.
     */
    public final Object extra;

    @Override
    public final void onClick(View view) {
        int action = this.action;
        TextView secondView = this.secondView;
        Object extra = this.extra;
        KeyEvent.Callback firstView = this.firstView;
        BaseActivity host = this.host;
        switch (action) {
            // Gujarati on the customer dashboard: only secondView ends checked. Clearing the other
            // two boxes is what makes the three act as a single choice.
            case 0: {
                DashboardCustomerActivity activity = (DashboardCustomerActivity) host;
                CompoundButton button = (CheckBox) firstView;
                CompoundButton button1 = (CheckBox) extra;
                CompoundButton button2 = (CheckBox) secondView;
                activity.language = "Gujarati";
                button.setChecked(false);
                button1.setChecked(false);
                button2.setChecked(true);
                return;
            }
            // English on the order dashboard: only firstView ends checked.
            case 1: {
                DashboardOrderActivity activity = (DashboardOrderActivity) host;
                CompoundButton button = (CheckBox) firstView;
                CompoundButton button1 = (CheckBox) extra;
                CompoundButton button2 = (CheckBox) secondView;
                activity.selectedLanguage = "English";
                button.setChecked(true);
                button1.setChecked(false);
                button2.setChecked(false);
                return;
            }
            // Reached for every action other than 0 and 1. DashboardClickListener wires the
            // confirm dialog's OK button with action 2, passing the dialog, the remark EditText
            // and the order id.
            default: {
                DashboardOrderActivity activity = (DashboardOrderActivity) host;
                Dialog dialog = (Dialog) firstView;
                String orderId = (String) extra;
                EditText remarkText = (EditText) secondView;
                int initialPage = DashboardOrderActivity.INITIAL_PAGE;
                activity.getClass();
                dialog.dismiss();
                // The request parameters are read back from these activity fields, so the stored
                // values are the ones sent to the server.
                activity.confirmOrderId = orderId;
                activity.confirmRemarks = StringHelper.getTrimmedText(remarkText);
                ApiConfig apiConfig = activity.apiConfig;
                // Showing progress has its own try, so a failure to show the spinner is only
                // logged and doesn't stop the request from being sent.
                try {
                    activity.progressHelper.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The endpoint is appended to the activity's base URL. The body carries
                    // user_id from Prefs, plus the order id and remark stored just above.
                    String url = apiConfig.baseUrl + "Order/updateConfirmOrder";
                    ApiRequest.Builder request = new ApiRequest.Builder<>(url);
                    HashMap params = request.bodyParams;
                    request.addHeaders(AppConfig.getHeaders());
                    params.put("user_id", Prefs.getString("id"));
                    params.put("order_id", activity.confirmOrderId);
                    params.put("confirm_remarks", activity.confirmRemarks);
                    request.tag = "test";
                    request.requestType = 4;
                    // The request is asynchronous. ConfirmOrderCallback receives the reply or the
                    // error, and it hides the progress shown above.
                    new ApiRequest<>(request).execute(new ConfirmOrderCallback(activity));
                } catch (Exception e) {
                    activity.progressHelper.hide();
                    e.printStackTrace();
                    String string = activity.getString(R.string.exeption_error);
                    String message = AppConfig.debug.booleanValue() ? e.getMessage() : string;
                    AppUtils.showAlert(activity, activity.getString(R.string.opps), message);
                }
            }
        }
    }

    public ConfirmOrderClickListener(int action, KeyEvent.Callback firstView, TextView secondView, BaseActivity host, Object extra) {
        this.action = action;
        this.host = host;
        this.firstView = firstView;
        this.extra = extra;
        this.secondView = secondView;
    }
}
