/*
 * Logs the figures reported for a download under the dashboard activity's log tag, which it reads
 * from the FileRequestCallback. It writes one debug line each for time taken, bytes sent, bytes
 * received and whether the result came from cache.
 */
package com.sm.railneer.ui.catress;

import android.util.Log;

import interfaces.StatsListener;

public final class DownloadStatsListener implements StatsListener {
    public final FileRequestCallback callback;

    public DownloadStatsListener(FileRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStats(long timeTakenInMillis, long bytesSent, long bytesReceived,
                        boolean isFromCache) {
        Log.d(callback.activity.logTag, " timeTakenInMillis : " + timeTakenInMillis);
        Log.d(callback.activity.logTag, " bytesSent : " + bytesSent);
        Log.d(callback.activity.logTag, " bytesReceived : " + bytesReceived);
        Log.d(callback.activity.logTag, " isFromCache : " + isFromCache);
    }
}
