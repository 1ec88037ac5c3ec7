// Stand-in for datatransport's DefaultScheduler internals (its event store and work scheduler are private
// fields in the served transport-runtime).
package x3;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

public class b_2 {
    /** Where scheduled events are stored. */
    public final EventStore d;
    /** Schedules the upload work. */
    public final WorkScheduler a;

    public b_2(EventStore d, WorkScheduler a) {
        this.d = d;
        this.a = a;
    }
}
