// Stands in for firebase-common's DefaultHeartBeatController (newer than the served firebase-common):
// what the merged dispatcher's factory builds.
package controllers;

import android.content.Context;

import com.google.firebase.inject.Provider;

import java.util.Set;
import java.util.concurrent.Executor;

import platform.PlatformInfo;

/**
 * Only keeps its arguments; firebase-common's DefaultHeartBeatController also records heart beats
 * and builds their header.
 */
public class BackgroundController {
    public final Context context;
    public final String persistenceKey;
    public final Set<ControllerListener> consumers;
    public final Provider<PlatformInfo> platformInfo;
    public final Executor executor;

    public BackgroundController(Context context, String persistenceKey, Set<ControllerListener> consumers,
                                Provider<PlatformInfo> platformInfo, Executor executor) {
        this.context = context;
        this.persistenceKey = persistenceKey;
        this.consumers = consumers;
        this.platformInfo = platformInfo;
        this.executor = executor;
    }
}
