// Stand-in for Firebase Remote Config's FirebaseRemoteConfig, under the name the library copy
// app/eventstore/QueryFunction gives it: only the activated-config cache and executor its activate step reads.
package config;

import java.util.concurrent.Executor;

import configcache.CacheManager;

public class CacheController {
    public CacheManager manager;
    public Executor executor;
}
