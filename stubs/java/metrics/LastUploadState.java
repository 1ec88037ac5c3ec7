// Stand-in for datatransport's TimeWindow (transport-runtime 3.x; not in the served 2.2.0).
package metrics;

/** From the last metrics upload to now, in epoch milliseconds. */
public final class LastUploadState {
    public final long startMs;
    public final long endMs;

    public LastUploadState(long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }
}
