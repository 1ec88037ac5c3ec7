/*
 * Fills a read-only profile screen from values saved in Prefs; nothing is fetched or written here.
 * onCreate binds the views and registers a connectivity receiver, which onDestroy unregisters. It
 * then sets each field and hides the type, GST and station rows when their stored value is empty.
 * The back arrow and linButton both leave through finishWithoutAnimation, which ends the same way
 * as onBackPressed.
 */
package com.sm.railneer.ui.comman;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.irctc.railneer.R;
import com.sm.railneer.ui.InternetCheckActivity;
import com.sm.railneer.utils.LoadingDialog;
import com.sm.railneer.utils.NetworkChangeReceiver;
import com.sm.railneer.utils.Prefs;

import base.BaseActivity;
import screen.ScreenHelper;

public class ProfileDetailActivity extends BaseActivity {
    public static final int ZERO = 0;

    public NetworkChangeReceiver networkReceiver;

    public LoadingDialog loader;
    public TextView txtPrefix,txtName, txtDesignation, txtType, txtMobile, txtGST, txtAddress;
    public TextView txtStation, txtPlant;
    public RelativeLayout toolbar;
    public ImageView backButton;
    public TextView txtTitle;

    @Override
    public void onBackPressed() {
        // Finishes through the superclass, and the fade then replaces the default exit transition.
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ScreenHelper.apply(ProfileDetailActivity.this);
        setContentView(R.layout.activity_profile_detail);

        toolbar = findViewById(R.id.rlToolbar);

        txtPrefix = findViewById(R.id.txtPrefix);
        txtName = findViewById(R.id.txtName);
        txtDesignation = findViewById(R.id.txtDesignation);
        txtType = findViewById(R.id.txtType);
        txtMobile = findViewById(R.id.txtMobile);
        txtGST = findViewById(R.id.txtGST);
        txtAddress = findViewById(R.id.txtAddress);
        txtStation = findViewById(R.id.txtStation);
        txtPlant = findViewById(R.id.txtPlant);

        txtTitle = toolbar.findViewById(R.id.txtTitle);

        backButton = findViewById(R.id.imgBack);
        backButton.setVisibility(View.VISIBLE);
        txtTitle.setText(getString(R.string.profile));

        // If construction throws, loader stays null, and the receiver callbacks below call dismiss
        // on it.
        try {
            loader = new LoadingDialog(ProfileDetailActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //////////////REGISTER INTERNET RECEIVER//////////////
        networkReceiver = new NetworkChangeReceiver() {
            @Override
            public void onConnected() {
                loader.dismiss();
            }

            @Override
            public void onDisconnected() {
                loader.dismiss();
                Intent intent = new Intent(ProfileDetailActivity.this, InternetCheckActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        };
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        //////////////REGISTER INTERNET RECEIVER END//////////////

        txtName.setText(Prefs.getString("username"));
        // The initial badge is the first character of the stored username, so the username must be
        // non-empty; charAt(0) on an empty string throws StringIndexOutOfBoundsException.
        String name = Prefs.getString("username");
        txtPrefix.setText(""+ name.charAt(0));

        // Optional rows are shown only when their value is non-empty; the GST and station rows
        // below follow the same rule.
        if (!TextUtils.isEmpty(Prefs.getString("cus_type_name"))){
            txtType.setText(Prefs.getString("cus_type_name"));
            findViewById(R.id.linType).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.linType).setVisibility(View.GONE);
        }

        // A customer with a stored train_id is labelled Mobile and one without it is labelled
        // Stall, so role customer with no train_id gives "Role : customer - Stall"; other roles
        // show the role alone.
        if (Prefs.getString("current_role").equals("customer")){
            if(!TextUtils.isEmpty(Prefs.getString("train_id"))){
                txtDesignation.setText("Role : "+ Prefs.getString("current_role") + " - Mobile");
            }else {
                txtDesignation.setText("Role : "+ Prefs.getString("current_role") + " - Stall");
            }
        }else {
            txtDesignation.setText("Role : "+ Prefs.getString("current_role"));
        }

        txtMobile.setText(Prefs.getString("mobile_no"));

        if (!TextUtils.isEmpty(Prefs.getString("gst_no"))){
            txtGST.setText(Prefs.getString("gst_no"));
            findViewById(R.id.linGST).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.linGST).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(Prefs.getString("station_name"))){
            // Shown as name and code together, for example a station name followed by its code in
            // brackets.
            txtStation.setText(Prefs.getString("station_name") + " (" + Prefs.getString("station_code") +")");
            findViewById(R.id.linStation).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.linStation).setVisibility(View.GONE);
        }

        // trim() needs a non-null stored Address; surrounding whitespace is removed before
        // display.
        txtAddress.setText(Prefs.getString("Address").trim());
        txtPlant.setText(Prefs.getString("plant_name"));

        //UI click
        backButton.setOnClickListener(view -> finishWithoutAnimation());

        findViewById(R.id.linButton).setOnClickListener(view -> finishWithoutAnimation());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
    }

    public void finishWithoutAnimation() {
        // Calls the superclass directly, skipping this class's onBackPressed override, and applies
        // the same fade transition itself.
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
