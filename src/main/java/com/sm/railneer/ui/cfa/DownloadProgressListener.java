/*
 * Makes the dialog's progress bar visible on every progress callback. The byte counts are ignored,
 * so nothing here sets the bar's value.
 */
package com.sm.railneer.ui.cfa;

import android.view.View;
import android.widget.ProgressBar;

import interfaces.ProgressListener;

public final class DownloadProgressListener implements ProgressListener {
    public final ProgressBar progressBar;

    public DownloadProgressListener(ProgressBar progress) {
        this.progressBar = progress;
    }

    @Override
    public void onProgress(long currentBytes, long totalBytes) {
        progressBar.setVisibility(View.VISIBLE);
    }

}
