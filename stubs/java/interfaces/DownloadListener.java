// Stand-in for the download listener of the app's HTTP client library, which no registry serves.
package interfaces;

import errors.ApiError;

public interface DownloadListener {
    void onDownloadComplete();

    void onError(ApiError error);
}
