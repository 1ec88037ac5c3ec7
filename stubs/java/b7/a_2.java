// Stands in for Crashlytics' AnalyticsDeferredProxy (Crashlytics is not served): holds breadcrumb
// handlers registered before the analytics connector is available.
package b7;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    /** Event logger once the connector is available. */
    public d7.c a;
    /** Breadcrumb source once the connector is available. */
    public d7.d_2 b;
    /** Handlers waiting for the breadcrumb source. */
    public final List<e7.a_2> c = new ArrayList<>();
}
