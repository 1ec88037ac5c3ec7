/*
 * Checks the parts of the app that work outside a screen's own flow. The messaging service turns
 * pushes into a notification whose tap opens the order dashboard. The connectivity handling writes
 * the Connection flag and opens the check screen. It also covers the one-second gate on repeated
 * clicks, the in-app update flows and the coloured toast. A shadow of AppUpdateManagerFactory
 * hands every screen one shared FakeAppUpdateManager; a test may create it beforehand to script
 * what the store reports, and the before-each method clears it.
 */
package com.sm.railneer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.firebase.messaging.RemoteMessage;
import com.irctc.railneer.R;
import com.sm.railneer.ui.InternetCheckActivity;
import com.sm.railneer.ui.catress.CustomerOrderActivity;
import com.sm.railneer.ui.catress.DashboardCustomerActivity;
import com.sm.railneer.ui.catress.DashboardOrderActivity;
import com.sm.railneer.utils.MyFirebaseMessagingService;
import com.sm.railneer.utils.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import app.toast.ColorToast;

/** Parts beside the screens: push messages, connectivity, the double-tap gate, update check, colour toast. */
@Config(shadows = BackgroundTest.PlayStore.class, instrumentedPackages = "com.google.android.play.core.appupdate")
public class BackgroundTest extends AppTestBase {

    /** The Play store is a host not here: the screens' own factory call gets the library's fake. */
    @Implements(AppUpdateManagerFactory.class)
    public static class PlayStore {
        /**
         * Shared between the shadow and the tests: whatever instance sits here is what every
         * screen's create call receives.
         */
        static FakeAppUpdateManager fake;

        @Implementation
        public static AppUpdateManager create(Context context) {
            // Created lazily only when no test has set one, so tests that ignore updates still get
            // a working manager.
            if (fake == null) {
                fake = new FakeAppUpdateManager(context);
            }
            return fake;
        }
    }

    @Before
    public void noStoreYet() {
        // The static field can outlive a test within the same sandbox; clearing it keeps one
        // test's scripted update from reaching the next.
        PlayStore.fake = null;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The message as the messaging server hands it over, with the app in front or behind. */
    private static Notification pushed(Bundle message, boolean inFront) {
        // One process entry for this package is reported, foreground or cached, so code that asks
        // ActivityManager whether the app is in front gets the chosen answer.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.pkgList = new String[] {app().getPackageName()};
        process.importance = inFront ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
        // setupService creates the service and runs its onCreate; the message is then handed
        // straight to onMessageReceived.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage(message));
        // The result is the notification the service posted under id 1005, or null if it posted
        // none under that id.
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1005);
    }

    /** The screen a tap on the notification opens. */
    private static String tapped(Notification notification) throws PendingIntent.CanceledException {
        // Sending the content intent starts its target; idling the looper lets that start be
        // recorded on the application.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app()).getNextStartedActivity();
        // All started activities are drained and the last one is kept, so if the intent starts
        // more than one, the top screen is compared.
        while (shadowOf(app()).peekNextStartedActivity() != null) {
            started = shadowOf(app()).getNextStartedActivity();
        }
        return started.getComponent().getClassName();
    }

