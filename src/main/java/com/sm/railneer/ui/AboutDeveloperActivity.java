/*
 * Shows an about-developer screen: it sets the toolbar title in code, reveals the back icon and
 * attaches click listeners to the rows and icons. A connectivity receiver registered in onCreate
 * hides the loading dialog on any change and opens InternetCheckActivity on disconnection.
 * onDestroy unregisters it, so the two calls must stay paired. Three listener classes handle all
 * clicks, each built with this activity and an index of 0, 1 or 2.
 */
package com.sm.railneer.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.irctc.railneer.R;
import com.sm.railneer.utils.LoadingDialog;
import com.sm.railneer.utils.NetworkChangeReceiver;

import base.BaseActivity;
import app.listeners.AboutDeveloperClickListener;
import app.listeners.AboutDeveloperLinkListener;
import app.listeners.CallNumberClickListener;
import screen.ScreenHelper;

public class AboutDeveloperActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public LoadingDialog progressHelper;
    public TextView mobileCallText, openWebText;
    public ImageView backButton;
    public NetworkChangeReceiver connectionReceiver;
    public LinearLayout mobileCallLayout, landLineCallLayout;

    @Override
    public final void onBackPressed() {
        // The activity is finished before super runs, so the override below applies to this
        // closing.
        finish();
        super.onBackPressed();
        // Replaces the default exit animation with a fade out of this screen and a fade in of the
        // one beneath.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The soft keyboard stays hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ScreenHelper.setup(this);
        setContentView(R.layout.activity_about_developer);

        // In this class the dialog is touched only by the receiver callbacks, and they only hide
        // it.
        progressHelper = new LoadingDialog(AboutDeveloperActivity.this);
        mobileCallLayout = findViewById(R.id.linMobileCall);
        landLineCallLayout = findViewById(R.id.linLandLineCall);
        mobileCallText = findViewById(R.id.txtMobileCall);
        TextView landLineText = findViewById(R.id.txtLandLineCall);
        openWebText = findViewById(R.id.txtOpenWeb);
        RelativeLayout rlToolbar = findViewById(R.id.rlToolbar);
        TextView header = findViewById(R.id.txtTitle);
        header.setText(getString(R.string.about_developer));
        backButton = findViewById(R.id.imgBack);
        // The back icon is made visible in code, and its click goes to AboutDeveloperClickListener
        // with index 0.
        backButton.setVisibility(View.VISIBLE);

        connectionReceiver = new NetworkChangeReceiver() {
            @Override
            public void onConnected() {
                // Hides any dialog left open once the connection returns.
                progressHelper.hide();
            }

            @Override
            public void onDisconnected() {
                progressHelper.hide();
                Intent intent = new Intent(AboutDeveloperActivity.this, InternetCheckActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // CLEAR_TOP reuses an InternetCheckActivity already in the task instead of
                // stacking another copy on repeated disconnections.
                startActivity(intent);
            }
        };
        registerReceiver(connectionReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // The same three listener classes are reused, told apart by the index. For example,
        // AboutDeveloperClickListener gets 0 for the back icon, 1 for imgCallOwn and 2 for the
        // landline row.
        backButton.setOnClickListener(new AboutDeveloperClickListener(this, 0));
        openWebText.setOnClickListener(new AboutDeveloperLinkListener(this, 0));
        mobileCallLayout.setOnClickListener(new CallNumberClickListener(this, 0));
        findViewById(R.id.imgCallOwn).setOnClickListener(new AboutDeveloperClickListener(this, 1));
        findViewById(R.id.imgTechOne).setOnClickListener(new AboutDeveloperLinkListener(this, 1));
        findViewById(R.id.imgTechTwo).setOnClickListener(new CallNumberClickListener(this, 1));
        landLineCallLayout.setOnClickListener(new AboutDeveloperClickListener(this, 2));
        findViewById(R.id.imgLandLine).setOnClickListener(new AboutDeveloperLinkListener(this, 2));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // This must match the registerReceiver call in onCreate. Unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        unregisterReceiver(connectionReceiver);
    }
}
