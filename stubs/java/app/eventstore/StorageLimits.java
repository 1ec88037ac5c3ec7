// Stand-in for Google datatransport's EventStoreConfig (transport-runtime), as app/eventstore/QueryFunction
// names it: only DEFAULT and its maximum storage size.
package app.eventstore;

public class StorageLimits {
    public static final StorageLimits DEFAULT = new StorageLimits(10L * 1024 * 1024);
    public final long maxBytes;

    public StorageLimits(long maxBytes) {
        this.maxBytes = maxBytes;
    }
}
