package com.sm.railneer.ui.cfa;

import android.view.View;
import android.widget.ProgressBar;

import d2.c;

/** Keeps the progress bar visible while the download progresses. */
public final class DownloadProgressListener implements c {

    private final ProgressBar progressBar;

    public DownloadProgressListener(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final void a(long current, long total) {
        // The byte counts are ignored. Only the bar's visibility is kept on, so no percentage is
        // displayed.
        progressBar.setVisibility(View.VISIBLE);
    }
}
