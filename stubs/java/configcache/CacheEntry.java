// Stand-in for Firebase Remote Config's ConfigContainer, as app/eventstore/QueryFunction names it:
// only the key it compares.
package configcache;

public class CacheEntry {
    public String key;
}
