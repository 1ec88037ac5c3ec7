// Minimal declaration for the library copy app/eventstore/QueryFunction (remote-config cache and event-store internals not served publicly): only the members it calls.
package config;

import java.util.concurrent.Executor;

import configcache.CacheManager;

public class CacheController {
    public CacheManager manager;
    public Executor executor;
}
