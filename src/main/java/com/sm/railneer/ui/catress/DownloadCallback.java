/*
 * Updates a download dialog's views when a file download ends, and reaches the dashboard activity
 * through the FileRequestCallback passed in. On failure it logs the reason under the activity's
 * log tag and shows a red failure message. It also hides the progress bar and the first layout and
 * makes the second layout clickable. On completion it shows a green success message, hides the
 * progress bar and makes both layouts clickable.
 */
package com.sm.railneer.ui.catress;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import errors.ApiError;

import com.irctc.railneer.R;

import interfaces.DownloadListener;

public final class DownloadCallback implements DownloadListener {
     public final FileRequestCallback callback;
     public final TextView statusText;
     public final ProgressBar progressBar;
     public final LinearLayout layoutA;
     public final LinearLayout layoutB;

     public DownloadCallback(LinearLayout layoutA, LinearLayout layoutB, ProgressBar progressBar, TextView statusText, FileRequestCallback callback) {
         this.callback = callback;
         this.statusText = statusText;
         this.progressBar = progressBar;
         this.layoutA = layoutA;
         this.layoutB = layoutB;
     }

    @Override
    public void onError(ApiError error) {
        Log.d(callback.activity.logTag, error.reason);
        statusText.setText("Downloaded Failed, Try Again");
        statusText.setTextColor(callback.activity.getResources().getColorStateList(R.color.md_red_A700));
        progressBar.setVisibility(View.INVISIBLE);
        layoutA.setVisibility(View.INVISIBLE);
        layoutB.setClickable(true);
    }

    @Override
    public void onDownloadComplete() {
        Log.d(callback.activity.logTag, " isFromCache : " + "Completed Download");
        statusText.setText("Downloaded Complete");
        statusText.setTextColor(callback.activity.getResources().getColorStateList(R.color.md_green_800));
        progressBar.setVisibility(View.INVISIBLE);
        // Unlike the failure path, the first layout stays visible and becomes clickable.
        layoutA.setClickable(true);
        layoutB.setClickable(true);
    }

}
