// Stand-in for Google datatransport's EncodedPayload (transport-runtime), as app/eventstore/QueryFunction
// names it: an encoding and the payload bytes.
package events;

public class EventPayload {
    public final Object contentType;
    public final byte[] bytes;

    public EventPayload(Object contentType, byte[] bytes) {
        this.contentType = contentType;
        this.bytes = bytes;
    }
}
