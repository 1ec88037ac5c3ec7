package com.sm.railneer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.irctc.railneer.R;
import com.sm.railneer.ui.AboutDeveloperActivity;
import com.sm.railneer.ui.InternetCheckActivity;
import com.sm.railneer.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The start: the splash's branches (to login, or offline to the check screen) and the about screen. */
public class StartTest extends AppTestBase {

    @Test
    public void withoutSavedLoginTheSplashOpensLoginAfterTwoSeconds() {
        setConnected(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        next(splash, LoginActivity.class);
    }

    /** Offline, the splash opens the check screen (its Try again / Continue: BackgroundTest). */
    @Test
    public void offlineTheSplashOpensTheCheckScreen() {
        setConnected(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Offline, the splash only listens: the next report of no connection opens the check screen.
        setConnected(false);
        next(splash, InternetCheckActivity.class);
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
