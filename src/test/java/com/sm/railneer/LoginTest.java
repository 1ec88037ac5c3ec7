/*
 * Drives the app's login flow under Robolectric against the stub server that the base class holds.
 * It covers the captcha login form, the splash screen's handling of a saved session, the role
 * dashboards, logout from both dashboards, the change-password screen and the profile screen.
 * Tests read and edit the server's rows through server.store() and the app's state through Prefs.
 * Alerts are read in the order they appear, through the shared seen index that settle and
 * latestAlert move forward. Tests that change a user work on a copy made by copyOf, and dropCopies
 * removes those copies after each test.
 */
package com.sm.railneer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.irctc.railneer.R;
import com.sm.railneer.ui.LoginActivity;
import com.sm.railneer.ui.catress.DashboardCustomerActivity;
import com.sm.railneer.ui.catress.DashboardOrderActivity;
import com.sm.railneer.ui.comman.ChangePasswordActivity;
import com.sm.railneer.ui.comman.GoToDashboardActivity;
import com.sm.railneer.ui.comman.ProfileDetailActivity;
import com.sm.railneer.utils.LoadingDialog;
import com.sm.railneer.utils.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;
import dialogs.AlertDialogBuilder;
import test.jinesh.captchaimageviewlib.CaptchaImageView;

/** Login with captcha, the saved session at start, the role dashboards, logout, password and profile. */
public class LoginTest extends AppTestBase {

    /**
     * Looks up the user_login_info row whose id the app saved in Prefs, so tests can read and edit
     * the server's side of the current session. The row it returns is the stored one: setting
     * is_logout on it, or reading is_logout after a logout, acts on what the server holds.
     */
    private static JsonObject session() {
        return server.store().find("user_login_info", "id", Prefs.getString("user_login_info_id"));
    }

    /**
     * Users that copyOf has inserted during the current test. The list is static so the static
     * helper can add to it, and dropCopies empties it after every test.
     */
    private static final List<JsonObject> copies = new ArrayList<>();

    /** A new user with the seeded user's role mapping (so tests that change a user touch only theirs). */
    private static String copyOf(String username) {
        // deepCopy leaves the seeded row untouched while the copy is edited. The copy keeps the
        // seed's mapping and password, so copies of customer1 log in with pass123 and reach the
        // customer dashboard.
        JsonObject user = server.store().find("users", "username", username).deepCopy();
        // nextId supplies the next free users id, and the username is built from it: an id of 12,
        // for example, gives user12.
        long id = server.store().nextId("users", "id");
        user.addProperty("id", id);
        user.addProperty("username", "user" + id);
        // The row returned by insert is recorded so that dropCopies can take that same row out of
        // the users table.
        copies.add(server.store().insert("users", user));
        return "user" + id;
    }

    /** The copies leave the server's user list as the seed made it, for the tests of other areas. */
    @After
    public void dropCopies() {
        // JUnit runs this after every test, passed or failed, so a failing test does not leave its
        // copies for the next one.
        server.store().table("users").removeAll(copies);
        copies.clear();
    }

    /** Dialogs shown before this index have been looked at (or belong to a settled screen). */
    private static int seen;

    /**
     * seen is static, so without this reset a previous test's dialog count would make latestAlert
     * skip this test's first alerts.
     */
    @Before
    public void resetSeenDialogs() {
        seen = 0;
    }

