/*
 * Parses the session-lookup JSON with Gson into AuthCheckResult and stores the result and its
 * session rows on the SplashActivity; only the first row is inspected. Every path ends either in
 * AppUtils.openDashboard or in SplashActivity.showErrorDialog, including parse failures and
 * network errors.
 */
package splash;

import android.util.Log;

import com.google.gson.Gson;
import com.irctc.railneer.R;
import com.sm.railneer.SplashActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.Prefs;

import org.json.JSONObject;

import callbacks.ApiCallback;
import errors.ApiError;
import models.AuthCheckResult;
import models.UserInfo;

/**
 * Answer to the splash's session lookup (User/get_user_login_Info). A live session opens the
 * dashboard of its role; anything else shows the splash error dialog, whose OK clears the stored
 * login and goes to the login screen.
 */
public final class SplashCallback implements ApiCallback {
    public final SplashActivity activity;

    public SplashCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(JSONObject response) {
        try {
            // A parse failure, or a null dereferenced further down, is caught below and shown as
            // the generic exception message.
            AuthCheckResult result = new Gson().fromJson(response.toString(), AuthCheckResult.class);
            activity.authCheckResult = result;
            if (result.getStatus()) {
                activity.userInfoList = result.getData();
                // A null or empty list counts as no session, so a true status with no rows still
                // ends in the session-ended dialog.
                UserInfo session = activity.userInfoList == null || activity.userInfoList.isEmpty()
                        ? null : activity.userInfoList.get(0);
                // Only "1" means logged out; any other value, null included, is treated as a live
                // session.
                if (session != null && !"1".equals(session.getIsLogout())) {
                    String roleName = session.getRoleName();
                    // A missing or empty role from the server falls back to the role_name saved in
                    // Prefs.
                    if (roleName == null || roleName.isEmpty()) {
                        roleName = Prefs.getString("role_name");
                    }
                    AppUtils.openDashboard(activity, roleName);
                } else {
                    SplashActivity.showErrorDialog(activity, "Your login session has ended, please login again");
                }
            } else {
                SplashActivity.showErrorDialog(activity, result.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            String message = activity.getString(R.string.exeption_error);
            // In debug builds the raw exception text replaces the user-facing string.
            if (AppConfig.debug) {
                message = e.getMessage();
            }
            SplashActivity.showErrorDialog(activity, message);
        }
    }

    @Override
    public final void onError(ApiError error) {
        String message = activity.getString(R.string.something_went_wrong);
        // As with parse errors, debug builds log and show the server's error detail instead of the
        // generic text.
        if (AppConfig.debug) {
            Log.d("error", String.valueOf(error.errorDetail));
            message = error.errorDetail;
        }
        SplashActivity.showErrorDialog(activity, message);
    }
}
