// Stands in for firebase-messaging's internal topic subscriber (not public in the served 20.1.5): the
// pending topic operations and the scheduling of their sync.
package messaging;

import java.util.ArrayDeque;

public class TopicSync {
    /** Pending topic operations, oldest first. */
    public final ArrayDeque<String> store = new ArrayDeque<>();
    /** True while a sync is scheduled. */
    public boolean syncScheduled;

    /** Schedules a sync of the pending operations after the delay. */
    public synchronized void syncWithDelay(long delaySeconds) {
        syncScheduled = true;
    }
}
