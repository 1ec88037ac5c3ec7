// Stands in for datatransport's WorkInitializer as the merged dispatcher names it (the app's own order
// adapter is app.orders.OrderAdapter): the event store and the work scheduler.
package orders;

import delivery.DeliveryOrderAdapter;
import storage.EventStore;

public class OrderAdapter {
    /** Schedules upload work for a transport context. */
    public interface Scheduler {
        void schedule(DeliveryOrderAdapter context, int attempt);
    }

    public final EventStore store;
    public final Scheduler scheduler;

    public OrderAdapter(EventStore store, Scheduler scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }
}
