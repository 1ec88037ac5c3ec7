// Minimal declaration for the library copy app/eventstore/QueryFunction (remote-config cache and event-store internals not served publicly): only the members it calls.
package config;

import tasks.TaskContinuation;
import tasks.TaskResult;

public class CacheResultCallback implements TaskContinuation {
    public final CacheController controller;

    public CacheResultCallback(CacheController controller) {
        this.controller = controller;
    }

    @Override
    public Object then(TaskResult task) {
        return task.isSuccessful() ? task.getResult() : Boolean.FALSE;
    }
}
