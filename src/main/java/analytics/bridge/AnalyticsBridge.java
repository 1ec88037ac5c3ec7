/*
 * Implements TrackingApi by forwarding every call to the wrapped z1_2. Lists, maps and counts come
 * straight from its methods. The post methods wrap their arguments in a task object and pass it to
 * measurement.b without waiting. The fetch methods do the same with a new o0_2 receiver placed in
 * the task, then return what that receiver yields for the number passed (50 or 500).
 */
package analytics.bridge;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.d1_2;
import com.google.android.gms.internal.measurement.e1;
import com.google.android.gms.internal.measurement.i1_2;
import com.google.android.gms.internal.measurement.k1_2;
import com.google.android.gms.internal.measurement.l1_2;
import com.google.android.gms.internal.measurement.o0_2;
import com.google.android.gms.internal.measurement.q1_2;
import com.google.android.gms.internal.measurement.z1_2;

import java.util.List;
import java.util.Map;
import java.util.Random;

import tracking.TrackingApi;

public final class AnalyticsBridge implements TrackingApi {

    /**
     * The single collaborator shared by all methods, set once in the constructor; generateEventId
     * also increments its field f.
     */
    public final z1_2 measurement;

    public AnalyticsBridge(z1_2 measurement) {
        this.measurement = measurement;
    }

    @Override
    public List getEntries(String origin, String prefix) {
        return measurement.e(origin, prefix);
    }

    @Override
    public Map getEntryMap(String origin, String prefix, boolean event) {
        return measurement.f(origin, prefix, event);
    }

    @Override
    public int getCount(String name) {
        return measurement.c(name);
    }

    @Override
    public long generateEventId() {
        // A fresh receiver per call, so each call reads only the result its own task produces.
        final o0_2 receiver = new o0_2();
        measurement.b(new d1_2(measurement, receiver, 2));
        // The d1_2 built with 2 here is the same type built with 1 in postNameUpdate and 0 in
        // postBundle. The result is read with 500 and typed as Long through o0_2.H.
        final Long eventId = (Long) o0_2.H(receiver.f(500L), Long.class);
        if (eventId == null) {
            // fall back to a locally generated id when no value came back
            final long seed = System.nanoTime() ^ System.currentTimeMillis();
            // The pre-increment bumps the shared counter before adding it. For example, with f at
            // 4 this returns nextLong() + 5 and leaves f at 5. The long sum wraps silently on
            // overflow.
            return new Random(seed).nextLong() + ++measurement.f;
        }
        return eventId;
    }

    @Override
    public String fetchCachedString() {
        final o0_2 receiver = new o0_2();
        measurement.b(new l1_2(measurement, receiver, 0));
        // Same pattern as fetchCurrentString with l1_2 built with 0, but read with 50 instead of
        // 500.
        return receiver.h(50L);
    }

    @Override
    public String fetchCurrentString() {
        final o0_2 receiver = new o0_2();
        measurement.b(new l1_2(measurement, receiver, 1));
        return receiver.h(500L);
    }

    @Override
    public String fetchDetailString() {
        final o0_2 receiver = new o0_2();
        measurement.b(new k1_2(measurement, receiver, 1));
        return receiver.h(500L);
    }

    @Override
    public String fetchInfoString() {
        final o0_2 receiver = new o0_2();
        measurement.b(new k1_2(measurement, receiver, 0));
        return receiver.h(500L);
    }

    @Override
    public void postName(String name) {
        // Fire-and-forget: nothing is returned or awaited, so the caller cannot tell when the post
        // has taken effect.
        measurement.b(new i1_2(measurement, name, 0));
    }

    @Override
    public void postEvent(String origin, String prefix, Bundle event) {
        measurement.b(new e1(measurement, origin, prefix, event));
    }

    @Override
    public void postNameUpdate(String name) {
        measurement.b(new d1_2(measurement, name, 1));
    }

    @Override
    public void postBundle(Bundle event) {
        measurement.b(new d1_2(measurement, event, 0));
    }

    @Override
    public void postNamedEvent(String origin, String name, Bundle event) {
        measurement.b(new q1_2(measurement, origin, name, event));
    }

}
