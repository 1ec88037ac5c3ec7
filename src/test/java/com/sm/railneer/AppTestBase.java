package com.sm.railneer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import test.jinesh.captchaimageviewlib.CaptchaImageView;

import com.google.gson.JsonObject;
import com.irctc.railneer.R;
import com.sm.railneer.ui.LoginActivity;
import com.sm.railneer.ui.catress.DashboardOrderActivity;
import com.sm.railneer.utils.Prefs;

import request.ApiRequest;
import stubserver.Form;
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

    /**
     * Before a test ends, every request it sent is answered and its callback has run, so that no
     * answer runs inside the next test.
     */
    @After
    public void awaitAnswers() {
        waitUntil(() -> ApiRequest.IN_FLIGHT.get() == 0);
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

    /** The app restarted by the screen (the splash from the launcher), reopening the saved session's dashboard. */
    protected static <T extends Activity> T restarted(Activity from, Class<T> dashboard) {
        return next(next(from, SplashActivity.class), dashboard);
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

    /** Calls one of the server's own endpoints, as the app would (pairs: name, value, name, value...). */
    protected static JsonObject call(String path, String... pairs) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) fields.put(pairs[i], pairs[i + 1]);
        synchronized (server.store()) {
            return server.routes().get(path).handle(new Form(fields));
        }
    }

    /** A stored order, as the server keeps it now (a copy taken under the server's lock). */
    protected static JsonObject stored(String id) {
        synchronized (server.store()) {
            return server.store().find("orders", "id", id).deepCopy();
        }
    }

    /** Reports the network connected or gone, as Android tells the app (its receiver has run on return). */
    protected static void setConnected(boolean connected) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null;
        shadowOf(cm).setActiveNetworkInfo(info);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks past the app's one-second double-tap gate; returns whether the view had a click listener. */
    protected static boolean tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return view.performClick();
    }

    /** Sets the date in the date picker the app opened and confirms it. */
    protected static void pickDate(LocalDate date) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the drawer item of the dashboard and returns the screen it starts. */
    protected static <T extends Activity> T openFromDrawer(DashboardOrderActivity dashboard, int item, Class<T> screen) {
        dashboard.navigationView.getMenu().performIdentifierAction(item, 0);
        return next(dashboard, screen);
    }

    /** The position of the entry shown as text in the drop-down's list; -1 if it offers none. */
    protected static int offered(AutoCompleteTextView field, String text) {
        ListAdapter adapter = field.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (text.equals(adapter.getItem(i).toString())) return i;
        }
        return -1;
    }

    /** The text of the TextView with this id below the view. */
    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The view (this one or one below it) whose text is exactly the text; null if none. */
    protected static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the latest toast. */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The app's string resource. */
    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
