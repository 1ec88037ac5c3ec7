/*
 * Shows a dispatch form for one existing order and warns, while the user types a quantity, when it
 * is above the stock on hand or differs from the ordered amount. The order arrives as JSON in the
 * launching intent and prefills the product, the source plant, the destination depot and the
 * required quantity. A stock check request is sent at once, and its reply goes to
 * StockCheckCallback, which is given this activity. A connectivity receiver is registered in
 * onCreate and removed in onDestroy, and it sends the user to InternetCheckActivity when the
 * connection drops.
 */
package com.sm.railneer.ui.catress;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.irctc.railneer.R;
import com.sm.railneer.ui.InternetCheckActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.ApiConfig;
import com.sm.railneer.utils.LoadingDialog;
import com.sm.railneer.utils.NetworkChangeReceiver;
import com.sm.railneer.utils.Prefs;

import base.BaseActivity;
import app.click.ActivityClickHandler;
import app.listeners.DispatchClickListener;
import app.listeners2.StockCheckCallback;
import app.order.model.OrderRecord;
import depot.DepotItem;
import depot.DepotResponse;
import request.ApiRequest;

import java.util.HashMap;
import java.util.List;

/**
 * Fields are public, and the activity itself is passed to the back listener, the submit handler
 * and the stock callback.
 */
public class NewOrderDispatchActivity extends BaseActivity {
    public static final int DEFAULT_STATUS = 0;
    public final String logTag = "NewOrderDispatch";
    public ImageView backButton;
    public TextView titleText, requiredText, availableText;
    public EditText transactionDateInput, qtyInput, invoiceIdInput, gcIdInput, vehicleNoInput;
    public AutoCompleteTextView productTypeInput, fromLocationInput, toLocationInput;
    public LinearLayout submitLayout;
    public List<DepotItem> productList;
    public NetworkChangeReceiver networkReceiver;
    public LoadingDialog loader;
    public final ApiConfig apiConfig = new ApiConfig();
    public OrderRecord orderData;
    /**
     * The location inputs show plant and depot names, while these two strings keep the matching
     * ids from the order.
     */
    public String fromLocationValue="", toLocationValue="", remark ="";
    public DepotResponse productInfo;
    /**
     * requiredQty comes from the order. availableQty starts at 0 and is not assigned anywhere in
     * this class, so the quantity checks treat stock as zero until it is given another value.
     */
    public int requiredQty = 0, availableQty = 0;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hide soft keyboard for some activity.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        screen.ScreenHelper.setup(this);
        setContentView(R.layout.activity_new_order_dispatch);

        loader = new LoadingDialog(this);
        RelativeLayout toolbar = findViewById(R.id.rlToolbar);
        titleText = findViewById(R.id.txtTitle);
        requiredText = findViewById(R.id.txtRequired);
        availableText = findViewById(R.id.txtAvailable);
        titleText.setText(getString(R.string.order_dispatch));
        backButton = findViewById(R.id.imgBack);
        backButton.setVisibility(View.VISIBLE);
        transactionDateInput = findViewById(R.id.edtTransactionDate);
        qtyInput = findViewById(R.id.edtQTY);
        invoiceIdInput = findViewById(R.id.edtInvoiceID);
        gcIdInput = findViewById(R.id.edtGCID);
        vehicleNoInput = findViewById(R.id.edtVehicleNo);
        productTypeInput = findViewById(R.id.productType);
        fromLocationInput = findViewById(R.id.fromLocation);
        toLocationInput = findViewById(R.id.toLocation);
        submitLayout = findViewById(R.id.linSubmit);

