/*
 * Shows the payment history of one order, which arrives as a JSON OrderRecord in the "jsonData"
 * intent extra. onCreate parses that order, shows its number, and registers a connectivity
 * receiver that onDestroy unregisters. If the network is up, it POSTs the user id and order id to
 * Order/getPaymentHistory. PaymentTransactionCallback receives this activity and handles the
 * response through it. The request is sent once per onCreate; this screen has no refresh or retry.
 */
package com.sm.railneer.ui.cfa;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.irctc.railneer.R;
import com.sm.railneer.ui.InternetCheckActivity;
import com.sm.railneer.utils.ApiConfig;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.LoadingDialog;
import com.sm.railneer.utils.NetworkChangeReceiver;
import com.sm.railneer.utils.Prefs;

import app.order.callbacks.PaymentTransactionCallback;
import app.listeners.DispatchClickListener;
import app.order.model.OrderRecord;

import base.BaseActivity;
import payments.Payment;
import request.ApiRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

public class OrderPaymentTransactionActivity extends BaseActivity {

    public ImageView backButton;
    public RecyclerView orderList;
    public static final int DEFAULT_VALUE = 0;
    public List<Payment> orderArrayList;
    public final ApiConfig apiConfig = new ApiConfig();
    public LoadingDialog progress;
    public NetworkChangeReceiver networkReceiver;
    public TextView orderNoText;

    /**
     * Parsed from the intent in onCreate. Its id is the key of the payment-history request.
     */
    public OrderRecord order;

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screen.ScreenHelper.setup(this);
        setContentView(R.layout.activity_order_payment_transaction);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        RelativeLayout rlToolbar = findViewById(R.id.rlToolbar);
        orderNoText = findViewById(R.id.txtOrderNo);

        TextView txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.collection_transaction));

        backButton = findViewById(R.id.imgBack);
        backButton.setVisibility(View.VISIBLE);

        // The PDF icon is hidden here, while the arrival screen reuses the same view as its
        // history button.
        findViewById(R.id.imgPDF).setVisibility(View.GONE);

        progress = new LoadingDialog(OrderPaymentTransactionActivity.this);
        orderList = findViewById(R.id.rvOrderList);

        // Handle Network On Off Events
        networkReceiver = new NetworkChangeReceiver() {
            @Override
            public void onConnected() {
                progress.hide();
            }

            @Override
            public void onDisconnected() {
                progress.hide();
                Intent intent = new Intent(OrderPaymentTransactionActivity.this, InternetCheckActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        };

        // Paired with unregisterReceiver in onDestroy; the registration must happen before
        // destruction or that call throws.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        backButton.setOnClickListener(new DispatchClickListener(8, OrderPaymentTransactionActivity.this));

        Gson json = new Gson();
        String jsonData = getIntent().getStringExtra("jsonData");
        // If the extra is absent, fromJson returns null and getOrderNo below throws, so every
        // caller must send "jsonData".
        order = json.fromJson(jsonData, OrderRecord.class);

        orderNoText.setText(order.getOrderNo());

        // Without a network at start, only the no-internet notice appears and no request is ever
        // made from this screen.
        if (AppUtils.isNetworkAvailable(OrderPaymentTransactionActivity.this)) {
            try {
                // Guarded on its own, so a failure to show the loader does not stop the request.
                progress.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String url = apiConfig.baseUrl + "Order/getPaymentHistory";
                ApiRequest.Builder<JSONObject> apiRequest = new ApiRequest.Builder<>(url);
                HashMap params = apiRequest.bodyParams;
                apiRequest.setHeaders(AppConfig.getHeaders());
                // The user id comes from stored preferences, and the order id from the parsed
                // intent record.
                params.put("user_id", Prefs.getString("id"));
                params.put("order_id", order.getId());
                apiRequest.tag = "test";
                apiRequest.method = 4;

                ApiRequest<JSONObject> request = new ApiRequest<>(apiRequest);
                // The callback gets this activity, so results reach the screen through it. Only
                // exceptions thrown while building or sending the request are handled here.
                request.execute(new PaymentTransactionCallback(this));
            } catch (Exception e) {
                progress.hide();
                e.printStackTrace();
            }
        } else {
            AppUtils.showNoInternet(OrderPaymentTransactionActivity.this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops connectivity broadcasts from reaching a destroyed activity.
        unregisterReceiver(networkReceiver);
    }

}
