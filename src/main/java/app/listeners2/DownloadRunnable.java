/*
 * Builds a file download and queues it on the shared CacheSetup queue, choosing by type between
 * the order dashboard (0) and order history (any other value). Each branch reads the server path
 * and file name from the activity held by the cast callback and targets a fixed subfolder of the
 * public Downloads directory. It then wires stats, progress and completion listeners, which
 * receive the given progress bar, status text and two layouts.
 */
package app.listeners2;

import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.ui.catress.DashboardOrderActivity;
import com.sm.railneer.ui.catress.DownloadCallback;
import com.sm.railneer.ui.catress.DownloadProgressListener;
import com.sm.railneer.ui.catress.DownloadStatsListener;
import com.sm.railneer.ui.catress.FileRequestCallback;
import com.sm.railneer.ui.cfa.OrderHistoryActivity;
import com.sm.railneer.ui.cfa.DownloadMetricsListener;
import com.sm.railneer.ui.cfa.DownloadResponseListener;

import request.ApiRequest;
import callbacks.ApiCallback;
import netqueue.CacheSetup;

public final class DownloadRunnable implements Runnable {

    /**
     * Selects the branch in run(). When it is 0, task must be a FileRequestCallback; otherwise it
     * must be a DownloadResponseListener, or the cast throws ClassCastException.
     */
    public final int type;
    public final ApiCallback task;
    public final ProgressBar progressBar;
    public final TextView statusText;
    /**
     * layoutA and layoutB are passed unchanged, in this order, to the completion listener.
     */
    public final LinearLayout layoutA;
    public final LinearLayout layoutB;

    public DownloadRunnable(ApiCallback task, ProgressBar progressBar, TextView statusText, LinearLayout layoutA, LinearLayout layoutB, int type) {
        this.type = type;
        this.task = task;
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.layoutA = layoutA;
        this.layoutB = layoutB;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 0:
                FileRequestCallback downloadCallback = (FileRequestCallback) this.task;
                ProgressBar progressBar = this.progressBar;
                TextView textView = this.statusText;
                LinearLayout layoutA = this.layoutA;
                LinearLayout layoutB = this.layoutB;
                DashboardOrderActivity orderActivity = downloadCallback.activity;
                // The server's file path and name are joined as-is, so the path must end with a
                // separator: ".../files/" + "a.pdf".
                String userInput = orderActivity.downloadFilePath + orderActivity.downloadFileName;
                // The destination is the public Downloads directory plus a fixed subfolder ending
                // in a slash, for example /storage/emulated/0/Download followed by that folder.
                // The file keeps the server's name, so two downloads with the same name target the
                // same path.
                String targetDirectory = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
                Boolean bool = AppConfig.debugMode;
                String finalDir = targetDirectory + "/RailNeer/";
                String finalName = orderActivity.downloadFileName;
                // The builder takes the source path, the target directory and the file name, in
                // that order; both branches tag the request "downloadTest".
                ApiRequest.Builder downloadBuilder = new ApiRequest.Builder<>(userInput, finalDir, finalName);
                downloadBuilder.tag = "downloadTest";
                downloadBuilder.method = 2;
                ApiRequest downloadRequest = new ApiRequest<>(downloadBuilder);
                downloadRequest.statsListener = new DownloadStatsListener(downloadCallback);
                downloadRequest.progressListener = new DownloadProgressListener(progressBar);
                downloadRequest.downloadListener = new DownloadCallback(layoutA, layoutB, progressBar, textView, downloadCallback);
                // The request is only queued here. Progress, stats and completion arrive later
                // through the three listeners, so run() returns before anything is downloaded.
                CacheSetup.getInstance().addRequest(downloadRequest);
                break;
            default:
                DownloadResponseListener downloadCallback2 = (DownloadResponseListener) this.task;
                ProgressBar progressBar2 = this.progressBar;
                TextView textView2 = this.statusText;
                LinearLayout layoutA2 = this.layoutA;
                LinearLayout layoutB2 = this.layoutB;
                OrderHistoryActivity orderActivity2 = downloadCallback2.orderActivity;
                // Built the same way as the dashboard branch, from OrderHistoryActivity's filePath
                // and fileName, so filePath also needs a trailing separator.
                String userInput2 = orderActivity2.filePath + orderActivity2.fileName;
                String targetDirectory2 = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
                Boolean bool2 = AppConfig.debugMode;
                String finalDir2 = targetDirectory2 + "/RailNeer/";
                String finalName2 = orderActivity2.fileName;
                ApiRequest.Builder downloadBuilder2 = new ApiRequest.Builder<>(userInput2, finalDir2, finalName2);
                downloadBuilder2.tag = "downloadTest";
                downloadBuilder2.method = 2;
                ApiRequest downloadRequest2 = new ApiRequest<>(downloadBuilder2);
                // These listeners come from the cfa package rather than catress, so completion is
                // reported to the order history callback.
                downloadRequest2.statsListener = new DownloadMetricsListener(downloadCallback2);
                downloadRequest2.progressListener = new com.sm.railneer.ui.cfa.DownloadProgressListener(progressBar2);
                downloadRequest2.downloadListener = new com.sm.railneer.ui.cfa.DownloadCallback(layoutA2, layoutB2, progressBar2, textView2, downloadCallback2);
                CacheSetup.getInstance().addRequest(downloadRequest2);
                break;
        }
    }
}
