// Stands in for datatransport's EventStore as the merged dispatcher uses it (cleanUp and the stored
// transport contexts).
package storage;

import delivery.DeliveryOrderAdapter;

public interface EventStore {
    /** Removes expired events; returns how many were removed. */
    int cleanUp();

    /** The transport contexts that have stored events. */
    Iterable<DeliveryOrderAdapter> loadContexts();
}
