/*
 * Records a dispatch of stock from the user's own plant to a depot. onCreate binds the form and
 * fixes the source location to the plant name and id stored in Prefs. It wires the date, product,
 * depot and submit widgets to listener objects that receive this activity and a numeric code, and,
 * when online, requests the plant's products with StockDispatchErrorCallback handling the reply.
 * loadDepots fetches the plant's depots and fills three parallel lists that back the destination
 * dropdown, with depotId and depotCode holding the chosen destination. A connectivity receiver is
 * registered in onCreate and unregistered in onDestroy, and it sends the user to
 * InternetCheckActivity on disconnect.
 */
package com.sm.railneer.ui.catress;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.irctc.railneer.R;
import com.sm.railneer.ui.InternetCheckActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.ApiConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.LoadingDialog;
import com.sm.railneer.utils.NetworkChangeReceiver;
import com.sm.railneer.utils.Prefs;

import base.BaseActivity;

import app.response2.ApiResponse;
import app.response2.DepotRecord;

import app.listeners2.StockDispatchErrorCallback;
import app.listeners2.StockDispatchClickListener;
import app.listeners2.ItemSelectListener;
import app.listeners2.ItemSelectListener2;

import depot.DepotItem;
import depot.DepotResponse;

import production.Product;
import production.ProductItem;

