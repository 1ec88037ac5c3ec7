/*
 * Updates the download dialog when a download ends. On success it shows a green completion title,
 * hides the progress bar and makes the open and cancel options clickable. On error it shows a red
 * failure title and hides both the progress bar and the open option. It reaches the activity's log
 * tag and resources through the held DownloadResponseListener, and its views are the ones
 * downloadFile builds.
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

public final class DownloadCallback implements DownloadListener {
    public final TextView downloadTitle;
    public final ProgressBar progressBar;
    public final LinearLayout openLayout, cancelLayout;
    public final DownloadResponseListener responseListener;

    public DownloadCallback(LinearLayout open, LinearLayout cancel, ProgressBar bar, TextView title, DownloadResponseListener listener) {
        this.responseListener = listener;
        this.downloadTitle = title;
        this.progressBar = bar;
        this.openLayout = open;
        this.cancelLayout = cancel;
    }

    @Override
    public void onDownloadComplete() {
        DownloadResponseListener listener = this.responseListener;

        Log.d(listener.orderActivity.logTag, " isFromCache : Completed Download");
        downloadTitle.setText("Downloaded Complete");
        downloadTitle.setTextColor(listener.orderActivity.getResources().getColorStateList(R.color.md_green_800));
        progressBar.setVisibility(View.INVISIBLE);

        openLayout.setClickable(true);
        cancelLayout.setClickable(true);
    }

    /**
     * The open option is hidden here rather than enabled, so after a failure only cancel stays
     * usable; neither path touches the share option.
     */
    @Override
    public void onError(ApiError error) {
        DownloadResponseListener listener = this.responseListener;
        Log.d(listener.orderActivity.logTag, error.errorDetail);
        downloadTitle.setText("Downloaded Failed, Try Again");
        downloadTitle.setTextColor(listener.orderActivity.getResources().getColorStateList(R.color.md_red_A700));
        progressBar.setVisibility(View.INVISIBLE);
        openLayout.setVisibility(View.INVISIBLE);
        cancelLayout.setClickable(true);
    }

}
