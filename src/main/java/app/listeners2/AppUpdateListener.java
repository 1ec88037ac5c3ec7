/*
 * Serves both as the success listener for an app-update info query and as a dialog button
 * callback, and each acts on the DashboardOrderActivity given to the constructor. On success it
 * starts an immediate update flow, shows the activity's update snackbar, or only logs. On a dialog
 * button it closes the dialog, shows progress, clears stored preferences and schedules a login
 * redirect.
 */
package app.listeners2;

import android.content.IntentSender;
import android.os.Handler;
import android.util.Log;

import com.sm.railneer.ui.catress.DashboardOrderActivity;
import com.sm.railneer.utils.Prefs;

import dialogs.AlertDialogBuilder;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;

import splash.LoginRedirect;

public final class AppUpdateListener implements OnSuccessListener, AlertDialogBuilder.DialogCallback
{
    public final DashboardOrderActivity activity;

    @Override
    public final void onSuccess(Object result)
    {
        AppUpdateInfo updateInfo = (AppUpdateInfo) result;
        int initialPage = DashboardOrderActivity.INITIAL_PAGE;
        DashboardOrderActivity activity = this.activity;

        // An immediate flow starts only when the availability code is 2 and the info reports that
        // update type as allowed. The flow's result is delivered to the activity under request
        // code 11.
        if ((updateInfo.updateAvailability() == 2) && updateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE))
        {
            try
            {
                activity.appUpdateManager.startUpdateFlowForResult(updateInfo, AppUpdateType.IMMEDIATE, activity, 11);
            }
            catch (IntentSender.SendIntentException e)
            {
                e.printStackTrace();
            }
        }
        else if (updateInfo.installStatus() == 11)
        {
            activity.showUpdateSnackbar();
        }
        else
        {
            Log.e("TAG", "checkForAppUpdateAvailability: something else");
        }
    }

    @Override
    public final void onButtonClick(final AlertDialogBuilder dialog)
    {
        int initialPage = DashboardOrderActivity.INITIAL_PAGE;
        final DashboardOrderActivity activity = this.activity;

        // The dialog is closed and preferences are cleared before the redirect runs. The redirect
        // is posted 3000 ms later on a Handler bound to the calling thread's looper.
        dialog.close(false);
        activity.progressHelper.show();
        Prefs.clear();
        new Handler().postDelayed(new LoginRedirect(activity, 1), 3000);
    }

    public AppUpdateListener(DashboardOrderActivity activity)
    {
        this.activity = activity;
    }

}
