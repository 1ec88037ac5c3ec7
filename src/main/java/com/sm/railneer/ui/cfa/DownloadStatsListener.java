/*
 * Writes one debug log line for each statistic it receives: elapsed milliseconds, bytes sent,
 * bytes received and whether the response came from cache. Each line is tagged with the activity's
 * TAG, which it reaches through the DownloadRequestCallback it holds.
 */
package com.sm.railneer.ui.cfa;

import android.util.Log;

import interfaces.StatsListener;

/** Logs download timing, size and cache statistics. */
public final class DownloadStatsListener implements StatsListener {

    private final DownloadRequestCallback callback;

    public DownloadStatsListener(DownloadRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onStats(long timeInMs, long bytesSent, long bytesReceived, boolean fromCache) {
        Log.d(callback.activity.TAG, " timeTakenInMillis : " + timeInMs);
        Log.d(callback.activity.TAG, " bytesSent : " + bytesSent);
        Log.d(callback.activity.TAG, " bytesReceived : " + bytesReceived);
        Log.d(callback.activity.TAG, " isFromCache : " + fromCache);
    }
}