    /** Waits until the dashboard has stored its role and no request holds its loader up. */
    private static void settle() {
        // Both conditions are needed. An empty current_role means the dashboard has not stored its
        // role yet, and a LoadingDialog that is still showing means a request is still running.
        // Without this wait, a later latestAlert could pick up an alert from the dashboard's own
        // start.
        waitUntil(() -> !Prefs.getString("current_role").isEmpty() && ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
        // Every dialog shown so far counts as looked at, so latestAlert returns only alerts raised
        // after this point.
        seen = ShadowDialog.getShownDialogs().size();
    }

    /** The first alert shown since the last one looked at (or since the screen settled). */
    private static AlertDialogBuilder latestAlert() {
        // A one-element array lets the lambda given to waitUntil hand back its result, since a
        // lambda can only capture effectively final locals.
        AlertDialogBuilder[] found = new AlertDialogBuilder[1];
        waitUntil(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Scans from seen onward and stops at the first AlertDialogBuilder that is still
            // showing; dismissed alerts are passed over. seen then moves just past the match.
            // Example: with seen at 2 and shown dialogs [A, B, loader, alert], the alert at index
            // 3 is returned and seen becomes 4.
            for (int i = seen; i < shown.size() && found[0] == null; i++) {
                if (shown.get(i) instanceof AlertDialogBuilder && shown.get(i).isShowing()) {
                    found[0] = (AlertDialogBuilder) shown.get(i);
                    seen = i + 1;
                }
            }
            // While this stays false the whole scan runs again, so alerts that appear later are
            // still found.
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Clicks the alert's confirm button, the step these tests treat as pressing OK.
     */
    private static void clickOk(AlertDialogBuilder alert) {
        alert.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
    }

    @Test
    public void loginOpensTheCustomerDashboardAndStoresTheSession() {
        DashboardCustomerActivity dashboard = loginAs("customer1", DashboardCustomerActivity.class);
        assertTrue(Prefs.getBoolean("is_login"));
        assertTrue(Prefs.getBoolean("isSmApp"));
        assertEquals("customer", Prefs.getString("role_name"));
        // The id in Prefs must equal customer1's id on the server, which is compared as a string.
        assertEquals(server.store().find("users", "username", "customer1").get("id").getAsString(), Prefs.getString("id"));
        // No messaging app is set up here: the login goes on with an empty token.
        assertEquals("", Prefs.getString("token"));
        assertEquals("", session().get("fcm_token").getAsString());
        assertEquals(0, session().get("is_logout").getAsInt());
        assertFalse(dashboard.isFinishing());
    }

    @Test
    public void theFormChecksUsernamePasswordAndCaptchaBeforeSending() {
        LoginActivity login = openLogin();
        // Counted before any attempt, so the last assertion can show that none of the rejected
        // submissions created a session.
        int sessions = server.store().table("user_login_info").size();
        // A username of only spaces is rejected with the same toast as an empty one; the password
        // check below behaves the same way.
        submitLogin(login, "  ", "pass123", null);
        assertEquals(login.getString(R.string.enter_username), ShadowToast.getTextOfLatestToast());
        submitLogin(login, "customer1", "  ", null);
        assertEquals(login.getString(R.string.enter_password), ShadowToast.getTextOfLatestToast());
        String code = login.captchaView.getCaptchaCode();
        // Sends the captcha in the wrong case: an all-lower-case code is sent upper-cased, and
        // anything else is sent lower-cased. For example, aB3xY9 becomes ab3xy9. For a code that
        // holds letters the entry then differs from the code, and the expected mismatch error
        // shows that the check compares case.
        submitLogin(login, "customer1", "pass123", code.toLowerCase().equals(code) ? code.toUpperCase() : code.toLowerCase());
        assertEquals("Captcha not match", String.valueOf(login.captchaLayout.getError()));
        // With no active network the app's connectivity check fails, so the next valid submission
        // stops at the no-internet alert and never reaches the server.
        shadowOf(login.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        submitLogin(login, "customer1", "pass123", null);
        assertEquals("No internet connection", latestAlert().getContentText());
        // Advancing the main looper by one second lets any delayed step run, so a late start of
        // another screen would still be caught by the null check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertEquals(sessions, server.store().table("user_login_info").size());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        LoginActivity login = openLogin();
        submitLogin(login, "customer1", "pass124", null);
        // The alert shows the text from the server's reply to a wrong password, Prefs stays logged
        // out and no screen is started.
        assertEquals("Invalid username or password", latestAlert().getContentText());
        assertFalse(Prefs.getBoolean("is_login"));
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void regenerateMakesANewSixCharacterCodeAndClearsTheEntry() {
        LoginActivity login = openLogin();
        CaptchaImageView captcha = login.findViewById(com.karumi.dexter.R.id.image);
        String first = captcha.getCaptchaCode();
        // The code is six letters or digits.
        assertTrue(first.matches("[A-Za-z0-9]{6}"));
        EditText input = login.findViewById(R.id.captchaInput);
        input.setText(first);
        // Regenerate empties the entry and draws a new code. Submitting the old code afterwards
        // fails, which shows the check uses the current code.
        login.findViewById(R.id.regen).performClick();
        assertEquals("", input.getText().toString());
        assertNotEquals(first, captcha.getCaptchaCode());
        submitLogin(login, "customer1", "pass123", first);
        assertEquals("Captcha not match", String.valueOf(login.captchaLayout.getError()));
    }

    @Test
    public void theKeyboardsDoneActionChecksAndLogsIn() {
        LoginActivity login = openLogin();
        EditText password = login.findViewById(R.id.edtPassword);
        // The keyboard's Done action runs the same checks as the login button: first it stops at
        // the empty username, then with every field filled it logs in.
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(login.getString(R.string.enter_username), ShadowToast.getTextOfLatestToast());
        login.usernameInput.setText("cfa_supplier");
        password.setText("pass123");
        login.captchaInput.setText(login.captchaView.getCaptchaCode());
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        next(login, DashboardOrderActivity.class);
        // cfa_supplier lands on the order dashboard and stores the role name cfa.
        assertEquals("cfa", Prefs.getString("role_name"));
    }

    @Test
    public void aSavedLiveSessionOpensItsDashboardAtStart() {
        loginAs("plant1", DashboardOrderActivity.class);
        // After a real login has saved the session, a newly built splash screen goes straight to
        // the order dashboard and finishes itself.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        next(splash, DashboardOrderActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void anEndedSessionShowsTheErrorWhoseOkClearsPrefsAndOpensLogin() {
        loginAs("customer1", DashboardCustomerActivity.class);
        settle();
        // The server's session row is marked as logged out only after the dashboard has settled,
        // so the failed session check belongs to the splash screen built next.
        session().addProperty("is_logout", 1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialogBuilder error = latestAlert();
        assertEquals("Your login session has ended, please login again", error.getContentText());
        clickOk(error);
        assertFalse(Prefs.getBoolean("is_login"));
        assertEquals("", Prefs.getString("user_login_info_id"));
        // Three seconds of looper time let the move to the login screen run after OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        next(splash, LoginActivity.class);
    }

    /** Each role's dashboard reports the app version and stores what the role mapping says. */
    @Test
    public void eachRoleOpensItsDashboardAndStoresItsRoleData() {
        // Each row holds the username, the expected current_role and the expected stored display
        // name.
        String[][] roles = {{"customer1", "customer", "Asha Catering"}, {"cfa_controller", "cfa-Controller", "Chetan Controller"},
                {"cfa_supplier", "cfa-Supplier", "Sunil Supplier"}, {"cfa_collection", "cfa-Collection", "Kavita Collection"},
                {"plant1", "plant", "Prakash Plant"}};
        for (String[] role : roles) {
            // Clearing Prefs between roles keeps one role's stored values from passing the next
            // role's checks.
            Prefs.clear();
            // Only the customer role opens the customer dashboard; every other role here opens the
            // order dashboard.
            Class<? extends Activity> dashboard = role[1].equals("customer")
                    ? DashboardCustomerActivity.class : DashboardOrderActivity.class;
            loginAs(role[0], dashboard);
            // Waits for this role's own value, because the dashboard fills Prefs after it opens.
            waitUntil(() -> role[1].equals(Prefs.getString("current_role")));
            assertEquals("3.1", session().get("version").getAsString());
            assertEquals(role[2], Prefs.getString("username"));
            assertEquals("North Valley Plant", Prefs.getString("plant_name"));
            assertFalse(Prefs.getString("user_role_mapping_id").isEmpty());
            // cfa_org_id is empty only for the plant role and 1 for the others; isController is
            // true only for cfa_controller.
            assertEquals(role[1].equals("plant") ? "" : "1", Prefs.getString("cfa_org_id"));
            assertEquals(role[0].equals("cfa_controller"), Prefs.getBoolean("isController"));
        }
    }

    @Test
    public void anExpiredCustomerAccountIsStopped() {
        String user = copyOf("customer1");
        // The expiry date is set on the copy's mapping, so the seeded customer1 keeps its own.
        server.store().find("users", "username", user).getAsJsonObject("mapping").addProperty("expiry_date", "01-01-2020");
        loginAs(user, DashboardCustomerActivity.class);
        // The dashboard still opens but shows the expiry alert, and current_role stays empty
        // because the role is never stored.
        assertTrue(latestAlert().getContentText().contains("account has already expired"));
        assertEquals("", Prefs.getString("current_role"));
    }

    /** Logs out through the drawer's logout item and its confirm dialog; returns the dialog shown after. */
    private static AlertDialogBuilder logOut(com.google.android.material.navigation.NavigationView drawer) {
        // performIdentifierAction runs the item's handler as a tap would, without opening the
        // drawer.
        drawer.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(drawer.getContext().getString(R.string.sure_logout),
                ((TextView) confirm.findViewById(R.id.tvMessage)).getText().toString());
        confirm.findViewById(R.id.tvOk).performClick();
        // The confirm dialog must be closed by OK before the result alert is read.
        assertFalse(confirm.isShowing());
        return latestAlert();
    }

    @Test
    public void logOutFromTheCustomerDashboardEndsTheSessionAndGoesBackToTheStart() {
        DashboardCustomerActivity dashboard = loginAs("customer1", DashboardCustomerActivity.class);
        settle();
        JsonObject session = session();
        AlertDialogBuilder done = logOut(dashboard.navigationView);
        assertEquals(dashboard.getString(R.string.success_logout), done.getContentText());
        // session was fetched before logging out and is the stored row itself, so its is_logout
        // shows the change the server made.
        assertEquals(1, session.get("is_logout").getAsInt());
        assertFalse(Prefs.getBoolean("is_login"));
        clickOk(done);
        next(dashboard, SplashActivity.class);
    }

    @Test
    public void logOutFromTheOrderDashboardAsksFirstAndNoKeepsTheSession() {
        DashboardOrderActivity dashboard = loginAs("cfa_collection", DashboardOrderActivity.class);
        settle();
        JsonObject session = session();
        // No closes the question without ending the session. The helper then logs out for real,
        // which also clears user_login_info_id.
        dashboard.navigationView.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.txtNo).performClick();
        assertFalse(confirm.isShowing());
        assertTrue(Prefs.getBoolean("is_login"));
        AlertDialogBuilder done = logOut(dashboard.navigationView);
        assertEquals(1, session.get("is_logout").getAsInt());
        assertEquals("", Prefs.getString("user_login_info_id"));
        clickOk(done);
        next(dashboard, SplashActivity.class);
    }

    /** Fills the change-password form and submits it (then waits out the one-second double-tap lock). */
    private static void changePassword(ChangePasswordActivity screen, String old, String fresh, String confirm) {
        screen.oldPasswordEdit.setText(old);
        screen.newPasswordEdit.setText(fresh);
        screen.confirmPasswordEdit.setText(confirm);
        screen.findViewById(R.id.linLogin).performClick();
        // 1001 ms is just past the one-second lock, so each call to this helper can submit again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
    }

    @Test
    public void changingThePasswordEndsTheSessionAndOnlyTheNewOneLogsIn() {
        // A copy is used because this test changes its password.
        String user = copyOf("customer1");
        DashboardCustomerActivity dashboard = loginAs(user, DashboardCustomerActivity.class);
        settle();
        JsonObject session = session();
        dashboard.navigationView.getMenu().performIdentifierAction(R.id.nav_reset_password, 0);
        ChangePasswordActivity screen = next(dashboard, ChangePasswordActivity.class);
        changePassword(screen, "pass123", "secret9", "secret9");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.sure_reset_pass), ((TextView) confirm.findViewById(R.id.tvMessage)).getText().toString());
        // The password changes only after OK in this confirm dialog; the success alert then
        // follows.
        confirm.findViewById(R.id.tvOk).performClick();
        AlertDialogBuilder done = latestAlert();
        assertEquals("Password changed successfully, please login again", done.getContentText());
        assertEquals(1, session.get("is_logout").getAsInt());
        assertFalse(Prefs.getBoolean("is_login"));
        clickOk(done);
        LoginActivity login = next(screen, LoginActivity.class);
        // The old password is now refused and the new one opens the dashboard. settle at the end
        // lets the dashboard's requests finish before the test ends.
        submitLogin(login, user, "pass123", null);
        assertEquals("Invalid username or password", latestAlert().getContentText());
        submitLogin(login, user, "secret9", null);
        next(login, DashboardCustomerActivity.class);
        settle();
    }

    @Test
    public void theChangePasswordFormChecksItsFieldsAndTheServerTheOldPassword() {
        String id = server.store().find("users", "username", "cfa_supplier").get("id").getAsString();
        // No login is done here: storing the user's id in Prefs is enough for the screen to act
        // for cfa_supplier.
        Prefs.putString("id", id);
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // An old password of one space counts as empty.
        changePassword(screen, " ", "secret9", "secret9");
        assertEquals(screen.getString(R.string.enter_old_pass), ShadowToast.getTextOfLatestToast());
        changePassword(screen, "pass123", "", "secret9");
        assertEquals(screen.getString(R.string.enter_new_pass), ShadowToast.getTextOfLatestToast());
        changePassword(screen, "pass123", "secret9", "");
        assertEquals(screen.getString(R.string.enter_cnfm_pass), ShadowToast.getTextOfLatestToast());
        changePassword(screen, "pass123", "secret9", "secret8");
        assertEquals(screen.getString(R.string.enter_cnfm_pass_not_match), ShadowToast.getTextOfLatestToast());
        // A new password equal to the old one is refused by the form itself.
        changePassword(screen, "pass123", "pass123", "pass123");
        assertEquals(screen.getString(R.string.enter_new_pass_is_same_old_pass), ShadowToast.getTextOfLatestToast());
        // None of the rejected forms above raised the confirm dialog.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // A wrong old password passes every form check and reaches the server, which refuses it.
        // The stored password stays pass123 and the Prefs id is kept.
        changePassword(screen, "pass124", "secret9", "secret9");
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        assertEquals("Old password is incorrect", latestAlert().getContentText());
        assertEquals("pass123", server.store().find("users", "username", "cfa_supplier").get("password").getAsString());
        assertEquals(id, Prefs.getString("id"));
    }

    @Test
    public void theProfileShowsTheStoredProfile() {
        DashboardCustomerActivity dashboard = loginAs("customer1", DashboardCustomerActivity.class);
        settle();
        dashboard.navigationView.getMenu().performIdentifierAction(R.id.nav_profile, 0);
        ProfileDetailActivity profile = next(dashboard, ProfileDetailActivity.class);
        assertEquals("Asha Catering", profile.txtName.getText().toString());
        // The prefix shows the first letter of the name.
        assertEquals("A", profile.txtPrefix.getText().toString());
        assertEquals("Role : customer - Mobile", profile.txtDesignation.getText().toString());
        assertEquals("Regular", profile.txtType.getText().toString());
        assertEquals("9000000001", profile.txtMobile.getText().toString());
        assertEquals("27AAACA3333C1Z3", profile.txtGST.getText().toString());
        assertEquals("Northgate Junction (NGJ)", profile.txtStation.getText().toString());
        assertEquals("North Valley Plant", profile.txtPlant.getText().toString());
        // The button at the bottom closes the profile.
        profile.findViewById(R.id.linButton).performClick();
        assertTrue(profile.isFinishing());
    }

    @Test
    public void theProfileOfAPlantUserHidesTheRowsItHasNoValuesFor() {
        loginAs("plant1", DashboardOrderActivity.class);
        settle();
        // Opened directly, the screen shows plant1's stored profile: the designation has no
        // suffix, and the type and station rows are gone.
        ProfileDetailActivity profile = Robolectric.buildActivity(ProfileDetailActivity.class).setup().get();
        assertEquals("Role : plant", profile.txtDesignation.getText().toString());
        assertEquals(View.GONE, profile.findViewById(R.id.linType).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.linStation).getVisibility());
    }

    @Test
    public void goToDashboardReportsTheSessionAndOpensTheDashboardOfTheRole() {
        loginAs("cfa_controller", DashboardOrderActivity.class);
        // The version is first awaited at 3.1 and then blanked, so seeing 3.1 again later shows
        // that GoToDashboardActivity itself reported the session.
        waitUntil(() -> "3.1".equals(session().get("version").getAsString()));
        session().addProperty("version", "");
        // A notification whose click action names the screen opens it.
        Intent tap = new Intent("com.sm.railneer.GO_TO_DASHBOARD");
        // resolveActivity checks that the manifest maps this action to GoToDashboardActivity.
        ResolveInfo opened = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(tap, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(GoToDashboardActivity.class.getName(), opened.activityInfo.name);
        GoToDashboardActivity screen = Robolectric.buildActivity(GoToDashboardActivity.class, tap).setup().get();
        waitUntil(() -> "3.1".equals(session().get("version").getAsString()));
        screen.findViewById(R.id.linLogin).performClick();
        // Idles the looper so the click's navigation has run before the started activity is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        next(screen, DashboardOrderActivity.class);
    }

    /** A dashboard opened on a session that has ended says so; its OK clears Prefs and opens login. */
    @Test
    public void bothDashboardsSendAnEndedSessionBackToLogin() {
        // Each dashboard class is tried in turn; customer2 is used for the customer dashboard and
        // cfa_controller for the order dashboard.
        for (Class<? extends Activity> dashboard : List.of(DashboardOrderActivity.class, DashboardCustomerActivity.class)) {
            // Emptying the shown-dialog list makes settle's count and latestAlert's scan start
            // from this pass.
            ShadowDialog.reset();
            Prefs.clear();
            loginAs(dashboard == DashboardOrderActivity.class ? "cfa_controller" : "customer2", dashboard);
            settle();
            session().addProperty("is_logout", 1);
            // A second instance of the same dashboard is built on the ended session, and its
            // session check raises the alert.
            Activity screen = Robolectric.buildActivity(dashboard).setup().get();
            AlertDialogBuilder error = latestAlert();
            assertTrue(error.getContentText().startsWith("Your login session has ended, please login again"));
            clickOk(error);
            // OK has cleared Prefs, so the stored id is empty.
            assertEquals("", Prefs.getString("id"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            next(screen, LoginActivity.class);
        }
    }

    @Test
    public void aLoginSavedByTheOldAppIsAskedToLogInAgain() {
        loginAs("customer1", DashboardCustomerActivity.class);
        settle();
        JsonObject session = session();
        // Setting isSmApp to false, a flag a login sets to true, makes the new dashboard show its
        // Congratulations dialog.
        Prefs.putBoolean("isSmApp", false);
        DashboardCustomerActivity dashboard = Robolectric.buildActivity(DashboardCustomerActivity.class).setup().get();
        Dialog relogin = ShadowDialog.getLatestDialog();
        assertEquals("Congratulations !", ((TextView) relogin.findViewById(R.id.txtLable)).getText().toString());
        // That dialog's OK leads to an alert. Its OK ends the session on the server and returns
        // the app to the splash screen.
        relogin.findViewById(R.id.tvOk).performClick();
        clickOk(latestAlert());
        assertEquals(1, session.get("is_logout").getAsInt());
        next(dashboard, SplashActivity.class);
    }
}
