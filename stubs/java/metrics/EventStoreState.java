// Stand-in for datatransport's ClientMetrics (client metrics of transport-runtime 3.x; not in the served 2.2.0).
package metrics;

import java.util.ArrayList;
import java.util.List;

/** What the event store reports about itself: last upload window, drops per log source, storage use. */
public final class EventStoreState {
    public final LastUploadState lastUpload;
    public final List<EventsByKey> events;
    public final StorageStatsProvider storage;
    public final long dropCount;

    public EventStoreState(LastUploadState lastUpload, List<EventsByKey> events, StorageStatsProvider storage, long dropCount) {
        this.lastUpload = lastUpload;
        this.events = events;
        this.storage = storage;
        this.dropCount = dropCount;
    }

    /** Collects the parts while the store is read. */
    public static final class Builder {
        public LastUploadState lastUpload;
        public final List<EventsByKey> events = new ArrayList<>();
        public StorageStatsProvider storage;
        public long dropCount;
    }
}
