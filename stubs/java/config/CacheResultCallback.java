// Stand-in for the last continuation of Firebase Remote Config's activate (FirebaseRemoteConfig's
// updateActivatedConfigs), as app/eventstore/QueryFunction names it: only its then().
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
