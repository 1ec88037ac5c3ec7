// Stand-in for the request queue of the app's HTTP client library, which no registry serves.
package netqueue;

import request.ApiRequest;

/** The one queue that runs download requests. */
public final class CacheSetup {
    private static final CacheSetup INSTANCE = new CacheSetup();

    public static CacheSetup getInstance() {
        return INSTANCE;
    }

    public void addRequest(ApiRequest request) {
        request.download();
    }

    public void enqueue(ApiRequest request) {
        addRequest(request);
    }
}
