package app.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Posted with a delay to start a share intent once its file is written. code 8: the pay slip's
 * PNG share, shown through the system chooser.
 */
public final class DelayedIntentRunnable implements Runnable {
    public final Activity activity;
    public final int code;
    public final Intent intent;

    public DelayedIntentRunnable(Activity activity, int code, Intent intent) {
        this.activity = activity;
        this.code = code;
        this.intent = intent;
    }

    @Override
    public void run() {
        // The activity may have closed during the delay; then there is nothing to share from.
        if (activity.isFinishing()) {
            return;
        }
        activity.startActivity(Intent.createChooser(intent, "Share Via"));
    }
}
