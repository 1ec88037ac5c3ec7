/*
 * Shows the stock dispatched to this CFA for one chosen date, fetched from the server into a list
 * the user can search, refresh by swiping, and act on through a receive dialog. onCreate finds the
 * views, seeds the date with today, registers a connectivity receiver that onDestroy unregisters,
 * and calls loadStock once if the network is up; the search button and swipe refresh call
 * loadStock again. Each successful load replaces orderArrayList and adapter.
 * ArrivalStockQueryListener filters the adapter's rows from orderArrayList, and showReceiveDialog
 * reads the row the user tapped. ArrivalDateSetListener writes the picked date into dateText, and
 * the next load reads it from there.
 */
package com.sm.railneer.ui.cfa;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.irctc.railneer.R;
import com.sm.railneer.ui.InternetCheckActivity;
import com.sm.railneer.utils.ApiConfig;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.LoadingDialog;
import com.sm.railneer.utils.NetworkChangeReceiver;
import com.sm.railneer.utils.Prefs;
import com.sm.railneer.utils.ThrottleGate;

import app.orders.ArrivalOrderAdapter;
import app.order.callbacks.SearchCloseListener;
import app.click.ActivityClickHandler;
import app.listeners.DispatchClickListener;
import app.listeners2.OrderActionClickListener;

import base.BaseActivity;
import app.dispatch.model.OrderHistoryResponse;
import app.dispatch.model.OrderItem;

