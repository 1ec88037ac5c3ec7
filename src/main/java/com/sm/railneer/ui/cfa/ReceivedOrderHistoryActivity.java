/*
 * Shows one day's received orders: loadOrders posts the date in dateText, together with plant and
 * CFA ids read from Prefs, parses the reply into an OrderHistoryResponse and binds it to an
 * ArrivalOrderAdapter. onCreate fills dateText with today's date, registers a connectivity
 * receiver that onDestroy unregisters, and runs the first load. The search button and
 * swipe-to-refresh call loadOrders again with whatever day dateText holds. DatePickerListener only
 * rewrites dateText, so a picked day is fetched on the next search or refresh. The SearchView
 * filters the loaded orders by name in memory, and closing it restores the full list.
 */
package com.sm.railneer.ui.cfa;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.orders.ArrivalOrderAdapter;
import app.dispatch.model.OrderHistoryResponse;
import app.dispatch.model.OrderItem;

import com.google.gson.Gson;
import com.irctc.railneer.R;
import com.sm.railneer.ui.InternetCheckActivity;
import com.sm.railneer.utils.ApiConfig;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.LoadingDialog;
import com.sm.railneer.utils.NetworkChangeReceiver;
import com.sm.railneer.utils.Prefs;

import base.BaseActivity;

import callbacks.ApiCallback;
import errors.ApiError;
import request.ApiRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Implementing OnRefreshListener makes the swipe gesture call onRefresh, which reloads the day
 * shown.
 */
