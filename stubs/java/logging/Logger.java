// Minimal declaration for the library copy app/eventstore/QueryFunction (remote-config cache and event-store internals not served publicly): only the members it calls.
package logging;

import android.util.Log;

public final class Logger {
    public static void warn(int value, String tag, String message) {
        Log.w(tag, message.replace("%n", String.valueOf(value)));
    }
}
