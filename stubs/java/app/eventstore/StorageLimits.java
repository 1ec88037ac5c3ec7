// Minimal declaration for the library copy app/eventstore/QueryFunction (remote-config cache and event-store internals not served publicly): only the members it calls.
package app.eventstore;

public class StorageLimits {
    public static final StorageLimits DEFAULT = new StorageLimits(10L * 1024 * 1024);
    public final long maxBytes;

    public StorageLimits(long maxBytes) {
        this.maxBytes = maxBytes;
    }
}