import request.ApiRequest;
import errors.ApiError;
import callbacks.ApiCallback;
import screen.ScreenHelper;
import actions.BackClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StockDispatchToDepotActivity extends BaseActivity {
    public static final int defaultSelection = 0;
    public final String tag = "NewRequestForCartoonActivity";
    public ImageView backButton;
    /**
     * plantId is read from Prefs in onCreate and sent by both requests; depotId and depotCode are
     * set in this class only when exactly one depot is listed.
     */
    public String plantName = "", plantId = "", depotId = "", depotCode = "", selectedItemCode = "";
    public LoadingDialog progressHelper;
    public NetworkChangeReceiver networkReceiver;

    public AutoCompleteTextView productTypeInput, toLocationInput, fromLocationInput;
    public EditText transactionDateInput, quantityInput;
    public EditText invoiceIdInput, gcIdInput, vehicleNoInput, remarksInput;
    public LinearLayout submitLayout;
    public final ApiConfig apiConfig = new ApiConfig();

    /**
     * Cleared before each product request; nothing in this class appends to them.
     */
    public final ArrayList<String> productNames = new ArrayList<>();
    public final ArrayList<String> productIds = new ArrayList<>();
    /**
     * depotLabels, depotIds and depotCodes are parallel: index i in each refers to the same depot,
     * so they are always cleared and appended together. depotCodes holds the CFA org id, not the
     * depot code field.
     */
    public final ArrayList<String> depotLabels = new ArrayList<>();
    public final ArrayList<String> depotIds = new ArrayList<>();
    public final ArrayList<String> depotCodes = new ArrayList<>();

    public List<ProductItem> productList;
    public Product selectedProduct;
    public List<DepotRecord> depotListItems;
    public ApiResponse depotListResponse;
    public List<DepotItem> depotItems;
    public DepotResponse depotResponse;
    public int pageIndex = 0,
            pageSize = 0;

    @Override
    public void onBackPressed() {
        // finish runs before the default back handling, then the fade pair replaces the default
        // exit animation, which is applied only when set after finish.
        finish();
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, even though the form has editable
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ScreenHelper.setup(this);
        setContentView(R.layout.activity_stock_dispatch_to_depot);

        // Created before the receiver and the request below, because both of their callbacks call
        // hideLoading on it.
        progressHelper = new LoadingDialog(this);

        RelativeLayout rlToolbar = findViewById(R.id.rlToolbar);

        TextView tvTitle = findViewById(R.id.txtTitle);
        tvTitle.setText(getString(R.string.stock_dispatch));

        backButton = findViewById(R.id.imgBack);
        backButton.setVisibility(View.VISIBLE);

        transactionDateInput = findViewById(R.id.edtTransactionDate);
        quantityInput = findViewById(R.id.edtQTY);
        invoiceIdInput = findViewById(R.id.edtInvoiceID);
        gcIdInput = findViewById(R.id.edtGCID);
        vehicleNoInput = findViewById(R.id.edtVehicleNo);
        remarksInput = findViewById(R.id.edtRemarks);
        productTypeInput = findViewById(R.id.productType);
        fromLocationInput = findViewById(R.id.fromLocation);
        toLocationInput = findViewById(R.id.toLocation);
        submitLayout = findViewById(R.id.linSubmit);

        // A reconnect only hides the spinner; a disconnect also opens InternetCheckActivity with
        // CLEAR_TOP, so an instance already in the task is brought forward and the activities
        // above it are closed.
        networkReceiver = new NetworkChangeReceiver() {
            @Override
            public void onConnected() {
                progressHelper.hideLoading();
            }

            @Override
            public void onDisconnected() {
                progressHelper.hideLoading();
                Intent intent = new Intent(StockDispatchToDepotActivity.this, InternetCheckActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        };

        // Paired with unregisterReceiver in onDestroy; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        backButton.setOnClickListener(new BackClickListener(9, this));
        // The source is always the logged-in plant, so the field is disabled and filled from
        // Prefs. plantId must be read before the request below, which sends it.
        fromLocationInput.setEnabled(false);
        fromLocationInput.setText(Prefs.getValue("plant_name"));
        plantId = Prefs.getValue("plant_id");

        // Defaults to today's date in year-month-day form. The same listener class serves the date
        // field with code 0 and the submit row with code 1.
        transactionDateInput.setText(AppUtils.getCurrentDate("yyyy-MM-dd"));
        transactionDateInput.setOnClickListener(new StockDispatchClickListener(this, 0));
        productTypeInput.setOnItemClickListener(new ItemSelectListener(2, this));
        toLocationInput.setOnItemClickListener(new ItemSelectListener2(3, this));
        submitLayout.setOnClickListener(new StockDispatchClickListener(this, 1));

        // The product request runs only when a network is reported; otherwise the no-internet
        // message is shown and no list is loaded.
        if (AppUtils.isNetworkAvailable(this)) {
            final ApiConfig cfg = this.apiConfig;

            // A failure to show the spinner is only logged, so the request is still sent.
            try {
                this.progressHelper.showLoading();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            this.productIds.clear();
            this.productNames.clear();

            try {
                // If building or starting the request throws, no callback will run, so the catch
                // below hides the spinner itself.
                ApiRequest.Builder builder = new ApiRequest.Builder<>(cfg.baseUrl + "ProductPlantMapping/getPlantProductByPlantID");
                builder.addHeaders(AppConfig.getHeaders());
                builder.bodyParams.put("plant_id", this.plantId);
                builder.tag = "test";
                builder.requestMode = 4;
                (new ApiRequest(builder)).execute(new StockDispatchErrorCallback(this));
            } catch (Exception ex) {
                this.progressHelper.hideLoading();
                ex.printStackTrace();
            }
        } else {
            AppUtils.showNoInternet(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
    }

    /**
     * Requests the plant's depots with status 1 and rebuilds the destination dropdown from the
     * reply. Nothing inside this class calls it, and it must run after onCreate because it uses
     * progressHelper, plantId and toLocationInput, which are set there.
     */
    public void loadDepots() {

        final ApiConfig cfg = this.apiConfig;

        try {
            this.progressHelper.showLoading();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Cleared together so that entries from an earlier call never shift the indexes of the new
        // ones.
        this.depotLabels.clear();
        this.depotIds.clear();
        this.depotCodes.clear();

        try {
            final ApiRequest.Builder reqBuilder = new ApiRequest.Builder<>(cfg.baseUrl + "Depot/getDepotByPlantID");
            reqBuilder.addHeaders(AppConfig.getHeaders());
            // The lookup column is named through the key and value pair rather than sent as a
            // plant_id field.
            reqBuilder.bodyParams.put("key", "plant_id");
            reqBuilder.bodyParams.put("value", this.plantId);
            reqBuilder.bodyParams.put("status", "1");

            reqBuilder.tag = "test";
            reqBuilder.requestMode = 4;
            (new ApiRequest(reqBuilder)).execute(new ApiCallback() {

                @Override
                public void onError(ApiError error) {

                    progressHelper.hideLoading();

                    String msg = getString(R.string.something_went_wrong);
                    if (AppConfig.debug) {
                        msg = error.detail;
                        Log.d("error", error.detail);
                    }

                    error.printStackTrace();
                    AppUtils.showAlert(StockDispatchToDepotActivity.this, getString(R.string.opps), msg);
                }

                @Override
                public void onSuccess(JSONObject response) {

                    try {
                        // A false status skips parsing and shows the server's message field. Any
                        // JSON or parse failure drops to the catch below.
                        if (response.getBoolean("status")) {
                            depotListResponse = new Gson().fromJson(response.toString(), ApiResponse.class);
                            depotListItems = depotListResponse.getData();

                            if (!depotListItems.isEmpty()) {

                                toLocationInput.setEnabled(true);

                                for (int i = 0; i < depotListItems.size(); i++) {
                                    final DepotRecord depotItem = depotListItems.get(i);
                                    final String depotName = depotItem.getDepotName();
                                    final String depotCode = depotItem.getDepotCode();
                                    final String depotId = depotItem.getId();
                                    final String cfaOrgId = depotItem.getCfaOrgId();

                                    // Depots missing a name or a code are skipped whole, so the
                                    // three lists stay aligned. Example: records A (complete), B
                                    // (no code) and C (complete) give two labels, with C at index
                                    // 1 in all three lists.
                                    if (!TextUtils.isEmpty(depotName) && !TextUtils.isEmpty(depotCode)) {
                                        depotLabels.add(depotName + "(" + depotCode + ")");
                                        depotIds.add(depotId);
                                        depotCodes.add(cfaOrgId);
                                    }
                                }

                                ArrayAdapter<String> adapter =
                                        new ArrayAdapter<String>(StockDispatchToDepotActivity.this,
                                                android.R.layout.simple_list_item_1, depotLabels);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                toLocationInput.setAdapter(adapter);

                                // Auto-select if only one
                                if (depotLabels.size() == 1) {
                                    toLocationInput.setText(depotLabels.get(0));
                                    // Only this single-entry case sets depotId and depotCode here;
                                    // with several labels, they keep their earlier values.
                                    depotId = depotIds.get(0);
                                    depotCode = depotCodes.get(0);
                                }

                            } else {
                                // An empty depot list disables the dropdown, writes the no-depot
                                // text into it and also raises an alert.
                                toLocationInput.setEnabled(false);
                                toLocationInput.setText(getString(R.string.no_depot_available));
                                AppUtils.showAlert(StockDispatchToDepotActivity.this, getString(R.string.opps), getString(R.string.no_depot_available));
                            }
                        } else {
                            final String message = response.getString("message");
                            AppUtils.showAlert(StockDispatchToDepotActivity.this, getString(R.string.opps), message);
                        }
                        // Hides the spinner on every path that did not throw.
                        progressHelper.hideLoading();

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        progressHelper.hideLoading();
                        String msg = getString(R.string.something_went_wrong);
                        if (AppConfig.debug) msg = ex.getMessage();
                        ex.printStackTrace();
                        AppUtils.showAlert(StockDispatchToDepotActivity.this, getString(R.string.opps), msg);
                    }
                }
            });

        } catch (Exception ex) {
            // Reached only if building or starting the request throws; no callback runs then, so
            // the spinner is hidden here.
            progressHelper.hideLoading();
            ex.printStackTrace();
        }
    }

}
