// Stand-in for Google datatransport's Logging (transport-runtime's logging helper), as
// app/eventstore/QueryFunction names it: only the warning it logs for an unknown drop reason.
package logging;

import android.util.Log;

public final class Logger {
    public static void warn(int value, String tag, String message) {
        Log.w(tag, message.replace("%n", String.valueOf(value)));
    }
}
