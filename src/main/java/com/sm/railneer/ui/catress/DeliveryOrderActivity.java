/*
 * Shows a list of delivery orders for a date range, with search, pull-to-refresh and totals for
 * order count, quantity and amount. onCreate binds the views, sets both range ends to today in
 * dd-MM-yyyy form, and registers a connectivity receiver that onDestroy removes. It then calls
 * loadOrders when a network is available, and onRefresh calls loadOrders again. loadOrders posts
 * the user id and date range to the order list endpoint. On success it stores the parsed records
 * in orders, builds a fresh DeliveryOrderAdapter and sums the totals. The search listener filters
 * orders into that adapter, so it depends on an earlier load.
 */
package com.sm.railneer.ui.catress;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.click.ActivityClickHandler;
import app.listeners.DispatchClickListener;
import app.listeners2.SearchCloseListener;
import app.order.model.OrderListResponse;
import app.order.model.OrderRecord;
import app.orders.DeliveryOrderAdapter;

import request.ApiRequest;

import errors.ApiError;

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

import actions.BackClickListener;

import screen.ScreenHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class DeliveryOrderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    public ImageView backButton,pdfButton;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public SearchView searchView;
    /**
     * Holds the full list from the last parsed response. Search builds new filtered lists from it
     * and leaves it unchanged.
     */
    public List<OrderRecord> orders;
    /**
     * Rebuilt on every non-empty load. Search replaces its orders list with a filtered copy.
     */
    public DeliveryOrderAdapter orderAdapter;
    /**
     * Sent as start_date and end_date by loadOrders. onCreate sets both to today's date.
     */
    public String startDate = "";
    public String endDate = "";
    public final ApiConfig apiEndpoints = new ApiConfig();
    public LoadingDialog loadingDialog;
    public TextView totalOrdersText;
    public TextView totalQtyText;
    public TextView totalAmtText;
    public static final int DEFAULT_FLAG = 0;
    /**
     * Registered in onCreate and unregistered in onDestroy. The two calls must stay paired,
     * because Android throws when asked to unregister a receiver that is not registered.
     */
    public NetworkChangeReceiver networkReceiver;

    /**
     * Closes the screen and plays a fade transition instead of the default animation.
     */
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in , android.R.anim.fade_out);
    }
    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        ScreenHelper.setup(this);
        setContentView(R.layout.activity_delivery_order);
        loadingDialog = new LoadingDialog(this);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        RelativeLayout rlToolbar = findViewById(R.id.rlToolbar);
        TextView txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.delivery_order));
        backButton = findViewById(R.id.imgBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.drawable.ic_arrow_back);
        pdfButton = findViewById(R.id.imgPDF);
        pdfButton.setVisibility(View.VISIBLE);
        pdfButton.setImageResource(R.drawable.ic_pdf);
        recyclerView = findViewById(R.id.rvOrderList);
        searchView =  findViewById(R.id.searchview);
        totalQtyText = findViewById(R.id.txtTotalQty);
        totalAmtText = findViewById(R.id.txtTotalAmt);
        totalOrdersText = findViewById(R.id.txtTotalOrders);
        swipeRefresh.setOnRefreshListener(this);
        // Both ends of the range start as today, so the first load asks only for today's orders.
        startDate  = AppUtils.getDate("dd-MM-yyyy");
        endDate  =  AppUtils.getDate("dd-MM-yyyy");

         // When connectivity is lost, hides any loading dialog and opens InternetCheckActivity
         // with FLAG_ACTIVITY_CLEAR_TOP, which closes activities above an existing instance of it
         // in the task.
         networkReceiver = new NetworkChangeReceiver() {
            @Override
            public void onDisconnected() {
                 loadingDialog.hide();
                 Intent intent = new Intent(DeliveryOrderActivity.this, InternetCheckActivity.class);
                 intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                 startActivity(intent);
            }

            @Override
            public void onConnected() {
                loadingDialog.hide();
             }
        };
        // Listens for connectivity change broadcasts until onDestroy unregisters the receiver.
        registerReceiver(
                networkReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        );
        backButton.setOnClickListener(new DispatchClickListener(1, DeliveryOrderActivity.this));
        pdfButton.setOnClickListener(new BackClickListener(6, DeliveryOrderActivity.this));

        findViewById(R.id.imgDateFilter).setOnClickListener(new ActivityClickHandler(DeliveryOrderActivity.this, 3));


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String arg0) {
                // Returning false leaves submit to the SearchView's default handling. Filtering
                // happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // orders stays null until a response has been parsed, so a search before that only
                // shows the no-data toast.
                if(orders!=null){
                    List<OrderRecord> filteredList = new ArrayList<>();

                    for (OrderRecord item : orders) {
                        // Matching is a case-insensitive substring test on the order number, so
                        // query "ab" matches order "XAB12". Records without an order number never
                        // match. For a role other than the three named here nothing is added, and
                        // the search reports no data.
                        if(Prefs.get("current_role").equals("customer")) {
                            if (!TextUtils.isEmpty(item.getOrderNo())) {
                                if (item.getOrderNo().toLowerCase().contains(newText.toLowerCase())) {
                                    filteredList.add(item);
                                }
                            }
                        }else if(Prefs.get("current_role").equals("cfa-Supplier") || Prefs.get("current_role").equals("cfa-Controller")){
                            if (!TextUtils.isEmpty(item.getOrderNo())) {
                                if (item.getOrderNo().toLowerCase().contains(newText.toLowerCase())) {
                                    filteredList.add(item);
                                }
                            }

                        }
                    }

                    // An empty result only shows a toast and leaves the adapter on its previous
                    // list, so a query with no match keeps the last rows visible.
                    if (filteredList.isEmpty()) {
                        Toast.makeText(DeliveryOrderActivity.this, R.string.no_data_available_to_search, Toast.LENGTH_SHORT).show();
                    } else {
                        // Only the adapter's list is replaced, so orders still holds every record
                        // for later queries.
                        orderAdapter.orders = filteredList;
                        orderAdapter.notifyDataSetChanged();
                    }
                }else{
                    Toast.makeText(DeliveryOrderActivity.this, R.string.no_data_available_to_search, Toast.LENGTH_SHORT).show();
                }
                // Returning true tells the SearchView the text change was handled.
                return true;
            }
        });

        searchView.setOnCloseListener(new SearchCloseListener(DeliveryOrderActivity.this, 1));

         // The first load runs only when a network is available. Otherwise the no-internet notice
         // is shown and the list stays empty until a pull-to-refresh.
         if (AppUtils.isNetworkAvailable(DeliveryOrderActivity.this)) {
            loadOrders();
        }else{
             AppUtils.showNoInternet(DeliveryOrderActivity.this);
         }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
    }

    /**
     * Requests orders for startDate to endDate and updates the list, the totals and the
     * empty-state views from the callback. A successful non-empty load installs a new adapter,
     * which replaces any filtered list the search had set.
     */
    public void loadOrders() {
        // Showing the dialog has its own try so that a failure there does not stop the request.
        try {
            loadingDialog.show();
        }catch (Exception e) {
            e.printStackTrace();
        }
        // An exception while building or starting the request only hides the loading dialog and
        // prints the stack trace.
        try {

            String route_url = apiEndpoints.baseUrl + "Order/getOrderList2";
            ApiRequest.Builder request = new ApiRequest.Builder<>(route_url);
            HashMap<String, String> params = request.params;
            request.setHeaders(AppConfig.getHeaders());
            // The request body carries the stored user id, fixed key and order_type values, and
            // the current date range.
            params.put("user_id", Prefs.get("id"));
            params.put("key", "3");
            params.put("start_date", startDate);
            params.put("end_date", endDate);
            params.put("order_type", "1");

            request.tag  ="test";
            request.maxRetries = 4;

            new ApiRequest<>(request).execute(new ApiCallback() {
                @Override
                public void onError(ApiError error) {

                    // Server or transport errors reset all three totals to zero, show the no-data
                    // panel, and hide the totals row and the list. Debug builds show the raw error
                    // detail instead of the generic message.
                    totalQtyText.setText("0");
                    totalAmtText.setText("₹"+0);
                    totalOrdersText.setText("0");
                    loadingDialog.hide();
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                    findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                    findViewById(R.id.imgAppLogo).setVisibility(View.GONE);
                    findViewById(R.id.linAmt).setVisibility(View.GONE);
                    recyclerView.setVisibility(View.INVISIBLE);
                    String errorMsg = getString(R.string.something_went_wrong);
                    if (AppConfig.debug) {Log.d("error", error.detail);
                        errorMsg = error.detail;
                    }
                    AppUtils.showAlert(DeliveryOrderActivity.this, getString(R.string.opps), errorMsg);
                }

                @Override
                public void onSuccess(JSONObject response) {

                    try {
                        // A false status is treated as no data. A true status is parsed with Gson
                        // into OrderListResponse.
                        if (response.getBoolean("status")) {
                            OrderListResponse orderListResponse = new Gson().fromJson(response.toString(), OrderListResponse.class);

                            orders = orderListResponse.getData();
                            // An empty list hides the totals row and the PDF button as well as the
                            // list.
                            if(orders.isEmpty()){
                                findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                                findViewById(R.id.imgAppLogo).setVisibility(View.GONE);
                                findViewById(R.id.linAmt).setVisibility(View.GONE);
                                pdfButton.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.INVISIBLE);
                                AppUtils.showToast(DeliveryOrderActivity.this, getString(R.string.no_data_found));
                            }else {
                                swipeRefresh.setVisibility(View.VISIBLE);
                                findViewById(R.id.linNoData).setVisibility(View.GONE);
                                findViewById(R.id.linAmt).setVisibility(View.VISIBLE);
                                findViewById(R.id.imgAppLogo).setVisibility(View.GONE);
                                pdfButton.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.VISIBLE);
                                // A new layout manager and adapter are set on every non-empty
                                // load.
                                LinearLayoutManager orderLayoutManager = new LinearLayoutManager(DeliveryOrderActivity.this);
                                recyclerView.setLayoutManager(orderLayoutManager);
                                orderAdapter = new DeliveryOrderAdapter(DeliveryOrderActivity.this, orders);
                                recyclerView.setAdapter(orderAdapter);

                                // Sums each record's quantity, parsed from a string, and its
                                // tax-inclusive amount. Records with quantities "2" and "3" and
                                // amounts 10.5 and 4.25 give totals of 5 and 14.75, and the count
                                // equals orders.size(). A quantity that is not an integer throws
                                // NumberFormatException, which the catch below turns into the
                                // error state.
                                Double grandTotal = 0.0;
                                int totalOrders = 0;
                                int totalQty = 0;
                                for (int i = 0; i < orders.size(); i++) {
                                    totalQty = totalQty + Integer.parseInt(orders.get(i).getQuantity());
                                    grandTotal = grandTotal + orders.get(i).getAmtInclTax();
                                    totalOrders++;
                                }
                                totalQtyText.setText(String.valueOf(totalQty));
                                // The "0.00" pattern keeps two decimals, so 14.7 is shown as
                                // ₹14.70.
                                String orderTotal = new DecimalFormat("0.00").format(grandTotal);
                                totalAmtText.setText("₹" + orderTotal);
                                totalOrdersText.setText(String.valueOf(totalOrders));
                            }
                        } else {
                            totalQtyText.setText("0");
                            totalAmtText.setText("₹"+0);
                            totalOrdersText.setText("0");
                            recyclerView.setVisibility(View.INVISIBLE);
                            findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                            findViewById(R.id.imgAppLogo).setVisibility(View.GONE);
                            AppUtils.showAlert(DeliveryOrderActivity.this, getString(R.string.opps), getString(R.string.no_data_found));
                        }
                        // Stops the pull-to-refresh spinner after either status branch has run.
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                        loadingDialog.hide();
                    }catch (Exception e) {
                        totalQtyText.setText("0");
                        totalAmtText.setText("₹"+0);
                        totalOrdersText.setText("0");
                        recyclerView.setVisibility(View.INVISIBLE);
                        findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                        findViewById(R.id.imgAppLogo).setVisibility(View.GONE);
                        findViewById(R.id.linAmt).setVisibility(View.GONE);
                        String errorMsg = getString(R.string.something_went_wrong);
                        if (AppConfig.debug) {errorMsg = e.getMessage();}
                        AppUtils.showAlert(DeliveryOrderActivity.this, getString(R.string.opps),errorMsg);
                        e.printStackTrace();
                        loadingDialog.hide();
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                }
            });
        } catch (Exception e) {
            loadingDialog.hide();
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads with the current date range. Each callback path of loadOrders
        // clears the spinner.
        loadOrders();
    }
}
