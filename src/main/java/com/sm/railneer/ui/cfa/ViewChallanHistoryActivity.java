/*
 * Lists challans for a date range, 25 at a time: loadChallans("1") resets the paging state and
 * fetches the first page, and the EndlessScrollListener calls loadChallans("2") for each later
 * page, keyed by the id of the last record received. The first page's summary fills the totals row
 * and sets pageCount. While more pages remain, a placeholder footer row is added and then removed
 * when the next page arrives. isLoadingMore and reachedEnd tell the scroll listener when to wait
 * and when to stop. fromDate and toDate start as today, return to today on swipe-refresh, and are
 * set through the popup that showDateFilter builds.
 */
package com.sm.railneer.ui.cfa;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.orders.ChallanAdapter;

import com.google.gson.Gson;
import com.irctc.railneer.R;
import com.sm.railneer.ui.InternetCheckActivity;
import com.sm.railneer.utils.ApiConfig;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.EndlessScrollListener;
import com.sm.railneer.utils.LoadingDialog;
import com.sm.railneer.utils.NetworkChangeReceiver;
import com.sm.railneer.utils.Prefs;

import base.BaseActivity;

import callbacks.ApiCallback;
import errors.ApiError;
import request.ApiRequest;

import app.listeners.DispatchClickListener;
import app.listeners2.DialogActionListener;
import app.listeners2.MultiActionClickListener;
import app.listeners2.OrderActionClickListener;
import app.order.model.OrderListResponse;
import app.order.model.OrderRecord;
import app.order.model.OrderSummary;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class ViewChallanHistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Log tag, the simple class name.
     */
    private final String tag = ViewChallanHistoryActivity.class.getSimpleName();

    TextView quantityText, amountText, ordersText;
    TextView searchButton;
    public TextView dateText;
    ImageView backButton, filterButton;
    ProgressBar progressBar;

    public NetworkChangeReceiver networkReceiver;

    /**
     * Last parsed reply; challans and summaries are read from it.
     */
    OrderListResponse summaryResponse;
    ChallanAdapter adapter;

    /**
     * Holds only the most recent page, not the whole list; loadMoreItems reads its last element
     * for the next cursor.
     */
    List<OrderRecord> challans;
    /**
     * Collects every page received since the last fresh load, and is reset by mode "1".
     */
    ArrayList<OrderRecord> loadedChallans = new ArrayList<>();
    /**
     * Totals from the reply; only the first element is read.
     */
    List<OrderSummary> summaries;

    RecyclerView orderList;

    LoadingDialog loader;
    SwipeRefreshLayout swipeRefresh;

    /**
     * Sent as start_date and end_date in dd-MM-yyyy; both start as today.
     */
    public String fromDate = "", toDate = "";
    /**
     * Empty for a first page; for later pages, the id of the last record of the previous page,
     * sent as unique_id.
     */
    String uniqueId = "";
    private final ApiConfig apiConfig = new ApiConfig();

    public static final int DEFAULT_OFFSET = 0;

    /**
     * These two flags drive EndlessScrollListener. isLoadingMore is cleared when a next page
     * arrives, when a request fails, and on a fresh load.
     */
    private boolean isLoadingMore = false, reachedEnd = false;

    /**
     * pageCount stays 5 until a first-page summary replaces it; currentPage counts the pages
     * requested since the last fresh load.
     */
    private int pageCount = 5, currentPage = 1;

    @Override
    public void onRefresh() {
        // Refreshing always goes back to today, dropping any range chosen in the popup.
        fromDate = AppUtils.getCurrentDate("dd-MM-yyyy");
        toDate = AppUtils.getCurrentDate("dd-MM-yyyy");
        dateText.setText(fromDate + " to " + toDate);
        loadChallans("1");
    }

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

        setContentView(R.layout.activity_view_challan);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        RelativeLayout toolbarLayout = findViewById(R.id.rlToolbar);
        TextView toolbarTitle = findViewById(R.id.txtTitle);
        toolbarTitle.setText(getString(R.string.challan_history));
        backButton = findViewById(R.id.imgBack);
        backButton.setVisibility(View.VISIBLE);
        // The toolbar's PDF icon is reused with a white filter icon and kept invisible.
        filterButton = findViewById(R.id.imgPDF);
        filterButton.setImageResource(R.drawable.ic_filter);
        filterButton.setImageTintList(getResources().getColorStateList(R.color.white));
        filterButton.setVisibility(View.INVISIBLE);
        loader = new LoadingDialog(ViewChallanHistoryActivity.this);

        orderList = findViewById(R.id.rvOrderList);
        progressBar = findViewById(R.id.progressBar);

        swipeRefresh.setOnRefreshListener(this);
        quantityText = findViewById(R.id.txtTotalQty);
        amountText = findViewById(R.id.txtTotalAmt);
        ordersText = findViewById(R.id.txtTotalOrders);

        dateText = findViewById(R.id.txtSelectDate);
        searchButton = findViewById(R.id.btnGoSearch);

        fromDate = AppUtils.getCurrentDate("dd-MM-yyyy");
        toDate = AppUtils.getCurrentDate("dd-MM-yyyy");

        dateText.setText(fromDate + " to " + toDate);

        networkReceiver = new NetworkChangeReceiver() {
            @Override
            public void onDisconnected() {
                loader.dismiss();
                Intent intent = new Intent(ViewChallanHistoryActivity.this, InternetCheckActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

            @Override
            public void onConnected() {
                loader.dismiss();
            }
        };
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        backButton.setOnClickListener(v -> onBackPressed());

        filterButton.setOnClickListener(v -> {
        });

        // One layout manager, set once, is shared by the list and the scroll listener; fresh loads
        // replace only the adapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ViewChallanHistoryActivity.this, RecyclerView.VERTICAL, false);

        orderList.setLayoutManager(linearLayoutManager);

        // loadMoreItems fetches the next page, while isLastPage and isLoading expose reachedEnd
        // and isLoadingMore to the listener.
        orderList.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void loadMoreItems() {
                // A pageCount of 1 means the summary reported at most 25 orders, so there is no
                // next page to ask for.
                if (pageCount != 1) {
                    isLoadingMore = true;
                    currentPage += 1;
                    // challans holds only the latest page, so its last element's id is the cursor
                    // for the next request.
                    uniqueId = challans.get(challans.size() - 1).getId();
                    Log.d(tag, "loadMoreItems: " + uniqueId);
                    loadChallans("2");
                }
            }

            @Override
            public boolean isLastPage() {
                return reachedEnd;
            }

            @Override
            public boolean isLoading() {
                return isLoadingMore;
            }
        });

        // The date text opens the range popup; its submit stores the range and reloads.
        dateText.setOnClickListener(v -> showDateFilter());

        searchButton.setOnClickListener(v -> {
            // Both the button and the first load check the network first and open the
            // internet-check screen instead of requesting.
            if (AppUtils.isNetworkAvailable(ViewChallanHistoryActivity.this)) {
                loadChallans("1");
            } else {
                AppUtils.openInternetCheck(ViewChallanHistoryActivity.this);
            }
        });
        if (AppUtils.isNetworkAvailable(ViewChallanHistoryActivity.this)) {
            loadChallans("1");
        } else {
            AppUtils.openInternetCheck(ViewChallanHistoryActivity.this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
    }

    /**
     * The date-range popup (view_date_filter): ToDate holds the start and FromDate the end. Picking
     * a start resets the end to its placeholder, and submit refuses an unset end.
     */
    public void showDateFilter() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.view_date_filter, null);
        androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
        alertDialog.setView(dialogView);
        TextView startText = dialogView.findViewById(R.id.ToDate);
        TextView endText = dialogView.findViewById(R.id.FromDate);
        startText.setText(fromDate);
        endText.setText(toDate);
        startText.setOnClickListener(new DialogActionListener(this, startText, endText, 3));
        dialogView.findViewById(R.id.imgTODate).setOnClickListener(new DialogActionListener(this, startText, endText, 3));
        endText.setOnClickListener(new MultiActionClickListener(this, startText, endText, 7));
        dialogView.findViewById(R.id.imgFromDate).setOnClickListener(new MultiActionClickListener(this, startText, endText, 7));
        dialogView.findViewById(R.id.imgCancel).setOnClickListener(new DispatchClickListener(10, alertDialog));
        dialogView.findViewById(R.id.linSubmit).setOnClickListener(new OrderActionClickListener(4, startText, endText, this, alertDialog));
        alertDialog.show();
    }

    // modeFlag "1" starts a fresh list, "2" appends the next page
    public void loadChallans(String modeFlag) {

        ApiConfig apiConfig = this.apiConfig;

        // A fresh load resets every paging field and attaches a new empty adapter, so rows from an
        // earlier range disappear before the reply arrives.
        if (modeFlag.equals("1")) {
            uniqueId = "";
            isLoadingMore = false;
            reachedEnd = false;
            // pageCount goes back to its default of 5 until the new first page brings a summary.
            pageCount = 5;
            currentPage = 1;
            findViewById(R.id.linPrice).setVisibility(View.GONE);
            challans = new ArrayList<>();
            loadedChallans = new ArrayList<>();
            orderList.setAdapter(null);
            adapter = new ChallanAdapter(this);
            orderList.setAdapter(adapter);
        }

        // If the loader cannot be shown, the failure is printed and the request still goes out.
        try {
            loader.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            String url = apiConfig.baseUrl + "Order/getChallanList1";

            ApiRequest.Builder<JSONObject> request = new ApiRequest.Builder<>(url);

            HashMap params = request.bodyParams;
            request.setHeaders(AppConfig.getHeaders());

            params.put("user_id", Prefs.getString("id"));
            params.put("start_date", fromDate);
            params.put("end_date", toDate);
            params.put("order_type", "2");
            // Page size 25; the pageCount division below must use the same number.
            params.put("per_page", String.valueOf(25));
            params.put("unique_id", uniqueId);
            params.put("is_pagination", "true");
            request.tag = "test";
            request.method = 4;

            new ApiRequest<>(request).execute(new ApiCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    try {

                        // A false status shows the server's message; a missing status or message
                        // key throws into the catch below.
                        if (response.getBoolean("status")) {

                            summaryResponse = new Gson().fromJson(response.toString(), OrderListResponse.class);
                            // challans is replaced by this page only, and is not merged with
                            // earlier pages.
                            challans = summaryResponse.getData();
                            summaries = summaryResponse.getCount();

                            if (swipeRefresh.isRefreshing()) {
                                swipeRefresh.setRefreshing(false);
                            }

                            // An empty next page only drops the footer and ends paging. An empty
                            // first page removes the adapter and hides both the list and the totals.
                            if (challans.isEmpty() && modeFlag.equals("2")) {
                                // removeLoadingItem takes out the footer row that the previous
                                // page added.
                                adapter.removeLoadingItem();
                                isLoadingMore = false;
                                reachedEnd = true;
                            } else if (challans.isEmpty()) {

                                findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                                findViewById(R.id.imgAppLogo).setVisibility(View.INVISIBLE);
                                orderList.setVisibility(View.INVISIBLE);
                                findViewById(R.id.linPrice).setVisibility(View.GONE);
                                orderList.setAdapter(null);
                                AppUtils.showInfo(ViewChallanHistoryActivity.this, getString(R.string.no_data_found));
                            } else {

                                // The footer is removed first, the new rows are appended after the
                                // existing ones, and a new footer follows them only if more pages
                                // remain.
                                if (modeFlag.equals("2")) {
                                    adapter.removeLoadingItem();
                                    isLoadingMore = false;
                                    loadedChallans.addAll(challans);
                                    adapter.addItems(challans);

                                    // currentPage was raised in loadMoreItems before this request,
                                    // so equality means this was the last page. With 60 orders
                                    // pageCount is 3: page 2 adds a footer and page 3 sets
                                    // reachedEnd.
                                    if (currentPage != pageCount) {
                                        // footer row that shows the loading indicator
                                        adapter.showProgress = true;
                                        // The placeholder is an empty OrderRecord added straight
                                        // to the adapter's list; notifyItemInserted at the last
                                        // index updates only that row.
                                        OrderRecord placeholder = new OrderRecord();
                                        LinkedList items = adapter.items;
                                        items.add(placeholder);
                                        adapter.notifyItemInserted(items.size() - 1);
                                    } else {
                                        reachedEnd = true;
                                    }

                                } else {

                                    findViewById(R.id.linNoData).setVisibility(View.GONE);
                                    findViewById(R.id.imgAppLogo).setVisibility(View.VISIBLE);
                                    orderList.setVisibility(View.VISIBLE);
                                    // The standalone progress bar is hidden once the first page
                                    // arrives.
                                    progressBar.setVisibility(View.GONE);
                                    adapter.addItems(challans);
                                    loadedChallans.addAll(challans);

                                    // Without a summary, the totals stay hidden and pageCount
                                    // keeps its default of 5.
                                    if (summaries != null) {

                                        findViewById(R.id.linPrice).setVisibility(View.VISIBLE);
                                        quantityText.setText(String.valueOf(summaries.get(0).getOrderQuantity()));
                                        // Two fixed decimals without grouping, so 1234.5 shows as
                                        // "₹ 1234.50".
                                        amountText.setText("₹ " + new DecimalFormat("0.00").format(summaries.get(0).getOrderAmount()));
                                        ordersText.setText(String.valueOf(summaries.get(0).getOrderCount()));

                                        int count = summaries.get(0).getOrderCount();
                                        // Rounded up, so 60 orders give 3 pages and 50 give 2. The
                                        // divisor must stay equal to the per_page value sent in the
                                        // request.
                                        pageCount = (count + 24) / 25;
                                    } else {
                                        findViewById(R.id.linPrice).setVisibility(View.GONE);
                                    }
                                    // Mode "1" has just reset currentPage to 1, and the summary above
                                    // has set pageCount (still 5 without one), so the first page
                                    // gets a footer row only when more pages remain.
                                    if (currentPage < pageCount) {
                                        // footer row that shows the loading indicator
                                        adapter.showProgress = true;
                                        OrderRecord placeholder = new OrderRecord();
                                        LinkedList items = adapter.items;
                                        items.add(placeholder);
                                        adapter.notifyItemInserted(items.size() - 1);
                                    } else {
                                        reachedEnd = true;
                                    }
                                }
                            }
                        } else {
                            // The list is cleared and the server's own message is shown in the
                            // alert.
                            orderList.setAdapter(null);
                            orderList.setVisibility(View.INVISIBLE);
                            findViewById(R.id.linPrice).setVisibility(View.GONE);
                            findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                            AppUtils.showAlert(ViewChallanHistoryActivity.this, getString(R.string.opps), response.getString("message"));
                        }

                        // Covers the status-false branch; the success branch has already stopped
                        // the spinner above.
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }

                        loader.dismiss();
                    } catch (Exception e) {
                        // Any exception clears the list and hides the totals; in debug mode the
                        // alert shows the exception's message instead of the generic text.
                        orderList.setAdapter(null);
                        orderList.setVisibility(View.INVISIBLE);
                        findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                        findViewById(R.id.imgAppLogo).setVisibility(View.INVISIBLE);
                        findViewById(R.id.linPrice).setVisibility(View.GONE);
                        String message = getString(R.string.exeption_error);
                        if (AppConfig.debugMode) {
                            message = e.getMessage();
                        }
                        AppUtils.showAlert(ViewChallanHistoryActivity.this, getString(R.string.opps), message);

                        e.printStackTrace();
                        loader.dismiss();
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                }

                @Override
                public void onError(ApiError error) {
                    // Clearing isLoadingMore lets the scroll listener ask again, but a failure on
                    // any page, including a later one, removes the adapter and shows the no-data
                    // panel.
                    loader.dismiss();
                    isLoadingMore = false;
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                    orderList.setAdapter(null);
                    orderList.setVisibility(View.INVISIBLE);
                    findViewById(R.id.linPrice).setVisibility(View.GONE);
                    findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                    findViewById(R.id.imgAppLogo).setVisibility(View.INVISIBLE);

                    String message = getString(R.string.exeption_error);
                    // Only debug mode logs the error text and shows it; otherwise the generic
                    // message is used.
                    if (AppConfig.debugMode) {
                        Log.d("error", error.i);
                        message = error.i;
                    }

                    AppUtils.showAlert(ViewChallanHistoryActivity.this, getString(R.string.opps), message);
                }
            });
        } catch (Exception e) {
            loader.dismiss();
            e.printStackTrace();
        }
    }
}
