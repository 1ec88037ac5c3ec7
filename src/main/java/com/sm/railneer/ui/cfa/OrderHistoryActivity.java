/*
 * Shows a paged list of orders fetched from Order/getOrderList2, with totals, a text filter and an
 * export download. loadOrders is the hub: onResume, onRefresh, onSearchSubmit and the scroll
 * listener all call it. Loader "1" resets the paging state and the adapter, and "2" appends the
 * next page after the id of the last record received. The filter, paging and list fields are
 * public and go, through this, to the shared click, select and search listeners. downloadFile
 * builds a bottom dialog and hands it to DownloadResponseListener, which shows it and sets the
 * file name used by its open and share options. When searching by order number,
 * showOrderDetailsDialog fills a detail dialog for one record.
 */
package com.sm.railneer.ui.cfa;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.irctc.railneer.R;
import com.rakshakhegde.stepperindicator.StepperIndicator;
import com.sm.railneer.ui.InternetCheckActivity;
import com.sm.railneer.ui.comman.SearchDialogFragment;
import com.sm.railneer.utils.ApiConfig;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.EndlessScrollListener;
import com.sm.railneer.utils.LoadingDialog;
import com.sm.railneer.utils.NetworkChangeReceiver;
import com.sm.railneer.utils.Prefs;
import com.sm.railneer.utils.ThrottleGate;

import base.BaseActivity;

import app.orders.ActionClickListener;
import app.orders.MultiActionListener;
import app.orders.OrderHistoryAdapter3;

import app.listeners.DispatchClickListener;

import app.listeners2.MultiActionClickListener;
import app.listeners2.SearchCloseListener;

import app.order.callbacks.OrderHistoryClickListener;
import app.order.callbacks.OrderHistoryResetListener;
import app.order.callbacks.OrderHistorySelectListener;

import app.order.model.OrderListResponse;
import app.order.model.OrderRecord;
import app.order.model.OrderSummary;

import java.io.File;
import java.text.DecimalFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import screen.ScreenHelper;

import request.ApiRequest;

import errors.ApiError;

import callbacks.ApiCallback;

/**
 * onRefresh serves the swipe gesture, and onSearchSubmit receives filter choices from
 * SearchDialogFragment; both end by reloading from page 1.
 */
public class OrderHistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, SearchDialogFragment.OnSearchListener {
    /**
     * Also read by DownloadCallback and DownloadMetricsListener, through their
     * DownloadResponseListener, as their log tag.
     */
    public final String logTag = "OrderHistoryActivity";
    /** Read by the shared click listeners before they act; it carries no state. */
    public static final int defaultStatusCode = 0;
    /**
     * Rebuilt on every "1" load. Its items list holds the loaded records and, while showLoadMore
     * is set, one trailing empty OrderRecord that serves as the loading footer.
     */
    public OrderHistoryAdapter3 orderAdapter;
    public RecyclerView orderList;
    public TextView totalQtyText, totalAmtText, totalOrdersText, titleText;
    public ImageView backButton, pdfButton;
    /**
     * The filters are sent as request parameters on every load. onSearchSubmit sets them, while
     * onRefresh and the default search case reset them to empty strings.
     */
    public String startDate = "", endDate = "", userKey = "", stationId = "", trainId = "", orderNo = "";
    public String searchUserId = "", customerType = "", stallId = "";
    public final ApiConfig appConfig = new ApiConfig();
    public NetworkChangeReceiver networkReceiver;
    /**
     * Holds only the records of the most recent response, because each successful reply replaces
     * it. loadMoreItems takes its paging cursor from the last element, and showOrderDetailsDialog
     * reads station and train from the first.
     */
    public List<OrderRecord> orders;
    public ProgressBar progressBar;
    /**
     * Collects every page received since the last "1" load; the search filter reads from this
     * list, not from orders.
     */
    public ArrayList<OrderRecord> allOrders = new ArrayList<>();
    /**
     * Only the first element is read, for the order count, total quantity and total amount.
     */
    public List<OrderSummary> orderSummaries;
    /**
     * selectedIds is sent as the IDs parameter of the export. lastUniqueId is the paging cursor:
     * empty for page 1, then the id of the last record received.
     */
    public String filePath = "", fileName = "", selectedIds = "", lastUniqueId = "";
    /**
     * Returned by the scroll listener's isLoading and isLastPage. Both are cleared on every "1"
     * load.
     */
    public boolean loadingMore = false, lastPageReached = false;
    /**
     * Starts at 5 before any order count is known. It is recomputed from the order
     * count in the first-page response.
     */
    public int totalPages = 5;
    /**
     * Counts pages from 1. After the appended page equals totalPages, paging stops.
     */
    public int currentPage = 1;
    public OrderListResponse orderResponse;
    public SearchView searchView;
    public AppCompatButton selectAllButton, clearSelectButton;
    /**
     * Shown before each list or export request; every result path hides it again.
     */
    public LoadingDialog loadingHelper;
    public SwipeRefreshLayout swipeRefresh;

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
        // Applies the framework fade animations to the exit transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenHelper.applyScreenSettings(this);
        setContentView(R.layout.activity_order_history);

