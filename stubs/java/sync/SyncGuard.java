// Stands in for datatransport's SynchronizationGuard as the merged dispatcher uses it.
package sync;

public interface SyncGuard {
    /** Work run while the guard is held. */
    interface Section {
        Object run();
    }
}
