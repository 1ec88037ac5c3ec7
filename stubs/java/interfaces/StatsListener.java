// Stand-in for the analytics listener of the app's HTTP client library, which no registry serves.
package interfaces;

public interface StatsListener {
    void onStats(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache);
}