        // Keeps the soft keyboard hidden when the screen opens, even though a SearchView is part
        // of the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        searchView = (SearchView) findViewById(R.id.searchview);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        RelativeLayout toolbarLayout = findViewById(R.id.rlToolbar);
        titleText = findViewById(R.id.txtTitle);
        selectAllButton = findViewById(R.id.btnAllSelect);
        clearSelectButton = findViewById(R.id.btnClearSelect);
        backButton = findViewById(R.id.imgBack);
        pdfButton = findViewById(R.id.imgPDF);
        backButton.setVisibility(View.VISIBLE);
        // The plant role gets the dispatch history title and another icon on pdfButton, and the
        // select buttons row is hidden; every other role sees the order history title and the PDF
        // icon.
        if (Prefs.get("current_role").equals("plant")){
            titleText.setText(getString(R.string.dispatch_history));
            pdfButton.setImageResource(R.drawable.ic_history_24);

            findViewById(R.id.linSelectButton).setVisibility(View.GONE);
        }else {
            titleText.setText(getString(R.string.order_history));
            pdfButton.setImageResource(R.drawable.ic_pdf);
        }
        loadingHelper = new LoadingDialog(this);
        orderList = (RecyclerView) findViewById(R.id.rvOrderList);
        totalQtyText = (TextView) findViewById(R.id.txtTotalQty);
        totalAmtText = (TextView) findViewById(R.id.txtTotalAmt);
        totalOrdersText = (TextView) findViewById(R.id.txtTotalOrders);
        swipeRefresh.setOnRefreshListener(this);

        searchView.setQueryHint(getResources().getString(R.string.search_here));
        // Start and end are both today, so the first load covers a single day until a search
        // changes the range.
        startDate = AppUtils.getCurrentDate("dd-MM-yyyy");
        endDate = AppUtils.getCurrentDate("dd-MM-yyyy");

        // Three roles map to fixed key values; for any other role userKey stays empty and is sent
        // that way.
        if (Prefs.get("current_role").equals("cfa-Controller"))
            userKey = "8";
        else if (Prefs.get("current_role").equals("cfa-Supplier"))
            userKey = "5";
        else if (Prefs.get("current_role").equals("cfa-Collection"))
            userKey = "7";

