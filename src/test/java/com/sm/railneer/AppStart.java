/*
 * Walks through the app's start as a printed run. It builds the launcher screen and lets the main
 * looper's clock pass so the login screen starts. It then fills and submits the login form, builds
 * whichever screen the login starts, and prints each screen's class name along the way. The
 * server, next and waitUntil come from AppTestBase.
 */
package com.sm.railneer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.irctc.railneer.R;
import com.sm.railneer.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import test.jinesh.captchaimageviewlib.CaptchaImageView;

/**
 * The start as a person sees it: the stand-in server, then the app from its launcher, logging in
 * as the seeded customer (-Duser=NAME for another), printing the screen in front after each step.
 * Run by "mvn -B test -Pstart".
 */
public class AppStart extends AppTestBase {

    private static void say(String step, Activity front) {
        System.out.println("[start] " + step + " -> " + front.getClass().getSimpleName());
    }

    @Test
    public void start() {
        System.out.println("[start] stand-in server at " + server.root());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        say("launcher", splash);
        // Two simulated seconds let the launcher screen's delayed step run before next looks for
        // the started login screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        LoginActivity login = next(splash, LoginActivity.class);
        say("after 2 s", login);
        ((EditText) login.findViewById(R.id.edtUsername)).setText(System.getProperty("user", "customer1"));
        ((EditText) login.findViewById(R.id.edtPassword)).setText("pass123");
        CaptchaImageView captcha = login.findViewById(com.karumi.dexter.R.id.image);
        ((EditText) login.findViewById(R.id.captchaInput)).setText(captcha.getCaptchaCode());
        login.findViewById(R.id.linLogin).performClick();
        // Which dashboard opens depends on the user who logs in, so the started intent is read
        // rather than checked against one expected class.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent intent = shadowOf(login).getNextStartedActivity();
        Activity dashboard = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        say("log in", dashboard);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A class named in the intent that cannot be loaded fails the run as an assertion.
            throw new AssertionError(e);
        }
    }
}
