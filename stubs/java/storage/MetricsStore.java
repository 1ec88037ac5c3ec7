// Stands in for datatransport's ClientHealthMetricsStore (not in the served transport-runtime 2.2.0).
package storage;

public interface MetricsStore {
    /** The collected client metrics. */
    Object loadMetrics();

    /** Resets the collected client metrics. */
    void clearAll();
}
