// Stand-in for Play services' com.google.android.gms.tasks.Continuation, as app/eventstore/QueryFunction
// names it: only then(Task).
package tasks;

public interface TaskContinuation {
    Object then(TaskResult task);
}
