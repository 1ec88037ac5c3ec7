// Stand-in for Crashlytics' CrashlyticsReportWithSessionId (firebase-crashlytics is not served here).
package f7;

/** A crash report with the id of its session. */
public class a0_2 {
    public String sessionId;
}
