/*
 * Acts on the AppUpdateInfo returned by a Play Core update check for the customer dashboard, with
 * the behaviour chosen by mode. Mode 0 starts an immediate update flow when the availability code
 * is 2 and immediate updates are allowed. Failing that, it calls onUpdateReady when the install
 * status is 11, and otherwise only logs. Any other mode starts the immediate flow when the
 * availability code is 3 and, as a separate check, calls onUpdateReady on install status 11. Both
 * modes pass request code 11 to the flow.
 */
package app.listeners2;

import android.content.IntentSender;
import android.util.Log;

import com.sm.railneer.ui.catress.DashboardCustomerActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;

public final class UpdateResultCallback implements OnSuccessListener<AppUpdateInfo> {
    public final int mode;
    
    public final DashboardCustomerActivity activity;

    public UpdateResultCallback(final DashboardCustomerActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    
    @Override
    public final void onSuccess(final AppUpdateInfo o) {
        switch (this.mode) {
            case 0: {
                final AppUpdateInfo info = o;
                // Both conditions must hold; with code 2 but immediate updates not allowed,
                // control moves on to the install-status check.
                if (info.updateAvailability() == 2 && info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))) {
                    try {
                        // The activity is passed to launch the flow and receives its result under
                        // request code 11.
                        this.activity.appUpdateManager.startUpdateFlowForResult(info, this.activity, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE), 11);
                    }
                    catch (IntentSender.SendIntentException ex) {
                        // A failed launch is only printed and not retried. showUpdateSnackbar is not
                        // reached from this branch.
                        ex.printStackTrace();
                    }
                }
                else if (info.installStatus() == 11) {
                    // Reached only when the first condition failed.
                    this.activity.onUpdateReady();
                }
                else {
                    // Only a log entry; nothing else happens for other states.
                    Log.e("TAG", "checkForAppUpdateAvailability: something else");
                }
                break;
            }
            default: {
                final AppUpdateInfo info = o;
                // These two checks are independent, so one result can both start the flow and call
                // showUpdateSnackbar.
                if (info.updateAvailability() == 3) {
                    try {
                        this.activity.appUpdateManager.startUpdateFlowForResult(info, this.activity, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE), 11);
                    }
                    catch (IntentSender.SendIntentException ex2) {
                        ex2.printStackTrace();
                    }
                }
                // Checked even after a flow was started above.
                if (info.installStatus() == 11) {
                    this.activity.onUpdateReady();
                    break;
                }
                break;
            }
        }
    }
}
