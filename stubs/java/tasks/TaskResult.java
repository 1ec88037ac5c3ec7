// Stand-in for Play services' com.google.android.gms.tasks.Task, as app/eventstore/QueryFunction names it:
// only the members it calls (isSuccessful, getResult, onSuccessTask, continueWith).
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
