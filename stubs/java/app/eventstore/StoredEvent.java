// Stand-in for Google datatransport's PersistedEvent (transport-runtime), as app/eventstore/QueryFunction
// names it: an event id, its transport context and the event.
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
