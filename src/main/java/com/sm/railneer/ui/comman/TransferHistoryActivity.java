/*
 * Lists stock transfers sent from the stored plant_id on a single chosen day, which starts as
 * today. The date text opens a picker whose DateSetListener only rewrites the text; the search
 * button copies that text into selectedDate and reloads, while a swipe refresh reloads with the
 * current selectedDate. A connectivity receiver registered in onCreate and removed in onDestroy
 * sends the user to InternetCheckActivity on disconnect. Each reply path dismisses the loader,
 * stops the spinner and toggles the list, the app logo and the no-data panel together.
 */
package com.sm.railneer.ui.comman;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.irctc.railneer.R;
import com.sm.railneer.ui.InternetCheckActivity;
import com.sm.railneer.utils.ApiConfig;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.LoadingDialog;
import com.sm.railneer.utils.NetworkChangeReceiver;
import com.sm.railneer.utils.Prefs;

import app.listeners.DispatchClickListener;
import app.orders.TransferHistoryAdapter;
import base.BaseActivity;
import callbacks.ApiCallback;
import errors.ApiError;
import plant.model.PlantResponse;
import plant.model.StockTransfer;
import request.ApiRequest;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class TransferHistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    public final ApiConfig config = new ApiConfig();
    public ImageView backButton;
    public TextView titleView, dateText, searchButton;
    public LoadingDialog loader;
    public RecyclerView orderList;
    public SwipeRefreshLayout swipeLayout;
    public ImageView filterButton;
    public LottieAnimationView animationView;
    public NetworkChangeReceiver networkReceiver;
    public List<StockTransfer> transfers;
    /**
     * Sent as both start_date and end_date, so each request covers one day; it changes only at
     * startup and on search.
     */
    public String selectedDate = "";
    public static final int DEFAULT_VALUE = 0;

    /**
     * Offline, the spinner is stopped here because no load will run to stop it.
     */
    @Override
    public final void onRefresh() {
        if (AppUtils.isOnline(this)) {
            loadTransfers();
        } else {
            swipeLayout.setRefreshing(false);
            AppUtils.showNoInternet(this);
        }
    }

    @Override
    public final void onBackPressed() {
        finish();
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screen.ScreenHelper.setup(this);
        setContentView(R.layout.activity_transfer_history);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        RelativeLayout rlToolbar = findViewById(R.id.rlToolbar);
        TextView orderNoTextView = findViewById(R.id.txtOrderNo);
        titleView = findViewById(R.id.txtTitle);
        animationView = findViewById(R.id.lottieAddOrder);
        titleView.setText(getString(R.string.trasfer_history));
        backButton = findViewById(R.id.imgBack);
        backButton.setVisibility(View.VISIBLE);
        // The toolbar's imgPDF view is reused as a white-tinted filter icon but kept invisible.
        filterButton = findViewById(R.id.imgPDF);
        filterButton.setVisibility(View.INVISIBLE);
        filterButton.setImageResource(R.drawable.ic_filter);
        filterButton.setImageTintList(getResources().getColorStateList(R.color.white));
        loader = new LoadingDialog(this);
        orderList = findViewById(R.id.rvOrderList);
        swipeLayout = findViewById(R.id.swipeRefresh);
        swipeLayout.setOnRefreshListener(this);
        dateText = findViewById(R.id.txtSelectDate);
        searchButton = findViewById(R.id.btnGoSearch);
        Boolean isDebug = AppConfig.debugMode;
        // Today's date in dd-MM-yyyy seeds both selectedDate and the visible text, so the first
        // load and the shown date agree.
        selectedDate = AppUtils.getCurrentDate("dd-MM-yyyy");
        AppUtils.getCurrentDate("dd-MM-yyyy");
        dateText.setText(selectedDate);
        // onDisconnected dismisses any showing loader and opens InternetCheckActivity with
        // CLEAR_TOP; onConnected only dismisses the loader and does not reload.
        networkReceiver = new NetworkChangeReceiver() {
            @Override
            public final void onDisconnected() {
                loader.dismiss();
                Intent intent = new Intent(TransferHistoryActivity.this, InternetCheckActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

            @Override
            public final void onConnected() {
                loader.dismiss();
            }
        };

        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        backButton.setOnClickListener(view -> {
            onBackPressed();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });
        // Opens the transfer screen.
        animationView.setOnClickListener(new DispatchClickListener(18, this));
        // The first load runs only when online; otherwise showNoInternet is shown and the list
        // stays empty until a refresh or search.
        if (AppUtils.isOnline(this)) {
            loadTransfers();
        } else {
            AppUtils.showNoInternet(TransferHistoryActivity.this);
        }
        dateText.setOnClickListener(view -> {
            // The picker always opens on today's date, not the one already in the text;
            // Calendar.MONTH is zero-based, which is what DatePickerDialog expects.
            int newYear = Calendar.getInstance().get(Calendar.YEAR);
            int newMonth = Calendar.getInstance().get(Calendar.MONTH);
            int newDay = Calendar.getInstance().get(Calendar.DATE);
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DateSetListener(this), newYear, newMonth, newDay);
            datePickerDialog.show();
        });
        // Only here does a picked date reach selectedDate; picking without searching leaves
        // refreshes on the earlier date.
        searchButton.setOnClickListener(v -> {
            selectedDate = dateText.getText().toString();
            loadTransfers();
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not stay registered after
        // the activity ends.
        unregisterReceiver(networkReceiver);
    }

    public final void loadTransfers() {
        try {
            // Any exception from showing the loader is only printed, so the request is still sent.
            loader.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The path comes from transferListPath, and stock_from is the plant id from Prefs.
            String url = config.baseUrl + config.transferListPath;
            ApiRequest.Builder request = new ApiRequest.Builder<>(url);
            HashMap params = request.bodyParams;
            request.setHeaders(AppConfig.getHeaders());
            params.put("stock_from", Prefs.getString("plant_id"));
            params.put("start_date", selectedDate);
            params.put("end_date", selectedDate);
            request.tag = "test";
            request.method = 4;
            new ApiRequest<>(request).execute(new ApiCallback() {
                @Override
                public final void onSuccess(JSONObject response) {
                    try {
                        if (response.getBoolean("status")) {
                            Log.d("onResponse:", response.toString());
                            Gson gson = new Gson();
                            // The logged reply is mapped by Gson onto PlantResponse; a null data
                            // list would throw at isEmpty and fall into the catch below.
                            PlantResponse orderResponse = gson.fromJson(response.toString(), PlantResponse.class);
                            transfers = orderResponse.getData();
                            // An empty list hides both the list and the app logo, clears the
                            // adapter and shows the no-data panel with a toast; a non-empty one
                            // shows the list and logo together with a fresh adapter.
                            if (transfers.isEmpty()) {
                                findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                                findViewById(R.id.imgAppLogo).setVisibility(View.INVISIBLE);
                                orderList.setVisibility(View.INVISIBLE);
                                orderList.setAdapter(null);
                                AppUtils.showToast(TransferHistoryActivity.this, getString(R.string.no_data_found));
                            } else {
                                findViewById(R.id.linNoData).setVisibility(View.GONE);
                                findViewById(R.id.imgAppLogo).setVisibility(View.VISIBLE);
                                orderList.setVisibility(View.VISIBLE);
                                orderList.setLayoutManager(new LinearLayoutManager(TransferHistoryActivity.this));
                                TransferHistoryAdapter adapter = new TransferHistoryAdapter(transfers);
                                orderList.setAdapter(adapter);
                            }
                            if (swipeLayout.isRefreshing()) {
                                swipeLayout.setRefreshing(false);
                            }
                        } else {
                            // A false status empties and hides the list, hides the logo and shows
                            // the server's message.
                            if (swipeLayout.isRefreshing()) {
                                swipeLayout.setRefreshing(false);
                            }
                            orderList.setAdapter(null);
                            orderList.setVisibility(View.INVISIBLE);
                            findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                            findViewById(R.id.imgAppLogo).setVisibility(View.INVISIBLE);
                            AppUtils.showErrorDialog(TransferHistoryActivity.this, getString(R.string.opps), response.getString("message"));
                        }
                        // The loader is dismissed after either status branch, while each branch
                        // stops the spinner itself.
                        loader.dismiss();
                    } catch (Exception e) {
                        // Key or parse failures put the screen into the no-data state and show
                        // exeption_error, or the exception message in debug mode.
                        if (swipeLayout.isRefreshing()) {
                            swipeLayout.setRefreshing(false);
                        }
                        orderList.setAdapter(null);
                        orderList.setVisibility(View.INVISIBLE);
                        findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                        findViewById(R.id.imgAppLogo).setVisibility(View.INVISIBLE);
                        String message = getString(R.string.exeption_error);
                        if (AppConfig.debugMode) {
                            message = e.getMessage();
                        }
                        AppUtils.showErrorDialog(TransferHistoryActivity.this, getString(R.string.opps), message);
                        e.printStackTrace();
                        loader.dismiss();
                    }
                }

                @Override
                public final void onError(ApiError error) {
                    // Transport failures produce the same no-data state; in debug mode error.i is
                    // logged and shown in place of the generic text.
                    loader.dismiss();
                    orderList.setAdapter(null);
                    orderList.setVisibility(View.INVISIBLE);
                    findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                    findViewById(R.id.imgAppLogo).setVisibility(View.INVISIBLE);
                    if (swipeLayout.isRefreshing()) {
                        swipeLayout.setRefreshing(false);
                    }
                    String message = getString(R.string.exeption_error);
                    if (AppConfig.debugMode) {
                        Log.d("error", error.i);
                        message = error.i;
                    }
                    AppUtils.showErrorDialog(TransferHistoryActivity.this, getString(R.string.opps), message);
                }
            });
        } catch (Exception e) {
            // Reached only if building or starting the request throws; only the loader is
            // dismissed.
            loader.dismiss();
            e.printStackTrace();
        }
    }
}
