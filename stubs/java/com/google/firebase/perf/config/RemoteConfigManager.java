// Stands in for firebase-perf's RemoteConfigManager (firebase-perf is not on the class path): only the
// two results of its remote-config fetch that the merged dispatchers receive.
package com.google.firebase.perf.config;

import android.util.Log;

public class RemoteConfigManager {
    /** Time of the last successful fetch; 0 after a failure so the next check fetches again. */
    public long lastFetchTimeMs;

    /** The fetch-and-activate result arrived. */
    public static void a(RemoteConfigManager manager, Boolean activated) {
        manager.lastFetchTimeMs = System.currentTimeMillis();
    }

    /** The fetch failed. */
    public static void b(RemoteConfigManager manager, Exception e) {
        Log.w("FirebasePerformance", "Call to Remote Config failed: " + e);
        manager.lastFetchTimeMs = 0;
    }
}
