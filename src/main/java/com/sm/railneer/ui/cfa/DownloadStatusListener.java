/*
 * Updates the export dialog's views when a file download ends. On completion it shows a green
 * success text, hides the progress bar and makes both the open and cancel rows clickable. On
 * failure it shows a red failure text, hides the progress bar and the open row, and makes only the
 * cancel row clickable. That row is the one way left to close the dialog, because downloadFile
 * makes the dialog non-cancelable. It reaches the activity's TAG and resources through the
 * DownloadRequestCallback it holds.
 */
package com.sm.railneer.ui.cfa;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import errors.ApiError;

import com.irctc.railneer.R;

import interfaces.DownloadListener;

/** Updates download status UI on completion or failure. */
public final class DownloadStatusListener implements DownloadListener {

    private final LinearLayout openLayout;
    private final LinearLayout cancelLayout;
    private final ProgressBar  progressBar;
    private final TextView     statusText;
    /**
     * Holds the callback only to reach its public activity field, for logging and colour
     * resources.
     */
    private final DownloadRequestCallback callback;

    public DownloadStatusListener(LinearLayout openLayout, LinearLayout cancelLayout,
                           ProgressBar progressBar, TextView statusText,
                           DownloadRequestCallback callback) {
        this.openLayout   = openLayout;
        this.cancelLayout = cancelLayout;
        this.progressBar  = progressBar;
        this.statusText   = statusText;
        this.callback     = callback;
    }

    @Override
    public final void onDownloadComplete() {
        Log.d(callback.activity.TAG, " isFromCache : Completed Download");
        statusText.setText("Downloaded Complete");
        // getColorStateList reads the colour resource from the activity's resources, so the text
        // colour follows the app theme's resource definitions.
        statusText.setTextColor(callback.activity.getResources().getColorStateList(R.color.md_green_800));
        progressBar.setVisibility(View.INVISIBLE);
        openLayout.setClickable(true);
        cancelLayout.setClickable(true);
    }

    @Override
    public final void onError(ApiError e) {
        // Logs the error's j field under the activity's TAG before the views change.
        Log.d(callback.activity.TAG, e.j);
        statusText.setText("Downloaded Failed, Try Again");
        statusText.setTextColor(callback.activity.getResources().getColorStateList(R.color.md_red_A700));
        progressBar.setVisibility(View.INVISIBLE);
        // The open row is hidden rather than disabled, since there is no downloaded file to open.
        openLayout.setVisibility(View.INVISIBLE);
        cancelLayout.setClickable(true);
    }
}
