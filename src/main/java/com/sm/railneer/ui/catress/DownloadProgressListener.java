/*
 * Makes the given progress bar visible on every progress report. The byte counts are not applied
 * to the bar.
 */
package com.sm.railneer.ui.catress;

import android.view.View;
import android.widget.ProgressBar;

import interfaces.ProgressListener;

public final class DownloadProgressListener implements ProgressListener {
    public final ProgressBar progressBar;

    public DownloadProgressListener(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onProgress(long bytesDownloaded, long totalBytes) {
            progressBar.setVisibility(View.VISIBLE);
    }
}
