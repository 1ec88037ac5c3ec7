// Stand-in for Google datatransport's TransportContext (transport-runtime), as app/eventstore/QueryFunction
// names it: only the type it hands on into a StoredEvent.
package events;

public class TransportContext {
}
