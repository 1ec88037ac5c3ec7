/*
 * Shows a change-password screen with old, new and confirm password fields under a toolbar titled
 * with the reset-password string. onCreate builds the views, a loading dialog and a connectivity
 * receiver, then hands the back icon and the submit row to click handlers by code. The receiver is
 * registered in onCreate and unregistered in onDestroy, so the two must stay paired. When
 * connectivity drops, the receiver sends the user to InternetCheckActivity.
 */
package com.sm.railneer.ui.comman;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.irctc.railneer.R;
import com.sm.railneer.ui.InternetCheckActivity;
import com.sm.railneer.utils.ApiConfig;
import com.sm.railneer.utils.LoadingDialog;
import com.sm.railneer.utils.NetworkChangeReceiver;
import app.click.ActivityClickHandler;
import base.BaseActivity;
import app.listeners.DispatchClickListener;

public class ChangePasswordActivity extends BaseActivity {
    public static final int defaultRequestCode = 0;

    public LoadingDialog loader;
    public EditText newPasswordEdit, confirmPasswordEdit, oldPasswordEdit;
    public ImageView backButton;
    public TextView titleView;

    public BroadcastReceiver networkReceiver;
    public final ApiConfig apiConfig = new ApiConfig();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard stays hidden when the screen opens, even though the first thing shown is a
        // set of text fields; it appears only once a field is tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        screen.ScreenHelper.setup(this);
        setContentView(R.layout.activity_change_password);

        newPasswordEdit = findViewById(R.id.edtNewPassword);
        confirmPasswordEdit = findViewById(R.id.edtConfirmPassword);
        oldPasswordEdit = findViewById(R.id.edtOldPassword);
        // The title view is looked up inside the toolbar layout only, so a txtTitle elsewhere in
        // the layout is not picked up.
        titleView = ((RelativeLayout) findViewById(R.id.rlToolbar)).findViewById(R.id.txtTitle);
        backButton = findViewById(R.id.imgBack);
        backButton.setVisibility(View.VISIBLE);

        backButton.setImageResource(R.drawable.ic_arrow_back);
        titleView.setText(getString(R.string.reset_pass));

        // A failure here is only printed, and loader stays null; the receiver callbacks below call
        // loader.dismiss() without a null check.
        try {
            loader = new LoadingDialog(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Losing connectivity dismisses any loader and opens InternetCheckActivity with
        // FLAG_ACTIVITY_CLEAR_TOP, so an existing instance of that screen in the task is reused
        // and the activities above it are closed. Regaining connectivity only dismisses the
        // loader.
        networkReceiver = new NetworkChangeReceiver() {
            @Override
            public void onConnected() {
                loader.dismiss();
            }
            @Override
            public void onDisconnected() {
                loader.dismiss();
                Intent i = new Intent(ChangePasswordActivity.this, InternetCheckActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        };
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // The back icon and the submit row are routed through shared handlers that receive this
        // activity and a numeric code rather than inline listeners.
        backButton.setOnClickListener(new ActivityClickHandler(this, 10));
        findViewById(R.id.linLogin).setOnClickListener(new DispatchClickListener(11,this));
    }

    @Override
    public final void onBackPressed() {
        // The fade pair replaces the default exit animation and must run right after the activity
        // starts finishing.
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
    }
}
