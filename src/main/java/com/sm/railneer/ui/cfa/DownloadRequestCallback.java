/*
 * Receives the export request's response for downloadFile and moves the export dialog to its next
 * state. A true "status" stores the returned file path and name on the activity, closes the loader
 * and, two seconds later, runs an InvoiceDownloadTask. That task gets the dialog's open row,
 * cancel row, progress bar and status text, plus this callback. A false status, a parse exception
 * or an API error each close both the loader and the export dialog and show an alert. In debug
 * mode the alert carries the raw error text instead of the generic message.
 */
package com.sm.railneer.ui.cfa;

import android.app.Dialog;
import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.order.callbacks.InvoiceDownloadTask;

import callbacks.ApiCallback;

import com.irctc.railneer.R;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;

import errors.ApiError;

import org.json.JSONObject;

/** Handles the export request response and schedules the file download. */
public final class DownloadRequestCallback implements ApiCallback {

    /**
     * Public so that DownloadStatsListener and DownloadStatusListener can reach the activity's TAG
     * and resources through the callback they hold.
     */
    public final PendingPaymentOrderListActivity activity;
    private final ProgressBar progressBar;
    private final TextView    statusText;
    private final LinearLayout openLayout;
    private final LinearLayout cancelLayout;
    private final Dialog      dialog;

    public DownloadRequestCallback(PendingPaymentOrderListActivity activity, ProgressBar progressBar,
                            TextView statusText, LinearLayout openLayout,
                            LinearLayout cancelLayout, Dialog dialog) {
        this.activity     = activity;
        this.progressBar  = progressBar;
        this.statusText   = statusText;
        this.openLayout   = openLayout;
        this.cancelLayout = cancelLayout;
        this.dialog       = dialog;
    }

    @Override
    public final void onError(ApiError error) {
        activity.loader.dismiss();
        String errorMessage = activity.getString(R.string.exeption_error);
        // In debug mode the raw error text error.i is logged and replaces the generic exception
        // message in the alert.
        if (AppConfig.debugMode) {
            Log.d("error", error.i);
            errorMessage = error.i;
        }
        // The export dialog is closed as well as the loader, since no file will arrive to enable
        // its rows.
        dialog.dismiss();
        AppUtils.showAlertDialog(activity, activity.getString(R.string.opps), errorMessage);
    }

    @Override
    public final void onSuccess(JSONObject result) {
        try {
            // getBoolean and getString throw a JSONException when the key is absent, which the
            // catch below turns into an alert.
            if (result.getBoolean("status")) {
                // downloadFile's open and share handlers read these activity fields to build the
                // file's location under the public Downloads/RailNeer folder.
                activity.filePath = result.getString("filepath");
                activity.fileName = result.getString("filename");
                activity.loader.dismiss();

                // A Handler built without arguments posts to the Looper of the thread running
                // onSuccess, and the task starts after 2000 ms while the dialog still shows its
                // progress bar.
                Handler handler = new Handler();
                handler.postDelayed(new InvoiceDownloadTask(openLayout, cancelLayout, progressBar, statusText, this), 2000L);

            } else {
                // The server's own "message" text is shown when status is false.
                AppUtils.showAlertDialog(activity, activity.getString(R.string.opps), result.getString("message"));
                activity.loader.dismiss();
                dialog.dismiss();
            }
        } catch (Exception e) {
            // Any failure while reading the response shows an alert, prints the trace and closes
            // both the loader and the export dialog.
            String errorMessage = activity.getString(R.string.exeption_error);
            if (AppConfig.debugMode) errorMessage = e.getMessage();
            AppUtils.showAlertDialog(activity, activity.getString(R.string.opps), errorMessage);
            e.printStackTrace();
            activity.loader.dismiss();
            dialog.dismiss();
        }
    }
}
