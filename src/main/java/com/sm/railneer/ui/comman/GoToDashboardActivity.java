/*
 * Runs a login-info update as soon as the screen opens, then leaves further navigation to a click
 * handler on the login row. GetDashboard shows the loader and posts the stored login-info id, a
 * fixed version string and the stored FCM token. The response goes to DashboardRequestCallback,
 * which is given this activity. A connectivity receiver, registered in onCreate and unregistered
 * in onDestroy, dismisses the loader or opens InternetCheckActivity. Pressing back closes every
 * activity in the task affinity rather than returning to a previous screen.
 */
package com.sm.railneer.ui.comman;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import com.irctc.railneer.R;
import com.sm.railneer.ui.InternetCheckActivity;
import com.sm.railneer.utils.ApiConfig;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.LoadingDialog;
import com.sm.railneer.utils.NetworkChangeReceiver;
import com.sm.railneer.utils.Prefs;
import app.click.ActivityClickHandler;
import base.BaseActivity;
import request.ApiRequest;

import java.util.HashMap;

public class GoToDashboardActivity extends BaseActivity {

    public LoadingDialog loader;
    public BroadcastReceiver networkReceiver;
    public final ApiConfig apiConfig = new ApiConfig();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        screen.ScreenHelper.setup(this);
        setContentView(R.layout.activity_go_to_dashboard);

        try {
            loader = new LoadingDialog(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        networkReceiver = new NetworkChangeReceiver() {
            @Override
            public void onConnected() {
                loader.dismiss();
            }
            @Override
            public void onDisconnected() {
                loader.dismiss();
                Intent i = new Intent(GoToDashboardActivity.this, InternetCheckActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        };
        findViewById(R.id.linLogin).setOnClickListener(new ActivityClickHandler(this, 11));
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // The request is sent last, after the loader and the receiver exist, because GetDashboard
        // calls loader.show() first.
        GetDashboard();
    }

    private void GetDashboard() {
        loader.show();
        try {
            // The endpoint is apiConfig.baseUrl with "User/update_user_login_Info" appended.
            ApiRequest.Builder apiRequest = new ApiRequest.Builder<>(apiConfig.baseUrl + "User/update_user_login_Info");
            // Entries are written straight into the builder's bodyParams map; no other body is
            // passed to the request.
            HashMap<String,String> map = apiRequest.bodyParams;
            apiRequest.setHeaders(AppConfig.getCommonParams());
            map.put("user_login_info_id", Prefs.getString("user_login_info_id"));
            // The version is sent as the fixed string "3.1", not read from the installed package.
            map.put("version", "3.1");
            map.put("fcm_token", Prefs.getString("token"));
            apiRequest.tag = "test";
            apiRequest.method = 4;
            ApiRequest apiRequest1 = new ApiRequest<>(apiRequest);
            // The callback gets this activity so that it can act on the screen when the response
            // arrives; the loader is not dismissed on this path.
            apiRequest1.execute(new DashboardRequestCallback(this));
        } catch (Exception e) {
            // Any exception while building or starting the request dismisses the loader and shows
            // a toast. The toast uses the generic error string, or the exception message in debug
            // mode; String.valueOf turns a null message into "null".
            loader.dismiss();
            e.printStackTrace();
            String msg = getString(R.string.exeption_error);
            if (AppConfig.debugMode) {
                msg = e.getMessage();
            }
            Toast.makeText(this, String.valueOf(msg), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // finishAffinity runs after super, so the whole task stack is closed rather than only this
        // screen.
        finishAffinity();
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
    }

}