        // Setup network change receiver
        networkReceiver = new NetworkChangeReceiver() {
            @Override
            public void onConnected() {
                loader.dismiss();
            }

            @Override
            public void onDisconnected() {
                // The loader is closed before leaving, and FLAG_ACTIVITY_CLEAR_TOP removes any
                // activities above an existing InternetCheckActivity in the task.
                loader.dismiss();
                Intent intent = new Intent(NewOrderDispatchActivity.this, InternetCheckActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        };

        // Register receiver
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // This call pairs with unregisterReceiver in onDestroy; registering or unregistering more
        // than once would leak the receiver or throw IllegalArgumentException.
        registerReceiver(networkReceiver, filter);

        Gson gson = new Gson();
        Intent intent = getIntent();
        String jsonData = intent.getStringExtra("jsonData");
        // The launching intent must carry a "jsonData" extra holding an OrderRecord. Gson returns
        // null for a null string, and every orderData call below depends on it.
        orderData = gson.fromJson(jsonData, OrderRecord.class);
        productTypeInput.setText(orderData.getProductName());
        fromLocationInput.setText(orderData.getPlantName());
        fromLocationValue =orderData.getPlantId();
        toLocationInput.setText(orderData.getDepotName());
        toLocationValue =orderData.getDepotId();
        requiredText.setText(getString(R.string.required)+" "+orderData.getQuantity());
        // getQuantity must hold a plain integer string such as "10"; parseInt throws
        // NumberFormatException otherwise, and this line is outside any try.
        requiredQty = Integer.parseInt(orderData.getQuantity());
        backButton.setOnClickListener(new DispatchClickListener(3, NewOrderDispatchActivity.this));
        transactionDateInput.setText(AppUtils.formatDate("yyyy-MM-dd"));

        transactionDateInput.setOnClickListener(view -> AppUtils.showDatePicker(this, transactionDateInput, 0, 0));
        // The field is prefilled before the watcher is attached, so this setText does not trigger
        // the warnings below.
        qtyInput.setText(""+requiredQty);
        qtyInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every edit, so typing "12" is checked first as "1" and then as
                // "12". With requiredQty 10 and availableQty 8, "12" exceeds stock, turns the text
                // red and shows the stock message with 8. "5" fits the stock but is under 10, so
                // the order_qty_less message shows and the text turns green.
                try {
                    // With an empty field only the colour changes: it is green when the ordered
                    // amount fits the stock, and red otherwise.
                    if (qtyInput.getText().toString().length() == 0) {
                        if (requiredQty <= availableQty) {
                            availableText.setTextColor(getResources().getColor(R.color.md_green_800));
                        } else {
                            availableText.setTextColor(getResources().getColor(R.color.md_red_A700));
                        }
                    } else {
                        // Text that is not a number, or a value beyond int range, makes parseInt
                        // throw; the catch below logs it and leaves the colour unchanged.
                        int qty = Integer.parseInt(qtyInput.getText().toString().trim());

                        if (availableQty < qty) {
                            availableText.setTextColor(getResources().getColor(R.color.md_red_A700));
                            Snackbar snackbar = Snackbar.make(findViewById(R.id.rlToolbar), getString(R.string.stock_not_available)+" "+availableQty, Snackbar.LENGTH_LONG);
                            View view = snackbar.getView();
                            view.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.md_red_700));
                            // The snackbar view's layout params are cast to
                            // FrameLayout.LayoutParams so gravity can move it to the top of the
                            // screen. If the cast fails, the outer catch absorbs the exception.
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                            params.gravity = Gravity.TOP; // Display at the top
                            view.setLayoutParams(params);
                            snackbar.show();
                        } else {
                            // Stock is enough here. The remaining checks compare against the
                            // ordered amount and warn both above and below it, but keep the text
                            // green because stock is not the issue.
                            if (requiredQty < qty) {
                                Snackbar snackbar = Snackbar.make(findViewById(R.id.rlToolbar),
                                        getString(R.string.order_qty_require), Snackbar.LENGTH_LONG);
                                View view = snackbar.getView();
                                view.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.md_red_700));
                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                                params.gravity = Gravity.TOP; // Display at the top
                                view.setLayoutParams(params);
                                snackbar.show();
                                availableText.setTextColor(getResources().getColor(R.color.md_green_800));
                            } else if(requiredQty>qty){
                                Snackbar snackbar = Snackbar.make(findViewById(R.id.rlToolbar),
                                        getString(R.string.order_qty_less), Snackbar.LENGTH_LONG);
                                View view = snackbar.getView();
                                view.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.md_red_700));
                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                                params.gravity = Gravity.TOP; // Display at the top
                                view.setLayoutParams(params);
                                snackbar.show();
                                availableText.setTextColor(getResources().getColor(R.color.md_green_800));
                            } else {
                                // A quantity equal to the ordered amount and within stock shows no
                                // message.
                                availableText.setTextColor(getResources().getColor(R.color.md_green_800));
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        submitLayout.setOnClickListener(new ActivityClickHandler(NewOrderDispatchActivity.this, 5));

        // The stock check is sent only when a network is available at creation.
        if (AppUtils.isNetworkAvailable(NewOrderDispatchActivity.this)) {
            // Ask the server how much stock of the product is available
            try {
                loader.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d("", "===================CheckProductAvailability=====================");
            Log.d("CheckProduct", orderData.getPlantProdMappingId());
            Log.d("plant_id", Prefs.getValue("plant_id"));
            Log.d("user_id", Prefs.getValue("id"));
            try {
                // The body carries the order's plant-product mapping id plus the plant and user
                // ids saved in Prefs, added through the builder's bodyParams map before execute.
                String url = apiConfig.baseUrl + "PlantProductionData/checkProductAvailability";
                ApiRequest.Builder builder = new ApiRequest.Builder<>(url);
                HashMap params = builder.bodyParams;
                builder.setHeaders(AppConfig.getHeaders());
                params.put("plant_prod_mapping_id", orderData.getPlantProdMappingId());
                params.put("plant_id", Prefs.getValue("plant_id"));
                params.put("user_id", Prefs.getValue("id"));
                builder.tag = "test";
                builder.method = 4;
                new ApiRequest<>(builder).execute(new StockCheckCallback(NewOrderDispatchActivity.this));
            } catch (Exception e) {
                // A failure while building or sending the request closes the loader and shows an
                // alert; in debug mode the exception message replaces the generic text.
                loader.dismiss();
                e.printStackTrace();
                String errorText = getString(R.string.exeption_error);
                String message = AppConfig.debugMode.booleanValue() ? e.getMessage() : errorText;
                AppUtils.showAlertDialog(NewOrderDispatchActivity.this, getString(R.string.opps), message);
            }
        } else {
            // When the activity starts offline, no stock check is sent, so availableQty keeps its
            // starting value.
            AppUtils.showNoInternetDialog(NewOrderDispatchActivity.this);
        }
    }

    @Override
    public final void onBackPressed() {
        // finish runs before the default back handling, and the fade pair then replaces the
        // default transition.
        finish();
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // This removes the receiver registered in onCreate.
        unregisterReceiver(networkReceiver);
    }
}
