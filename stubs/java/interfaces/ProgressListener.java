// Stand-in for the download progress listener of the app's HTTP client library, which no registry serves.
package interfaces;

public interface ProgressListener {
    void onProgress(long bytesDownloaded, long totalBytes);
}
