// Minimal declaration for the library copy app/eventstore/QueryFunction (remote-config cache and event-store internals not served publicly): only the members it calls.
package configcache;

import java.util.concurrent.Callable;

/** Writes the entry into the manager's store. */
public class CacheCallable implements Callable<Object> {
    public final CacheManager manager;
    public final CacheEntry entry;

    public CacheCallable(CacheManager manager, CacheEntry entry) {
        this.manager = manager;
        this.entry = entry;
    }

    @Override
    public Object call() {
        manager.stored = entry;
        return entry;
    }
}
