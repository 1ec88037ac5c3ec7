// Minimal declaration for the library copy app/eventstore/QueryFunction (remote-config cache and event-store internals not served publicly): only the members it calls.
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
