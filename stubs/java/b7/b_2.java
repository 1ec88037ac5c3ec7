// Stands in for Crashlytics' CrashlyticsAnalyticsListener (Crashlytics is not served): hands analytics
// messages to the breadcrumb receiver.
package b7;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;

public class b_2 implements AnalyticsConnector.AnalyticsConnectorListener {
    /** Logger of Crashlytics-origin events. */
    public d7.c a;
    /** Receiver of breadcrumb events. */
    public d7.d_2 b;

    @Override
    public void onMessageTriggered(int id, Bundle extras) {
        if (b != null && extras != null) {
            b.onEvent(extras.getString("name"), extras.getBundle("params"));
        }
    }
}
