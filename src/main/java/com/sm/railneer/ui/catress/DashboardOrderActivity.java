/*
 * Drives the order dashboard for CFA and plant users: a navigation drawer, a paged order list with
 * search and totals, and dialogs for order details, confirmation, language, role switching, logout
 * and file export. At creation it sets up the views from the role cached in preferences. Six
 * seconds later it fetches the user's role mapping, stores its fields in preferences, reshapes the
 * drawer through updateMenuForRole, and loads either orders (loadOrders) or plant stock
 * (loadPlantStock). The order list shares paging state (currentPage, totalPages, uniqueId,
 * isLoadingMore, isLastPage) that loadOrders resets or advances and the scroll listener reads.
 * Search-dialog filters, swipe refresh and drawer items all feed back into loadOrders, whose
 * request key depends on the stored role and the checked radio button. A Play Core update manager
 * and a connectivity receiver run alongside and are released in onStop and onDestroy.
 */
package com.sm.railneer.ui.catress;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.gson.Gson;
import com.irctc.railneer.R;
import com.rakshakhegde.stepperindicator.StepperIndicator;
import com.sm.railneer.ui.AboutDeveloperActivity;
import com.sm.railneer.ui.InternetCheckActivity;
import com.sm.railneer.ui.cfa.ArrivalStockActivity;
import com.sm.railneer.ui.cfa.CFAGenerateNewOrderActivity;
import com.sm.railneer.ui.cfa.OrderHistoryActivity;
import com.sm.railneer.ui.cfa.PendingPaymentOrderListActivity;
import com.sm.railneer.ui.cfa.ViewChallanHistoryActivity;
import com.sm.railneer.ui.comman.ChangePasswordActivity;
import com.sm.railneer.ui.comman.ProductionHistoryActivity;
import com.sm.railneer.ui.comman.ProfileDetailActivity;
import com.sm.railneer.ui.comman.SearchDialogFragment;
import com.sm.railneer.ui.comman.StockAvailableActivity;
import com.sm.railneer.ui.comman.TransferHistoryActivity;
import com.sm.railneer.ui.comman.ticket.GenerateTicketActivity;
import com.sm.railneer.utils.ApiConfig;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.EndlessScrollListener;
import com.sm.railneer.utils.LoadingDialog;
import com.sm.railneer.utils.NetworkChangeReceiver;
import com.sm.railneer.utils.PrefrenceHelper;
import com.sm.railneer.utils.ThrottleGate;

import app.dispatch.model.OrderHistoryResponse;
import app.dispatch.model.OrderItem;
import app.distribution.model.ApiResponse;
import app.distribution.model.UserOrganization;
import app.view.ActionClickListener;
import app.listeners2.AppUpdateListener;
import app.listeners2.CommonDialogDismissListener;
import app.listeners2.ConfirmOrderClickListener;
import app.listeners2.DashboardClickListener;
import app.listeners2.DashboardOrderClickListener2;
import app.listeners2.DateResetClickListener;
import app.listeners2.DashboardDrawerSlideListener;
import app.listeners2.DashboardNavClickListener;
import app.listeners2.DashboardOrderApiCallback;
import app.listeners2.DashboardOrderClickListener;
import app.listeners2.DialogActionListener;
import app.listeners2.DialogDismissListener;
import app.listeners2.MultiActionClickListener;
import app.orders.MultiActionListener;
import app.listeners2.OrderDialogClickListener;
import app.listeners2.OrderDialogClickListener2;
import app.listeners2.SearchCloseListener;
import app.order.model.OrderListResponse;
import app.order.model.OrderRecord;
import app.order.model.OrderSummary;
import app.orders.ArrivalOrderAdapter;
import app.listeners2.OrderActionClickListener;
import app.orders.OrderHistoryAdapter;
import app.orders.OrderHistoryAdapter2;
import app.tasks.DismissHandler;

import app.text.StringHelper;
import base.BaseActivity;
import dialogs.AlertDialogBuilder;

import screen.ScreenHelper;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import callbacks.ApiCallback;
import errors.ApiError;
import request.ApiRequest;

/**
 * Implements the drawer item callback, the swipe-refresh callback and the search dialog's submit
 * callback, so each of these routes straight into the fields and loaders below.
 */
public class DashboardOrderActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, SwipeRefreshLayout.OnRefreshListener, SearchDialogFragment.OnSearchListener {

    public static final int INITIAL_PAGE = 0;
    public RelativeLayout toolbar;
    public NavigationView navigationView;
    public TextView nameText;
    public TextView designationText;
    public TextView prefixText, appVersionText;
    public DrawerLayout drawerLayout;
    public ImageView pdfButton, backButton, refreshButton;
    public TextView titleText, totalOrdersText, totalAmountText, goSearchButton, selectDateText, totalQtyText;
    public RecyclerView orderList;
    /**
     * Last parsed order response; its data list becomes orders and its count list becomes
     * orderTotals.
     */
    public OrderListResponse orderListResponse;
    public LottieAnimationView addOrderAnimation;
    public SearchView searchView;
    public AppCompatButton clearSelectButton, selectAllButton;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Holds only the page most recently returned by the server. loadMoreItems takes the id of its
     * last record as the next cursor, so it must hold at least one record when more pages are
     * requested.
     */
    public List<OrderRecord> orders;
    /**
     * Every real order loaded since the last reset, across all pages, with no placeholder rows;
     * filterOrders searches this list rather than the adapter items.
     */
    public ArrayList<OrderRecord> allOrders = new ArrayList<>();
    /**
     * Server totals; only the first element is read, for the order count, quantity and amount.
     */
    public List<OrderSummary> orderTotals;
    /**
     * Attached while the delivery radio is not checked; loadOrders("1") replaces it and
     * filterOrders writes into its items.
     */
    public OrderHistoryAdapter orderAdapter;
    /**
     * Used instead of orderAdapter while the delivery radio is checked; the radio checked at reset
     * time decides which adapter is attached.
     */
    public OrderHistoryAdapter2 deliveryAdapter;
    /**
     * Mappings from the last successful loadUserRole; only index 0 is used, and updateMenuForRole
     * reads it to decide on the role-switch entry.
     */
    public List<UserOrganization> roleMappings;
    public ArrivalOrderAdapter plantAdapter;
    /**
     * Stock rows for the plant role, set by loadPlantStock and searched by item name in
     * filterOrders.
     */
    public List<OrderItem> plantStocks;
    public LinearLayout orderRadioLayout, confirmLayout, deliveryLayout, collectionLayout;
    public RadioButton confirmRadio, deliveryRadio, collectionRadio;
    public AppUpdateManager appUpdateManager;
    public ProgressBar progressBar;
    public LoadingDialog progressHelper;
    public NetworkChangeReceiver networkReceiver;
    public final ApiConfig apiConfig = new ApiConfig();
    /**
     * Time in milliseconds of the last back press made while the drawer was closed, used for the
     * double-press exit in onBackPressed.
     */
    public long lastBackPressTime = 0;
    /**
     * selectedRole is seeded by the role-switch dialog. startDate and endDate are dd-MM-yyyy
     * strings sent to the server. stationId through stallId are search filters sent by loadOrders;
     * onSearchSubmit sets them, and onRefresh clears them after an order-number search.
     */
    public String selectedRole = "", startDate = "", endDate = "", selectedLanguage = "", selectedOption = "", stationId = "",
            trainId = "", customerType = "", orderNumber = "", uniqueId = "", searchUserId = "", stallId = "";
    public final String logTag = "DashboardOrderActivity";
    /**
     * orderKey is recomputed on every loadOrders call from the stored role and the checked radio,
     * then sent as the request key.
     */
    public String unusedText1 = "", unusedText2 = "", orderKey = "";
    /**
     * Permissions copied from the first role mapping in loadUserRole before updateMenuForRole
     * reads them to show or hide drawer items.
     */
    public boolean canCreateOrder = false, canGenerateTicket = false;
    /**
     * downloadFileName names the exported file that the open and share buttons of
     * showDownloadDialog look for; selectedOrderIds is sent as IDs with the export request.
     */
    public String tempOrderId = "", downloadFilePath = "", downloadFileName = "", selectedOrderIds = "";
    /**
     * The order id and remarks sent by the confirm-order request, and the language in use when the
     * language dialog opened.
     */
    public String confirmOrderId = "", confirmRemarks = "", currentLanguage = "";
    public boolean isLoadingMore = false;   // True if we are still waiting for the last set of data to load.
    public boolean isLastPage;  // True if this is the last page
    public int totalPages = 5; // Total number of pages.
    public int currentPage = 1; // The current page we are on.
    /**
     * Runs the delayed role fetch posted in onCreate; onDestroy removes its pending callbacks so
     * the fetch cannot fire on a destroyed screen.
     */
    private final Handler roleHandler = new Handler();

    // Create listener
    public final InstallStateUpdatedListener installStateListener = new InstallStateUpdatedListener() {
        @Override
        public final void onStateUpdate(InstallState installState) {
            if (installState.installStatus() == 11) {
                showUpdateSnackbar();
            } else if (installState.installStatus() == 4) {
                if (appUpdateManager != null) {
                    appUpdateManager.unregisterListener(this);
                }
            } else {
                Log.i("TAG", "InstallStateUpdatedListener: state: " + installState.installStatus());
            }
        }
    };


