// Stands in for Crashlytics' deferred proxy of its native component (Crashlytics is not served).
package crashnative;

import java.util.concurrent.atomic.AtomicReference;

public class NativeComponentDeferred {
    /** The native component once it is available. */
    public final AtomicReference<NativeComponent> component = new AtomicReference<>();
}