    @Test
    public void pushMessageShowsNotificationThatOpensTheOrderDashboard() throws Exception {
        // First checks that the manifest routes the messaging event to the app's service, so the
        // service driven below is the one Android would pick.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app().getPackageName());
        List<ResolveInfo> services = app().getPackageManager().queryIntentServices(event, 0);
        assertEquals(MyFirebaseMessagingService.class.getName(), services.get(0).serviceInfo.name);

        Bundle message = new Bundle();
        // Keys with the gcm.notification prefix form the notification part of the message,
        // carrying the title, text and click action checked below.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.notification.title", "Order confirmed");
        message.putString("gcm.notification.body", "Order 12 is confirmed.");
        message.putString("gcm.notification.click_action", "OPEN_ORDERS");
        Notification shown = pushed(message, true);
        assertEquals("Order confirmed", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Order 12 is confirmed.", shown.extras.getString(Notification.EXTRA_TEXT));
        // The notification is posted on the channel with id RN.
        assertEquals("RN", shown.getChannelId());
        assertEquals(DashboardOrderActivity.class.getName(), tapped(shown));

        // A new token is only logged under this tag, which the assertion reads back.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-42");
        assertEquals("token-42", ShadowLog.getLogsForTag("NEW_TOKEN = = == = = =").get(0).msg);
    }

    @Test
    public void dataOnlyMessageIsShownInFrontAndBehind() throws Exception {
        // Without notification keys the message carries data only; title, body and click_action
        // still end up in a posted notification.
        Bundle message = new Bundle();
        message.putString("title", "Payment received");
        message.putString("body", "Order 7 is paid.");
        message.putString("click_action", "OPEN_ORDERS");
        assertEquals("Payment received", pushed(message, true).extras.getString(Notification.EXTRA_TITLE));

        // A second message with a new title, pushed while the app is cached, must yield a
        // notification under the same id showing the new title.
        message.putString("title", "Payment received again");
        Notification shown = pushed(message, false);
        assertEquals("Payment received again", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Order 7 is paid.", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(DashboardOrderActivity.class.getName(), tapped(shown));
    }

    @Test
    public void appRecordsConnectivityWithoutAnyScreen() {
        // No screen is open here, yet the Connection flag in Prefs follows each broadcast.
        setConnected(false);
        assertFalse(Prefs.getBoolean("Connection"));
        setConnected(true);
        assertTrue(Prefs.getBoolean("Connection"));
    }

    @Test
    public void lostConnectionOpensCheckScreenWhichLetsGoOnceBack() {
        DashboardCustomerActivity dash = loginAs("customer1", DashboardCustomerActivity.class);
        setConnected(false);
        assertFalse(Prefs.getBoolean("Connection"));
        // Losing the network while the dashboard is in front starts the internet check screen.
        InternetCheckActivity check = next(dash, InternetCheckActivity.class);

        // While offline, neither back nor the button finishes the screen, and the button keeps its
        // Try again label.
        check.onBackPressed();
        assertFalse(check.isFinishing());
        check.tryAgainButton.performClick();
        assertEquals("Try again", check.tryAgainButton.getText().toString());
        assertFalse(check.isFinishing());

        // Once the network is back, the label turns to Continue and the same button now finishes
        // the screen.
        setConnected(true);
        assertTrue(Prefs.getBoolean("Connection"));
        assertEquals("Continue", check.tryAgainButton.getText().toString());
        check.tryAgainButton.performClick();
        assertTrue(check.isFinishing());
    }

    @Test
    public void secondTapWithinASecondIsBlocked() {
        DashboardCustomerActivity dash = loginAs("customer1", DashboardCustomerActivity.class);
        dash.findViewById(R.id.lottieAddOrder).performClick();
        CustomerOrderActivity order = next(dash, CustomerOrderActivity.class);
        View submit = order.findViewById(R.id.linSubmit);
        // 1.1 s of looper time first clears any earlier click from the gate, so the first click
        // below is accepted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        int shown = ShadowToast.shownToastCount();

        // Two clicks with no time between: only the first passes the gate, so the toast count
        // rises by one.
        submit.performClick();
        submit.performClick();
        assertEquals(shown + 1, ShadowToast.shownToastCount());

        // After 1000 ms the gate accepts a click again, raising the count to shown + 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        submit.performClick();
        assertEquals(shown + 2, ShadowToast.shownToastCount());
    }

    @Test
    public void customerDashboardStartsTheOfferedUpdate() {
        // The fake is set before login, so the customer dashboard's update check finds an
        // immediate update offered.
        PlayStore.fake = new FakeAppUpdateManager(app());
        PlayStore.fake.setUpdateAvailable(32, AppUpdateType.IMMEDIATE);
        loginAs("customer1", DashboardCustomerActivity.class);
        assertTrue(PlayStore.fake.isImmediateFlowVisible());
    }

    @Test
    public void downloadedUpdateOffersRestartWhichInstallsIt() {
        PlayStore.fake = new FakeAppUpdateManager(app());
        DashboardOrderActivity dash = loginAs("cfa_controller", DashboardOrderActivity.class);
        // An update the store downloads in the background reports to the screen's listener.
        PlayStore.fake.setUpdateAvailable(32, AppUpdateType.FLEXIBLE);
        // Starting the flexible flow through the fake, then accepting, starting and completing the
        // download, walks through the install states the screen's listener hears.
        PlayStore.fake.getAppUpdateInfo().addOnSuccessListener(info -> PlayStore.fake.startUpdateFlowForResult(
                info, AppUpdateType.FLEXIBLE, dash, 0));
        shadowOf(Looper.getMainLooper()).idle();
        PlayStore.fake.userAcceptsUpdate();
        PlayStore.fake.downloadStarts();
        PlayStore.fake.downloadCompletes();
        shadowOf(Looper.getMainLooper()).idle();

        // The restart offer is found by its exact text anywhere in the window; clicking it must
        // make the fake install, which shows its install splash.
        View restart = viewWithText(dash.getWindow().getDecorView(), "RESTART");
        assertNotNull(restart);
        restart.performClick();
        assertTrue(PlayStore.fake.isInstallSplashScreenVisible());
    }

    @Test
    public void colorToastShowsItsStyledLayout() {
        // The constructor shows the toast at once, as the latest-toast check proves, with the
        // error style placing an icon that must be visible.
        ColorToast toast = new ColorToast(app(), "light", "error", "top", "Order failed", "Try again later.");
        assertSame(toast.toast, ShadowToast.getLatestToast());
        assertSame(toast.layout, toast.toast.getView());
        assertEquals("Order failed", ((TextView) toast.layout.findViewById(R.id.color_toast_text)).getText().toString());
        assertEquals(View.VISIBLE, toast.icon.getVisibility());
        assertEquals(Gravity.TOP, toast.toast.getGravity());
        // Top placement uses a y offset of 150.
        assertEquals(150, toast.toast.getYOffset());
    }
}
