// Stand-in for datatransport's GlobalMetrics (transport-runtime 3.x; not in the served 2.2.0).
package metrics;

/** Store-wide metrics: the storage use. */
public final class StorageStatsProvider {
    public final StorageStats storageStats;

    public StorageStatsProvider(StorageStats storageStats) {
        this.storageStats = storageStats;
    }
}
