/*
 * Handles the keyboard action on the login form. When the Done action arrives, it validates
 * username, password and captcha in that order. On success with a network available, it hides the
 * keyboard and calls fetchFcmToken on the activity. Other action ids return false, which leaves
 * the event to the framework's default handling.
 */
package app.listeners;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.irctc.railneer.R;
import com.sm.railneer.ui.LoginActivity;
import com.sm.railneer.utils.AppUtils;

/**
 * Listener for login form interactions.
 * Handles IME actions and performs validation checks for username, password, and captcha.
 */
public final class LoginEditorActionListener implements TextView.OnEditorActionListener {

    public final LoginActivity activity;

    public LoginEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        LoginActivity activity = this.activity;
        boolean handled = false;
        // 6 is EditorInfo.IME_ACTION_DONE. True is returned for it even when validation fails,
        // which consumes the event.
        if (actionId == 6) {
            // Check username input
            if (TextUtils.isEmpty(activity.usernameInput.getText().toString().trim())) {
                AppUtils.showMessage(activity, activity.getString(R.string.enter_username));
            }
            // Check password input
            else if (TextUtils.isEmpty(activity.passwordInput.getText().toString().trim())) {
                AppUtils.showMessage(activity, activity.getString(R.string.enter_password));
            }
            // Validate captcha
            else if (!activity.captchaInput.getText().toString().equals(activity.captchaView.getCaptchaCode())) {
                // The captcha error is shown on the layout rather than as a message, and it stays
                // until a later valid entry turns it off.
                activity.captchaLayout.setError("Captcha not match");
            } else {
                // Captcha valid - clear error and check network
                activity.captchaLayout.setErrorEnabled(false);
                if (AppUtils.isNetworkAvailable(activity)) {
                    // Hide keyboard and continue
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    View curr = activity.getCurrentFocus();
                    // hideSoftInputFromWindow needs a window token. When nothing has focus, a new
                    // unattached View is used, and its token is null.
                    View focusTarget = (curr != null) ? curr : new View(activity);
                    imm.hideSoftInputFromWindow(focusTarget.getWindowToken(), 0);
                    // fetchFcmToken runs only after every check has passed and a network was
                    // found.
                    activity.fetchFcmToken();
                } else {
                    AppUtils.showNoInternetMessage(activity);
                }
            }
            handled = true;
        } else {
            int value = LoginActivity.DEFAULT_VALUE;
            activity.getClass();
        }
        return handled;
    }
}
