// Minimal declaration for the library copy app/eventstore/QueryFunction (remote-config cache and event-store internals not served publicly): only the members it calls.
package app.eventstore;

import events.LogEvent;
import events.TransportContext;

public class StoredEvent {
    public final long id;
    public final TransportContext transportContext;
    public final LogEvent event;

    public StoredEvent(long id, TransportContext transportContext, LogEvent event) {
        this.id = id;
        this.transportContext = transportContext;
        this.event = event;
    }
}
