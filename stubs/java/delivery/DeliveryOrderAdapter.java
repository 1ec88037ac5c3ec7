// Stands in for datatransport's TransportContext as the merged dispatcher names it (the app's own
// delivery adapter is app.orders.DeliveryOrderAdapter): a backend name and priority.
package delivery;

public class DeliveryOrderAdapter {
    public final String backendName;
    public final int priority;

    public DeliveryOrderAdapter(String backendName, int priority) {
        this.backendName = backendName;
        this.priority = priority;
    }
}
