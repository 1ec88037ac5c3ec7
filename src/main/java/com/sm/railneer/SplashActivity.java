/*
 * Shows a splash screen with a white status bar, then picks a route from network availability and
 * the stored is_login flag. With no network it registers a connectivity receiver that opens
 * InternetCheckActivity on disconnection. With network but no stored login it posts a
 * LoginRedirect to run after the splash delay. With a stored login it sends a login-info request
 * keyed by the saved user_login_info_id and hands the reply to SplashCallback with this activity.
 */
package com.sm.railneer;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.content.res.ResourcesCompat;

import com.irctc.railneer.R;
import com.sm.railneer.ui.InternetCheckActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.LoadingDialog;
import com.sm.railneer.utils.NetworkChangeReceiver;
import com.sm.railneer.utils.Prefs;

import base.BaseActivity;
import dialogs.AlertDialogBuilder;
import app.tasks.CallbackDispatcher;
import models.AuthCheckResult;
import models.UserInfo;
import request.ApiRequest;
import splash.LoginRedirect;
import splash.SplashCallback;
import app.text.StringHelper;

import java.util.HashMap;
import java.util.List;

public class SplashActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    /**
     * 2 * 1000 = 2000 ms, the wait before LoginRedirect runs on the main looper.
     */
    public final int splashDelay = 2 * 1000; // splash delay in milliseconds

    public LoadingDialog progressHelper;
    public List<UserInfo> userInfoList;
    public AuthCheckResult authCheckResult;

    /**
     * Builds a dialog with a single OK button whose confirm action is a CallbackDispatcher made
     * from code 8 and this activity. What happens after OK lies in that dispatcher.
     */
    public static void showErrorDialog(SplashActivity context, String message) {
        AlertDialogBuilder builder = new AlertDialogBuilder(context, 1);
        builder.setTitle(context.getString(R.string.opps));
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(R.string.dialog_ok));
        // Back and outside taps cannot dismiss it, so the dialog closes only through OK.
        builder.setCancelable(false);
        builder.confirmListener = new CallbackDispatcher(8, context);

        builder.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // From API 23 the colour is resolved against the current theme. Older levels use the
        // theme-less getColor. Both branches give white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.white, getTheme()));
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }

        // Both branches make the same call, so every API level gets a status bar that is not set
        // to light.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppUtils.setLightStatusBar(getWindow(), false);
        } else {
            AppUtils.setLightStatusBar(getWindow(), false);
        }
        // Created before branching, so the field is set whichever route is taken.
        progressHelper = new LoadingDialog(SplashActivity.this);
        if (AppUtils.isInternetAvailable(SplashActivity.this)) {
            if (!Prefs.getBoolean("is_login")) {
                try {
                    // The Handler is bound to the main looper, so LoginRedirect (mode 0) runs on
                    // the UI thread 2000 ms later.
                    new Handler(getMainLooper()).postDelayed(new LoginRedirect(SplashActivity.this, 0), splashDelay);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                AppUtils.decode("aHR0cHM6Ly9yYWlsbmVlci5pcmN0Yy5jb20vQ2hhbGxhbkRvd25sb2FkP29yZGVyX25vPQ==");
                // The endpoint path below is appended to this base plus "api/".
                String baseUrl = StringHelper.concat(AppUtils.decode("aHR0cHM6Ly9ybmFwaS5pcmN0Yy5jb20v"), "api/");
                try {
                    String url = baseUrl + "User/get_user_login_Info";
                    ApiRequest.Builder buildRequest = new ApiRequest.Builder<>(url);
                    // This is the builder's own map, so the puts below go into the request body.
                    HashMap bodyParams = buildRequest.bodyParams;
                    buildRequest.setHeaders(AppConfig.getHeaders());
                    bodyParams.put("key", "user_login_info_id");
                    // The body is a key/value pair: "key" names the field to look up and "value"
                    // carries the stored id.
                    bodyParams.put("value", Prefs.getString("user_login_info_id"));
                    buildRequest.tag = "test";
                    buildRequest.method = 4;
                    // The request completes asynchronously, and navigation from here on depends on
                    // SplashCallback.
                    new ApiRequest<>(buildRequest).execute(new SplashCallback(this));
                } catch (Exception e) {
                    // A failure while building the request is only logged, and no route is
                    // started, so the splash screen stays up.
                    e.printStackTrace();
                    String msg = getString(R.string.exeption_error);
                    if (AppConfig.debug) {
                        msg += e.getMessage();
                    }
                }
            }
        } else {
            // onConnected is empty, so a returning connection does nothing here. Only a
            // disconnection opens InternetCheckActivity.
            NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver() {
                @Override
                public void onConnected() {

                }

                @Override
                public void onDisconnected() {
                    Intent intent = new Intent(SplashActivity.this, InternetCheckActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            };
            registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
