// Minimal declaration for the library copy app/eventstore/QueryFunction (remote-config cache and event-store internals not served publicly): only the members it calls.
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