import callbacks.ApiCallback;
import errors.ApiError;
import request.ApiRequest;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ArrivalStockActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    public RecyclerView orderList;
    /**
     * Set by showReceiveDialog to the id of the row being received, so the value stays on the
     * activity after that method returns.
     */
    public String id = "";
    public ImageView backButton, historyButton;
    public TextView dateText,searchButton;
    public LoadingDialog progress;
    public final ApiConfig apiConfig = new ApiConfig();
    public SearchView searchView;
    public SwipeRefreshLayout swipeRefresh;
    public NetworkChangeReceiver networkReceiver;
    public static final int defaultValue = 0;
    public static final int DEFAULT_VALUE = defaultValue;
    public String fromDate = "", toDate = "", statusText = "";
    public int statusPosition = 0;
    public final String tag = "ArrivalOrder";
    /**
     * The full result of the last successful load. The search listener filters from it and
     * restores it on an empty query. A failed request leaves it unchanged.
     */
    public List<OrderItem> orderArrayList;
    /**
     * Null after a load that returns no rows. The search listener ignores typing while it is null,
     * and showReceiveDialog then falls back to orderArrayList.
     */
    public ArrivalOrderAdapter adapter;

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
        // The fade is applied after finishing, so closing this screen fades instead of using the
        // default transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screen.ScreenHelper.setup(this);
        setContentView(R.layout.activity_arrival_stock);

        searchView = findViewById(R.id.searchview);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        RelativeLayout rlToolbar = findViewById(R.id.rlToolbar);
        dateText = findViewById(R.id.txtSelectDate);
        searchButton = findViewById(R.id.btnGoSearch);

        TextView txtstatusTitle = findViewById(R.id.txtTitle);
        txtstatusTitle.setText(getString(R.string.receive_stock));

        backButton = findViewById(R.id.imgBack);
        backButton.setVisibility(View.VISIBLE);

        historyButton = findViewById(R.id.imgPDF);
        historyButton.setVisibility(View.VISIBLE);
        historyButton.setImageResource(R.drawable.ic_history_24);

        progress = new LoadingDialog(this);
        orderList = findViewById(R.id.rvOrderList);
        // Tells the RecyclerView that its own size does not depend on the adapter's contents, so
        // row changes need no re-measure of the list itself.
        orderList.setHasFixedSize(true);
        swipeRefresh.setOnRefreshListener(this);

        // Gives the first load a date without user input. A date picked later is written unpadded,
        // so the request text format depends on which source set it.
        dateText.setText(AppUtils.getCurrentDate("dd-MM-yyyy"));

        backButton.setOnClickListener(new DispatchClickListener(5, ArrivalStockActivity.this));

        // Handle Network On Off Events
        networkReceiver = new NetworkChangeReceiver() {
            @Override
            public void onConnected() {
                progress.hide();
            }

            @Override
            public void onDisconnected() {
                progress.hide();
                Intent intent = new Intent(ArrivalStockActivity.this, InternetCheckActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        };

        // Paired with the unregisterReceiver call in onDestroy. Unregistering a receiver that was
        // never registered throws IllegalArgumentException, so the two must stay together.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Without a network at start, the list stays empty until the search button or a swipe
        // calls loadStock again.
        if (AppUtils.isNetworkAvailable(ArrivalStockActivity.this)) {
            loadStock();
        } else {
            AppUtils.showNoInternet(ArrivalStockActivity.this);
        }

        searchView.setOnQueryTextListener(new ArrivalStockQueryListener(ArrivalStockActivity.this));
        searchView.setOnCloseListener(new SearchCloseListener(ArrivalStockActivity.this, 0));
        dateText.setOnClickListener(new ActivityClickHandler(this, 7));

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThrottleGate throttle = new ThrottleGate();

                if (!throttle.isThrottled()) {

                    loadStock();
                }
            }
        });

        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThrottleGate throttle = new ThrottleGate();

                if (!throttle.isThrottled()) {

                    Intent registerIntent = new Intent(ArrivalStockActivity.this, ReceivedOrderHistoryActivity.class);
                    // The loader is hidden before the history screen opens, so it is not left
                    // showing behind it.
                    progress.hide();
                    registerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(registerIntent);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops connectivity broadcasts from reaching a destroyed activity.
        unregisterReceiver(networkReceiver);
    }

    /**
     * CALL API WITH FROM AND TO DATE
     */
    public void loadStock() {

        // Showing the loader is guarded on its own, so a failure to show it does not stop the
        // request below.
        try {
            progress.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // POSTs the plant, the date and the CFA org id. The response is handled asynchronously
            // in the callback, which replaces the list or shows an empty or error state.
            String url = apiConfig.baseUrl + "PlantDispatchTransaction/getStockDispatchNew";

            ApiRequest.Builder<JSONObject> apiRequest = new ApiRequest.Builder<>(url);
            HashMap params = apiRequest.bodyParams;
            apiRequest.setHeaders(AppConfig.getHeaders());
            params.put("from_plantid", Prefs.getString("plant_id"));
            // The start and end date both come from the same field, so each request covers the
            // single day shown in dateText.
            params.put("start_date", dateText.getText().toString().trim());
            params.put("end_date", dateText.getText().toString().trim());
            params.put("is_history", "");
            params.put("cfa_org_id", Prefs.getString("cfa_org_id"));
            apiRequest.tag = "test";
            apiRequest.method = 4;

            ApiRequest<JSONObject> request = new ApiRequest<>(apiRequest);
            request.execute(new ApiCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        // A false status shows the no-data alert. A missing "status" key throws
                        // JSONException, which lands in the catch below with the generic error.
                        if (response.getBoolean("status")) {
                            Gson json = new Gson();
                            // Gson maps the whole response onto OrderHistoryResponse. If getItems
                            // yields null, the isEmpty check throws and the catch below shows the
                            // error state.
                            OrderHistoryResponse historyResponse = json.fromJson(response.toString(), OrderHistoryResponse.class);
                            orderArrayList = historyResponse.getItems();

                            // With no rows the adapter is cleared both on the list and in the
                            // field, so later searches and dialog lookups do not see stale rows.
                            if(orderArrayList.isEmpty()){
                                adapter = null;
                                orderList.setAdapter(null);
                                findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                                findViewById(R.id.imgAppLogo).setVisibility(View.INVISIBLE);
                                orderList.setVisibility(View.INVISIBLE);
                                AppUtils.showInfo(ArrivalStockActivity.this, getString(R.string.no_data_found));
                                progress.hide();
                            }else {
                                findViewById(R.id.linNoData).setVisibility(View.GONE);
                                findViewById(R.id.imgAppLogo).setVisibility(View.VISIBLE);
                                orderList.setVisibility(View.VISIBLE);
                                // A new layout manager and adapter are built on every load, so a
                                // refresh redraws the list from the top with the new rows.
                                LinearLayoutManager layoutManager = new LinearLayoutManager(ArrivalStockActivity.this);
                                orderList.setLayoutManager(layoutManager);

                                adapter =
                                        new ArrivalOrderAdapter(ArrivalStockActivity.this, orderArrayList);

                                orderList.setAdapter(adapter);

                                progress.hide();
                                // The off-screen cache is sized to the row count, so a row
                                // scrolled away is kept rather than rebound when it returns.
                                orderList.setItemViewCacheSize(orderArrayList.size());

                            }

                        } else {
                            progress.hide();
                            // The adapter is left in place here; only the list is hidden and the
                            // no-data panel shown.
                            orderList.setVisibility(View.INVISIBLE);
                            findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                            AppUtils.showAlert(ArrivalStockActivity.this, getString(R.string.opps), getString(R.string.no_data_found));
                        }
                        // Stops the swipe spinner on both status branches, because a
                        // swipe-triggered load ends here.
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    } catch (Exception e) {
                        // Any exception while parsing or binding ends in this state: list hidden,
                        // no-data panel shown, adapter detached from the list, loader and spinner
                        // stopped.
                        orderList.setVisibility(View.INVISIBLE);
                        findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                        findViewById(R.id.imgAppLogo).setVisibility(View.INVISIBLE);
                        AppUtils.showError(ArrivalStockActivity.this, getString(R.string.something_went_wrong));
                        e.printStackTrace();
                        progress.hide();
                        orderList.setAdapter(null);
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                }

                @Override
                public void onError(ApiError error) {
                    progress.hide();
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                    // Logs the error's message field, then shows the same error state as a parse
                    // failure, except that the list's adapter stays attached.
                    Log.d("error", error.i);
                    orderList.setVisibility(View.INVISIBLE);
                    findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                    findViewById(R.id.imgAppLogo).setVisibility(View.INVISIBLE);
                    AppUtils.showError(ArrivalStockActivity.this, getString(R.string.something_went_wrong));
                }
            });
        } catch (Exception e) {
            // Covers failures while building or sending the request. Only the loader is hidden;
            // the list and the spinner are left as they were.
            progress.hide();
            e.printStackTrace();
        }
    }

    /**
     * THIS METHOD SHOW THE DIALOG TO RECEIVED ORDER
     */
    public void showReceiveDialog(int position) {
        // position indexes the rows on screen, which the search box may have narrowed. The
        // quantity string must parse as an int, or parseInt throws.
        List<OrderItem> shownItems = adapter != null ? adapter.items : orderArrayList;
        // Id and quantity come from the same row of the shown list, so a filtered view yields the
        // tapped row, not the row at that index of the full list.
        String strItem = shownItems.get(position).getId();
        String strItemQuantity = shownItems.get(position).getQuantity();
        // Kept on the activity so it stays readable after this method returns.
        id = strItem;
        int receivedQTY = Integer.parseInt(strItemQuantity);

        // Create Custom Dialog
        Dialog dialog = new Dialog(ArrivalStockActivity.this);
        // Remove default title bar
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog uses a bottom-sheet style layout; its window is sized and placed after
        // show().
        dialog.setContentView(R.layout.bottom_layout_receive_stock);
        // Back press can dismiss the dialog without submitting.
        dialog.setCancelable(true);

        EditText edtQTY = dialog.findViewById(R.id.edtQTY);
        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        EditText edtDamages = dialog.findViewById(R.id.edtDamages);
        EditText edtRemark = dialog.findViewById(R.id.edtRemark);
        LinearLayout linAdd = dialog.findViewById(R.id.linSubmit);

        txtTitle.setText(getString(R.string.receive_stock));
        // Damages are not entered on this screen, so that field is hidden.
        edtDamages.setVisibility(View.GONE);
        // The parsed value is written back as text, so leading zeros drop: "007" shows as "7".
        edtQTY.setText("" + receivedQTY);
        // Not focusable, so the quantity cannot be edited and the full dispatched quantity is what
        // gets submitted.
        edtQTY.setFocusable(false);

        // The submit listener receives the dialog, the quantity and remark fields, and this
        // activity, so it can read the entered values and close the dialog.
        linAdd.setOnClickListener(new OrderActionClickListener(3, dialog, edtQTY, ArrivalStockActivity.this, edtRemark));
        dialog.show();
        // Full width, height wrapped to the content, transparent background so the layout's own
        // shape shows, bottom-up animation and pinned to the bottom edge.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationBottomUp;
        dialog.getWindow().setGravity(Gravity.BOTTOM);

    }

    @Override
    public void onRefresh() {
        // Swipe to refresh reloads the same date. Both callbacks clear the spinner.
        loadStock();
    }


}
