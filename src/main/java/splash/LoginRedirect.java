package splash;

import android.app.Activity;
import android.content.Intent;

import com.sm.railneer.SplashActivity;
import com.sm.railneer.ui.LoginActivity;

/**
 * Sends the user to the login screen and closes the screen it was posted from. Code 0 is the
 * splash of a logged-out user; code 1 follows a session that was found dead (the stored login was
 * cleared), where the splash loader is still up.
 */
public final class LoginRedirect implements Runnable {
    public final Activity activity;
    public final int code;

    public LoginRedirect(Activity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void run() {
        if (activity.isFinishing()) {
            return;
        }
        if (code == 1 && activity instanceof SplashActivity) {
            ((SplashActivity) activity).progressHelper.dismiss();
        }
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
