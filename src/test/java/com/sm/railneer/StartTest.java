package com.sm.railneer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.irctc.railneer.R;
import com.sm.railneer.ui.AboutDeveloperActivity;
import com.sm.railneer.ui.InternetCheckActivity;
import com.sm.railneer.ui.LoginActivity;
import com.sm.railneer.utils.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

/** The start: AppController, the splash's branches, the offline screen and the about screen. */
public class StartTest extends AppTestBase {

    private static void setConnected(boolean connected) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null;
        shadowOf(cm).setActiveNetworkInfo(info);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appControllerSetsUpPrefsAndRecordsTheConnection() {
        Prefs.putString("user_login_info_id", "7");
        assertEquals("7", RuntimeEnvironment.getApplication()
                .getSharedPreferences("RailNeer", Context.MODE_PRIVATE).getString("user_login_info_id", null));
        assertEquals("", Prefs.getString("never_written"));
        setConnected(false);
        assertFalse(Prefs.getBoolean("Connection"));
        setConnected(true);
        assertTrue(Prefs.getBoolean("Connection"));
    }

    @Test
    public void withoutSavedLoginTheSplashOpensLoginAfterTwoSeconds() {
        setConnected(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        next(splash, LoginActivity.class);
    }

    @Test
    public void offlineTheSplashOpensTheCheckScreenWhichGoesOnOnceConnected() {
        setConnected(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        setConnected(false);
        ActivityController<InternetCheckActivity> check = Robolectric.buildActivity(InternetCheckActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup();
        TextView button = check.get().findViewById(R.id.btnTryAgain);
        setConnected(false);
        assertEquals("Try again", button.getText().toString());
        button.performClick();
        assertFalse(check.get().isFinishing());
        setConnected(true);
        assertEquals("Continue", button.getText().toString());
        button.performClick();
        assertTrue(check.get().isFinishing());
    }

    @Test
    public void aboutScreenOpensTheWebPageAndDials() {
        AboutDeveloperActivity about = Robolectric.buildActivity(AboutDeveloperActivity.class).setup().get();
        about.findViewById(R.id.txtOpenWeb).performClick();
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https", web.getData().getScheme());
        about.findViewById(R.id.linMobileCall).performClick();
        assertEquals("tel", shadowOf(about).getNextStartedActivity().getData().getScheme());
        about.findViewById(R.id.imgBack).performClick();
        assertTrue(about.isFinishing());
    }
}
