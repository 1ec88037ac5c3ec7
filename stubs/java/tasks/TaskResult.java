// Minimal declaration for the library copy app/eventstore/QueryFunction (remote-config cache and event-store internals not served publicly): only the members it calls.
package tasks;

import java.util.concurrent.Executor;

/** A finished step: its result, or its failure. */
public class TaskResult {
    final Object result;
    final Exception failure;

    TaskResult(Object result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public boolean isSuccessful() {
        return failure == null;
    }

    public Object getResult() {
        return result;
    }

    public TaskResult onSuccessTask(Executor executor, TaskContinuation next) {
        return isSuccessful() ? (TaskResult) next.then(this) : this;
    }

    public TaskResult continueWith(Executor executor, TaskContinuation next) {
        return TaskFactory.forResult(next.then(this));
    }
}
