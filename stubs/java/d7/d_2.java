// Stands in for Crashlytics' BreadcrumbAnalyticsEventReceiver (Crashlytics is not served): passes each
// analytics event on as a breadcrumb to the registered handlers.
package d7;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class d_2 {
    public final List<e7.a_2> handlers = new ArrayList<>();

    /** Registers a breadcrumb handler. */
    public void a(e7.a_2 handler) {
        handlers.add(handler);
    }

    public void onEvent(String name, Bundle params) {
        for (e7.a_2 handler : handlers) {
            handler.a("$A$:" + name + (params == null ? "" : params.toString()));
        }
    }
}