public class ReceivedOrderHistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Replaced by a new adapter on each non-empty successful load; null until the first one, which
     * the close listener checks.
     */
    ArrivalOrderAdapter adapter;
    /**
     * dateText is package-visible so DatePickerListener can write into it; its trimmed text is
     * what gets sent as the date.
     */
    TextView searchButton, dateText;
    ImageView backButton;

    public NetworkChangeReceiver networkReceiver;

    RecyclerView orderList;
    LoadingDialog loader;
    public SearchView searchView;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Full list from the last successful reply; searching never replaces it, so closing the search
     * can restore every row. Null before any reply.
     */
    List<OrderItem> orders;

    public static final int DEFAULT_OFFSET = 0;

    /**
     * Starts as today in dd-MM-yyyy and is overwritten from dateText at the start of each load.
     */
    String date = "";
    private final ApiConfig apiConfig = new ApiConfig();

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screen.ScreenHelper.setup(this);
        setContentView(R.layout.activity_received_order_history);
        // Keeps the soft keyboard hidden when the screen opens, even though a SearchView is on it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        searchView = findViewById(R.id.searchview);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        RelativeLayout toolbarLayout = findViewById(R.id.rlToolbar);
        TextView toolbarTitle = findViewById(R.id.txtTitle);
        toolbarTitle.setText(getString(R.string.received_o_his));
        backButton = findViewById(R.id.imgBack);
        backButton.setVisibility(View.VISIBLE);
        ImageView imgPDF = findViewById(R.id.imgPDF);
        // INVISIBLE rather than GONE, so the hidden PDF icon still takes its space in the toolbar.
        imgPDF.setVisibility(View.INVISIBLE);
        loader = new LoadingDialog(ReceivedOrderHistoryActivity.this);

        orderList = findViewById(R.id.rvOrderList);
        TextView qtyTotal = findViewById(R.id.txtTotalQty);
        TextView amtTotal = findViewById(R.id.txtTotalAmt);
        TextView orderTotal = findViewById(R.id.txtTotalOrders);

        swipeRefresh.setOnRefreshListener(this);
        searchView.setQueryHint(getResources().getString(R.string.search_here));
        dateText = findViewById(R.id.txtSelectDate);
        searchButton = findViewById(R.id.btnGoSearch);

        // Today is the default day, so the first load fetches today's orders.
        date = AppUtils.getCurrentDate("dd-MM-yyyy");

        AppUtils.getCurrentDate("dd-MM-yyyy");
        dateText.setText(date);

        // On losing connectivity the loader is closed and InternetCheckActivity opened; CLEAR_TOP
        // drops activities above an existing instance of it. On reconnect only the loader is
        // closed and nothing is reloaded.
        networkReceiver = new NetworkChangeReceiver() {
            @Override
            public void onDisconnected() {
                loader.dismiss();
                Intent intent = new Intent(ReceivedOrderHistoryActivity.this, InternetCheckActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

            @Override
            public void onConnected() {
                loader.dismiss();
            }
        };
        // Must stay paired with the unregisterReceiver call in onDestroy, or the receiver outlives
        // the activity.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        backButton.setOnClickListener(v -> onBackPressed());

        // Fetches today's orders at once; the rows appear when the ApiCallback gets the reply.
        loadOrders();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already runs on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {

                // Case-insensitive substring match on the name; items with a null or empty name
                // never match. For example, query "AB" keeps an item named "Cabin" because "cabin"
                // contains "ab", and an empty query keeps every named item.
                if (orders != null) {

                    List<OrderItem> filteredList = new ArrayList<>();
                    for (OrderItem item : orders) {
                        if (item.getName() != null && !TextUtils.isEmpty(item.getName())) {
                            if (item.getName().toLowerCase().contains(s.toLowerCase())) {
                                filteredList.add(item);
                            }
                        }
                    }

                    // When nothing matches, the adapter keeps the rows it showed before and only a
                    // toast appears.
                    if (filteredList.isEmpty()) {
                        Toast.makeText(ReceivedOrderHistoryActivity.this, R.string.no_data_available_to_search, Toast.LENGTH_SHORT).show();
                    } else {
                        // The adapter gets the filtered copy while orders stays whole, so each
                        // later query filters all rows again.
                        adapter.items = filteredList;
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(ReceivedOrderHistoryActivity.this, R.string.no_data_available_to_search, Toast.LENGTH_SHORT).show();
                }

                // Returning true marks the text change as handled.
                return true;
            }
        });

        // closing the search shows the full list again
        searchView.setOnCloseListener(() -> {
            // Both checks are needed because the search can be closed before any load has
            // succeeded.
            if (adapter != null && orders != null) {
                adapter.items = orders;
                adapter.notifyDataSetChanged();
            }
            return false;
        });

        dateText.setOnClickListener(v -> {
            // The dialog opens on today rather than on the day in dateText, and setMaxDate blocks
            // future days.
            final Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(ReceivedOrderHistoryActivity.this,
                    new DatePickerListener(ReceivedOrderHistoryActivity.this), year, month, day);
            datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
            datePickerDialog.show();
        });

        // Reloads using the day now in dateText, including one just picked in the dialog.
        searchButton.setOnClickListener(v -> loadOrders());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
    }

    /**
     * Requests one day's orders, sending the same date as both start_date and end_date, and
     * rebuilds the list from the reply. The loader and the swipe spinner are closed on every
     * outcome: success, status false, a parse failure or a request error.
     */
    public void loadOrders() {

        ApiConfig apiConfig = this.apiConfig;
        // If the loader cannot be shown, the failure is printed and the request still goes out.
        try {
            loader.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The day shown in dateText is the one asked for, so a date picked in the dialog is sent.
        date = dateText.getText().toString().trim();
        try {

            String url = apiConfig.baseUrl + "PlantDispatchTransaction/getStockDispatchNew";

            ApiRequest.Builder<JSONObject> request = new ApiRequest.Builder<>(url);

            // The raw body-parameter map belongs to the builder and is filled in place before the
            // request is built.
            HashMap params = request.bodyParams;
            request.setHeaders(AppConfig.getHeaders());

            params.put("from_plantid", Prefs.getString("plant_id"));
            params.put("start_date", date);
            params.put("end_date", date);
            params.put("is_history", "true");
            params.put("cfa_org_id", Prefs.getString("cfa_org_id"));
            request.tag = "test";
            request.method = 4;

            new ApiRequest<>(request).execute(new ApiCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    try {

                        // A false status goes to the alert branch; a missing status key throws and
                        // lands in the catch below.
                        if (response.getBoolean("status")) {

                            // The whole JSON reply is parsed again with Gson into the typed
                            // response.
                            OrderHistoryResponse orderHistoryResponse = new Gson().fromJson(response.toString(), OrderHistoryResponse.class);
                            orders = orderHistoryResponse.getItems();

                            // An empty day removes the adapter and shows the no-data panel; orders
                            // becomes an empty list, so a search then only shows its toast.
                            if (orders.isEmpty()) {
                                orderList.setAdapter(null);
                                findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                                findViewById(R.id.imgAppLogo).setVisibility(View.INVISIBLE);
                                orderList.setVisibility(View.INVISIBLE);
                                AppUtils.showInfo(ReceivedOrderHistoryActivity.this, getString(R.string.no_data_found));
                            } else {
                                findViewById(R.id.linNoData).setVisibility(View.GONE);
                                findViewById(R.id.imgAppLogo).setVisibility(View.VISIBLE);
                                orderList.setVisibility(View.VISIBLE);
                                LinearLayoutManager horizontalLayoutManager
                                        = new LinearLayoutManager(ReceivedOrderHistoryActivity.this);
                                orderList.setLayoutManager(horizontalLayoutManager);
                                adapter = new ArrivalOrderAdapter(ReceivedOrderHistoryActivity.this, orders);
                                orderList.setAdapter(adapter);
                                // Cache size equals the row count, so every row view stays cached
                                // and memory grows with the number of orders.
                                orderList.setItemViewCacheSize(orders.size());
                            }
                        } else {
                            // Only visibility changes here; the adapter and orders keep what the
                            // previous load set.
                            orderList.setVisibility(View.INVISIBLE);
                            findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                            AppUtils.showAlert(ReceivedOrderHistoryActivity.this,
                                    getString(R.string.opps), getString(R.string.no_data_found));
                        }

                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }

                        loader.dismiss();
                    } catch (Exception e) {
                        orderList.setVisibility(View.INVISIBLE);
                        findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                        findViewById(R.id.imgAppLogo).setVisibility(View.INVISIBLE);
                        AppUtils.showError(ReceivedOrderHistoryActivity.this, getString(R.string.something_went_wrong));
                        e.printStackTrace();
                        loader.dismiss();
                        orderList.setAdapter(null);
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                }

                @Override
                public void onError(ApiError error) {
                    loader.dismiss();
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                    orderList.setVisibility(View.INVISIBLE);
                    findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                    findViewById(R.id.imgAppLogo).setVisibility(View.INVISIBLE);
                    Log.d("error", error.i);
                    AppUtils.showError(ReceivedOrderHistoryActivity.this, getString(R.string.something_went_wrong));
                }
            });
        } catch (Exception e) {
            loader.dismiss();
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        loadOrders();
    }
}
