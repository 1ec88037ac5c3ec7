// Stand-in for Crashlytics' ReportQueue (firebase-crashlytics is not served here).
package l7;

/** Queue of crash reports waiting to be sent. */
public class b_2 {
    /** Sends the reports whose sending was scheduled; nothing is queued in this stand-in. */
    public void flushScheduledReportsIfAble() {
    }
}
