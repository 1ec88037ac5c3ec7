/*
 * Handles the reply to the export request made by downloadFile. When "status" is true it shows the
 * download dialog, stores filePath and fileName on the activity, hides the loader, and 2000 ms
 * later posts a DownloadRunnable built from this listener and the same dialog views. A false
 * status, an exception while reading the reply, or a request error each hide the loader, dismiss
 * the dialog and show an alert. The public fields are how DownloadCallback and
 * DownloadMetricsListener reach the activity.
 */
package com.sm.railneer.ui.cfa;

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

public final class DownloadResponseListener implements ApiCallback {
    public final OrderHistoryActivity orderActivity;
    public final Dialog downloadDialog;
    public final ProgressBar progressBar;
    public final TextView downloadTitle;
    public final LinearLayout openLayout, cancelLayout;

    public DownloadResponseListener(OrderHistoryActivity activity, Dialog dialog, ProgressBar progress, TextView title, LinearLayout open, LinearLayout cancel) {
        this.orderActivity = activity;
        this.downloadDialog = dialog;
        this.progressBar = progress;
        this.downloadTitle = title;
        this.openLayout = open;
        this.cancelLayout = cancel;
    }

    @Override
    public void onSuccess(JSONObject response) {
        Dialog dialog = downloadDialog;
        OrderHistoryActivity activity = orderActivity;

        // getBoolean and getString throw JSONException when a key is missing or has the wrong
        // type, and that ends in the catch below.
        try {
            if (response.getBoolean("status")) {
                dialog.show();
                // The open and share options in downloadFile build their file path from fileName
                // at click time, so it must be set before either is tapped.
                activity.filePath = response.getString("filepath");
                activity.fileName = response.getString("filename");
                activity.loadingHelper.hide();
                new Handler().postDelayed(new DownloadRunnable(this, this.progressBar, this.downloadTitle, this.openLayout, this.cancelLayout, 1), 2000);
            } else {
                AppUtils.showAlert(activity, activity.getString(R.string.opps), response.getString("message"));
                activity.loadingHelper.hide();
                dialog.dismiss();
            }
        } catch (Exception exception) {
            dialog.dismiss();
            String ex = activity.getString(R.string.exeption_error);
            if (AppConfig.isDebug)
                ex = exception.getMessage();
            AppUtils.showAlert(activity, activity.getString(R.string.opps), ex);
            exception.printStackTrace();
            activity.loadingHelper.hide();
        }
    }

    @Override
    public void onError(ApiError error) {
        OrderHistoryActivity activity = orderActivity;
        activity.loadingHelper.hide();
        downloadDialog.dismiss();
        String responseBody = activity.getString(R.string.exeption_error);
        // Debug builds log and show the raw error detail; other builds show only the generic error
        // string.
        if (AppConfig.isDebug) {
            Log.d("error", error.errorDetail);
            responseBody = error.errorDetail;
        }
        AppUtils.showAlert(activity, activity.getString(R.string.opps), responseBody);
    }

}
