/*
 * Builds a file download for the pending-payment order list screen and hands it to a shared
 * download queue. When run, it takes the URL and file name from the activity held by the owner
 * callback. It saves the file into a fixed subfolder of the public Downloads directory. Three
 * listeners go on the request: one reports statistics to the owner, one moves the progress bar,
 * and one updates the two layouts, progress bar and text view as the status changes.
 */
package app.order.callbacks;

import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sm.railneer.ui.cfa.PendingPaymentOrderListActivity;
import com.sm.railneer.ui.cfa.DownloadProgressListener;
import com.sm.railneer.ui.cfa.DownloadRequestCallback;
import com.sm.railneer.ui.cfa.DownloadStatsListener;
import com.sm.railneer.ui.cfa.DownloadStatusListener;
import com.sm.railneer.utils.AppConfig;

import netqueue.CacheSetup;
import request.ApiRequest;

public final class InvoiceDownloadTask implements Runnable {

    public final LinearLayout layoutA;
    public final TextView textView;

    public final DownloadRequestCallback owner;
    public final LinearLayout layoutB;
    public final ProgressBar progressBar;

    public InvoiceDownloadTask(
            LinearLayout layoutA,
            LinearLayout layoutB,
            ProgressBar progressBar,
            TextView textView,
            DownloadRequestCallback owner) {
        this.owner = owner;
        this.progressBar = progressBar;
        this.textView = textView;
        this.layoutA = layoutA;
        this.layoutB = layoutB;
    }

    @Override
    public void run() {
        final ProgressBar progressBar = this.progressBar;
        final TextView textView = this.textView;
        final LinearLayout layoutA = this.layoutA;
        final LinearLayout layoutB = this.layoutB;
        PendingPaymentOrderListActivity activity = owner.activity;
        // The URL is filePath followed directly by fileName with no separator added, so filePath
        // must already end where the name begins.
        String url = activity.filePath + activity.fileName;
        String downloadsDir = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
        Boolean debugMode = AppConfig.debug;
        // The local file keeps the remote fileName and is written under this subfolder of the
        // shared Downloads directory.
        String downloadDir = downloadsDir + "/RailNeer/";
        String fileName = activity.fileName;
        // Create a download request
        ApiRequest.Builder apiRequest = new ApiRequest.Builder<>(url, downloadDir, fileName);
        // Tag and priority are set on the builder before the request is constructed from it, so
        // the request carries both values.
        apiRequest.tag = "downloadTest";
        apiRequest.priority = 2;

        ApiRequest downloadRequest = new ApiRequest<>(apiRequest);
        // All three listeners are attached before enqueue, so they are in place before the queue
        // can start the transfer.
        downloadRequest.statsListener = new DownloadStatsListener(owner);
        downloadRequest.progressListener = new DownloadProgressListener(progressBar);
        downloadRequest.downloadListener = new DownloadStatusListener(layoutA, layoutB, progressBar, textView, owner);
        // Submit the download request
        CacheSetup.getInstance().enqueue(downloadRequest);
    }
}
