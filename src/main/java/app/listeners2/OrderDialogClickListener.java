/*
 * One click listener serves two dialog buttons of DashboardOrderActivity, and the action code
 * given to the constructor picks the behaviour. Action 0 applies a language choice. It dismisses
 * the dialog or warns when nothing new is picked. Otherwise it writes three language flags to
 * Prefs and restarts the app at its launch activity after finishing the task's activities. Any
 * other action starts a PDF download through the activity, gated on the "isReportPdf" preference
 * and a ThrottleGate check, and dismisses the dialog first.
 */
package app.listeners2;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.DashboardOrderActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.Prefs;
import com.sm.railneer.utils.ThrottleGate;

public final class OrderDialogClickListener implements View.OnClickListener
{
    /**
     * 0 selects the language branch. Every other value selects the PDF branch.
     */
    public final int action;
    public final DashboardOrderActivity activity;
    public final Dialog dialog;

    @Override
    public final void onClick(View v)
    {
        DashboardOrderActivity activity;
        switch (this.action)
        {
            case 0:
            {
                activity = this.activity;

                Dialog dialog = this.dialog;
                // An empty selection just closes the dialog and keeps the current language.
                if (TextUtils.isEmpty(activity.selectedLanguage))
                {
                    dialog.dismiss();
                }
                else if (activity.selectedLanguage.equals(activity.currentLanguage))
                {
                    // Choosing the language already in use leaves the dialog open and shows an
                    // alert instead of restarting.
                    AppUtils.showAlert(activity, activity.getString(R.string.opps), activity.getString(R.string.change_app_lang));
                }
                else
                {
                    dialog.dismiss();
                    // "Hindi" and "Gujarati" set their own flag. Any other choice sets English.
                    // Exactly one of the three flags is true afterwards.
                    if (activity.selectedLanguage.equals("Hindi"))
                    {
                        Boolean debugMode = AppConfig.debugMode;
                        Prefs.put("is_Hindi", true);
                        Prefs.put("is_Gujarati", false);
                        Prefs.put("is_English", false);
                    }
                    else if (activity.selectedLanguage.equals("Gujarati"))
                    {
                        Prefs.put("is_Hindi", false);
                        Prefs.put("is_Gujarati", true);
                        Prefs.put("is_English", false);
                    }
                    else
                    {
                        Boolean debugMode = AppConfig.debugMode;
                        Prefs.put("is_Hindi", false);
                        Prefs.put("is_Gujarati", false);
                        Prefs.put("is_English", true);
                    }
                    // The package's launch intent restarts the app from its entry activity.
                    // finishAffinity first closes this activity and those below it in the task
                    // with the same affinity.
                    Intent mStartActivity = activity.getPackageManager().
                            getLaunchIntentForPackage(activity.getPackageName());
                    activity.finishAffinity();
                    activity.startActivity(mStartActivity);
                    // Zero resources turn off the transition animation for the restart.
                    activity.overridePendingTransition(0, 0);
                }
            }
                break;
            default:
            {
                int initialPage = DashboardOrderActivity.INITIAL_PAGE;
                activity = this.activity;

                Boolean debugMode = AppConfig.debugMode;
                Dialog dialog = this.dialog;
                // Unless the stored flag reads true, a toast explains that the PDF is unavailable
                // and the dialog stays open.
                if (!Prefs.getBoolean("isReportPdf"))
                {
                    Toast.makeText(activity, "Currently pdf not available for download.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A true result from isThrottled drops the tap with the dialog still open.
                if (new ThrottleGate().isThrottled())
                {
                    return;
                }
                // The dialog closes before the export is started with "PDF".
                dialog.dismiss();
                activity.showDownloadDialog("PDF");
            }
        }
    }

    public OrderDialogClickListener(DashboardOrderActivity activity, Dialog dialog, int action)
    {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

}