        // On disconnect it hides the loader and opens InternetCheckActivity; on reconnect it only
        // hides the loader.
        networkReceiver = new NetworkChangeReceiver() {
            @Override
            public void onConnected() {
                loadingHelper.hide();
            }

            @Override
            public void onDisconnected() {
                loadingHelper.hide();
                Intent intentNet = new Intent(OrderHistoryActivity.this, InternetCheckActivity.class);
                intentNet.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentNet);
            }
        };
        // Registered here and unregistered in onDestroy, so the two calls must stay paired across
        // the activity's life.
        this.registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));

        backButton.setOnClickListener(new OrderHistoryClickListener(this, 0));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; all
                // filtering happens in onQueryTextChange as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newTextView) {
                // Filters every page loaded since the last reset (allOrders). It matches order
                // number or customer name case-insensitively. An empty query matches every record,
                // since every string contains the empty string.
                if (orders != null) {
                    // Lowercasing both the query and the fields makes the match case-insensitive;
                    // for example, "ab" matches an order number containing "AB12".
                    String userInput = newTextView.toLowerCase();
                    ArrayList<OrderRecord> newOrderList = new ArrayList<>();
                    for (OrderRecord record : allOrders) {
                        // Records with an empty order number or customer name are tested only on
                        // the other field, so a record with both empty never matches a non-empty
                        // query.
                        if ((!TextUtils.isEmpty(record.getOrderNo()) && record.getOrderNo().toLowerCase().contains(userInput)) || (!TextUtils.isEmpty(record.getCustName()) && record.getCustName().toLowerCase().contains(userInput)))
                            newOrderList.add(record);
                    }
                    // With no matches only a toast appears, and the adapter keeps whatever it
                    // showed before.
                    if (newOrderList.isEmpty())
                        Toast.makeText(OrderHistoryActivity.this, R.string.no_data_available_to_search, Toast.LENGTH_SHORT).show();
                    else {
                        progressBar.setVisibility(View.GONE);
                        // Replaces the adapter's items with the filtered list and turns off the
                        // footer row, so the matches show without a loading row.
                        orderAdapter.items = newOrderList;
                        orderAdapter.showLoadMore = false;
                        orderAdapter.notifyDataSetChanged();
                    }
                } else
                    Toast.makeText(OrderHistoryActivity.this, R.string.no_data_available_to_search, Toast.LENGTH_SHORT).show();
                // Returning true marks the text change as handled.
                return true;
            }
        });
        searchView.setOnCloseListener(new SearchCloseListener(this, 2));

        selectAllButton.setOnClickListener(new OrderHistorySelectListener(this, 0));
        clearSelectButton.setOnClickListener(new OrderHistoryClickListener(this, 1));
        pdfButton.setOnClickListener(new DispatchClickListener(7, this));
        findViewById(R.id.imgDateFilter).setOnClickListener(new OrderHistorySelectListener(this, 1));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        orderList.setLayoutManager(linearLayoutManager);
        // The overrides hand the paging flags to EndlessScrollListener and fetch the next page
        // when it asks for one.
        orderList.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
            @Override
            public boolean isLastPage() {
                return lastPageReached;
            }

            @Override
            public boolean isLoading() {
                return loadingMore;
            }

            @Override
            public void loadMoreItems() {
                // A single page means the count was at most 25, so there is nothing more to
                // fetch.
                if (totalPages == 1) {
                    return;
                }
                // Stays true until loadOrders appends the page's records in its "2" branch.
                loadingMore = true;
                // For example, after page 1 of a count of 60, this moves currentPage to 2 of
                // totalPages 3.
                currentPage += 1;
                // orders holds only the last page received, so this is the id of the final record
                // loaded so far, and it goes out as unique_id.
                lastUniqueId = orders.get(orders.size() - 1).getId();
                Log.d(logTag, "loadMoreItems: " + lastUniqueId);
                loadOrders("2");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(networkReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen reloads page 1 and drops any appended
        // pages and text filter.
        if (AppUtils.isNetworkAvailable(this))
            loadOrders("1");
        else
            AppUtils.openInternetCheck(this);
    }

    @Override
    public void onSearchSubmit(String searchType, String searchValue, String trainValue, String stallValue, String customerValue, String fromData, String toDate) {
        // Dates are copied from the dialog before the switch for every search type; only "OrderNo"
        // then clears them.
        startDate=fromData;
        endDate=toDate;
        switch (searchType) {
            // Only the dates change; all other filters keep their earlier values.
            case "LicenceNo":
                break;
            // Station, train, stall and customer filters are taken from the arguments, and orderNo
            // and customerType are cleared.
            case "Station":
                orderNo = "";
                stationId = searchValue;
                searchUserId = customerValue;
                stallId = stallValue;
                trainId = trainValue;
                customerType = "";
                break;
            // searchValue goes to stationId here too; stall and customer filters keep their
            // earlier values.
            case "Train":
                orderNo = "";
                stationId = searchValue;
                trainId = trainValue;
                break;
            case "OrderNo":
                // Clearing the dates sends the order number without a date range. A non-empty
                // orderNo then makes loadOrders open the detail dialog instead of filling the
                // list.
                startDate = "";
                endDate = "";
                orderNo = searchValue;
                break;
            default:
                // Any other type clears every filter but keeps the dates just copied from the
                // dialog.
                stationId = "";
                trainId = "";
                orderNo = "";
                searchUserId = "";
                customerType = "";
                stallId = "";
                break;

        }

        Log.d(logTag,"Date:----> "+startDate+"-"+endDate);
        Log.d(logTag,"StationID:----> "+stationId);
        Log.d(logTag,"TrainID:----> "+trainId );
        Log.d(logTag,"StallID:----> "+stallId);
        Log.d(logTag,"CustomerID:----> "+searchUserId);
        Log.d(logTag,"CustomerType:----> "+customerType );
        Log.d(logTag,"OrderNo:----> "+orderNo );

        loadOrders("1");
    }

    @Override
    public void onRefresh() {

        // Filters are cleared and the dates reset to today only after an order-number search;
        // otherwise a refresh reloads with the current filters and dates.
        if (!TextUtils.isEmpty(orderNo)) {
            orderNo = "";
            stationId = "";
            trainId = "";
            stallId = "";
            searchUserId = "";
            customerType = "";
            startDate = AppUtils.getCurrentDate("dd-MM-yyyy");
            endDate = AppUtils.getCurrentDate("dd-MM-yyyy");
        }
        loadOrders("1");
    }

    /**
     * whichLoader "1" resets paging, lists and adapter, then fetches page 1; "2" keeps them and
     * appends the next page. Only "1" resets, and in the reply only "2" takes the append branch.
     */
    public void loadOrders(String whichLoader) {
        if (whichLoader.equals("1")) {

            lastUniqueId = "";
            totalPages = 5;
            currentPage = 1;
            // A fresh list may page again, even after an earlier list reached its end.
            lastPageReached = false;
            loadingMore = false;
            // The totals row stays hidden until a first-page reply with counts shows it again.
            findViewById(R.id.linAmt).setVisibility(View.GONE);
            selectAllButton.setTextColor(getResources().getColorStateList(R.color.white));
            orders = new ArrayList<>();
            allOrders = new ArrayList<>();
            // Detaches the old adapter before a new, empty one is attached, so no rows from an
            // earlier list remain.
            orderList.setAdapter(null);
            orderAdapter = new OrderHistoryAdapter3(this);
            orderList.setAdapter(orderAdapter);
        }
        try {
            // If the loading dialog cannot be shown, the error is logged and the request is still
            // sent.
            loadingHelper.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // java.time.Instant exists from API 26 on, so the timing log runs only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d("LINE403", "Start---->" + Instant.now());
        }
        try {
            String url = appConfig.baseUrl + "Order/getOrderList2";
            ApiRequest.Builder builder = new ApiRequest.Builder<>(url);
            HashMap params = builder.bodyParams;
            builder.setHeaders(AppConfig.getHeaders());
            // The user id comes from Prefs, and key is the role value chosen in onCreate.
            params.put("user_id", Prefs.get("id"));
            params.put("key", userKey);
            params.put("start_date", startDate);
            params.put("end_date", endDate);
            params.put("station_id", stationId);
            params.put("train_id", trainId);
            params.put("stall_id", stallId);
            params.put("search_user_id", searchUserId);
            params.put("customer_type_id", "");
            params.put("order_no", orderNo);
            params.put("order_type", "1");
            // The 25 here must stay in step with the 25 in the footer check and the totalPages
            // formula below, or page counting and the last-page stop go out of step.
            params.put("per_page", String.valueOf(25));
            // Empty on page 1; on later pages it is the id of the last record already received.
            params.put("unique_id", lastUniqueId);
            params.put("is_pagination", "true");
            builder.tag = "test";
            builder.priority = 4;

            new ApiRequest<>(builder).execute(new ApiCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    try {

                        if (response.getBoolean("status")) {


                            // Gson maps the whole reply onto OrderListResponse. orders is replaced
                            // by this page's records, which is why the cursor always comes from
                            // the newest page.
                            orderResponse = new Gson().fromJson(response.toString(), OrderListResponse.class);
                            orders = orderResponse.getData();
                            orderSummaries = orderResponse.getCount();
                            Log.d("onResponse:", "TOTAL_Item428---->" + orders.size());
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Log.d("LINE430", "Received---->" + Instant.now());
                            }
                            // An empty page takes this path for either loader: the list is
                            // detached and hidden and the no-data view is shown.
                            if (orders.isEmpty()) {

                                findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                                findViewById(R.id.imgAppLogo).setVisibility(View.INVISIBLE);
                                findViewById(R.id.linAmt).setVisibility(View.GONE);
                                orderList.setVisibility(View.INVISIBLE);
                                orderList.setAdapter(null);
                                AppUtils.showToast(OrderHistoryActivity.this, getString(R.string.no_data_found));
                            } else {
                                // When searching by order number, the first record opens in the
                                // detail dialog and the list is left as it was.
                                if (!orderNo.equals(""))
                                    showOrderDetailsDialog(OrderHistoryActivity.this, orders.get(0));
                                else {
                                    if (whichLoader.equals("2")) {
                                        // remove the loading footer row before appending the next page
                                        orderAdapter.showLoadMore = false;
                                        // The footer is the last row. It is removed only when that
                                        // row is non-null and the list holds more than five rows;
                                        // the empty OrderRecord used as a footer is non-null.
                                        int lastIndex = orderAdapter.items.size() - 1;
                                        if (orderAdapter.items.get(lastIndex) != null && orderAdapter.items.size() > 5) {
                                            orderAdapter.items.remove(lastIndex);
                                            orderAdapter.notifyItemRemoved(lastIndex);
                                        }
                                        loadingMore = false;
                                        List<OrderRecord> drivers = orders;
                                        Log.d("onResponse:", "TOTAL_Item441---->" + allOrders.size());
                                        // allOrders grows before the rows are added, so the text
                                        // filter sees the new page at once.
                                        allOrders.addAll(orders);
                                        // Each row is inserted and notified one by one at the end
                                        // of the list.
                                        for (OrderRecord driver : drivers) {
                                            orderAdapter.items.add(driver);
                                            orderAdapter.notifyItemInserted(orderAdapter.items.size() - 1);
                                        }
                                        Log.d("onResponse:", "TOTAL_Item444---->" + allOrders.size());
                                        // With totalPages 3, the page appended at currentPage 2
                                        // gets a new footer; at currentPage 3 no footer is added
                                        // and lastPageReached stops further loads.
                                        if (currentPage != totalPages) {
                                            // an empty record acts as the loading footer row
                                            orderAdapter.showLoadMore = true;
                                            orderAdapter.items.add(new OrderRecord());
                                            orderAdapter.notifyItemInserted(orderAdapter.items.size() - 1);
                                        }
                                        else lastPageReached = true;
                                    } else {
                                        // First-page reply: the list, logo and pdfButton are
                                        // shown, and the progress bar is hidden.
                                        findViewById(R.id.linNoData).setVisibility(View.GONE);
                                        findViewById(R.id.imgAppLogo).setVisibility(View.VISIBLE);
                                        orderList.setVisibility(View.VISIBLE);
                                        pdfButton.setVisibility(View.VISIBLE);
                                        progressBar.setVisibility(View.GONE);
                                        for (OrderRecord record : orders) {
                                            orderAdapter.items.add(record);
                                            orderAdapter.notifyItemInserted(orderAdapter.items.size() - 1);
                                        }
                                        allOrders.addAll(orders);

                                        // On the first-page path the footer is appended only when
                                        // the order count needs more than one page of 25, or when
                                        // no count was returned. totalPages is recomputed just below.
                                        if (orderSummaries == null || orderSummaries.get(0).getOrderCount() > 25) {
                                            orderAdapter.showLoadMore = true;
                                            orderAdapter.items.add(new OrderRecord());
                                            orderAdapter.notifyItemInserted(orderAdapter.items.size() - 1);
                                        }
                                        else lastPageReached = true;
                                        if (orderSummaries!=null) {
                                            findViewById(R.id.linAmt).setVisibility(View.VISIBLE);
                                            totalQtyText.setText(String.valueOf(orderSummaries.get(0).getOrderQuantity()));
                                            // The amount uses two decimals after the prefix; for
                                            // example, 1234.5 shows as 1234.50.
                                            totalAmtText.setText("\u20B9 " + new DecimalFormat("0.00").format(orderSummaries.get(0).getOrderAmount()));
                                            totalOrdersText.setText(String.valueOf(orderSummaries.get(0).getOrderCount()));
                                            // Pages of 25, rounded up. For example, 60 gives 3, 50
                                            // gives 2 and 24 gives 1.
                                            totalPages = (orderSummaries.get(0).getOrderCount() + 24) / 25;
                                        }else
                                            findViewById(R.id.linAmt).setVisibility(View.GONE);
                                        Log.d("onResponse:", "TOTAL_PAGES---->" + totalPages);
                                        Log.d("onResponse:", "TOTAL_Item496---->" + orders.size());
                                    }
                                }
                            }
                        } else {
                            // A false status clears the list, shows the no-data view and raises an
                            // alert with the reply's "message".
                            findViewById(R.id.linAmt).setVisibility(View.GONE);
                            orderList.setAdapter(null);
                            orderList.setVisibility(View.INVISIBLE);
                            findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                            AppUtils.showAlert(OrderHistoryActivity.this, getString(R.string.opps), response.getString("message"));
                        }
                        // Stops the swipe spinner if this load came from a pull-to-refresh.
                        if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
                        loadingHelper.hide();
                    } catch (Exception ex) {
                        findViewById(R.id.linAmt).setVisibility(View.GONE);
                        orderList.setAdapter(null);
                        orderList.setVisibility(View.INVISIBLE);
                        findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                        findViewById(R.id.imgAppLogo).setVisibility(View.INVISIBLE);
                        String exceptionMsg = getString(R.string.exeption_error);
                        // Debug builds show the exception message; other builds show the generic
                        // error string.
                        if (AppConfig.isDebug)
                            exceptionMsg = ex.getMessage();
                        AppUtils.showAlert(OrderHistoryActivity.this, getString(R.string.opps), exceptionMsg);
                        ex.printStackTrace();
                        loadingHelper.hide();
                        if (swipeRefresh.isRefreshing())
                            swipeRefresh.setRefreshing(false);
                    }
                }

                @Override
                public void onError(ApiError error) {
                    {
                        loadingHelper.hide();
                        if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
                        orderList.setAdapter(null);
                        orderList.setVisibility(View.INVISIBLE);
                        findViewById(R.id.linAmt).setVisibility(View.GONE);
                        findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                        findViewById(R.id.imgAppLogo).setVisibility(View.INVISIBLE);
                        String responseBody = getString(R.string.exeption_error);
                        if (AppConfig.isDebug) {
                            Log.d("error", error.errorDetail);
                            responseBody = error.errorDetail;
                        }
                        AppUtils.showAlert(OrderHistoryActivity.this, getString(R.string.opps), responseBody);
                    }
                }
            });
        } catch (Exception ex) {
            // Only the loader is hidden when building or sending the request throws; the list is
            // left as it was.
            loadingHelper.hide();
            ex.printStackTrace();
        }
    }

    /**
     * exportType and selectedIds go to the export endpoint. The dialog built here is not shown by
     * this method: DownloadResponseListener shows it when the export reports success.
     */
    public void downloadFile(String exportType) {
        Dialog downloadDialog = new android.app.Dialog(this);
        downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        downloadDialog.setContentView(R.layout.bottom_download_file_dialog);
        downloadDialog.setCancelable(true);

        LinearLayout openOption = downloadDialog.findViewById(R.id.linOpen);
        LinearLayout shareOption = downloadDialog.findViewById(R.id.linShare);
        LinearLayout cancelOption = downloadDialog.findViewById(R.id.linCancel);
        TextView downloadTitle = downloadDialog.findViewById(R.id.txtTitle);
        ProgressBar progressBar = downloadDialog.findViewById(R.id.progressBar);

        progressBar.setVisibility(View.VISIBLE);
        openOption.setClickable(false);
        cancelOption.setClickable(false);
        shareOption.setClickable(false);
        // This later call overrides the earlier setCancelable(true), so back presses and outside
        // touches do not close the dialog. Only the cancel or share option, or the response
        // listener, closes it.
        downloadDialog.setCancelable(false);

        openOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThrottleGate throttleGate = new ThrottleGate();
                if (!throttleGate.isThrottled()) {
                    // The file is looked up under a RailNeer folder in the public Downloads
                    // directory, using the fileName set by DownloadResponseListener.
                    String string = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)) + "/RailNeer/" + fileName;
                    File fileUrl = new File(string);
                    AppUtils.openFile(OrderHistoryActivity.this, fileUrl);
                }
            }
        });

        shareOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThrottleGate throttleGate = new ThrottleGate();
                if (!throttleGate.isThrottled()) {
                    String string = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)) + "/RailNeer/" + fileName;
                    File fileUrl = new File(string);
                    // Shared as a content Uri of the file's own type, which receiving apps can read.
                    String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(fileUrl.getName()));
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    // An extension with no known MIME type falls back to application/octet-stream,
                    // so the intent always has a type.
                    shareIntent.setType(type == null ? "application/octet-stream" : type);
                    // The authority must match a FileProvider declared for this package.
                    // getUriForFile throws if the file lies outside that provider's configured
                    // paths.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(OrderHistoryActivity.this, getPackageName() + ".provider", fileUrl));
                    // Lets the chosen app read the content Uri without storage permission of its
                    // own.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The dialog is closed before the chooser opens, so it is gone whether or not
                    // an app handles the share.
                    downloadDialog.dismiss();
                    try {
                        startActivity(Intent.createChooser(shareIntent, "Share"));
                    } catch (ActivityNotFoundException ex) {
                        // Handle case where no app is available to open the excel
                        Toast.makeText(OrderHistoryActivity.this, "No Application Available to View Excel", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        cancelOption.setOnClickListener(new DismissOnClickListener(downloadDialog));

        try {
            // DownloadResponseListener hides the loader on every one of its paths.
            loadingHelper.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // exportPath comes from ApiConfig, the same object that supplies baseUrl for the order
            // list.
            String url = appConfig.baseUrl + appConfig.exportPath;

            ApiRequest.Builder builder = new ApiRequest.Builder<>(url);
            HashMap params = builder.bodyParams;
            builder.setHeaders(AppConfig.getHeaders());
            params.put("IDs", selectedIds);
            params.put("ExportType", exportType);
            builder.tag = "test";
            builder.priority = 4;

            // The listener gets the dialog and the views it must update, and shows the dialog only
            // when the reply's status is true.
            new ApiRequest<>(builder).execute(new DownloadResponseListener(this, downloadDialog, progressBar, downloadTitle, openOption, cancelOption));
        } catch (Exception ex) {
            loadingHelper.hide();
            ex.printStackTrace();
        }

        // Full width, wrap-content height, a transparent background and bottom gravity with the
        // bottom-up animation style give the dialog its bottom-sheet look.
        downloadDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        downloadDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationBottomUp;
        downloadDialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Static, with the activity passed in. It builds, fills and shows a detail dialog for one
     * OrderRecord; it is called with the first record of an order-number search.
     */
    public static void showOrderDetailsDialog(OrderHistoryActivity activity, OrderRecord order) {
        Dialog orderDetailsDialog = new Dialog(activity);
        orderDetailsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        orderDetailsDialog.setContentView(R.layout.row_caf_order_details_dialog);
        orderDetailsDialog.setCancelable(true);
        LinearLayout submitOption = orderDetailsDialog.findViewById(R.id.linSubmit);
        TextView orderNumber = orderDetailsDialog.findViewById(R.id.txtOrderID);
        ImageView orderCopy = orderDetailsDialog.findViewById(R.id.imgCopyOrderNo);
        TextView customerName = orderDetailsDialog.findViewById(R.id.txtCustomerName);
        TextView supplierName = orderDetailsDialog.findViewById(R.id.txtSupplierName);
        TextView collectorName = orderDetailsDialog.findViewById(R.id.txtCollectorName);
        TextView orderStatus = orderDetailsDialog.findViewById(R.id.txtStatus);
        TextView orderProduct = orderDetailsDialog.findViewById(R.id.txtProductType);
        TextView orderCustomerType = orderDetailsDialog.findViewById(R.id.txtOrderType);
        TextView shipDate = orderDetailsDialog.findViewById(R.id.txtShipDateType);
        TextView actualQTY = orderDetailsDialog.findViewById(R.id.txtActualQTY);
        TextView unitCost = orderDetailsDialog.findViewById(R.id.txtUnitCost);
        TextView gst = orderDetailsDialog.findViewById(R.id.txtGST);
        ImageView closeButton = orderDetailsDialog.findViewById(R.id.imgClose);
        TextView totalAmount = orderDetailsDialog.findViewById(R.id.txtAmount);
        TextView viewInvoice = orderDetailsDialog.findViewById(R.id.txtviewInvoice);
        RelativeLayout rlOrderList = orderDetailsDialog.findViewById(R.id.rlItem);
        CheckBox chkSelectOrder = orderDetailsDialog.findViewById(R.id.chkSelected);
        // The row layout's selection checkbox has no use in a detail view, so it is hidden.
        chkSelectOrder.setVisibility(View.INVISIBLE);
        StepperIndicator soronko_stepper = orderDetailsDialog.findViewById(R.id.soronko_stepper);
        TextView customerMobile = orderDetailsDialog.findViewById(R.id.txtCustomerMobile);
        LinearLayout customerMobileLayout = orderDetailsDialog.findViewById(R.id.linCustomerMobile);
        ImageView callOption = orderDetailsDialog.findViewById(R.id.imgCall);
        LinearLayout trainLayout = orderDetailsDialog.findViewById(R.id.linTrainName);
        TextView trainName = orderDetailsDialog.findViewById(R.id.txtTrainName);
        LinearLayout stationLayout = orderDetailsDialog.findViewById(R.id.linStationName);
        TextView stationName = orderDetailsDialog.findViewById(R.id.txtStationName);
        // An exception while filling fields is logged and skips the rest of the filling. The close
        // listener and show() come after the catch, so the dialog still opens.
        try {
            if (!TextUtils.isEmpty(order.getOrderNo()))
                orderNumber.setText(order.getOrderNo().trim());
            else orderNumber.setText("");

            if (!TextUtils.isEmpty(order.getCustName())) {
                orderDetailsDialog.findViewById(R.id.linCustomerName).setVisibility(View.VISIBLE);
                customerName.setText(order.getCustName().trim());
            } else orderDetailsDialog.findViewById(R.id.linCustomerName).setVisibility(View.GONE);
            // The mobile row is shown only when the first creator entry exists, its number is
            // non-zero, and its decimal form has at least 10 digits; for example, 12345 is hidden.
            if (order.getCreatedByUserInfromation() != null)
                if (order.getCreatedByUserInfromation().get(0).getNumber() != 0) {
                    String phoneNumber = String.valueOf(order.getCreatedByUserInfromation().get(0).getNumber());
                    if (phoneNumber.length() >= 10) {
                        customerMobile.setText(phoneNumber);
                        customerMobileLayout.setVisibility(View.VISIBLE);
                    } else customerMobileLayout.setVisibility(View.GONE);
                } else customerMobileLayout.setVisibility(View.GONE);
            else customerMobileLayout.setVisibility(View.GONE);

            // Station and train come from the first record of activity.orders; on the order-number
            // path that is the same record passed in as order.
            if (!TextUtils.isEmpty(activity.orders.get(0).getStationName())) {
                String stationCode = "";
                if (!TextUtils.isEmpty(activity.orders.get(0).getStationCode()))
                    stationCode = " - " + activity.orders.get(0).getStationCode();
                stationLayout.setVisibility(View.VISIBLE);
                stationName.setText(activity.orders.get(0).getStationName() + stationCode);
            } else stationLayout.setVisibility(View.GONE);

            // The train row needs a non-null information list whose first entry has a name; the
            // number is appended after a dash the same way as the station code.
            if (activity.orders.get(0).getTrainInformation() == null)
                trainLayout.setVisibility(View.GONE);
            else if (!TextUtils.isEmpty(activity.orders.get(0).getTrainInformation().get(0).getTrainName())) {
                String trainNumber = "";
                if (!TextUtils.isEmpty(activity.orders.get(0).getTrainInformation().get(0).getTrainNumber()))
                    trainNumber = " - " + activity.orders.get(0).getTrainInformation().get(0).getTrainNumber();
                trainLayout.setVisibility(View.VISIBLE);
                trainName.setText(activity.orders.get(0).getTrainInformation().get(0).getTrainName() + trainNumber);
            } else trainLayout.setVisibility(View.GONE);


            if (!TextUtils.isEmpty(order.getSupplierName())) {
                orderDetailsDialog.findViewById(R.id.linSupplierName).setVisibility(View.VISIBLE);
                supplierName.setText(order.getSupplierName().trim());
            } else orderDetailsDialog.findViewById(R.id.linSupplierName).setVisibility(View.GONE);


            // The collector row shows the first collector entry's trimmed name and is hidden when
            // the list is null or that name is empty.
            if (order.getCollectedByUserInfromation() == null)
                orderDetailsDialog.findViewById(R.id.linCollectorName).setVisibility(View.GONE);
            else if (!TextUtils.isEmpty(order.getCollectedByUserInfromation().get(0).getName())) {
                orderDetailsDialog.findViewById(R.id.linCollectorName).setVisibility(View.VISIBLE);
                collectorName.setText(order.getCollectedByUserInfromation().get(0).getName().trim());
            } else orderDetailsDialog.findViewById(R.id.linCollectorName).setVisibility(View.GONE);


            if (order.getConstantOrderStatus() == null)
                orderDetailsDialog.findViewById(R.id.linStatus).setVisibility(View.GONE);
            else if (!TextUtils.isEmpty(order.getConstantOrderStatus().get(0).getStatusName())) {
                orderDetailsDialog.findViewById(R.id.linStatus).setVisibility(View.VISIBLE);
                orderStatus.setText(order.getConstantOrderStatus().get(0).getStatusName());
            } else {
                orderDetailsDialog.findViewById(R.id.linStatus).setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(order.getShipDate())) {
                orderDetailsDialog.findViewById(R.id.linShipDate).setVisibility(View.VISIBLE);
                // Converts the ship date from the ISO-style UTC pattern to day-month-year for
                // display.
                shipDate.setText(AppUtils.convertDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd-MM-yyyy", order.getShipDate().trim()));
            } else orderDetailsDialog.findViewById(R.id.linShipDate).setVisibility(View.GONE);
            if (!TextUtils.isEmpty(order.getProductName())) {
                orderDetailsDialog.findViewById(R.id.linProductType).setVisibility(View.VISIBLE);
                orderProduct.setText(order.getProductName().trim());
            } else orderDetailsDialog.findViewById(R.id.linProductType).setVisibility(View.GONE);

            // The customer type comes from the first entry of the customer organisation's list; a
            // null type list hides the row and clears its text.
            if (order.getCustOrgInformation().get(0).getCustomerTypeInfromationItems() == null) {
                orderCustomerType.setText("");
                orderDetailsDialog.findViewById(R.id.linOrderType).setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(order.getCustOrgInformation().get(0).getCustomerTypeInfromationItems().get(0).getCustomerType())) {
                orderDetailsDialog.findViewById(R.id.linOrderType).setVisibility(View.VISIBLE);
                orderCustomerType.setText(order.getCustOrgInformation().get(0).getCustomerTypeInfromationItems().get(0).getCustomerType());
            } else orderDetailsDialog.findViewById(R.id.linOrderType).setVisibility(View.GONE);

            if (!TextUtils.isEmpty(order.getQuantity())) {
                orderDetailsDialog.findViewById(R.id.linActualQTY).setVisibility(View.VISIBLE);
                actualQTY.setText(order.getQuantity().trim());
            } else orderDetailsDialog.findViewById(R.id.linActualQTY).setVisibility(View.GONE);
            // The amount row is hidden for a null or zero amount.
            if (order.getAmtInclTax()!=null&&order.getAmtInclTax()!=0&&order.getAmtInclTax()!=0.0) {
                orderDetailsDialog.findViewById(R.id.linTotalAmt).setVisibility(View.VISIBLE);
                totalAmount.setText("\u20B9 " + order.getAmtInclTax());
            } else
                orderDetailsDialog.findViewById(R.id.linTotalAmt).setVisibility(View.GONE);

            // A non-null invoice date labels the link as view invoice; otherwise it reads as
            // generate invoice.
            if (order.getInvoiceGenDt() != null)
                viewInvoice.setText(activity.getResources().getString(R.string.view_ninvoice));
            else
                viewInvoice.setText(activity.getResources().getString(R.string.generate_invoice));

            // The stepper is hidden when there is no status list or the first status name is
            // empty, the same test that hides the status row.
            if (order.getConstantOrderStatus() == null || TextUtils.isEmpty(order.getConstantOrderStatus().get(0).getStatusName()))
                soronko_stepper.setVisibility(View.GONE);
            else {
                String orderStats = order.getConstantOrderStatus().get(0).getStatusName();
                // The four known statuses fill 1 to 4 of 4 steps in green. The invoice link shows
                // only for Delivered and Paid.
                switch (orderStats) {

                    case "Open":
                        soronko_stepper.setIndicatorColor(activity.getResources().getColor(R.color.md_green_700));
                        soronko_stepper.setLabelColor(activity.getResources().getColor(R.color.colorPrimary));
                        soronko_stepper.setLabels(AppUtils.stepLabels);
                        soronko_stepper.setStepCount(4);
                        soronko_stepper.setCurrentStep(1);
                        viewInvoice.setVisibility(View.GONE);
                        break;


                    case "Confirmed":
                        soronko_stepper.setIndicatorColor(activity.getResources().getColor(R.color.md_green_700));
                        soronko_stepper.setLabelColor(activity.getResources().getColor(R.color.colorPrimary));
                        soronko_stepper.setLabels(AppUtils.stepLabels);
                        soronko_stepper.setStepCount(4);
                        soronko_stepper.setCurrentStep(2);
                        viewInvoice.setVisibility(View.GONE);
                        break;

                    case "Delivered":
                        soronko_stepper.setIndicatorColor(activity.getResources().getColor(R.color.md_green_700));
                        soronko_stepper.setLabelColor(activity.getResources().getColor(R.color.colorPrimary));
                        soronko_stepper.setLabels(AppUtils.stepLabels);
                        soronko_stepper.setStepCount(4);
                        soronko_stepper.setCurrentStep(3);
                        viewInvoice.setVisibility(View.VISIBLE);
                        break;

                    case "Paid":
                        soronko_stepper.setIndicatorColor(activity.getResources().getColor(R.color.md_green_700));
                        soronko_stepper.setLabelColor(activity.getResources().getColor(R.color.colorPrimary));
                        soronko_stepper.setLabels(AppUtils.stepLabels);
                        soronko_stepper.setStepCount(4);
                        soronko_stepper.setCurrentStep(4);
                        viewInvoice.setVisibility(View.VISIBLE);
                        break;

                    // Any other status name gets the labels and 4 steps but no current step or
                    // colours, and the invoice link is hidden.
                    default:
                        viewInvoice.setVisibility(View.GONE);
                        soronko_stepper.setStepCount(4);
                        soronko_stepper.setLabels(AppUtils.stepLabels);
                        soronko_stepper.setLabelSize(25);
                        break;
                }
            }

            submitOption.setOnClickListener(new MultiActionClickListener(activity, orderDetailsDialog, order, 3));
            callOption.setOnClickListener(new ActionClickListener(activity, 8, customerMobile));
            viewInvoice.setOnClickListener(new MultiActionListener(activity, orderDetailsDialog, order, 6));
            orderCopy.setOnClickListener(new MultiActionClickListener(activity, orderNumber, orderCopy, 4));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Set outside the try, so the close button always gets its listener even when filling
        // failed.
        closeButton.setOnClickListener(new OrderHistoryResetListener(activity, orderDetailsDialog));
        orderDetailsDialog.show();
        // The window size, transparent background, animation style and centre gravity are applied
        // after show().
        orderDetailsDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        orderDetailsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        orderDetailsDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;  //style id
        orderDetailsDialog.getWindow().setGravity(Gravity.CENTER);
    }
}
