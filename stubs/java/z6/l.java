// Stand-in for an R8-merged Runnable of Crashlytics (firebase-crashlytics is not served here). Code 4:
// flush the report queue's scheduled reports, then count the latch down.
package z6;

import java.util.concurrent.CountDownLatch;

public final class l implements Runnable {
    private final Object owner;
    private final int code;
    private final CountDownLatch latch;

    public l(Object owner, int code, CountDownLatch latch) {
        this.owner = owner;
        this.code = code;
        this.latch = latch;
    }

    @Override
    public void run() {
        try {
            if (code == 4 && owner instanceof l7.b_2) {
                ((l7.b_2) owner).flushScheduledReportsIfAble();
            }
        } finally {
            latch.countDown();
        }
    }
}
