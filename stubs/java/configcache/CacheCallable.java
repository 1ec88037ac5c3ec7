// Stand-in for the write step of Firebase Remote Config's ConfigCacheClient.put, as
// app/eventstore/QueryFunction names it: it keeps the entry in memory.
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
