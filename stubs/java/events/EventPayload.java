// Minimal declaration for the library copy app/eventstore/QueryFunction (remote-config cache and event-store internals not served publicly): only the members it calls.
package events;

public class EventPayload {
    public final Object contentType;
    public final byte[] bytes;

    public EventPayload(Object contentType, byte[] bytes) {
        this.contentType = contentType;
        this.bytes = bytes;
    }
}
