/*
 * Logs download statistics and changes no state. Each onStats call writes time taken, bytes sent,
 * bytes received and the cache flag as four debug lines under the activity's log tag, which it
 * reaches through the held DownloadResponseListener.
 */
package com.sm.railneer.ui.cfa;

import android.util.Log;

import interfaces.StatsListener;

public final class DownloadMetricsListener implements StatsListener {
    public final DownloadResponseListener responseListener;

    public DownloadMetricsListener(DownloadResponseListener listener) {
        this.responseListener = listener;
    }

    @Override
    public void onStats(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache) {
        DownloadResponseListener listener = this.responseListener;
        Log.d(listener.orderActivity.logTag, " timeTakenInMillis : " + timeTakenInMillis);
        OrderHistoryActivity activity = listener.orderActivity;
        Log.d(activity.logTag, " bytesSent : " + bytesSent);
        Log.d(activity.logTag, " bytesReceived : " + bytesReceived);
        Log.d(activity.logTag, " isFromCache : " + isFromCache);
    }

}
