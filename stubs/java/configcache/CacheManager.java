// Stand-in for Firebase Remote Config's ConfigCacheClient, as app/eventstore/QueryFunction names it:
// only its executor and the stored ConfigContainer.
package configcache;

import java.util.concurrent.ExecutorService;

public class CacheManager {
    public ExecutorService executor;
    public CacheEntry stored;
}