    /**
     * Binds views, applies role-based visibility from the cached role, registers the connectivity
     * receiver, reports login info to the server, schedules the role fetch and wires every click
     * listener. The first order load does not happen here but later, from loadUserRole.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry even though the layout contains a search view.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ScreenHelper.setupScreen(this);
        setContentView(R.layout.activity_dashboard_order);
        drawerLayout = findViewById(R.id.drawer);
        navigationView = findViewById(R.id.navigation_view);
        // The name, designation, initial letter and refresh icon live in the drawer header, so
        // they are looked up in header view 0, not in the activity layout.
        View headerview = navigationView.getHeaderView(0);
        nameText = headerview.findViewById(R.id.txtName);
        refreshButton = headerview.findViewById(R.id.imgRefresh);
        designationText = headerview.findViewById(R.id.txtDesignation);
        prefixText = headerview.findViewById(R.id.txtPrefix);
        appVersionText = findViewById(R.id.txtAppVersion);
        searchView = findViewById(R.id.searchView);
        selectAllButton = findViewById(R.id.btnAllSelect);
        clearSelectButton = findViewById(R.id.btnClearSelect);
        toolbar = findViewById(R.id.rlToolbar);
        titleText = toolbar.findViewById(R.id.txtTitle);
        pdfButton = toolbar.findViewById(R.id.imgPDF);
        backButton = toolbar.findViewById(R.id.imgBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.drawable.ic_menu);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        orderList = findViewById(R.id.rvOrderList);
        orderList.setHasFixedSize(true);
        progressBar = findViewById(R.id.progressbar);
        addOrderAnimation = findViewById(R.id.lottieAddOrder);
        totalQtyText = findViewById(R.id.txtTotalQty);
        totalAmountText = findViewById(R.id.txtTotalAmt);
        totalOrdersText = findViewById(R.id.txtTotalOrders);
        orderRadioLayout = findViewById(R.id.linOrderRadio);
        LinearLayout dateFilterLayout = findViewById(R.id.linDateFilter);
        confirmLayout = findViewById(R.id.linConfirm);
        deliveryLayout = findViewById(R.id.linDelivery);
        collectionLayout = findViewById(R.id.linCollection);
        confirmRadio = findViewById(R.id.rbConfirm);
        deliveryRadio = findViewById(R.id.rbDelivery);
        collectionRadio = findViewById(R.id.rbCollection);
        swipeRefresh.setOnRefreshListener(this);
        progressHelper = new LoadingDialog(DashboardOrderActivity.this);

        //******************** Role based UI setup *************************
        confirmRadio.setChecked(true);
        confirmLayout.setBackground(getResources().getDrawable(R.drawable.border_grey));
        deliveryLayout.setBackground(null);
        selectDateText = findViewById(R.id.txtSelectDate);
        goSearchButton = findViewById(R.id.btnGoSearch);
        selectDateText.setText(AppUtils.getCurrentDate("dd-MM-yyyy"));

        // Both dates default to today, so the first order request covers one day.
        startDate = AppUtils.getCurrentDate("dd-MM-yyyy");
        endDate = AppUtils.getCurrentDate("dd-MM-yyyy");

        // current_role comes from preferences written by an earlier loadUserRole, so this setup
        // reflects the last known role until the fresh mapping arrives and updateMenuForRole runs.
        // Supplier and collection hide the date filter and show the select buttons; plant shows
        // the history icon and the date filter instead.
        if (PrefrenceHelper.getString("current_role").equals("cfa-Supplier")) {

            searchView.setQueryHint(getResources().getString(R.string.search_here));
            findViewById(R.id.linDateFilter).setVisibility(View.GONE);
            findViewById(R.id.linSelectButton).setVisibility(View.VISIBLE);

        } else if (PrefrenceHelper.getString("current_role").equals("cfa-Collection")) {

            searchView.setQueryHint(getResources().getString(R.string.search_here));
            findViewById(R.id.linDateFilter).setVisibility(View.GONE);
            findViewById(R.id.linSelectButton).setVisibility(View.VISIBLE);
        } else if (PrefrenceHelper.getString("current_role").equals("plant")) {

            pdfButton.setVisibility(View.VISIBLE);
            searchView.setQueryHint(getResources().getString(R.string.search_here));
            pdfButton.setImageResource(R.drawable.ic_history_24);
            findViewById(R.id.linSelectButton).setVisibility(View.GONE);
            findViewById(R.id.linDateFilter).setVisibility(View.VISIBLE);
        }
        // ****************************************************************

        //********************************************* Register network receiver class ***************************************************************************
        networkReceiver = new NetworkChangeReceiver() {
            @Override
            public void onConnected() {
                DashboardOrderActivity.this.progressHelper.hide();
            }

            @Override
            public void onDisconnected() {
                DashboardOrderActivity.this.progressHelper.hide();
                Intent intent = new Intent(DashboardOrderActivity.this, InternetCheckActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        };
        // Listens for the platform CONNECTIVITY_ACTION broadcast; this registration must stay
        // paired with the unregisterReceiver call in onDestroy.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        //********************************************************************************************************************************************************
        navigationView.bringToFront();
        navigationView.setNavigationItemSelectedListener(this);
        backButton.setOnClickListener(new DashboardOrderClickListener(this, 5));
        drawerLayout.addDrawerListener(new DashboardDrawerSlideListener(this));
        // The environment ordinal picks a suffix: 1 adds "- STAGING", 0 adds "- DEVELOPMENT", and
        // any other value adds nothing. For example, ordinal 1 gives the version label followed by
        // "3.1 - STAGING".
        int environment = ScreenHelper.getEnvironment().ordinal();

        String envLabel = switch (environment) {
            case 1 -> "- STAGING";
            case 0 -> "- DEVELOPMENT";
            default -> "";
        };

        // Update the app version text
        String versionText = getString(R.string.version) + " 3.1 " + envLabel;
        appVersionText.setText(versionText); // Set the version text to the TextView
        // Set up the click listener for the date filter icon
        findViewById(R.id.imgDateFilter).setOnClickListener(new DashboardOrderClickListener(this, 0));
        // Set up the query text listener for the search view
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                if (orders == null && plantStocks == null) {
                    Toast.makeText(DashboardOrderActivity.this, R.string.no_data_available_to_search, Toast.LENGTH_SHORT).show();
                } else {
                    filterOrders(newText);
                }
                return true;  // Return true to indicate that the query has been handled
            }
        });

        // Set up the close listener for the search view
        searchView.setOnCloseListener(new SearchCloseListener(this, 0));

        addOrderAnimation.setOnClickListener(new DashboardOrderClickListener2(this, 2));
        // The login info update (entry id, version and push token) is sent only when the network
        // is up and the isSmApp flag is set; a cleared flag shows the relogin dialog instead.
        if (AppUtils.isNetworkAvailable(DashboardOrderActivity.this)) {
            if (PrefrenceHelper.getBoolean("isSmApp")) {
                try {
                    // Add/update device info id, app version and firebase token
                    String url = apiConfig.baseUrl + "User/update_user_login_Info";
                    ApiRequest.Builder request = new ApiRequest.Builder<>(url);
                    // bodyParams is the builder's own map, so values put here travel in the
                    // request body.
                    HashMap params = request.bodyParams;
                    request.setHeaders(AppConfig.getHeaders());
                    params.put("user_login_info_id", PrefrenceHelper.getString("user_login_info_id"));
                    params.put("version", "3.1");
                    params.put("fcm_token", PrefrenceHelper.getString("token"));
                    request.tag = "test";
                    request.method = 4;
                    new ApiRequest<>(request).execute(new DashboardOrderApiCallback(this));
                } catch (Exception e) {
                    e.printStackTrace();
                    String errorMessage = getString(R.string.exeption_error);
                    if (AppConfig.isDebug) errorMessage = e.getMessage();
                }
            } else {
                showLogoutDialog("firstTime");
            }
        } else {
            AppUtils.showNoInternet(DashboardOrderActivity.this);
        }

        // Runs once, six seconds after creation, on the main-thread Handler: the role mapping is
        // fetched again, as the customer dashboard does.
        roleHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadUserRole();
            }
        }, 6000L);

        // Creates instance of the manager.
        appUpdateManager = AppUpdateManagerFactory.create(DashboardOrderActivity.this);
        appUpdateManager.registerListener(installStateListener);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new AppUpdateListener(this));

        //********************************************************************************************************************************************************
        refreshButton.setOnClickListener(new DashboardNavClickListener(this, 2));
        confirmLayout.setOnClickListener(new DashboardOrderClickListener2(this, 3));
        confirmRadio.setOnClickListener(new DashboardOrderClickListener(this, 3));
        deliveryLayout.setOnClickListener(new DashboardNavClickListener(this, 3));
        deliveryRadio.setOnClickListener(new DashboardOrderClickListener2(this, 4));
        collectionLayout.setOnClickListener(new DashboardOrderClickListener(this, 4));
        collectionRadio.setOnClickListener(new DashboardNavClickListener(this, 0));
        selectAllButton.setOnClickListener(new DashboardOrderClickListener2(this, 0));
        clearSelectButton.setOnClickListener(new DashboardOrderClickListener(this, 1));
        // ****************************************************************************************************
        pdfButton.setOnClickListener(new DashboardNavClickListener(this, 1));
        // The endless scroll listener below is built on this same layout manager.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(DashboardOrderActivity.this, RecyclerView.VERTICAL, false);
        orderList.setLayoutManager(mLayoutManager);
        // Both flags are read live from the activity fields, so a reset by loadOrders("1") applies
        // to this listener without attaching a new one.
        orderList.addOnScrollListener(new EndlessScrollListener(mLayoutManager) {
            @Override
            public final boolean isLoading() {
                return DashboardOrderActivity.this.isLoadingMore;
            }

            @Override
            public final boolean isLastPage() {
                return DashboardOrderActivity.this.isLastPage;
            }

            @Override
            public final void loadMoreItems() {
                DashboardOrderActivity activity = DashboardOrderActivity.this;
                // totalPages stays 5 until the first response replaces it, so before that this
                // check passes.
                if (activity.totalPages != 1) {
                    activity.isLoadingMore = true;
                    activity.currentPage += 1;
                    List<OrderRecord> loadedOrders = activity.orders;
                    activity.uniqueId = loadedOrders.get(loadedOrders.size() - 1).getId();
                    Log.d(activity.logTag, "loadMoreItems: " + activity.uniqueId);
                    activity.loadOrders("2");
                }
            }
        });
        selectDateText.setOnClickListener(new DashboardOrderClickListener2(this, 1));
        goSearchButton.setOnClickListener(new DashboardOrderClickListener(this, 2));
    }

    /**
     * Filters the list of orders based on the provided query string, supporting both delivery and non-delivery radio button states.
     *
     * @param query The search query entered by the user.
     */
    public final void filterOrders(String query) {
        // The plant role searches stock rows by item name; other roles search allOrders by order
        // number or customer name. Matching is a case-insensitive substring test, so "ab" matches
        // "AB-102". An empty query matches every row whose field is non-empty, which restores the
        // full list.
        if (PrefrenceHelper.getString("current_role").equals("plant")) {

            ArrayList<OrderItem> filteredOrders = new ArrayList<>();
            // Rows with an empty item name never match.
            for (OrderItem plantModel : plantStocks) {
                if (!TextUtils.isEmpty(plantModel.getItemName())) {
                    if (plantModel.getItemName().toLowerCase().contains(query.toLowerCase())) {
                        filteredOrders.add(plantModel);
                    }
                }

            }
            // When nothing matches, a toast is shown and the adapter keeps its current rows.
            if (filteredOrders.isEmpty()) {
                Toast.makeText(this, R.string.no_data_available_to_search, Toast.LENGTH_SHORT).show();
            } else {
                // The adapter's list is replaced rather than filtered in place, so plantStocks
                // stays whole for the next query.
                plantAdapter.items = filteredOrders;
                plantAdapter.notifyDataSetChanged();
            }
        } else {
            ArrayList<OrderRecord> filteredOrders = new ArrayList<>();
            // allOrders holds no placeholder rows, so a filtered list shown in the adapter has no
            // trailing load-more row either.
            for (OrderRecord orderModel : allOrders) {
                if ((!TextUtils.isEmpty(orderModel.getOrderNo()) && orderModel.getOrderNo().toLowerCase().contains(query.toLowerCase())) ||
                        (!TextUtils.isEmpty(orderModel.getCustName()) && orderModel.getCustName().toLowerCase().contains(query.toLowerCase()))) {
                    filteredOrders.add(orderModel);
                }
            }
            if (filteredOrders.isEmpty()) {
                Toast.makeText(this, R.string.no_data_available_to_search, Toast.LENGTH_SHORT).show();
            } else {
                // The checked radio decides which adapter takes the result, matching the adapter
                // that loadOrders attached.
                if (deliveryRadio.isChecked()) {
                    deliveryAdapter.items = filteredOrders;
                    deliveryAdapter.notifyDataSetChanged();
                } else {
                    orderAdapter.items = filteredOrders;
                    orderAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Loads orders from the server based on provided parameters.
     *
     * @param types The type of order, clear old data if "1", append to it if "2".
     */
    public final void loadOrders(String types) {
        // Reset the listener when a new API call is made
        if (types.equals("1")) {
            // A fresh load clears the cursor, the paging flags and both lists, and attaches a new,
            // empty adapter chosen by the delivery radio. totalPages goes back to 5 until the
            // server count replaces it.
            uniqueId = "";
            isLastPage = false;
            isLoadingMore = false;
            totalPages = 5;
            currentPage = 1;
            findViewById(R.id.linPrice).setVisibility(View.GONE);
            selectAllButton.setTextColor(getResources().getColorStateList(R.color.white));
            orders = new ArrayList<>();
            allOrders = new ArrayList<>();
            orderList.setAdapter(null);
            if (deliveryRadio.isChecked()) {
                deliveryAdapter = new OrderHistoryAdapter2(DashboardOrderActivity.this);
                orderList.setAdapter(deliveryAdapter);
            } else {
                orderAdapter = new OrderHistoryAdapter(DashboardOrderActivity.this);
                orderList.setAdapter(orderAdapter);
            }
        }
        // Any failure in showing the loader is printed and ignored, so the request still goes out.
        try {
            progressHelper.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The request key follows the stored role and the checked radio. A controller sends 4 for
        // collection, 3 for delivery and 2 otherwise; a supplier sends 3 for delivery and 2
        // otherwise; collection always sends 4; any other role sends 1.
        if (PrefrenceHelper.getString("current_role").equals("cfa-Controller")) {
            if (collectionRadio.isChecked()) {
                orderKey = "4";
            } else if (deliveryRadio.isChecked()) {
                orderKey = "3";
            } else {
                orderKey = "2";
            }
        } else if (PrefrenceHelper.getString("current_role").equals("cfa-Supplier")) {
            if (deliveryRadio.isChecked()) {
                orderKey = "3";
            } else {
                orderKey = "2";
            }

        } else if (PrefrenceHelper.getString("current_role").equals("cfa-Collection")) {
            orderKey = "4";

        } else {
            orderKey = "1";
        }

        try {
            String baseUrl = apiConfig.baseUrl;
            String url = baseUrl + "Order/getOrderList2";
            ApiRequest.Builder request = new ApiRequest.Builder<>(url);
            HashMap params = request.bodyParams;
            request.setHeaders(AppConfig.getHeaders());
            // Every filter goes into every request, empty when unset. per_page 25 must match the
            // 25 used when totalPages is derived from the server count.
            params.put("user_id", PrefrenceHelper.getString("id"));
            params.put("start_date", startDate);
            params.put("end_date", endDate);
            params.put("key", orderKey);
            params.put("station_id", stationId);
            params.put("train_id", trainId);
            params.put("stall_id", stallId);
            params.put("search_user_id", searchUserId);
            params.put("customer_type_id", "");
            params.put("customer_type", customerType);
            params.put("order_no", orderNumber);
            params.put("order_type", "1");
            params.put("per_page", String.valueOf(25));
            // Empty on a fresh load; on later pages it holds the id of the last record received.
            params.put("unique_id", uniqueId);
            params.put("is_pagination", "true");
            request.tag = "test";
            request.method = 4;
            new ApiRequest<>(request).execute(new ApiCallback() {
                @Override
                public final void onSuccess(JSONObject result) {
                    try {
                        // A false status shows the server message over an emptied list; a true
                        // status parses the whole JSON into OrderListResponse.
                        boolean status = result.getBoolean("status");
                        if (status) {
                            Gson gson = new Gson();
                            orderListResponse = gson.fromJson(result.toString(), OrderListResponse.class);
                            orders = orderListResponse.getData();
                            orderTotals = orderListResponse.getCount();

                            // An empty page clears the list and shows the no-data view. This check
                            // also runs for appended pages, so an empty later page clears the rows
                            // already shown.
                            if (orders.isEmpty()) {
                                findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                                findViewById(R.id.imgAppLogo).setVisibility(View.INVISIBLE);
                                findViewById(R.id.linPrice).setVisibility(View.GONE);
                                orderList.setVisibility(View.INVISIBLE);
                                orderList.setAdapter(null);
                                pdfButton.setVisibility(View.INVISIBLE);
                                AppUtils.showInfo(DashboardOrderActivity.this, getString(R.string.no_data_found));
                            } else {
                                // With an order-number search, the first result opens in the
                                // details dialog instead of the list.
                                if (orderNumber.equals("")) {
                                    // Check if the "Load More" button is clicked or just Initial time to load the data.
                                    if (types.equals("2")) {
                                        isLoadingMore = false;
                                        final List<OrderRecord> newItems = orders;

                                        if (deliveryRadio.isChecked()) {
                                            deliveryAdapter.hasMore = false;
                                            // The last row is the placeholder added by the
                                            // previous load; it is removed only when the adapter
                                            // holds more than 5 rows.
                                            int loadMoreIndex = deliveryAdapter.items.size() - 1;
                                            OrderRecord orderModel = deliveryAdapter.items.get(loadMoreIndex);
                                            if (orderModel != null) {
                                                if (deliveryAdapter.items.size() > 5) {
                                                    deliveryAdapter.items.remove(loadMoreIndex);
                                                    deliveryAdapter.notifyItemRemoved(loadMoreIndex);
                                                }
                                            }
                                            isLoadingMore = false;
                                            for (OrderRecord newItem : newItems) {
                                                deliveryAdapter.items.add(newItem);
                                                deliveryAdapter.notifyItemInserted(deliveryAdapter.items.size() - 1);
                                            }
                                            // For 60 orders (3 pages), the first page leaves 25
                                            // rows plus a placeholder. Page 2 removes it, adds 25
                                            // and appends a new placeholder, for 51 rows. Page 3
                                            // removes it and adds 10; since 3 equals totalPages,
                                            // isLastPage is set with no placeholder, ending at 60
                                            // rows.
                                            if (currentPage != totalPages) {
                                                deliveryAdapter.hasMore = true;
                                                OrderRecord orderModel2 = new OrderRecord();
                                                deliveryAdapter.items.add(orderModel2);
                                                deliveryAdapter.notifyItemInserted(deliveryAdapter.items.size() - 1);
                                            } else {
                                                isLastPage = true;
                                            }
                                        } else {
                                            // Same steps as the delivery branch, applied to
                                            // orderAdapter and its loadMoreEnabled flag.
                                            orderAdapter.loadMoreEnabled = false;
                                            int loadMoreIndex = orderAdapter.items.size() - 1;
                                            OrderRecord orderModel = orderAdapter.items.get(loadMoreIndex);
                                            if (orderModel != null) {
                                                if (orderAdapter.items.size() > 5) {
                                                    orderAdapter.items.remove(loadMoreIndex);
                                                    orderAdapter.notifyItemRemoved(loadMoreIndex);
                                                }
                                            }
                                            isLoadingMore = false;
                                            for (OrderRecord newItem : newItems) {
                                                orderAdapter.items.add(newItem);
                                                orderAdapter.notifyItemInserted(orderAdapter.items.size() - 1);
                                            }

                                            if (currentPage != totalPages) {
                                                orderAdapter.loadMoreEnabled = true;
                                                OrderRecord orderModel2 = new OrderRecord();
                                                orderAdapter.items.add(orderModel2);
                                                orderAdapter.notifyItemInserted(orderAdapter.items.size() - 1);
                                            } else {
                                                isLastPage = true;
                                            }
                                        }
                                        // Only real records go into allOrders, so search never
                                        // sees placeholders.
                                        allOrders.addAll(orders);
                                    } else {
                                        // First page: the list, logo and history icon are shown,
                                        // and the page count is taken from the totals before any
                                        // rows are added.
                                        findViewById(R.id.linNoData).setVisibility(View.INVISIBLE);
                                        findViewById(R.id.imgAppLogo).setVisibility(View.VISIBLE);
                                        orderList.setVisibility(View.VISIBLE);
                                        pdfButton.setVisibility(View.VISIBLE);
                                        progressBar.setVisibility(View.GONE);
                                        // The page count comes from the server total and the
                                        // page size of 25 sent as per_page, rounded up. For
                                        // example, 60 orders give 3 pages, 50 orders give 2 and
                                        // 10 orders give 1. A count of 1 also stops onLoadMore
                                        // from asking for more.
                                        if (orderTotals != null) {
                                            totalPages = (orderTotals.get(0).getOrderCount() + 24) / 25;
                                        }
                                        if (deliveryRadio.isChecked()) {
                                            for (OrderRecord newItem : orders) {
                                                deliveryAdapter.items.add(newItem);
                                                deliveryAdapter.notifyItemInserted(deliveryAdapter.items.size() - 1);
                                            }

                                            // After a reset through loadOrders("1"), currentPage
                                            // is 1 and totalPages has just been taken from the
                                            // server count, so a trailing placeholder row is
                                            // added only when more pages remain.
                                            if (currentPage < totalPages) {
                                                deliveryAdapter.hasMore = true;
                                                OrderRecord orderModel2 = new OrderRecord();
                                                deliveryAdapter.items.add(orderModel2);
                                                deliveryAdapter.notifyItemInserted(deliveryAdapter.items.size() - 1);
                                            } else {
                                                isLastPage = true;
                                            }
                                        } else {
                                            for (OrderRecord newItem : orders) {
                                                orderAdapter.items.add(newItem);
                                                orderAdapter.notifyItemInserted(orderAdapter.items.size() - 1);
                                            }

                                            if (currentPage < totalPages) {
                                                orderAdapter.loadMoreEnabled = true;
                                                OrderRecord orderModel2 = new OrderRecord();
                                                orderAdapter.items.add(orderModel2);
                                                orderAdapter.notifyItemInserted(orderAdapter.items.size() - 1);
                                            } else {
                                                isLastPage = true;
                                            }
                                        }

                                        // allOrders was emptied by the reset, so after this it
                                        // holds exactly the first page.
                                        allOrders.addAll(orders);

                                        // The price bar shows the first totals entry: quantity,
                                        // amount with two decimals after the rupee sign, and
                                        // count. For example, an amount of 1234.5 shows as "₹
                                        // 1234.50".
                                        if (orderTotals != null) {
                                            findViewById(R.id.linPrice).setVisibility(View.VISIBLE);
                                            totalQtyText.setText(String.valueOf(orderTotals.get(0).getOrderQuantity()));
                                            totalAmountText.setText("\u20b9 " + new DecimalFormat("0.00").format(orderTotals.get(0).getOrderAmount()));
                                            totalOrdersText.setText(String.valueOf(orderTotals.get(0).getOrderCount()));
                                        } else {
                                            findViewById(R.id.linPrice).setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    // Only the first record is shown, even if the search matched
                                    // more.
                                    showOrderDetailsDialog(DashboardOrderActivity.this, orders.get(0));
                                }
                            }
                        } else {
                            orderList.setAdapter(null);
                            orderList.setVisibility(View.INVISIBLE);
                            pdfButton.setVisibility(View.INVISIBLE);
                            findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                            findViewById(R.id.imgAppLogo).setVisibility(View.INVISIBLE);

                            AppUtils.showMessageDialog(DashboardOrderActivity.this, getString(R.string.opps), result.getString("message"));
                        }

                        // The refresh spinner and the loader are stopped on every handled outcome,
                        // including a false status.
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                        progressHelper.hide();
                    } catch (Exception e) {
                        // Any parse or view failure lands here. The dialog shows the exception
                        // text only in debug builds, and the list is emptied and hidden.
                        String errorMessage = getString(R.string.exeption_error);
                        if (AppConfig.isDebug) errorMessage = e.getMessage();
                        AppUtils.showMessageDialog(DashboardOrderActivity.this, getString(R.string.opps), errorMessage);
                        e.printStackTrace();
                        progressHelper.hide();
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                        orderList.setAdapter(null);
                        pdfButton.setVisibility(View.INVISIBLE);
                        orderList.setVisibility(View.INVISIBLE);
                        findViewById(R.id.linPrice).setVisibility(View.GONE);
                        findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                        findViewById(R.id.imgAppLogo).setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public final void onError(ApiError error) {
                    // A transport error also hides the search box, which a false status does not;
                    // in debug builds the dialog shows the error's own text.
                    progressHelper.hide();
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                    orderList.setAdapter(null);
                    orderList.setVisibility(View.INVISIBLE);
                    pdfButton.setVisibility(View.INVISIBLE);
                    findViewById(R.id.linPrice).setVisibility(View.GONE);
                    findViewById(R.id.rlSearchBox).setVisibility(View.GONE);
                    findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                    findViewById(R.id.imgAppLogo).setVisibility(View.INVISIBLE);
                    String errorMessage = getString(R.string.something_went_wrong);
                    if (AppConfig.isDebug) errorMessage = error.i;
                    AppUtils.showMessageDialog(DashboardOrderActivity.this, getString(R.string.opps), errorMessage);
                }
            });

        } catch (Exception e) {
            // Catches failures in building or sending the request itself.
            progressHelper.hide();
            e.printStackTrace();
            String errorMessage = getString(R.string.exeption_error);
            if (AppConfig.isDebug) errorMessage = e.getMessage();
            AppUtils.showMessageDialog(DashboardOrderActivity.this, getString(R.string.opps), errorMessage);
        }
    }

    /**
     * Fetches the role mappings for the stored user id and applies the first one. It stores the
     * mapping's details in preferences, fills the drawer header and sets the create-order and
     * ticket permissions. Then, by role name, it sets current_role, reshapes the menu and loads
     * orders or plant stock. onCreate schedules it six seconds after creation.
     */
    public final void loadUserRole() {
        try {
            progressHelper.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String baseUrl = apiConfig.baseUrl;
            String url = baseUrl + "User/getUserRoleMapping";
            ApiRequest.Builder request = new ApiRequest.Builder<>(url);
            request.setHeaders(AppConfig.getHeaders());
            String userId = PrefrenceHelper.getString("id");
            request.bodyParams.put("user_id", userId); //user id value
            request.tag = "test";
            request.method = 4;
            new ApiRequest<>(request).execute(new ApiCallback() {
                @Override
                public final void onSuccess(JSONObject result) {
                    try {
                        boolean status = result.getBoolean("status");
                        // An empty mapping list, a failed parse and a transport error lock the
                        // drawer and hide the order views; the other failures below only show an
                        // error dialog.
                        if (status) {
                            ApiResponse apiResponse = new Gson().fromJson(result.toString(), ApiResponse.class);

                            roleMappings = apiResponse.getData();
                            if (roleMappings.isEmpty()) {
                                progressHelper.hide();
                                lockDrawerAndHideViews(DashboardOrderActivity.this);
                                AppUtils.showMessageDialog(DashboardOrderActivity.this, getString(R.string.opps), result.getString("message"));
                            } else {
                                progressHelper.hide();
                                // Checks run in order: the main user entry must be active, the
                                // role detail present and the role id valid. Each failed check
                                // ends in its own error dialog.
                                if (roleMappings.get(0).getUserMainDetail().get(0).isStatus()) {
                                    // Re-enables the menu icon that lockDrawerAndHideViews
                                    // disables.
                                    backButton.setClickable(true);
                                    if (roleMappings.get(0).getUserRoleDetail() != null) {
                                        if (AppUtils.isValidId(String.valueOf(roleMappings.get(0).getUserRoleId()))) {
                                            if (roleMappings.get(0).isNewOrder()) {
                                                canCreateOrder = roleMappings.get(0).isNewOrder();
                                            } else {
                                                canCreateOrder = false;
                                            }
                                            if (roleMappings.get(0).isProductRequest()) {
                                                boolean canRequestProduct = roleMappings.get(0).isProductRequest();
                                            }
                                            if (roleMappings.get(0).isTicket()) {
                                                canGenerateTicket = roleMappings.get(0).isTicket();
                                            } else {
                                                canGenerateTicket = false;
                                            }
                                            // With user details present, the name is saved and
                                            // shown and its first character becomes the avatar
                                            // letter; without them, the name saved in an earlier
                                            // session is shown. An empty name makes charAt(0)
                                            // throw, which falls into the catch below and locks
                                            // the drawer.
                                            if (roleMappings.get(0).getUserDetail() != null) {
                                                PrefrenceHelper.putString("username", roleMappings.get(0).getUserDetail().get(0).getName());
                                                nameText.setText(PrefrenceHelper.getString("username"));
                                                String name = PrefrenceHelper.getString("username");
                                                Log.d("TAG======610=========", "" + name.charAt(0));
                                                prefixText.setText(name.charAt(0) + "");
                                                if (roleMappings.get(0).getUserDetail().get(0).getNumber() != null) {
                                                    PrefrenceHelper.putString("mobile_no", String.valueOf(roleMappings.get(0).getUserDetail().get(0).getNumber()));
                                                } else {
                                                    PrefrenceHelper.putString("mobile_no", "");
                                                }
                                                // Address, city, state and pincode are joined with
                                                // single spaces, each blank when missing, so a gap
                                                // leaves a double space. For example, address A, no
                                                // city, state S and pincode 400001 give "A  S
                                                // 400001".
                                                String userAddress = (!TextUtils.isEmpty(roleMappings.get(0).getUserDetail().get(0).getAddress())
                                                        ? roleMappings.get(0).getUserDetail().get(0).getAddress() : "") + " "
                                                        + (!TextUtils.isEmpty(roleMappings.get(0).getUserDetail().get(0).getCity())
                                                        ? roleMappings.get(0).getUserDetail().get(0).getCity() : "") + " "
                                                        + (!TextUtils.isEmpty(roleMappings.get(0).getUserDetail().get(0).getState())
                                                        ? roleMappings.get(0).getUserDetail().get(0).getState() : "") + " "
                                                        + (roleMappings.get(0).getUserDetail().get(0).getPincode() != null
                                                        ? String.valueOf(roleMappings.get(0).getUserDetail().get(0).getPincode()) : "");
                                                PrefrenceHelper.putString("Address", userAddress);
                                            } else {
                                                nameText.setText(PrefrenceHelper.getString("username"));
                                                String name = PrefrenceHelper.getString("username");
                                                Log.d("TAG======637=========", "" + name.charAt(0));
                                                prefixText.setText(name.charAt(0) + "");
                                            }
                                            // These entries are read by other screens too;
                                            // plant_id, for instance, is what loadPlantStock sends
                                            // as from_plantid.
                                            PrefrenceHelper.putString("user_role_mapping_id", roleMappings.get(0).getUserRoleMappingId());
                                            PrefrenceHelper.putString("plant_id", roleMappings.get(0).getPlantId());
                                            PrefrenceHelper.putString("plant_name", roleMappings.get(0).getPlantDetail().get(0).getPlantName());
                                            PrefrenceHelper.putString("station_id", roleMappings.get(0).getStationId());
                                            PrefrenceHelper.putString("user_role_id", roleMappings.get(0).getUserRoleId());
                                            PrefrenceHelper.putString("default_quantity", roleMappings.get(0).getDefaultQuantity());
                                            PrefrenceHelper.putString("role_name", roleMappings.get(0).getUserRoleDetail().get(0).getRoleName());
                                            // Null report flags are stored as false, so later
                                            // reads always get a definite value.
                                            if (roleMappings.get(0).isReportPdf() == null) {
                                                PrefrenceHelper.putBoolean("isReportPdf", false);
                                            } else {
                                                PrefrenceHelper.putBoolean("isReportPdf", roleMappings.get(0).isReportPdf());
                                            }
                                            if (roleMappings.get(0).isReportForMobile() == null) {
                                                PrefrenceHelper.putBoolean("isReportForMobile", false);
                                            } else {
                                                PrefrenceHelper.putBoolean("isReportForMobile", roleMappings.get(0).isReportForMobile());
                                            }
                                            // The date count is stored as an int under the key "1"
                                            // through the helper's editor and committed at once; a
                                            // failed write is only printed.
                                            if (roleMappings.get(0).getDateCount() != null) {
                                                int cntDateCount = StringHelper.toInt(String.valueOf(roleMappings.get(0).getDateCount()));
                                                try {
                                                    PrefrenceHelper.editor.putInt("1", cntDateCount);
                                                    PrefrenceHelper.editor.commit();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            nameText.getText().toString();

                                            // For the cfa role, the station and user code are
                                            // stored, then one sub-role is chosen: controller
                                            // first, then supplier, then collection. In each case
                                            // current_role is written before loadOrders("1") runs,
                                            // because loadOrders reads it to pick the request key.
                                            // canCreateOrder and canGenerateTicket are already set
                                            // by then for updateMenuForRole.
                                            if (roleMappings.get(0).getUserRoleDetail().get(0).getRoleName().equals("cfa")) {
                                                if (roleMappings.get(0).getStationDetail() != null) {
                                                    // An empty station name blanks both the stored name
                                                    // and code.
                                                    if (!TextUtils.isEmpty(roleMappings.get(0).getStationDetail().get(0).getStationName())) {
                                                        PrefrenceHelper.putString("station_name", roleMappings.get(0).getStationDetail().get(0).getStationName());
                                                        PrefrenceHelper.putString("station_code", roleMappings.get(0).getStationDetail().get(0).getStationCode());
                                                    } else {
                                                        PrefrenceHelper.putString("station_name", "");
                                                        PrefrenceHelper.putString("station_code", "");
                                                    }
                                                }
                                                if (!TextUtils.isEmpty(roleMappings.get(0).getUserMainDetail().get(0).getUserCode())) {
                                                    PrefrenceHelper.putString("user_code", roleMappings.get(0).getUserMainDetail().get(0).getUserCode());
                                                } else {
                                                    PrefrenceHelper.putString("user_code", "");

                                                }
                                                // Only the controller gets isController true, which
                                                // updateMenuForRole and the role-switch item read;
                                                // the collection option is shown only for this
                                                // sub-role.
                                                if (roleMappings.get(0).isController()) {
                                                    PrefrenceHelper.putBoolean("isController", true);
                                                    PrefrenceHelper.putString("cfa_org_id", roleMappings.get(0).getCfaOrgId());
                                                    PrefrenceHelper.putString("current_role", "cfa-Controller");
                                                    updateRole(DashboardOrderActivity.this, "cfa-Controller");
                                                    orderRadioLayout.setVisibility(View.VISIBLE);
                                                    collectionLayout.setVisibility(View.VISIBLE);
                                                    findViewById(R.id.linOrderRadio).setVisibility(View.VISIBLE);
                                                    loadOrders("1");
                                                } else if (roleMappings.get(0).isSupplier()) {
                                                    orderRadioLayout.setVisibility(View.VISIBLE);
                                                    collectionLayout.setVisibility(View.GONE);
                                                    findViewById(R.id.linOrderRadio).setVisibility(View.VISIBLE);
                                                    PrefrenceHelper.putBoolean("isController", false);
                                                    PrefrenceHelper.putString("cfa_org_id", roleMappings.get(0).getCfaOrgId());
                                                    PrefrenceHelper.putString("current_role", "cfa-Supplier");
                                                    updateRole(DashboardOrderActivity.this, "cfa-Supplier");
                                                    loadOrders("1");

                                                } else if (roleMappings.get(0).isCollection()) {
                                                    findViewById(R.id.linOrderRadio).setVisibility(View.GONE);
                                                    orderRadioLayout.setVisibility(View.GONE);
                                                    collectionLayout.setVisibility(View.GONE);
                                                    PrefrenceHelper.putBoolean("isController", false);
                                                    PrefrenceHelper.putString("cfa_org_id", roleMappings.get(0).getCfaOrgId());
                                                    PrefrenceHelper.putString("current_role", "cfa-Collection");
                                                    updateRole(DashboardOrderActivity.this, "cfa-Collection");
                                                    loadOrders("1");
                                                } else {
                                                    showErrorDialog(DashboardOrderActivity.this, getString(R.string.no_role_assign) + "at line #" + new Throwable().getStackTrace()[0].getLineNumber());
                                                }
                                            } else if (roleMappings.get(0).getUserRoleDetail().get(0).getRoleName().equals("plant")) {

                                                // A plant user who is not a plant admin gets the
                                                // plant layout and the stock list; a plant admin
                                                // gets an error dialog instead of data.
                                                if (!roleMappings.get(0).isPlantAdmin()) {
                                                    PrefrenceHelper.putBoolean("isController", false);
                                                    PrefrenceHelper.putString("current_role", roleMappings.get(0).getUserRoleDetail().get(0).getRoleName());
                                                    updateRole(DashboardOrderActivity.this, "plant");
                                                    loadPlantStock();
                                                } else {
                                                    showErrorDialog(DashboardOrderActivity.this, getString(R.string.require_login_in_browser) + "at line #" + new Throwable().getStackTrace()[0].getLineNumber());
                                                }
                                            } else {
                                                showErrorDialog(DashboardOrderActivity.this, getString(R.string.no_role_assign) + "at line #" + new Throwable().getStackTrace()[0].getLineNumber());
                                            }
                                        } else {
                                            showErrorDialog(DashboardOrderActivity.this, getString(R.string.unauth_user) + "at line #" + new Throwable().getStackTrace()[0].getLineNumber());
                                        }
                                    } else {
                                        showErrorDialog(DashboardOrderActivity.this, getString(R.string.no_role_assign) + "at line #" + new Throwable().getStackTrace()[0].getLineNumber());
                                    }
                                } else {
                                    showErrorDialog(DashboardOrderActivity.this, getString(R.string.unauth_user) + "at line #" + new Throwable().getStackTrace()[0].getLineNumber());
                                }
                            }
                        } else {
                            progressHelper.hide();
                            showErrorDialog(DashboardOrderActivity.this, result.getString("message") + "at line #" + new Throwable().getStackTrace()[0].getLineNumber());
                        }
                    } catch (Exception e) {
                        progressHelper.hide();
                        String errorMessage = getString(R.string.exeption_error);
                        if (AppConfig.isDebug) errorMessage = e.getMessage();
                        lockDrawerAndHideViews(DashboardOrderActivity.this);
                        showErrorDialog(DashboardOrderActivity.this, errorMessage + "at line #" + new Throwable().getStackTrace()[0].getLineNumber());
                        e.printStackTrace();
                    }
                }

                @Override
                public final void onError(ApiError error) {
                    // A transport failure shows the error, with its own text only in debug builds,
                    // and locks the drawer.
                    progressHelper.hide();
                    String errorMessage = getString(R.string.something_went_wrong);
                    if (AppConfig.isDebug) {
                        Log.d("error", error.i);
                        errorMessage = error.i;
                    }
                    showErrorDialog(DashboardOrderActivity.this, errorMessage + "at line #" + new Throwable().getStackTrace()[0].getLineNumber());
                    lockDrawerAndHideViews(DashboardOrderActivity.this);
                }
            });

        } catch (Exception e) {
            progressHelper.hide();
            e.printStackTrace();
            String errorMessage = getString(R.string.exeption_error);
            if (AppConfig.isDebug) errorMessage = e.getMessage();
            AppUtils.showMessageDialog(DashboardOrderActivity.this, getString(R.string.opps), errorMessage);
        }
    }

    /**
     * Builds and shows a centered dialog for one order. Each field row is hidden when its value is
     * missing, the stepper shows the order's stage, and the action listeners receive the activity,
     * dialog and order.
     */
    public static void showOrderDetailsDialog(DashboardOrderActivity activity, OrderRecord order) {
        // Create a new Dialog instance
        Dialog dialog = new Dialog(activity);

        // Remove the title bar decoration
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Set the content view to the custom order details dialog layout
        dialog.setContentView(R.layout.row_caf_order_details_dialog);

        // Allow the dialog to be dismissed by touching outside of it
        dialog.setCancelable(true);

        // Find and initialize all the UI elements in the dialog
        LinearLayout editLayout = dialog.findViewById(R.id.linEdit);
        LinearLayout deleteLayout = dialog.findViewById(R.id.linDelete);
        LinearLayout submitLayout = dialog.findViewById(R.id.linSubmit);

        TextView orderIdText = dialog.findViewById(R.id.txtOrderID);
        ImageView copyOrderNoImage = dialog.findViewById(R.id.imgCopyOrderNo);
        TextView customerNameText = dialog.findViewById(R.id.txtCustomerName);
        TextView supplierNameText = dialog.findViewById(R.id.txtSupplierName);
        TextView collectorNameText = dialog.findViewById(R.id.txtCollectorName);
        TextView statusText = dialog.findViewById(R.id.txtStatus);
        TextView productTypeText = dialog.findViewById(R.id.txtProductType);
        TextView orderTypeText = dialog.findViewById(R.id.txtOrderType);
        TextView shipDateText = dialog.findViewById(R.id.txtShipDateType);
        TextView actualQtyText = dialog.findViewById(R.id.txtActualQTY);
        TextView unitCostText = dialog.findViewById(R.id.txtUnitCost);
        TextView gstText = dialog.findViewById(R.id.txtGST);
        TextView buttonTitleText = dialog.findViewById(R.id.txtButtonTitle);
        ImageView closeImage = dialog.findViewById(R.id.imgClose);
        TextView amountText = dialog.findViewById(R.id.txtAmount);
        TextView viewInvoiceText = dialog.findViewById(R.id.txtviewInvoice);
        RelativeLayout itemLayout = dialog.findViewById(R.id.rlItem);
        CheckBox selectedCheckBox = dialog.findViewById(R.id.chkSelected);
        // The row layout's selection checkbox has no use in this dialog, so it is hidden.
        selectedCheckBox.setVisibility(View.INVISIBLE);
        StepperIndicator stepper = dialog.findViewById(R.id.soronko_stepper);
        TextView customerMobileText = dialog.findViewById(R.id.txtCustomerMobile);
        LinearLayout customerMobileLayout = dialog.findViewById(R.id.linCustomerMobile);
        ImageView callImage = dialog.findViewById(R.id.imgCall);
        LinearLayout trainNameLayout = dialog.findViewById(R.id.linTrainName);
        TextView trainNameText = dialog.findViewById(R.id.txtTrainName);
        LinearLayout stationNameLayout = dialog.findViewById(R.id.linStationName);
        TextView stationNameText = dialog.findViewById(R.id.txtStationName);


        // If any getter or view call throws, population stops and none of the action listeners
        // below are attached, but the close button is still wired and the dialog still shows.
        try {
            // Populate the dialog with order data

            // Order Number
            if (TextUtils.isEmpty(order.getOrderNo())) {
                orderIdText.setText("");
            } else {
                orderIdText.setText(order.getOrderNo().trim());
            }
            // Customer Name
            if (TextUtils.isEmpty(order.getCustName())) {
                dialog.findViewById(R.id.linCustomerName).setVisibility(View.GONE);
            } else {
                dialog.findViewById(R.id.linCustomerName).setVisibility(View.VISIBLE);
                customerNameText.setText(order.getCustName().trim());
            }
            // Customer Mobile
            if (order.getCreatedByUserInfromation() != null) {
                if (order.getCreatedByUserInfromation().get(0).getNumber() == 0) {
                    customerMobileLayout.setVisibility(View.GONE);
                } else {
                    String purifyMobile = String.valueOf(order.getCreatedByUserInfromation().get(0).getNumber());
                    if (purifyMobile.length() >= 10) {
                        customerMobileText.setText(purifyMobile);
                        customerMobileLayout.setVisibility(View.VISIBLE);
                    } else {
                        customerMobileLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                customerMobileLayout.setVisibility(View.GONE);
            }
            // Station Name
            if (TextUtils.isEmpty(order.getStationName())) {
                stationNameLayout.setVisibility(View.GONE);
            } else {
                String stationCode = "";
                if (TextUtils.isEmpty(order.getStationCode())) {
                    stationCode = "";
                } else {
                    stationCode = " - " + order.getStationCode();
                }
                stationNameLayout.setVisibility(View.VISIBLE);
                stationNameText.setText(order.getStationName() + stationCode);
            }
            // Train Name
            if (order.getTrainInformation() == null) {
                trainNameLayout.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(order.getTrainInformation().get(0).getTrainName())) {
                    trainNameLayout.setVisibility(View.GONE);
                } else {
                    String trainNumber = "";
                    if (TextUtils.isEmpty(order.getTrainInformation().get(0).getTrainNumber())) {
                        trainNumber = "";
                    } else {
                        trainNumber = " - " + order.getTrainInformation().get(0).getTrainNumber();
                    }
                    trainNameLayout.setVisibility(View.VISIBLE);
                    trainNameText.setText(order.getTrainInformation().get(0).getTrainName() + trainNumber);
                }
            }
            // Supplier Name
            if (TextUtils.isEmpty(order.getSupplierName())) {
                dialog.findViewById(R.id.linSupplierName).setVisibility(View.GONE);
            } else {
                dialog.findViewById(R.id.linSupplierName).setVisibility(View.VISIBLE);
                supplierNameText.setText(order.getSupplierName().trim());
            }
            // Collector Name
            if (order.getCollectedByUserInfromation() == null) {
                dialog.findViewById(R.id.linCollectorName).setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(order.getCollectedByUserInfromation().get(0).getName())) {
                    dialog.findViewById(R.id.linCollectorName).setVisibility(View.GONE);
                } else {
                    dialog.findViewById(R.id.linCollectorName).setVisibility(View.VISIBLE);
                    collectorNameText.setText(order.getCollectedByUserInfromation().get(0).getName().trim());
                }
            }
            // Order Status
            if (order.getConstantOrderStatus() == null) {
                dialog.findViewById(R.id.linStatus).setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(order.getConstantOrderStatus().get(0).getStatusName())) {
                    dialog.findViewById(R.id.linStatus).setVisibility(View.GONE);
                } else {
                    dialog.findViewById(R.id.linStatus).setVisibility(View.VISIBLE);
                    statusText.setText(order.getConstantOrderStatus().get(0).getStatusName());
                }
            }
            // Ship Date
            if (TextUtils.isEmpty(order.getShipDate())) {
                dialog.findViewById(R.id.linShipDate).setVisibility(View.GONE);
            } else {
                dialog.findViewById(R.id.linShipDate).setVisibility(View.VISIBLE);
                shipDateText.setText(AppUtils.formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd-MM-yyyy", order.getShipDate().trim()));

            }
            // Product Type
            if (TextUtils.isEmpty(order.getProductName())) {
                dialog.findViewById(R.id.linProductType).setVisibility(View.GONE);
            } else {
                dialog.findViewById(R.id.linProductType).setVisibility(View.VISIBLE);
                productTypeText.setText(order.getProductName().trim());
            }
            // Order Type
            if (order.getCustOrgInformation() == null) {
                orderTypeText.setText("");
                dialog.findViewById(R.id.linOrderType).setVisibility(View.GONE);
            } else {
                if (order.getCustOrgInformation().get(0).getCustomerTypeInfromationItems() == null) {
                    orderTypeText.setText("");
                    dialog.findViewById(R.id.linOrderType).setVisibility(View.GONE);
                } else {
                    dialog.findViewById(R.id.linOrderType).setVisibility(View.VISIBLE);
                    orderTypeText.setText(order.getCustOrgInformation().get(0).getCustomerTypeInfromationItems().get(0).getCustomerType());
                }
            }
            // Actual Quantity
            if (TextUtils.isEmpty(order.getQuantity())) {
                dialog.findViewById(R.id.linActualQTY).setVisibility(View.GONE);
            } else {
                dialog.findViewById(R.id.linActualQTY).setVisibility(View.VISIBLE);
                actualQtyText.setText(order.getQuantity().trim());
            }
            // Amount Including Tax
            if (order.getAmtInclTax() == null || order.getAmtInclTax() == 0.0 || order.getAmtInclTax() == 0) {
                dialog.findViewById(R.id.linTotalAmt).setVisibility(View.GONE);
            } else {
                dialog.findViewById(R.id.linTotalAmt).setVisibility(View.VISIBLE);
                amountText.setText("\u20b9 " + order.getAmtInclTax());
            }
            // Order Status
            if (order.getConstantOrderStatus() == null || TextUtils.isEmpty(order.getConstantOrderStatus().get(0).getStatusName())) {
                stepper.setVisibility(View.GONE);
            } else {
                // The invoice link's text depends on whether an invoice date exists, but the link
                // is made visible only for Delivered and Paid.
                if (order.getInvoiceGenDt() != null) {
                    viewInvoiceText.setText(activity.getResources().getString(R.string.view_ninvoice));
                } else {
                    viewInvoiceText.setText(activity.getResources().getString(R.string.generate_invoice));
                }
                switch (order.getConstantOrderStatus().get(0).getStatusName()) {
                    case "Open":
                        // For Open orders, every path hides edit and delete, whoever placed the
                        // order.
                        if (!TextUtils.isEmpty(order.getOrderByCfaUser())) {
                            if (PrefrenceHelper.getString("id").equals(order.getOrderByCfaUser())) {
                                editLayout.setVisibility(View.GONE);
                                deleteLayout.setVisibility(View.GONE);
                            } else {
                                editLayout.setVisibility(View.GONE);
                                deleteLayout.setVisibility(View.GONE);
                            }
                        } else {
                            editLayout.setVisibility(View.GONE);
                            deleteLayout.setVisibility(View.GONE);
                        }

                        buttonTitleText.setText(activity.getResources().getString(R.string.confirm));
                        stepper.setIndicatorColor(activity.getResources().getColor(R.color.md_green_700));
                        stepper.setLabelColor(activity.getResources().getColor(R.color.colorPrimary));
                        stepper.setLabels(AppUtils.stepLabels);
                        stepper.setStepCount(4);
                        stepper.setCurrentStep(1);
                        viewInvoiceText.setVisibility(View.GONE);
                        break;
                    case "Confirmed":
                        stepper.setIndicatorColor(activity.getResources().getColor(R.color.md_green_700));
                        stepper.setLabelColor(activity.getResources().getColor(R.color.colorPrimary));
                        stepper.setLabels(AppUtils.stepLabels);
                        stepper.setStepCount(4);
                        stepper.setCurrentStep(2);
                        viewInvoiceText.setVisibility(View.GONE);
                        buttonTitleText.setText(activity.getResources().getString(R.string.delivery_order));
                        break;
                    case "Delivered":
                        stepper.setIndicatorColor(activity.getResources().getColor(R.color.md_green_700));
                        stepper.setLabelColor(activity.getResources().getColor(R.color.colorPrimary));
                        stepper.setLabels(AppUtils.stepLabels);
                        stepper.setStepCount(4);
                        stepper.setCurrentStep(3);
                        viewInvoiceText.setVisibility(View.VISIBLE);
                        buttonTitleText.setText(activity.getResources().getString(R.string.collect_payment));
                        break;
                    case "Paid":
                        stepper.setIndicatorColor(activity.getResources().getColor(R.color.md_green_700));
                        stepper.setLabelColor(activity.getResources().getColor(R.color.colorPrimary));
                        stepper.setLabels(AppUtils.stepLabels);
                        stepper.setStepCount(4);
                        stepper.setCurrentStep(4);
                        viewInvoiceText.setVisibility(View.VISIBLE);
                        buttonTitleText.setText(activity.getResources().getString(R.string.view_details));
                        break;
                    default:
                        viewInvoiceText.setVisibility(View.GONE);
                        stepper.setStepCount(4);
                        stepper.setLabels(AppUtils.stepLabels);
                        stepper.setLabelSize(25.0F);
                        buttonTitleText.setText(activity.getResources().getString(R.string.view_details));
                }
            }

            callImage.setOnClickListener(new ActionClickListener(activity, 9, customerMobileText));
            viewInvoiceText.setOnClickListener(new DialogActionListener(activity, dialog, order, 0));
            editLayout.setOnClickListener(new MultiActionListener(activity, dialog, order, 2));
            deleteLayout.setOnClickListener(new MultiActionClickListener(activity, dialog, order, 1));
            submitLayout.setOnClickListener(new OrderActionClickListener(2, dialog, statusText, activity, order));
            copyOrderNoImage.setOnClickListener(new MultiActionListener(activity, orderIdText, copyOrderNoImage, 3));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set up the close image listener
        closeImage.setOnClickListener(new DateResetClickListener(activity, dialog));

        // Show the dialog
        dialog.show();

        // Set the dialog width to match the parent and wrap the content height
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // Set the background of the dialog to be transparent
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Apply the custom dialog animation style
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;

        // Set the dialog to be centered on the screen
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Used when the role cannot be established. It hides the list, history icon, totals, radio row
     * and add-order animation, locks the drawer closed, and disables the menu icon until a later
     * successful loadUserRole re-enables it.
     */
    public static void lockDrawerAndHideViews(DashboardOrderActivity activity) {
        activity.orderList.setVisibility(View.INVISIBLE);
        activity.pdfButton.setVisibility(View.INVISIBLE);
        activity.findViewById(R.id.linPrice).setVisibility(View.GONE);
        activity.findViewById(R.id.linOrderRadio).setVisibility(View.GONE);
        activity.findViewById(R.id.lottieAddOrder).setVisibility(View.GONE);
        activity.drawerLayout.setDrawerLockMode(
                DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        activity.backButton.setClickable(false);
    }

    /**
     * Shows a non-cancelable error dialog with a single OK button, so the user must confirm it;
     * the confirm action goes to AppUpdateListener with this activity.
     */
    public static void showErrorDialog(DashboardOrderActivity activity, String message) {
        AlertDialogBuilder builder = new AlertDialogBuilder(activity, 1);
        builder.setTitle(activity.getString(R.string.opps));
        builder.setMessage(message);
        builder.setPositiveButton(activity.getString(R.string.dialog_ok));
        builder.setCancelable(false);
        builder.confirmListener = new AppUpdateListener(activity);
        builder.show();
    }

    /**
     * Loads the dispatch stock of the stored plant id and shows it through a new
     * ArrivalOrderAdapter; the history and organisation filters are sent empty.
     */
    public final void loadPlantStock() {
        try {
            progressHelper.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String baseUrl = apiConfig.baseUrl;
            String url = baseUrl + "PlantDispatchTransaction/getStockDispatchNew";
            ApiRequest.Builder request = new ApiRequest.Builder<>(url);
            HashMap params = request.bodyParams;
            request.setHeaders(AppConfig.getHeaders());
            params.put("from_plantid", PrefrenceHelper.getString("plant_id"));
            params.put("start_date", startDate);
            // end_date repeats startDate, so the request covers a single day even when a date
            // range was chosen.
            params.put("end_date", startDate);
            params.put("is_history", "");
            params.put("cfa_org_id", "");
            request.tag = "test";
            request.method = 4;
            new ApiRequest<>(request).execute(new ApiCallback() {
                @Override
                public final void onSuccess(JSONObject result) {
                    try {
                        boolean status = result.getBoolean("status");
                        if (status) {
                            Gson gson = new Gson();
                            OrderHistoryResponse orderHistoryResponse = gson.fromJson(result.toString(), OrderHistoryResponse.class);
                            plantStocks = orderHistoryResponse.getItems();
                            if (plantStocks.isEmpty()) {
                                orderList.setAdapter(null);
                                findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                                findViewById(R.id.imgAppLogo).setVisibility(View.INVISIBLE);
                                orderList.setVisibility(View.INVISIBLE);
                                AppUtils.showInfo(DashboardOrderActivity.this, getString(R.string.no_data_found));
                            } else {
                                findViewById(R.id.linNoData).setVisibility(View.GONE);
                                findViewById(R.id.imgAppLogo).setVisibility(View.VISIBLE);
                                orderList.setVisibility(View.VISIBLE);
                                // Each successful load installs a fresh layout manager and adapter
                                // on the list.
                                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(DashboardOrderActivity.this);
                                orderList.setLayoutManager(mLayoutManager);
                                plantAdapter = new ArrivalOrderAdapter(DashboardOrderActivity.this, plantStocks);
                                orderList.setAdapter(plantAdapter);
                                // Sizing the view cache to the row count keeps off-screen rows'
                                // views instead of rebinding them.
                                orderList.setItemViewCacheSize(plantStocks.size());
                            }
                        } else {
                            // A false status hides the search box as well as the list.
                            findViewById(R.id.rlSearchBox).setVisibility(View.GONE);
                            orderList.setVisibility(View.INVISIBLE);
                            findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                            AppUtils.showMessageDialog(DashboardOrderActivity.this, getString(R.string.opps), result.getString("message"));
                        }

                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                        progressHelper.hide();
                    } catch (Exception e) {
                        orderList.setVisibility(View.INVISIBLE);
                        findViewById(R.id.rlSearchBox).setVisibility(View.GONE);
                        findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                        findViewById(R.id.imgAppLogo).setVisibility(View.INVISIBLE);
                        String errorMessage = getString(R.string.exeption_error);
                        if (AppConfig.isDebug) errorMessage = e.getMessage();
                        AppUtils.showMessageDialog(DashboardOrderActivity.this, getString(R.string.opps), errorMessage);
                        e.printStackTrace();
                        progressHelper.hide();
                        orderList.setAdapter(null);
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                }

                @Override
                public final void onError(ApiError error) {
                    progressHelper.hide();
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                    orderList.setAdapter(null);
                    orderList.setVisibility(View.INVISIBLE);
                    findViewById(R.id.rlSearchBox).setVisibility(View.GONE);
                    findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                    findViewById(R.id.imgAppLogo).setVisibility(View.INVISIBLE);
                    String errorMessage = getString(R.string.exeption_error);
                    if (AppConfig.isDebug) errorMessage = error.i;
                    AppUtils.showMessageDialog(DashboardOrderActivity.this, getString(R.string.opps), errorMessage);
                }
            });

        } catch (Exception e) {
            progressHelper.hide();
            e.printStackTrace();
        }
    }


    /**
     * Drawer destinations go through here. The loader is dismissed, and with CLEAR_TOP, if the
     * target already runs in this task, the activities above it are closed instead of a new copy
     * being stacked.
     */
    public final void startActivityWithFlags(Intent intent) {
        progressHelper.hide();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Shows a non-cancelable dialog. With "firstTime" (from onCreate) it carries the relogin
     * message; with any other value (from the drawer) it asks to confirm logout. OK goes to
     * OrderDialogClickListener2 and No to a dismiss listener.
     */
    public final void showLogoutDialog(String types) {
        Dialog dialog = new Dialog(DashboardOrderActivity.this);
        dialog.setContentView(R.layout.common_dialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        TextView txtLable = dialog.findViewById(R.id.txtLable);
        TextView tvMessage = dialog.findViewById(R.id.tvMessage);
        TextView txtNo = dialog.findViewById(R.id.txtNo);
        TextView tvOkButton = dialog.findViewById(R.id.tvOk);
        if (types.equals("firstTime")) {
            txtLable.setText("Congratulations !");
            tvMessage.setText("Thank you for update the latest rai-neer application, dear user you need the relogin the application once for use application latest features.");
        } else {
            txtLable.setText(getString(R.string.logout));
            tvMessage.setText(getString(R.string.sure_logout));
        }
        tvOkButton.setOnClickListener(new OrderDialogClickListener2(this, dialog, 0));

        txtNo.setOnClickListener(new CommonDialogDismissListener(dialog, 2));
    }

    /**
     * Reshapes the drawer menu and toolbar for a role name and shows the stored current_role as
     * the designation. Controller and supplier share their settings, except that the
     * pending-payment item is shown only to the controller. Collection uses the collect_payment
     * title and hides stock, arrival and delivery items. Plant shows production, dispatch and
     * transfer items and the date filter.
     */
    public final void updateMenuForRole(String role) {
        designationText.setText(PrefrenceHelper.getString("current_role"));
        Menu navMenu = navigationView.getMenu();
        // The role-switch entry shows only for a controller who also has another CFA role.
        if (PrefrenceHelper.getBoolean("isController")) {
            // roleMappings is null until loadUserRole succeeds, and the entry stays hidden until
            // then.
            navMenu.findItem(R.id.nav_change_role).setVisible(roleMappings != null && (roleMappings.get(0).isSupplier() || roleMappings.get(0).isCollection()));
        } else {
            navMenu.findItem(R.id.nav_change_role).setVisible(false);
        }
        if (canGenerateTicket) {
            navMenu.findItem(R.id.nav_generate_ticket).setVisible(true);
        } else {
            navMenu.findItem(R.id.nav_generate_ticket).setVisible(false);
        }
        // A role outside the four cases changes only the designation, role-switch and ticket
        // items.
        switch (role) {
            case "cfa-Controller":
                // With canCreateOrder, direct-order creation and challan viewing are shown
                // together; without it, both are hidden.
                if (canCreateOrder) {
                    StringHelper.setMenuItemsVisibility(navMenu, R.id.nav_createDirectOrder, true, R.id.nav_viewChallan, true);
                } else {
                    StringHelper.setMenuItemsVisibility(navMenu, R.id.nav_viewChallan, false, R.id.nav_createDirectOrder, false);
                }
                orderRadioLayout.setVisibility(View.VISIBLE);
                titleText.setText(getString(R.string.orders));
                navMenu.findItem(R.id.nav_productionData).setVisible(false);
                navMenu.findItem(R.id.nav_stockDispatch).setVisible(false);
                StringHelper.setMenuItemsVisibility(navMenu, R.id.nav_DispatchHistory, false, R.id.nav_orderHistory, true);
                StringHelper.setMenuItemsVisibility(navMenu, R.id.nav_stock, true, R.id.nav_transferToPlant, false);
                StringHelper.setMenuItemsVisibility(navMenu, R.id.nav_arrival_order, true, R.id.nav_confirm_order, false);
                StringHelper.setMenuItemsVisibility(navMenu, R.id.nav_delivery_order, true, R.id.nav_pending_payment_order, true);
                addOrderAnimation.setVisibility(View.INVISIBLE);
                findViewById(R.id.linSelectButton).setVisibility(View.VISIBLE);
                break;
            case "cfa-Supplier":

                if (canCreateOrder) {
                    StringHelper.setMenuItemsVisibility(navMenu, R.id.nav_createDirectOrder, true, R.id.nav_viewChallan, true);
                } else {
                    StringHelper.setMenuItemsVisibility(navMenu, R.id.nav_viewChallan, false, R.id.nav_createDirectOrder, false);
                }
                orderRadioLayout.setVisibility(View.VISIBLE);
                titleText.setText(getString(R.string.orders));
                navMenu.findItem(R.id.nav_productionData).setVisible(false);
                navMenu.findItem(R.id.nav_stockDispatch).setVisible(false);
                StringHelper.setMenuItemsVisibility(navMenu, R.id.nav_DispatchHistory, false, R.id.nav_orderHistory, true);
                StringHelper.setMenuItemsVisibility(navMenu, R.id.nav_stock, true, R.id.nav_transferToPlant, false);
                StringHelper.setMenuItemsVisibility(navMenu, R.id.nav_arrival_order, true, R.id.nav_confirm_order, false);
                StringHelper.setMenuItemsVisibility(navMenu, R.id.nav_delivery_order, true, R.id.nav_pending_payment_order, false);
                addOrderAnimation.setVisibility(View.INVISIBLE);
                findViewById(R.id.linSelectButton).setVisibility(View.VISIBLE);
                break;
            case "cfa-Collection":

                if (canCreateOrder) {
                    StringHelper.setMenuItemsVisibility(navMenu, R.id.nav_viewChallan, true, R.id.nav_createDirectOrder, true);
                } else {
                    StringHelper.setMenuItemsVisibility(navMenu, R.id.nav_viewChallan, false, R.id.nav_createDirectOrder, false);
                }
                titleText.setText(getString(R.string.collect_payment));
                navMenu.findItem(R.id.nav_productionData).setVisible(false);
                navMenu.findItem(R.id.nav_stockDispatch).setVisible(false);
                StringHelper.setMenuItemsVisibility(navMenu, R.id.nav_DispatchHistory, false, R.id.nav_orderHistory, true);
                StringHelper.setMenuItemsVisibility(navMenu, R.id.nav_stock, false, R.id.nav_transferToPlant, false);
                StringHelper.setMenuItemsVisibility(navMenu, R.id.nav_arrival_order, false, R.id.nav_confirm_order, false);
                StringHelper.setMenuItemsVisibility(navMenu, R.id.nav_delivery_order, false, R.id.nav_pending_payment_order, true);
                addOrderAnimation.setVisibility(View.INVISIBLE);
                orderRadioLayout.setVisibility(View.GONE);
                findViewById(R.id.linSelectButton).setVisibility(View.VISIBLE);
                break;
            case "plant":
                titleText.setText(getString(R.string.dispatch_history));
                pdfButton.setImageResource(R.drawable.ic_history_24);
                navMenu.findItem(R.id.nav_productionData).setVisible(true);
                StringHelper.setMenuItemsVisibility(navMenu, R.id.nav_stockDispatch, true, R.id.nav_DispatchHistory, true);
                StringHelper.setMenuItemsVisibility(navMenu, R.id.nav_orderHistory, false, R.id.nav_stock, true);
                StringHelper.setMenuItemsVisibility(navMenu, R.id.nav_transferToPlant, true, R.id.nav_viewChallan, false);
                StringHelper.setMenuItemsVisibility(navMenu, R.id.nav_createDirectOrder, false, R.id.nav_arrival_order, false);
                StringHelper.setMenuItemsVisibility(navMenu, R.id.nav_confirm_order, false, R.id.nav_delivery_order, false);
                navMenu.findItem(R.id.nav_pending_payment_order).setVisible(false);
                addOrderAnimation.setVisibility(View.INVISIBLE);
                orderRadioLayout.setVisibility(View.GONE);
                findViewById(R.id.linPrice).setVisibility(View.GONE);
                findViewById(R.id.rlSearchBox).setVisibility(View.GONE);
                findViewById(R.id.linSelectButton).setVisibility(View.GONE);
                findViewById(R.id.linDateFilter).setVisibility(View.VISIBLE);
                pdfButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Static entry point for callers holding the activity; it only forwards to updateMenuForRole.
     */
    public static void updateRole(DashboardOrderActivity activity, String role) {
        activity.updateMenuForRole(role);
    }


    /**
     * Displays a Snackbar to notify that an update has been downloaded.
     */
    public final void showUpdateSnackbar() {
        // The snackbar stays until acted on. Its action view is taken from the first child of the
        // snackbar view, a SnackbarContentLayout, to recolor it with the accent color.
        Snackbar snackbar =
                Snackbar.make(
                        findViewById(R.id.rlToolbar),
                        "An update has just been downloaded.",
                        Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("RESTART", new DashboardOrderClickListener2(this, 5));
        int colorOnPrimary = getResources().getColor(R.color.colorAccent);
        TextView actionText = ((SnackbarContentLayout)
                ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView();
        actionText.setTextColor(colorOnPrimary);
        snackbar.show();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Asks for the update info on every resume and hands it to DismissHandler with 11 and this
        // activity.
        appUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(new DismissHandler(11, DashboardOrderActivity.this));
    }

    @Override
    public final void onStop() {
        // Removes the install listener registered in onCreate or onActivityResult once the screen
        // stops.
        super.onStop();
        // Unregister the install state listener
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(installStateListener);
        }
    }

    /**
     * Reuses the bottom form layout for order confirmation with the quantity field hidden; the
     * submit button receives the dialog, the order id and the remark field.
     */
    public final void showConfirmOrderDialog(String orderId) {
        Dialog dialog = new Dialog(DashboardOrderActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.bottom_layout_form);
        dialog.setCancelable(true);

        TextInputLayout qtyLayout = dialog.findViewById(R.id.txtQtyLayout);
        qtyLayout.setVisibility(View.GONE);
        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        EditText remarkEditText = dialog.findViewById(R.id.edtRemark);
        LinearLayout okLayout = dialog.findViewById(R.id.linSubmit);
        txtTitle.setText(getString(R.string.confirm_order));
        okLayout.setOnClickListener(new DashboardClickListener(this, dialog, orderId, remarkEditText, 3));
        dialog.show();
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationBottomUp;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Role switching is offered only to controllers. The dialog preselects the stored sub-role
        // and seeds selectedRole with it, or leaves it empty for any other role. Inside this
        // branch the close icon is always visible.
        if (id == R.id.nav_change_role) {
            if (PrefrenceHelper.getBoolean("isController")) {
                Dialog dialog = new Dialog(DashboardOrderActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.layout_role_selection);
                LinearLayout proceedLayout = dialog.findViewById(R.id.linProceed);
                RadioButton supplierRadio = dialog.findViewById(R.id.tvTitle);
                RadioButton collectionRadio = dialog.findViewById(R.id.tvBody);
                ImageView closeImage = dialog.findViewById(R.id.imgClose);
                if (PrefrenceHelper.getBoolean("isController")) {
                    closeImage.setVisibility(View.VISIBLE);
                } else {
                    closeImage.setVisibility(View.INVISIBLE);
                }
                if (PrefrenceHelper.getString("current_role").equals("cfa-Supplier")) {
                    supplierRadio.setChecked(true);
                    collectionRadio.setChecked(false);
                    selectedRole = "cfa-Supplier";
                } else if (PrefrenceHelper.getString("current_role").equals("cfa-Collection")) {
                    supplierRadio.setChecked(false);
                    collectionRadio.setChecked(true);
                    selectedRole = "cfa-Collection";
                } else {
                    selectedRole = "";
                }
                closeImage.setOnClickListener(new DialogDismissListener(dialog, 2));

                // Listeners
                supplierRadio.setOnClickListener(new DialogActionListener(this, supplierRadio, collectionRadio, 1));
                collectionRadio.setOnClickListener(new MultiActionListener(this, collectionRadio, supplierRadio, 4));
                proceedLayout.setOnClickListener(new OrderDialogClickListener2(this, dialog, 1));
                dialog.show();
            }
        } else if (id == R.id.nav_profile) {
            startActivityWithFlags(new Intent(DashboardOrderActivity.this, ProfileDetailActivity.class));
        } else if (id == R.id.nav_productionData) {
            startActivityWithFlags(new Intent(DashboardOrderActivity.this, ProductionHistoryActivity.class));
        } else if (id == R.id.nav_stockDispatch) {
            startActivityWithFlags(new Intent(DashboardOrderActivity.this, StockDispatchToDepotActivity.class));
        } else if (id == R.id.nav_transferToPlant) {
            startActivityWithFlags(new Intent(DashboardOrderActivity.this, TransferHistoryActivity.class));
        } else if (id == R.id.nav_DispatchHistory) {
            // The orders the plant supplies, each row with its Dispatch button.
            loadOrders("1");
        } else if (id == R.id.nav_createDirectOrder) {
            startActivityWithFlags(new Intent(DashboardOrderActivity.this, CFAGenerateNewOrderActivity.class));
        } else if (id == R.id.nav_viewChallan) {
            startActivityWithFlags(new Intent(DashboardOrderActivity.this, ViewChallanHistoryActivity.class));
        } else if (id == R.id.nav_orderHistory) {
            startActivityWithFlags(new Intent(DashboardOrderActivity.this, OrderHistoryActivity.class));
        } else if (id == R.id.nav_pending_payment_order) {
            startActivityWithFlags(new Intent(DashboardOrderActivity.this, PendingPaymentOrderListActivity.class));
        } else if (id == R.id.nav_stock) {
            startActivityWithFlags(new Intent(DashboardOrderActivity.this, StockAvailableActivity.class));
        } else if (id == R.id.nav_arrival_order) {
            startActivityWithFlags(new Intent(DashboardOrderActivity.this, ArrivalStockActivity.class));
        } else if (id == R.id.nav_aboutDeveloper) {
            startActivityWithFlags(new Intent(DashboardOrderActivity.this, AboutDeveloperActivity.class));
        } else if (id == R.id.nav_delivery_order) {
            PrefrenceHelper.getString("current_role").equals("cfa-Supplier");
            // The delivery list of the orders confirmed for the CFA (shown where the menu offers it).
            startActivityWithFlags(new Intent(DashboardOrderActivity.this, DeliveryOrderActivity.class));

        } else if (id == R.id.nav_reset_password) {
            startActivityWithFlags(new Intent(DashboardOrderActivity.this, ChangePasswordActivity.class));
        } else if (id == R.id.nav_generate_ticket) {
            startActivityWithFlags(new Intent(DashboardOrderActivity.this, GenerateTicketActivity.class));
        } else if (id == R.id.nav_change_lang) {
            // The dialog is not cancelable, so it closes only through its close icon or the apply
            // button.
            Dialog dialog = new Dialog(DashboardOrderActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.change_lang_popup);
            CheckBox english = dialog.findViewById(R.id.rbEnglish);
            CheckBox gujarati = dialog.findViewById(R.id.rbGujarati);
            CheckBox hindi = dialog.findViewById(R.id.rbHindi);
            // The saved flag preselects Hindi or Gujarati; otherwise English is
            // preselected.
            if (PrefrenceHelper.getBoolean("is_Hindi")) {
                english.setChecked(false);
                gujarati.setChecked(false);
                hindi.setChecked(true);
                selectedLanguage = "Hindi";
            } else if (PrefrenceHelper.getBoolean("is_Gujarati")) {
                english.setChecked(false);
                gujarati.setChecked(true);
                hindi.setChecked(false);
                selectedLanguage = "Gujarati";
            } else {
                selectedLanguage = "English";
                english.setChecked(true);
                gujarati.setChecked(false);
                hindi.setChecked(false);
            }
            // The language in use, which the apply button compares the new choice with.
            currentLanguage = selectedLanguage;
            // Each checkbox listener is given all three boxes.
            dialog.findViewById(R.id.rbEnglish).setOnClickListener(new ConfirmOrderClickListener(1, english, gujarati, this, hindi));
            dialog.findViewById(R.id.rbHindi).setOnClickListener(new DashboardClickListener(this, english, hindi, gujarati, 2));
            dialog.findViewById(R.id.rbGujarati).setOnClickListener(new OrderActionClickListener(1, english, hindi, this, gujarati));
            dialog.findViewById(R.id.linLogin).setOnClickListener(new OrderDialogClickListener(this, dialog, 0));
            dialog.findViewById(R.id.imgClose).setOnClickListener(new DialogDismissListener(dialog, 1));

            dialog.show();
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        } else if (id == R.id.nav_check_update) {
            AppUtils.checkForUpdate(this);
        } else if (id == R.id.nav_logout) {
            showLogoutDialog("btn");
        }
        drawerLayout.closeDrawers();
        return true;
    }

    @Override
    public final void onSearchSubmit(String type, String value1, String value2, String stallID, String customerID,
                                     String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        switch (type) {
            case "LicenceNo" -> {
            }
            case "Station" -> {
                this.stationId = value1;
                this.searchUserId = customerID;
                this.stallId = stallID;
                this.trainId = value2;
                this.customerType = "";
                this.orderNumber = "";
            }
            case "Train" -> {
                stationId = value1;
                trainId = value2;
                this.orderNumber = "";
            }
            case "OrderNo" -> {
                this.startDate = "";
                this.endDate = "";
                this.orderNumber = value1;
            }
            default -> {
                this.stationId = "";
                this.trainId = "";
                this.orderNumber = "";
                this.searchUserId = "";
                this.stallId = "";
                this.customerType = "";
            }
        }
        Log.d(logTag, "Date:----> " + this.startDate + "-" + this.endDate);
        Log.d(logTag, "StationID:----> " + this.stationId);
        Log.d(logTag, "TrainID:----> " + this.trainId);
        Log.d(logTag, "StallID:----> " + this.stallId);
        Log.d(logTag, "CustomerID:----> " + this.searchUserId);
        Log.d(logTag, "CustomerType:----> " + this.customerType);
        Log.d(logTag, "OrderNo:----> " + this.orderNumber);
        loadOrders("1");
    }

    @Override
    public final void onRefresh() {
        if (AppUtils.isNetworkAvailable(DashboardOrderActivity.this)) {
            if (PrefrenceHelper.getString("current_role").equals("plant")) {
                loadPlantStock();
            } else {
                if (!TextUtils.isEmpty(this.orderNumber)) {
                    this.orderNumber = "";
                    this.stationId = "";
                    this.trainId = "";
                    this.stallId = "";
                    this.searchUserId = "";
                    this.customerType = "";
                    this.startDate = AppUtils.getCurrentDate("dd-MM-yyyy");
                    this.endDate = AppUtils.getCurrentDate("dd-MM-yyyy");
                }
                loadOrders("1");
            }
        } else {
            AppUtils.showNoInternet(DashboardOrderActivity.this);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 11 is handled. A result of 0 (RESULT_CANCELED) builds a new update manager,
        // registers the install listener again and checks for the update once more; RESULT_OK and
        // other results only show a toast.
        if (requestCode == 11) {
            if (resultCode == 0) {
                appUpdateManager = AppUpdateManagerFactory.create(DashboardOrderActivity.this);
                // Registers a listener to monitor the progress of the app update.
                appUpdateManager.registerListener(installStateListener);
                appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new AppUpdateListener(this));
            } else if (resultCode == RESULT_OK) {
                Toast.makeText(this, "App Updated Successfully.", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "App Update download failed.Please try again!", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Back first closes an open drawer. Otherwise two presses within 2500 ms exit. A press at
        // 0 ms shows the toast, one at 1800 ms exits, and one at 3000 ms only shows the toast
        // again, because the time is updated on every press.
        boolean isOpen = drawerLayout.isDrawerOpen(Gravity.START);
        if (isOpen) {
            drawerLayout.closeDrawers();
        } else {
            long t = System.currentTimeMillis();
            if (t - lastBackPressTime < 2500) {
                super.onBackPressed();
                finish();
            } else {
                Toast.makeText(DashboardOrderActivity.this, "Press back again to exit the app.", Toast.LENGTH_LONG).show();
            }
            lastBackPressTime = System.currentTimeMillis();
        }
    }


    @Override
    public final void onDestroy() {
        // The receiver from onCreate is unregistered and the delayed role fetch is cancelled, so
        // neither acts on this instance after it is destroyed.
        super.onDestroy();
        // Unregister the network receiver
        unregisterReceiver(networkReceiver);
        roleHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Opens a bottom dialog, requests an export of selectedOrderIds in the given format from
     * apiConfig.exportPath, and hands the progress bar, title, open and cancel buttons and dialog
     * to FileRequestCallback. Open, share and cancel start unclickable and the dialog is
     * non-cancelable.
     */
    public final void showDownloadDialog(String type) {
        Dialog dialog = new Dialog(DashboardOrderActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.bottom_download_file_dialog);
        dialog.setCancelable(true);

        LinearLayout openLayout = dialog.findViewById(R.id.linOpen);
        LinearLayout shareLayout = dialog.findViewById(R.id.linShare);
        LinearLayout cancelLayout = dialog.findViewById(R.id.linCancel);
        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        ProgressBar progressBar = dialog.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        openLayout.setClickable(false);
        cancelLayout.setClickable(false);
        shareLayout.setClickable(false);
        dialog.setCancelable(false);
        openLayout.setOnClickListener(v -> {
            ThrottleGate throttleGate = new ThrottleGate();
            if (!throttleGate.isThrottled()) {
                // Open and share both rebuild the path from downloadFileName under a folder in the
                // public Downloads directory, so that field must name the file before either is
                // used.
                String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/RailNeer/" + downloadFileName;
                AppUtils.openFile(DashboardOrderActivity.this, new File(filePath));
            }
        });
        shareLayout.setOnClickListener(v -> {
            ThrottleGate throttleGate = new ThrottleGate();
            if (!throttleGate.isThrottled()) {
                String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/RailNeer/" + downloadFileName;
                File file = new File(filePath);
                Intent target = new Intent(Intent.ACTION_SEND);
                // The file goes out through the app's FileProvider, typed by its extension.
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.getName()));
                target.setType(mimeType == null ? "*/*" : mimeType);
                // The content URI comes from the provider whose authority is the package name plus
                // ".provider", and the read grant lets the receiving app open it.
                target.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(DashboardOrderActivity.this, getPackageName() + ".provider", file));
                target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The dialog closes before the chooser opens; if no app can take the intent, a
                // toast is shown.
                dialog.dismiss();
                try {
                    startActivity(Intent.createChooser(target, "Share"));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "No Application Available to View Excel", Toast.LENGTH_SHORT).show();
                }
            }
        });
        cancelLayout.setOnClickListener(new DismissClickListener(dialog));

        try {
            progressHelper.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String baseUrl = apiConfig.baseUrl;
            String url = baseUrl + apiConfig.exportPath;
            ApiRequest.Builder request = new ApiRequest.Builder<>(url);
            HashMap params = request.bodyParams;
            request.setHeaders(AppConfig.getHeaders());
            // IDs carries the ids collected in selectedOrderIds, and ExportType carries this
            // method's argument.
            params.put("IDs", selectedOrderIds);
            params.put("ExportType", type);
            request.tag = "test";
            request.method = 4;
            new ApiRequest<>(request).execute(new FileRequestCallback(DashboardOrderActivity.this, progressBar, txtTitle,
                    openLayout, cancelLayout, dialog));

        } catch (Exception e) {
            progressHelper.hide();
            e.printStackTrace();
        }

        // The dialog is shown after the request has been sent, with the loader still up.
        dialog.show();
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationBottomUp;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }


}
