package app.listeners2;

import android.content.IntentSender;
import android.util.Log;

import com.sm.railneer.ui.catress.DashboardCustomerActivity;

import app.tasks.ResultCallback;
import app.update.UpdateInfo;
import app.update.UpdateOptions;

/**
 * Forwards an update-check result to the dashboard. Each mode reads the same result differently.
 */
public final class UpdateResultCallback implements ResultCallback {
    public final int mode;
    
    public final DashboardCustomerActivity activity;

    public UpdateResultCallback(final DashboardCustomerActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    
    @Override
    public final void onResult(final Object o) {
        // Mode 0 starts the flow only if an intent exists for the default options. Any other mode
        // starts it on availability 3 alone.
        switch (this.mode) {
            case 0: {
                final UpdateInfo info = (UpdateInfo)o;
                if (info.updateAvailability == 2 && info.getIntentFor(UpdateOptions.create()) != null) {
                    try {
                        this.activity.updateHelper.startUpdateFlow(info, this.activity);
                    }
                    catch (IntentSender.SendIntentException ex) {
                        // A failed launch is only printed and not retried. onUpdateReady is not
                        // reached from this branch.
                        ex.printStackTrace();
                    }
                }
                else if (info.installStatus == 11) {
                    this.activity.onUpdateReady();
                }
                else {
                    Log.e("TAG", "checkForAppUpdateAvailability: something else");
                }
                break;
            }
            default: {
                final UpdateInfo info = (UpdateInfo)o;
                // These two checks are independent, so one result can both start the flow and call
                // onUpdateReady.
                if (info.updateAvailability == 3) {
                    try {
                        this.activity.updateHelper.startUpdateFlow(info, this.activity);
                    }
                    catch (IntentSender.SendIntentException ex2) {
                        ex2.printStackTrace();
                    }
                }
                if (info.installStatus == 11) {
                    this.activity.onUpdateReady();
                    break;
                }
                break;
            }
        }
    }
}
