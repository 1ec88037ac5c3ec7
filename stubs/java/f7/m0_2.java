// Stand-in for Crashlytics' Utils (firebase-crashlytics is not served here): its timeout executor.
package f7;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class m0_2 {
    /** Runs the bounded waits of the crash reporter. */
    public static final ExecutorService a = Executors.newSingleThreadExecutor();

    private m0_2() {
    }
}
