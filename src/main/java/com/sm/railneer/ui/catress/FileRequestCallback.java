/*
 * Handles the server reply to a file request made from the dashboard activity. A true status
 * stores the returned file path and name on the activity and hides its progress helper. After a
 * two-second delay it runs DownloadRunnable with this callback and the dialog's progress bar,
 * status text and layouts. A false status, a transport error or an exception while reading the
 * reply hides the progress helper, dismisses the dialog and shows an alert.
 */
package com.sm.railneer.ui.catress;

import android.app.Dialog;
import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import errors.ApiError;

import com.irctc.railneer.R;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;

import callbacks.ApiCallback;

import app.listeners2.DownloadRunnable;

import org.json.JSONObject;

public final class FileRequestCallback implements ApiCallback {
    public final DashboardOrderActivity activity;
    public final ProgressBar progressBar;
    public final TextView statusText;
    public final LinearLayout layoutA;
    public final LinearLayout layoutB;
    public final Dialog dialog;

    public FileRequestCallback(DashboardOrderActivity activity, ProgressBar progressBar, TextView statusText, LinearLayout layoutA,  LinearLayout layoutB,  Dialog dialog) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.layoutA = layoutA;
        this.layoutB = layoutB;
        this.dialog = dialog;
    }

    @Override
    public void onError(ApiError error) {

        activity.progressHelper.hide();
        dialog.dismiss();

        String errorMsg = activity.getString(R.string.exeption_error);
        // Debug builds replace the generic message with the error detail.
        if (AppConfig.debug) {Log.d("error", error.detail);
            errorMsg = error.detail;
        }
        AppUtils.showAlert(activity, activity.getString(R.string.opps), errorMsg);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            if (response.getBoolean("status")) {
                // getString throws if filepath or filename is missing, which sends control to the
                // catch and dismisses the dialog. Both fields are set before the delayed download
                // is posted.
                activity.downloadFilePath = response.getString("filepath");
                activity.downloadFileName = response.getString("filename");
                activity.progressHelper.hide();
                // Start the download after a short delay
                Handler handler = new Handler();
                handler.postDelayed(new DownloadRunnable(this, progressBar, statusText,
                        layoutA, layoutB, 0), 2000);
            } else {

                // The server's message field becomes the alert text. If it is missing, getString
                // throws before the hide and dismiss calls, and the catch does both.
                AppUtils.showAlert(activity, activity.getString(R.string.opps), response.getString("message"));
                activity.progressHelper.hide();
                dialog.dismiss();
            }
        } catch (Exception e) {

            String errorMsg = activity.getString(R.string.exeption_error);
            if (AppConfig.debug) {errorMsg = e.getMessage();}
            AppUtils.showAlert(activity, activity.getString(R.string.opps),errorMsg);
            e.printStackTrace();
            activity.progressHelper.hide();
            dialog.dismiss();
        }
    }

}
