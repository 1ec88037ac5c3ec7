// Stands in for Crashlytics' CrashlyticsOriginAnalyticsEventLogger (Crashlytics is not served): logs
// events to the analytics connector under the Crashlytics origin.
package d;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;

public class v {
    public final AnalyticsConnector connector;

    public v(int kind, AnalyticsConnector connector) {
        this.connector = connector;
    }

    public void logEvent(String name, Bundle params) {
        connector.logEvent("clx", name, params);
    }
}
