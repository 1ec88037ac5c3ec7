// Stand-in for datatransport's StorageMetrics (transport-runtime 3.x; not in the served 2.2.0).
package metrics;

/** Bytes the event store uses and may use. */
public final class StorageStats {
    public final long currentCacheSizeBytes;
    public final long maxCacheSizeBytes;

    public StorageStats(long currentCacheSizeBytes, long maxCacheSizeBytes) {
        this.currentCacheSizeBytes = currentCacheSizeBytes;
        this.maxCacheSizeBytes = maxCacheSizeBytes;
    }
}
