/*
 * Shows current stock, picking one of two endpoints by the stored current_role: exactly "plant"
 * loads plant stock into a StockItemAdapter, and any other value loads depot stock into a
 * StockAdapter. onCreate loads once when the device is online, and each swipe refresh loads again
 * by the same rule. Both loaders share the recycler, the no-data panel, the loader dialog and the
 * swipe spinner, and every reply path hides the loader and stops the spinner. A connectivity
 * receiver lives from onCreate to onDestroy and sends the user to InternetCheckActivity when the
 * connection drops.
 */
package com.sm.railneer.ui.comman;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.irctc.railneer.R;
import com.sm.railneer.ui.InternetCheckActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.ApiConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.LoadingDialog;
import com.sm.railneer.utils.NetworkChangeReceiver;
import com.sm.railneer.utils.Prefs;

import app.orders.StockAdapter;
import base.BaseActivity;
import callbacks.ApiCallback;
import errors.ApiError;
import app.orders.StockItemAdapter;
import model.StockRecord;
import model.StockResponse;
import plantstock.StockItem;
import plantstock.StockItemResponse;
import request.ApiRequest;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class StockAvailableActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Supplies baseUrl, to which each loader appends its own endpoint path.
     */
    public final ApiConfig config = new ApiConfig();
    public ImageView backButton;
    public TextView titleView;
    public LoadingDialog loader;
    public RecyclerView orderList;
    public SwipeRefreshLayout swipeLayout;
    /**
     * Only the list matching the current role gets filled; it holds the last parsed reply and is
     * replaced on each successful load.
     */
    public List<StockRecord> depotStock;
    public List<StockItem> plantStock;
    /**
     * Created and registered in onCreate and unregistered in onDestroy; both of its callbacks
     * dismiss the shared loader.
     */
    public NetworkChangeReceiver networkReceiver;

    @Override
    public final void onRefresh() {
        Boolean isDebug = AppConfig.debugMode;
        // The match is exact and case-sensitive, so an empty or differently cased role takes the
        // depot branch.
        if (Prefs.getString("current_role").equals("plant")) {
            loadPlantStock();
        } else {
            loadDepotStock();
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
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.activity_stock_available);
        screen.ScreenHelper.setup(this);
        // The loader is built before the receiver and the first load, since both of them show or
        // dismiss it.
        loader = new LoadingDialog(this);
        RelativeLayout rlToolbar = findViewById(R.id.rlToolbar);
        titleView = findViewById(R.id.txtTitle);
        orderList = findViewById(R.id.rvOrderList);
        swipeLayout = findViewById(R.id.swipeRefresh);
        titleView.setText(getString(R.string.stock));
        backButton = findViewById(R.id.imgBack);
        backButton.setVisibility(View.VISIBLE);
        swipeLayout.setOnRefreshListener(this);
        // onDisconnected dismisses any showing loader so no spinner is left behind, then opens
        // InternetCheckActivity with CLEAR_TOP; onConnected only dismisses the loader and does not
        // reload the list.
        networkReceiver = new NetworkChangeReceiver() {
            @Override
            public final void onDisconnected() {
                loader.dismiss();
                Intent intent = new Intent(StockAvailableActivity.this, InternetCheckActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

            @Override
            public final void onConnected() {
                loader.dismiss();
            }
        };

        // Listens for the connectivity broadcast; this registration is paired with the unregister
        // in onDestroy.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        backButton.setOnClickListener(view -> {
            onBackPressed();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });
        // The first load runs only when online; offline, showNoInternet is shown and the list
        // stays empty until a swipe refresh.
        if (AppUtils.isOnline(this)) {
            Boolean isDebug = AppConfig.debugMode;
            if (Prefs.getString("current_role").equals("plant")) {
                loadPlantStock();
            } else {
                loadDepotStock();
            }
        } else {
            AppUtils.showNoInternet(StockAvailableActivity.this);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not stay registered after
        // the activity ends.
        unregisterReceiver(networkReceiver);
    }

    public final void loadDepotStock() {
        // Any exception from showing the loader is only printed, so the request is still sent.
        try {
            loader.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Posts cfa_org_id from Prefs and today's date in dd-MM-yyyy, so this screen asks for
            // depot stock of the current day on every load.
            String url = config.baseUrl + "StockOnHand/getdepotWiseStockNew";
            ApiRequest.Builder request = new ApiRequest.Builder<>(url);
            HashMap params = request.bodyParams;
            request.setHeaders(AppConfig.getHeaders());
            params.put("cfa_org_id", Prefs.getString("cfa_org_id"));
            params.put("date", AppUtils.getCurrentDate("dd-MM-yyyy"));
            request.tag = "test";
            request.method = 4;
            new ApiRequest<>(request).execute(new ApiCallback() {
                @Override
                public final void onSuccess(JSONObject response) {
                    try {
                        if (response.getBoolean("status")) {
                            Gson gson = new Gson();
                            // Gson maps the whole reply onto StockResponse; if getData yields
                            // null, isEmpty throws and the catch below shows the error state.
                            StockResponse orderResponse = gson.fromJson(response.toString(), StockResponse.class);
                            depotStock = orderResponse.getData();
                            // An empty list counts as success with no rows: the adapter is cleared
                            // so earlier rows cannot reappear, the no-data panel shows and a toast
                            // explains.
                            if (depotStock.isEmpty()) {
                                findViewById(R.id.rvOrderList).setVisibility(View.INVISIBLE);
                                orderList.setAdapter(null);
                                findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                                AppUtils.showToast(StockAvailableActivity.this, getString(R.string.no_data_found));
                            } else {
                                findViewById(R.id.linNoData).setVisibility(View.GONE);
                                findViewById(R.id.rvOrderList).setVisibility(View.VISIBLE);
                                // A new layout manager and adapter are set on every load,
                                // replacing whatever the previous refresh showed.
                                orderList.setLayoutManager(new LinearLayoutManager(StockAvailableActivity.this));
                                StockAdapter adapter = new StockAdapter(depotStock);
                                orderList.setAdapter(adapter);
                            }
                        } else {
                            // A false status hides the list and shows the server's message; the
                            // old adapter stays attached but hidden.
                            findViewById(R.id.rvOrderList).setVisibility(View.INVISIBLE);
                            findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                            AppUtils.showErrorDialog(StockAvailableActivity.this, getString(R.string.opps), response.getString("message"));
                        }
                        // Reached after both status branches, so the spinner and loader end
                        // whether or not rows were found.
                        if (swipeLayout.isRefreshing()) {
                            swipeLayout.setRefreshing(false);
                        }
                        loader.dismiss();
                    } catch (Exception e) {
                        // JSON key errors and parse failures land here: the list is hidden and
                        // emptied, and the generic exeption_error text is shown, or the exception
                        // message in debug mode.
                        findViewById(R.id.rvOrderList).setVisibility(View.INVISIBLE);
                        findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                        String message = getString(R.string.exeption_error);
                        if (AppConfig.debugMode) {
                            message = e.getMessage();
                        }
                        AppUtils.showErrorDialog(StockAvailableActivity.this, getString(R.string.opps), message);
                        e.printStackTrace();
                        loader.dismiss();
                        orderList.setAdapter(null);
                        if (swipeLayout.isRefreshing()) {
                            swipeLayout.setRefreshing(false);
                        }
                    }
                }

                @Override
                public final void onError(ApiError error) {
                    // Transport failures hide the list and show the no-data panel; in debug mode
                    // error.i is logged and shown in place of the generic text.
                    loader.dismiss();
                    findViewById(R.id.rvOrderList).setVisibility(View.INVISIBLE);
                    findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                    if (swipeLayout.isRefreshing()) {
                        swipeLayout.setRefreshing(false);
                    }
                    String message = getString(R.string.exeption_error);
                    if (AppConfig.debugMode) {
                        Log.d("error", error.i);
                        message = error.i;
                    }
                    AppUtils.showErrorDialog(StockAvailableActivity.this, getString(R.string.opps), message);
                }
            });
        } catch (Exception e) {
            // Reached only if building or starting the request throws; the loader is dismissed and
            // nothing else is shown.
            loader.dismiss();
            e.printStackTrace();
        }
    }

    public final void loadPlantStock() {
        try {
            loader.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Posts the user id and plant id from Prefs, with plant_prod_mapping_id left empty;
            // unlike the depot load, no date is sent.
            String url = config.baseUrl + "PlantProductionData/getplantWiseStockNew";
            ApiRequest.Builder request = new ApiRequest.Builder<>(url);
            HashMap params = request.bodyParams;
            request.setHeaders(AppConfig.getHeaders());
            params.put("plant_prod_mapping_id", "");
            params.put("user_id", Prefs.getString("id"));
            params.put("plant_id", Prefs.getString("plant_id"));
            request.tag = "test";
            request.method = 4;
            new ApiRequest<>(request).execute(new ApiCallback() {
                @Override
                public final void onSuccess(JSONObject response) {
                    try {
                        if (response.getBoolean("status")) {
                            Gson gson = new Gson();
                            // Same flow as the depot load, but the reply is parsed as
                            // StockItemResponse and shown through StockItemAdapter.
                            StockItemResponse orderResponse = gson.fromJson(response.toString(), StockItemResponse.class);
                            plantStock = orderResponse.getData();
                            if (plantStock.isEmpty()) {
                                findViewById(R.id.rvOrderList).setVisibility(View.INVISIBLE);
                                orderList.setAdapter(null);
                                findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                                AppUtils.showToast(StockAvailableActivity.this, getString(R.string.no_data_found));
                            } else {
                                findViewById(R.id.linNoData).setVisibility(View.GONE);
                                findViewById(R.id.rvOrderList).setVisibility(View.VISIBLE);
                                orderList.setLayoutManager(new LinearLayoutManager(StockAvailableActivity.this));
                                StockItemAdapter adapter = new StockItemAdapter(plantStock);
                                orderList.setAdapter(adapter);
                            }
                        } else {
                            findViewById(R.id.rvOrderList).setVisibility(View.INVISIBLE);
                            findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                            AppUtils.showErrorDialog(StockAvailableActivity.this, getString(R.string.opps), response.getString("message"));
                        }
                        if (swipeLayout.isRefreshing()) {
                            swipeLayout.setRefreshing(false);
                        }
                        loader.dismiss();
                    } catch (Exception e) {
                        // The fallback text here is something_went_wrong rather than the depot
                        // load's exeption_error.
                        findViewById(R.id.rvOrderList).setVisibility(View.INVISIBLE);
                        findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                        String message = getString(R.string.something_went_wrong);
                        if (AppConfig.debugMode) {
                            message = e.getMessage();
                        }
                        e.printStackTrace();
                        AppUtils.showErrorDialog(StockAvailableActivity.this, getString(R.string.opps), message);
                        e.printStackTrace();
                        loader.dismiss();
                        orderList.setAdapter(null);
                        if (swipeLayout.isRefreshing()) {
                            swipeLayout.setRefreshing(false);
                        }
                    }
                }

                @Override
                public final void onError(ApiError error) {
                    // Unlike the depot load's onError, this also detaches the adapter, so no stale
                    // rows remain behind the no-data panel.
                    loader.dismiss();
                    if (swipeLayout.isRefreshing()) {
                        swipeLayout.setRefreshing(false);
                    }
                    orderList.setAdapter(null);
                    findViewById(R.id.rvOrderList).setVisibility(View.INVISIBLE);
                    findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                    String message = getString(R.string.something_went_wrong);
                    if (AppConfig.debugMode) {
                        Log.d("error", error.i);
                        message = error.i;
                    }
                    AppUtils.showErrorDialog(StockAvailableActivity.this, getString(R.string.opps), message);
                }
            });
        } catch (Exception e) {
            loader.dismiss();
            e.printStackTrace();
        }
    }
}
