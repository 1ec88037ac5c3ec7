// Stand-in for datatransport's LogSourceMetrics (transport-runtime 3.x; not in the served 2.2.0).
package metrics;

import java.util.List;

/** The drops of one log source. */
public final class EventsByKey {
    /** Number of fields in the encoded form: log source and drops. */
    public static final int FIELD_COUNT = 2;

    public final String logSource;
    public final List<LogEventDropped> drops;

    public EventsByKey(String logSource, List<LogEventDropped> drops) {
        this.logSource = logSource;
        this.drops = drops;
    }
}
