// Stands in for the measurement SDK's event relay (not served): forwards a bundle to its listener.
package relay;

import events.BundleListener;

public class EventRelay {
    public final BundleListener listener;

    public EventRelay(BundleListener listener) {
        this.listener = listener;
    }
}
