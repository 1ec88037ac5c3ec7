// Stand-in for the success step of Firebase Remote Config's ConfigCacheClient.put (after the write it hands
// on the stored ConfigContainer), as app/eventstore/QueryFunction names it.
package configcache;

import tasks.TaskContinuation;
import tasks.TaskFactory;
import tasks.TaskResult;

public class CacheCleanup implements TaskContinuation {
    public final CacheManager manager;
    public final CacheEntry entry;

    public CacheCleanup(CacheManager manager, CacheEntry entry) {
        this.manager = manager;
        this.entry = entry;
    }

    @Override
    public Object then(TaskResult task) {
        return TaskFactory.forResult(entry);
    }
}
