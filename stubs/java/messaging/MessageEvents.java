// Stands in for firebase-messaging's internal message-event logging (not public in the served 20.1.5):
// what the merged dispatcher calls once a wakeful message intent is handled.
package messaging;

import android.content.Intent;
import android.util.Log;

public final class MessageEvents {
    /** Notes that the message intent has been handled. */
    public static void log(Intent intent) {
        Log.d("FirebaseMessaging", "Message handled: " + intent);
    }
}
