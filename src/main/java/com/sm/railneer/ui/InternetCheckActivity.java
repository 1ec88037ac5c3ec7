/*
 * Holds the user on a no-connection screen until a connectivity receiver reports a connection.
 * Each callback sets isConnected, saves it to Prefs under "Connection", and flips the button
 * between a green "Continue" with a success animation and a red "Try again". Back works only while
 * isConnected is true. onContinueClicked treats the button label as the state: on "Continue" it
 * leaves through superOnBackPressed, and otherwise it shows the loading dialog until the next
 * receiver callback hides it.
 */
package com.sm.railneer.ui;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.irctc.railneer.R;
import com.sm.railneer.utils.LoadingDialog;
import com.sm.railneer.utils.NetworkChangeReceiver;
import com.sm.railneer.utils.Prefs;

import base.BaseActivity;
import app.listeners.DispatchClickListener;

public class InternetCheckActivity extends BaseActivity {

    public NetworkChangeReceiver connectionReceiver;
    public LoadingDialog progressHelper;
    public TextView tryAgainButton;
    public LottieAnimationView lottieView;
    /**
     * Boxed and starts false, so back is ignored until the receiver first reports a connection.
     */
    public Boolean isConnected = false;

    @Override
    public final void onBackPressed() {
        // While offline, back is swallowed, so the screen underneath cannot come back.
        if (isConnected)
            super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internet_check);

        progressHelper = new LoadingDialog(InternetCheckActivity.this);
        ImageView internetIcon = findViewById(R.id.imgIcon);
        tryAgainButton = findViewById(R.id.btnTryAgain);
        lottieView = findViewById(R.id.lottieAddOrder);

        connectionReceiver = new NetworkChangeReceiver() {
            @Override
            public void onConnected() {
                // The field and the saved Prefs value are updated together, so both always agree.
                isConnected = true;
                progressHelper.hide();
                lottieView.setAnimation(R.raw.lottie_success);
                lottieView.playAnimation();
                Prefs.putBoolean("Connection", isConnected);
                // This literal is what onContinueClicked compares against, so the two strings must
                // stay identical.
                tryAgainButton.setText("Continue");
                tryAgainButton.setTextColor(getResources().getColor(R.color.md_green_800));
            }

            @Override
            public void onDisconnected() {
                isConnected = false;
                progressHelper.hide();
                Prefs.putBoolean("Connection", isConnected);
                tryAgainButton.setText("Try again");
                tryAgainButton.setTextColor(getResources().getColor(R.color.red));
            }
        };
        registerReceiver(connectionReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        findViewById(R.id.btnTryAgain).setOnClickListener(new DispatchClickListener(0, this));
    }

    public static void onContinueClicked(InternetCheckActivity activity) {
        // Example: after onDisconnected the label reads "Try again", so a click shows the dialog.
        // The next connectivity callback hides it again.
        if (activity.tryAgainButton.getText().toString().equals("Continue")) {
            activity.progressHelper.hide();
            // "Continue" is set only together with isConnected = true, so bypassing the check in
            // onBackPressed gives the same outcome.
            activity.superOnBackPressed();
        } else {
            activity.progressHelper.show();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(connectionReceiver);
    }

    // Goes back without the connection check done in onBackPressed()
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
