/*
 * Runs dashboard dialog button handlers against one DashboardOrderActivity and Dialog; each branch
 * either dismisses the dialog and starts its work or, for a missing role choice, leaves the dialog
 * open and shows a toast.
 */
package app.listeners2;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.DashboardOrderActivity;
import com.sm.railneer.utils.ApiConfig;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.LoadingDialog;
import com.sm.railneer.utils.Prefs;
import com.sm.railneer.utils.ThrottleGate;

import request.ApiRequest;

public final class OrderDialogClickListener2 implements android.view.View.OnClickListener {

    // Selects which dialog button this listener serves: 0 = log out, 1 = role choice, other = Excel export
    public final int action;
    public final DashboardOrderActivity activity;
    public final Dialog dialog;

    @Override
    public void onClick(final View view) {
        switch (action){
            case 0: {

                dialog.dismiss();

                ApiConfig apiConfig = activity.apiConfig;
                // The loader is stored on the activity, where the error branch below also
                // dismisses it; a failure to show it is only printed.
                try {
                    activity.progressHelper = new LoadingDialog(activity);
                    activity.progressHelper.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Builds a request to the user log-out endpoint with the common headers and
                    // the stored login id as body field id; the response goes to
                    // DashboardLogoutCallback.
                    String url = apiConfig.baseUrl + "User/userLogOut";
                    ApiRequest.Builder requestBuilder = new ApiRequest.Builder<>(url);
                    requestBuilder.addHeaders(AppConfig.getHeaders());

                    String userId=Prefs.getString("user_login_info_id");

                    requestBuilder.bodyParameters.put("id",userId);


                    requestBuilder.tag = "test";
                    requestBuilder.priority = 4;
                    new ApiRequest<>(requestBuilder).send(new DashboardLogoutCallback(activity));
                } catch (Exception e) {
                    // If building or sending fails, the loader is hidden and an alert shows a
                    // generic error, or the exception message when debug is on.
                    activity.progressHelper.dismiss();
                    e.printStackTrace();
                    String message = activity.getString(R.string.exeption_error);
                    if (AppConfig.isDebug) {
                        message = e.getMessage();
                    }
                    AppUtils.showAlert(activity, activity.getString(R.string.opps), message);
                }

                break;
            }
            case 1: {

                // An empty or null role keeps the dialog open; otherwise the role is saved, the
                // menu is updated and orders reload with argument "1".
                if (TextUtils.isEmpty(activity.selectedRole)) {
                    AppUtils.showToast(activity, activity.getString(R.string.select_caf_role));
                } else {
                    Prefs.putString("current_role", activity.selectedRole);
                    dialog.dismiss();
                    activity.updateMenuForRole(activity.selectedRole);
                    activity.loadOrders("1");

                }
                break;
            }


            default: {

                // A new ThrottleGate is made on each click; the dialog closes and the download
                // dialog opens only when it reports not blocked.
                if (!new ThrottleGate().isBlocked()) {
                dialog.dismiss();
                activity.showDownloadDialog("Excel");

            }
            break;

        }
        }
    }

    public OrderDialogClickListener2(DashboardOrderActivity activity, Dialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }
}
