// Stands in for Crashlytics' BlockingAnalyticsEventLogger (Crashlytics is not served): logs an event
// through the Crashlytics-origin logger.
package d7;

import android.os.Bundle;

import java.util.concurrent.TimeUnit;

public class c {
    public final d.v logger;
    public final TimeUnit unit;

    public c(d.v logger, TimeUnit unit) {
        this.logger = logger;
        this.unit = unit;
    }

    public void logEvent(String name, Bundle params) {
        logger.logEvent(name, params);
    }
}
