// Stands in for datatransport's uploader as the merged dispatcher names it (the app's own order classes
// live in app.orders): it holds the client metrics store.
package orders;

import storage.MetricsStore;

public class UploadScheduler {
    public final MetricsStore store;

    public UploadScheduler(MetricsStore store) {
        this.store = store;
    }
}
