// Stand-in for datatransport's LogEventDropped (client metrics of transport-runtime 3.x; not in the served 2.2.0).
package metrics;

/** How many events of one log source were dropped, and why. */
public final class LogEventDropped {
    public enum DropReason {
        REASON_UNKNOWN(0), MESSAGE_TOO_OLD(1), CACHE_FULL(2), PAYLOAD_TOO_BIG(3),
        MAX_RETRIES_REACHED(4), INVALID_PAYLOD(5), SERVER_ERROR(6);

        public final int code;

        DropReason(int code) {
            this.code = code;
        }
    }

    public final long count;
    public final DropReason reason;

    public LogEventDropped(long count, DropReason reason) {
        this.count = count;
        this.reason = reason;
    }
}
