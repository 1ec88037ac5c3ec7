package screen;

import android.app.Activity;
import android.view.WindowManager;

/** Screen settings every screen applies before its layout. */
public final class ScreenHelper {
    /** The build's environment; only development and staging builds mark their titles. */
    public enum Environment { DEVELOPMENT, STAGING, PRODUCTION }

    public static void setup(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static Environment getEnvironment() {
        return Environment.PRODUCTION;
    }

    // setup() under the other names the screens call it by.
    public static void setupScreen(Activity activity) { setup(activity); }

    public static void apply(Activity activity) { setup(activity); }

    public static void applyTo(Activity activity) { setup(activity); }

    public static void applyScreenSettings(Activity activity) { setup(activity); }
}
