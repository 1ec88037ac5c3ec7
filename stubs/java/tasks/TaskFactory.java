// Stand-in for Play services' com.google.android.gms.tasks.Tasks, as app/eventstore/QueryFunction names it:
// only forResult and call(Executor, Callable), run to completion at once.
package tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public final class TaskFactory {
    public static TaskResult forResult(Object result) {
        return new TaskResult(result, null);
    }

    public static TaskResult call(ExecutorService executor, Callable<?> callable) {
        try {
            return forResult(executor.submit(callable).get());
        } catch (Exception e) {
            return new TaskResult(null, e);
        }
    }
}
