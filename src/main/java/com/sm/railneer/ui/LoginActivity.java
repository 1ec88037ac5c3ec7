/*
 * Builds the login screen: username and password fields, a six-character captcha image with a
 * regenerate button, and a connectivity receiver that opens InternetCheckActivity on
 * disconnection. The login row goes to ActivityClickHandler, the password field's editor action
 * goes to LoginEditorActionListener, and regenButton goes to BackClickListener with code 3.
 * fetchFcmToken produces the token as a Task in every case and hands its completion to
 * DismissHandler with code 10. Back closes the whole task.
 */
package com.sm.railneer.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.irctc.railneer.R;
import com.sm.railneer.utils.ApiConfig;
import com.sm.railneer.utils.LoadingDialog;
import com.sm.railneer.utils.NetworkChangeReceiver;

import actions.BackClickListener;
import base.BaseActivity;
import captcha.CaptchaConfig;
import captcha.CaptchaItem;
import app.click.ActivityClickHandler;
import app.tasks.DismissHandler;
import app.listeners.LoginEditorActionListener;
import screen.ScreenHelper;
import app.service.TokenSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.List;

import test.jinesh.captchaimageviewlib.CaptchaImageView;

public class LoginActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Each activity instance gets its own ApiConfig.
     */
    public final ApiConfig apiConfig = new ApiConfig();
    public ImageView regenButton;
    public EditText usernameInput;
    public EditText passwordInput;
    public LinearLayout loginLayout;
    public LoadingDialog progressHelper;
    public NetworkChangeReceiver connectionReceiver;
    public TextInputLayout captchaLayout;
    public CaptchaConfig captchaConfig;
    public EditText captchaInput;
    public List<CaptchaItem> captchaItems;
    public CaptchaImageView captchaView;
    public String captchaValue = "";

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // finishAffinity also finishes the activities below this one in the task, so back never
        // reveals an earlier screen.
        finishAffinity();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ScreenHelper.setup(this);
        setContentView(R.layout.activity_login);

        usernameInput = findViewById(R.id.edtUsername);
        passwordInput = findViewById(R.id.edtPassword);
        loginLayout = findViewById(R.id.linLogin);
        RelativeLayout rlToolbar = findViewById(R.id.rlToolbar);
        TextView header = rlToolbar.findViewById(R.id.txtTitle);
        header.setText(getString(R.string.login));

        // If LoadingDialog construction throws, the error is only logged and progressHelper stays
        // null.
        try {
            progressHelper = new LoadingDialog(LoginActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This view id comes from another library's R class, not the app's.
        captchaView = findViewById(com.karumi.dexter.R.id.image);
        captchaView.setCaptchaType(2);
        // The captcha is six characters long.
        captchaView.setCaptchaLength(6);

        regenButton = findViewById(R.id.regen);
        captchaInput = findViewById(R.id.captchaInput);
        captchaLayout = findViewById(R.id.ttlCaptchaLayout);
        // Turning the error state on up front reserves room for an error message, so the layout
        // does not jump when one is set.
        captchaLayout.setErrorEnabled(true);

        connectionReceiver = new NetworkChangeReceiver() {
            @Override
            public void onConnected() {
                progressHelper.hide();
            }

            @Override
            public void onDisconnected() {
                progressHelper.hide();
                Intent intent = new Intent(LoginActivity.this, InternetCheckActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        };
        registerReceiver(connectionReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        regenButton.setOnClickListener(new BackClickListener(3, LoginActivity.this));
        loginLayout.setOnClickListener(new ActivityClickHandler(LoginActivity.this, 1));
        passwordInput.setOnEditorActionListener(new LoginEditorActionListener(LoginActivity.this));
    }

    /**
     * Clears the typed captcha text before calling a() on the captcha view.
     */
    public final void resetCaptcha() {
        captchaInput.setText("");
        captchaView.a();
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(connectionReceiver);
    }

    // Requests the messaging token and passes the result to DismissHandler
    public final void fetchFcmToken() {
        // Any other exception is only logged. In that case no listener is attached, and
        // DismissHandler is never called.
        try {
            Task task;
            try {
                FirebaseInstanceId instance;
                // getInstance is called while holding the FirebaseInstanceId class lock.
                synchronized (FirebaseInstanceId.class) {
                    instance = FirebaseInstanceId.getInstance();
                }
                // The instance id result carries the messaging token.
                task = instance.getInstanceId().continueWith(idTask -> idTask.getResult().getToken());
            } catch (IllegalStateException noFirebaseApp) {
                // Without an initialised FirebaseApp there is no token to be had: a failed task
                // lets the login go on with an empty one.
                TaskCompletionSource completionSource = new TaskCompletionSource<>();
                completionSource.setException(noFirebaseApp);
                task = completionSource.getTask();
            }
            // DismissHandler runs on both success and failure. If the instance-id task fails,
            // getResult throws inside continueWith, so this task fails too.
            task.addOnCompleteListener(new DismissHandler(10, this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
