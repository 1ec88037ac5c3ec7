package com.sm.railneer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import test.jinesh.captchaimageviewlib.CaptchaImageView;

import com.irctc.railneer.R;
import com.sm.railneer.ui.LoginActivity;
import com.sm.railneer.utils.Prefs;

import stubserver.StubServer;

/**
 * Runs the app as Android starts it (AppController from the manifest, then the screens), against
 * the stand-in server started in this process on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StubServer.start(0);
        }
        // A test class with its own @Config runs in another sandbox with its own server.
        System.setProperty("api.root", server.root());
    }

    /**
     * Each test is a fresh process: Prefs is static, so AppController's one-time setup runs again
     * for this test's application.
     */
    @Before
    public void startApp() {
        Prefs.prefs = null;
        RuntimeEnvironment.getApplication().onCreate();
    }

    /** Runs the main looper until the condition holds (answers arrive from the server thread). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The screen the activity started, checked and brought to the front as Android would. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The app from its launcher to the login screen. */
    protected static LoginActivity openLogin() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return next(splash, LoginActivity.class);
    }

    /** Fills the login form (the captcha as shown when captcha is null) and submits it. */
    protected static void submitLogin(LoginActivity login, String username, String password, String captcha) {
        ((EditText) login.findViewById(R.id.edtUsername)).setText(username);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        CaptchaImageView view = login.findViewById(com.karumi.dexter.R.id.image);
        ((EditText) login.findViewById(R.id.captchaInput)).setText(captcha == null ? view.getCaptchaCode() : captcha);
        login.findViewById(R.id.linLogin).performClick();
    }

    /** Logs in from the app's start as a seeded user (password pass123); returns the dashboard opened. */
    protected static <T extends Activity> T loginAs(String username, Class<T> dashboard) {
        LoginActivity login = openLogin();
        submitLogin(login, username, "pass123", null);
        T screen = next(login, dashboard);
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /**
     * Lays out storage as on a phone: the public folders (Downloads...) under the external storage
     * root that the app's FileProvider shares. Robolectric keeps them apart, in a new folder per test,
     * while FileProvider caches its roots in a static map: that cache is emptied too.
     */
    protected static void phoneStorage() {
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(
                android.os.Environment.getExternalStorageDirectory().toPath());
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
