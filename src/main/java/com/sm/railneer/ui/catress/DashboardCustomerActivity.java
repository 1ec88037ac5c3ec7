/*
 * Runs the customer dashboard. It lists the signed-in customer's orders, or challans when the
 * stored customer type is "2", for a date range, with paging, search and a navigation drawer. On
 * creation it wires the views, registers a connectivity receiver and the in-app update listener,
 * and reports the login info when the isSmApp flag is set. Six seconds later it calls
 * loadUserRole, which stores the user's profile, role, station and customer fields in Prefs,
 * builds the drawer menu through setupMenu and then loads the first page through loadChallans or
 * loadOrders. Both loaders share the paging fields, which resetList clears and the endless scroll
 * listener advances. Each page is also added to allOrders, and filterOrders searches that list.
 */
package com.sm.railneer.ui.catress;

import app.view.ActionClickListener;

import app.orders.ActionClickListener3;
import app.orders.ChallanAdapter;
import app.orders.DismissDialogListener;
import app.orders.OrderAdapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.input.CallbackDispatcher;

import app.click.ActivityClickHandler;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.gson.Gson;
import com.irctc.railneer.R;
import com.sm.railneer.ui.AboutDeveloperActivity;
import com.sm.railneer.ui.InternetCheckActivity;
import com.sm.railneer.ui.comman.ChangePasswordActivity;
import com.sm.railneer.ui.comman.ProfileDetailActivity;
import com.sm.railneer.ui.comman.ticket.GenerateTicketActivity;
import com.sm.railneer.utils.ApiConfig;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.EndlessScrollListener;
import com.sm.railneer.utils.LoadingDialog;
import com.sm.railneer.utils.NetworkChangeReceiver;
import com.sm.railneer.utils.Prefs;

import base.BaseActivity;

import app.listeners2.CommonDialogDismissListener;
import app.listeners2.ConfirmOrderClickListener;
import app.listeners2.DashboardClickListener;
import app.listeners2.DashboardClickListener2;
import app.listeners2.DashboardResponseCallback;
import app.listeners2.DialogDismissListener;
import app.listeners2.DrawerSlideAnimator;
import app.listeners2.OrderActionClickListener;
import app.listeners2.SearchCloseListener2;
import app.listeners2.UpdateResultCallback;

import app.distribution.model.ApiResponse;
import app.distribution.model.UserOrganization;

import actions.BackClickListener;

import app.order.model.OrderListResponse;
import app.order.model.OrderRecord;
import app.order.model.OrderSummary;

import callbacks.ApiCallback;
import dialogs.AlertDialogBuilder;
import errors.ApiError;
import request.ApiRequest;
import screen.ScreenHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Acts as its own drawer item listener and swipe-to-refresh listener. Most fields are public, and
 * the static helpers below reach them through an activity argument instead of this.
 */
public class DashboardCustomerActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, SwipeRefreshLayout.OnRefreshListener {
    public ImageView backButton, pdfButton, refreshButton;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public ProgressBar progressBar;
    public RecyclerView orderList;
    public SwipeRefreshLayout swipeRefresh;
    public TextView titleText, totalQtyText, totalAmountText, totalOrdersText, dateText, searchButton;
    public OrderAdapter orderAdapter;
    public AppCompatButton allSelectButton;
    /**
     * Its baseUrl is the prefix of every endpoint this screen calls: the login info update, the
     * role mapping, the challan list and the order list.
     */
    public final ApiConfig apiConfig = new ApiConfig();
    /**
     * Shown before each of the three list and role requests and hidden on their completion paths.
     * The network receiver also hides it on disconnect and reconnect, and startActivityClearTop
     * hides it before navigating.
     */
    public LoadingDialog loader;
    /**
     * Time in milliseconds of the last back press made while the drawer was closed. It is 0 until
     * the first such press, so the first press can never exit.
     */
    public long lastBackPressed = 0;
    /**
     * fromDate and toDate are sent as start_date and end_date in dd-MM-yyyy form. Both start as
     * today, and onRefresh sets both back to today. language is set when the language dialog
     * opens.
     */
    public String fromDate = "", toDate = "", language = "";
    /**
     * The language in use when the language dialog opened; language holds the one picked in it.
     */
    public String currentLanguage = "";
    public RelativeLayout toolbar;
    /**
     * The last list response parsed by either loader. Its data and count arrays are copied into
     * orders and summaries.
     */
    public OrderListResponse orderListResponse;
    /**
     * Holds only the records of the most recent page, because each response replaces it.
     * loadMoreItems takes the next cursor from its last entry, and the search listener uses a null
     * value to tell that nothing has loaded yet.
     */
    public List<OrderRecord> orders;
    /**
     * Totals array from the last response. Only entry 0 is read: it feeds the quantity, amount and
     * order count labels and the totalPages calculation.
     */
    public List<OrderSummary> summaries;
    /**
     * Every record received since the last resetList, page after page. The loading placeholder
     * rows are never added here, and filterOrders searches this list rather than the adapter.
     */
    public ArrayList<OrderRecord> allOrders = new ArrayList<>();
    public static final int ZERO = 0;
    public static final int DEFAULT_FLAG = ZERO;
    /**
     * Registered in onCreate for connectivity broadcasts and unregistered in onDestroy.
     */
    public NetworkChangeReceiver networkReceiver;
    public SearchView searchView;
    /**
     * Role mappings returned by loadUserRole. Only entry 0 is read, and it must be present for any
     * profile field to be stored.
     */
    public List<UserOrganization> userOrganizations;
    public LottieAnimationView lottieView;
    public TextView nameText, designationText, prefixText, versionText;
    public ChallanAdapter challanAdapter;
    public String filterTag = "";
    public final String tag = "DashboardCustomerActivity";
    public AppUpdateManager appUpdateManager;
    /**
     * Copied from entry 0 of the role mapping in loadUserRole. setupMenu reads it to show or hide
     * the generate-ticket item, so setupMenu has to run after it is set.
     */
    public boolean ticketEnabled = false;
    /**
     * accountActive starts true and is only cleared, in loadUserRole, when the expiry day count is
     * negative. The scroll listener's isLoading and isLastPage return loadingMore and noMorePages.
     * loadMoreItems sets loadingMore and a non-empty next-page response clears it. noMorePages is
     * set once the current page equals the page count.
     */
    public boolean accountActive = true, loadingMore = false, noMorePages = false;
    /**
     * Paging cursor sent as unique_id. It is empty for a first page and afterwards holds the id of
     * the last record of the page before.
     */
    public String uniqueId = "";
    /**
     * Pages hold 25 records each. totalPages stays at 5 until a first-page summary recalculates
     * it. currentPage counts the pages requested so far, starting at 1.
     */
    public int totalPages = 5, currentPage = 1;
    /**
     * Runs the delayed loadUserRole. onDestroy removes its pending callbacks, so the delayed call
     * cannot fire on a destroyed activity.
     */
    private final Handler roleHandler = new Handler();

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle BundleInstant) {
        super.onCreate(BundleInstant);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ScreenHelper.setupScreen(this);
        setContentView(R.layout.activity_dashboard_customer);
        drawerLayout = findViewById(R.id.drawer);
        navigationView = findViewById(R.id.navigation_view);

        // The drawer header holds the name, designation, initial and refresh views, so those are
        // found on the header view rather than on the activity layout.
        View headerView = navigationView.getHeaderView(0);

        nameText = headerView.findViewById(R.id.txtName);
        refreshButton = headerView.findViewById(R.id.imgRefresh);
        designationText = headerView.findViewById(R.id.txtDesignation);
        prefixText = headerView.findViewById(R.id.txtPrefix);
        versionText = findViewById(R.id.txtAppVersion);
        searchView = findViewById(R.id.searchView);
        allSelectButton = findViewById(R.id.btnAllSelect);
        final AppCompatButton clearSelectButton = findViewById(R.id.btnClearSelect);
        toolbar = findViewById(R.id.rlToolbar);
        titleText = toolbar.findViewById(R.id.txtTitle);
        pdfButton = toolbar.findViewById(R.id.imgPDF);
        backButton = toolbar.findViewById(R.id.imgBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.drawable.ic_menu);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        orderList = findViewById(R.id.rvOrderList);
        orderList.setHasFixedSize(true);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        lottieView = findViewById(R.id.lottieAddOrder);
        final LinearLayout linDateFilter = findViewById(R.id.linDateFilter);
        swipeRefresh.setOnRefreshListener(this);
        loader = new LoadingDialog(this);
        totalQtyText = (TextView) findViewById(R.id.txtTotalQty);
        totalAmountText = (TextView) findViewById(R.id.txtTotalAmt);
        totalOrdersText = (TextView) findViewById(R.id.txtTotalOrders);
        dateText = (TextView) findViewById(R.id.txtSelectDate);
        searchButton = findViewById(R.id.btnGoSearch);

        // The label is first set to today and then overwritten with the range. fromDate and toDate
        // start equal, so the first request covers a single day.
        dateText.setText(AppUtils.getCurrentDate("dd-MM-yyyy"));
        fromDate = AppUtils.getCurrentDate("dd-MM-yyyy");
        toDate = AppUtils.getCurrentDate("dd-MM-yyyy");
        dateText.setText(fromDate + " to " + toDate);
        searchView.setQueryHint(getResources().getString(R.string.search_by_order_no));

        // When connectivity is lost, the loader is hidden and InternetCheckActivity is opened with
        // FLAG_ACTIVITY_CLEAR_TOP. When it returns, only the loader is hidden and nothing is
        // reloaded here.
        networkReceiver = new NetworkChangeReceiver() {
            @Override
            public void onDisconnected() {
                loader.hide();
                final Intent i = new Intent(DashboardCustomerActivity.this, InternetCheckActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }

            @Override
            public void onConnected() {
                loader.hide();
            }
        };

        // Registered for the connectivity broadcast. The matching unregisterReceiver call is in
        // onDestroy.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Raises the navigation view above its siblings in the drawer layout, so it draws and
        // receives touches on top.
        navigationView.bringToFront();
        navigationView.setNavigationItemSelectedListener(this);
        backButton.setOnClickListener(new BackClickListener(5, this));
        drawerLayout.addDrawerListener(new DrawerSlideAnimator(this));

        // The environment's ordinal picks a suffix: 0 appends "- DEVELOPMENT", 1 appends "-
        // STAGING", and any other value appends nothing. The label reads the version string, then
        // " 3.1 ", then the suffix.
        final int environment = ScreenHelper.getEnvironment().ordinal();
        final String environName = environment == 0 ? "- DEVELOPMENT" : environment == 1 ? "- STAGING" : "";
        versionText.setText(getString(R.string.version) + " 3.1 " + environName);

        // Filtering runs on every text change, not only on submit. Submit returns false, so
        // SearchView keeps its default submit handling. Before any page has loaded, orders is null
        // and only a toast is shown.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (orders != null) filterOrders(newText);
                else Toast.makeText(DashboardCustomerActivity.this, R.string.no_data_available_to_search, Toast.LENGTH_SHORT).show();
                return true;
            }
        });

        searchView.setOnCloseListener(new SearchCloseListener2(this, 0));

        lottieView.setOnClickListener(new DashboardClickListener2(this, 0));

        // The login info update runs only when a network is available and the isSmApp flag is set.
        // Without the flag, the relogin dialog from showLogoutDialog("firstTime") is shown
        // instead. The request's result goes to DashboardResponseCallback.
        if (AppUtils.isNetworkAvailable(this)) {
            if (Prefs.getBoolean("isSmApp")) {
                final ApiConfig apiConfig = this.apiConfig;
                try {
                    final String url = apiConfig.baseUrl + "User/update_user_login_Info";
                    final ApiRequest.Builder request = new ApiRequest.Builder<>(url);
                    final HashMap params = request.bodyParams;
                    request.setHeaders(AppConfig.getHeaders());
                    // Sends the stored login info id, the same version string as the label above,
                    // and the stored token.
                    params.put("user_login_info_id", Prefs.getString("user_login_info_id"));
                    params.put("version", "3.1");
                    params.put("fcm_token", Prefs.getString("token"));
                    request.tag = "test";
                    request.method = 4;
                    new ApiRequest<>(request).execute(new DashboardResponseCallback(this));
                } catch (Exception e) {
                    e.printStackTrace();
                    String exeptionMessage = getString(R.string.exeption_error);
                    if (AppConfig.DEBUG) exeptionMessage = e.getMessage();
                }
            } else {
                showLogoutDialog("firstTime");
            }
        } else {
            AppUtils.showNoNetwork(this);
        }
        // loadUserRole runs 6000 ms after creation, whether or not the login info request has
        // finished and even when no network was found above. Posting through roleHandler lets
        // onDestroy cancel it.
        roleHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadUserRole();
            }
        }, 6000);
        // Registers installListener and queries update info with mode 0. onResume registers the
        // listener again, and onStop or an installed status removes it.
        appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.registerListener(installListener);
        appUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(new UpdateResultCallback(this, 0));

        refreshButton.setOnClickListener(new ActivityClickHandler(this, 2));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        orderList.setLayoutManager(linearLayoutManager);

        // The two overrides below report the paging fields that the loaders update. loadMoreItems
        // appends through the loader that matches the stored customer type.
        orderList.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void loadMoreItems() {
                // With totalPages at 1, the summary reported at most 25 orders, so no further
                // page is requested.
                if (totalPages != 1) {
                    // loadingMore is set before the request, so isLoading reports true until a
                    // page response clears it. For example, after page 1 of 3, a scroll makes
                    // currentPage 2 and sends the last id of page 1 as unique_id.
                    loadingMore = true;
                    currentPage++;
                    // orders holds only the latest page, so this is the id of the last real record
                    // shown above the loading row.
                    uniqueId = orders.get(orders.size() - 1).getId();
                    Log.d(tag, "loadMoreItems: " + uniqueId);
                    // Index "2" tells the loader to append to the current list instead of calling
                    // resetList.
                    if (Prefs.getString("cus_type_id").equals("2")) {
                        loadChallans("2");
                    } else {
                        loadOrders("2");
                    }
                }
            }

            @Override
            public boolean isLastPage() {
                return noMorePages;
            }

            @Override
            public boolean isLoading() {
                return loadingMore;
            }
        });
        searchButton.setOnClickListener(new DashboardClickListener2(this, 1));
    }

    /**
     * Static helper run from loadUserRole after current_role, cus_type_id and ticketEnabled are
     * stored, because it reads all three. It writes the role into the header and picks the title:
     * challan history for customer type "2", order history otherwise. It shows the add-order
     * animation and sets the drawer items: profile, reset password, change language and about
     * developer are shown, generate ticket follows ticketEnabled, and the production, stock,
     * dispatch, order, challan, arrival, delivery and payment items are hidden.
     */
    public static void setupMenu(DashboardCustomerActivity activity) {
        activity.designationText.setText(Prefs.getString("current_role"));
        Menu menu = activity.navigationView.getMenu();
        if (activity.ticketEnabled) {
            menu.findItem(R.id.nav_generate_ticket).setVisible(true);
        } else menu.findItem(R.id.nav_generate_ticket).setVisible(false);

        // The PDF action is made invisible rather than gone, so it keeps its space in the toolbar
        // layout.
        activity.pdfButton.setVisibility(View.INVISIBLE);
        if (Prefs.getString("cus_type_id").equals("2")) {
            activity.titleText.setText(activity.getString(R.string.challan_history));
        } else activity.titleText.setText(activity.getString(R.string.order_history));
        activity.lottieView.setVisibility(View.VISIBLE);
        menu.findItem(R.id.nav_profile).setVisible(true);
        setVisibilityPair(menu, R.id.nav_reset_password, true, R.id.nav_change_lang, true);
        setVisibilityPair(menu, R.id.nav_aboutDeveloper, true, R.id.nav_productionData, false);
        setVisibilityPair(menu, R.id.nav_stockDispatch, false, R.id.nav_DispatchHistory, false);
        setVisibilityPair(menu, R.id.nav_orderHistory, false, R.id.nav_stock, false);
        setVisibilityPair(menu, R.id.nav_transferToPlant, false, R.id.nav_createDirectOrder, false);
        setVisibilityPair(menu, R.id.nav_viewChallan, false, R.id.nav_arrival_order, false);
        setVisibilityPair(menu, R.id.nav_confirm_order, false, R.id.nav_delivery_order, false);
        menu.findItem(R.id.nav_pending_payment_order).setVisible(false);
    }

    /**
     * Sets the visibility of two drawer items. Both ids must exist in the drawer menu, because
     * findItem's result is used without a check.
     */
    private static void setVisibilityPair(Menu menu, int firstId, boolean firstVisible, int secondId, boolean secondVisible) {
        menu.findItem(firstId).setVisible(firstVisible);
        menu.findItem(secondId).setVisible(secondVisible);
    }

    /**
     * Fetches the user's role mappings and checks entry 0 in turn: active main detail, role detail
     * present, role id present, role name "customer", and account not expired. If all pass, it
     * copies the entry's fields to Prefs, builds the menu and loads the first page. A false status
     * or any failed check ends in showErrorDialog. An empty list, an exception or a request error
     * also calls hideListAndLockDrawer.
     */
    public void loadUserRole() {
        final ApiConfig apiConfig = this.apiConfig;

        try {
            // Showing the loader is wrapped in its own try, so a failure there does not stop the
            // request.
            loader.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            final String url = apiConfig.baseUrl + "User/getUserRoleMapping";
            final ApiRequest.Builder request = new ApiRequest.Builder<>(url);
            request.setHeaders(AppConfig.getHeaders());
            final String userId = Prefs.getString("id");
            // Only the stored user id is sent. Everything else this screen needs follows from the
            // mapping that comes back.
            request.bodyParams.put("user_id", userId);
            request.tag = "test";
            request.method = 4;
            new ApiRequest<>(request).execute(new ApiCallback() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            try {
                                if (response.getBoolean("status")) {
                                    // Gson maps the whole response onto ApiResponse, and the
                                    // mapping list is taken from its data.
                                    userOrganizations = new Gson().fromJson(response.toString(), ApiResponse.class).getData();
                                    // An empty mapping list shows the server's message in an alert
                                    // and disables the list and the menu button through
                                    // hideListAndLockDrawer.
                                    if (userOrganizations.isEmpty()) {
                                        hideListAndLockDrawer(DashboardCustomerActivity.this);
                                        AppUtils.showAlertDialog(DashboardCustomerActivity.this, getString(R.string.opps), response.getString("message"));
                                    } else {
                                        loader.hide();
                                        // The first main detail of entry 0 must carry a true
                                        // status; otherwise the user gets the unauthorized dialog.
                                        if (userOrganizations.get(0).getUserMainDetail().get(0).isStatus()) {
                                            // Makes the menu button clickable again after
                                            // hideListAndLockDrawer may have disabled it. This is
                                            // the only place that restores it.
                                            backButton.setClickable(true);
                                            if (userOrganizations.get(0).getUserRoleDetail() != null) {
                                                if (AppUtils.isNotEmpty(String.valueOf(userOrganizations.get(0).getUserRoleId()))) {
                                                    // This has the same effect as copying isTicket
                                                    // directly: true stays true and anything else
                                                    // becomes false.
                                                    if (userOrganizations.get(0).isTicket()) {
                                                        ticketEnabled = userOrganizations.get(0).isTicket();
                                                    } else ticketEnabled = false;
                                                    if (userOrganizations.get(0).getUserDetail() != null) {
                                                        // The name is stored first and then read back from
                                                        // Prefs for the header, so the header shows whatever
                                                        // Prefs returns for username.
                                                        Prefs.setString("username", userOrganizations.get(0).getUserDetail().get(0).getName());
                                                        nameText.setText(Prefs.getString("username"));

                                                        final String newName = Prefs.getString("username");
                                                        Log.d("TAG======610=========", newName.charAt(0) + "");
                                                        // The header initial is the first character of the
                                                        // name. An empty name makes charAt throw, and the
                                                        // outer catch turns that into the error dialog.
                                                        prefixText.setText(newName.charAt(0) + "");
                                                        // A missing number is stored as an empty string, so
                                                        // the mobile_no key is always overwritten on this
                                                        // path.
                                                        if (userOrganizations.get(0).getUserDetail().get(0).getNumber() != null)
                                                            Prefs.setString("mobile_no", String.valueOf(userOrganizations.get(0).getUserDetail().get(0).getNumber()));
                                                        else
                                                            Prefs.setString("mobile_no", "");
                                                        // Address, city and state are each followed by one
                                                        // space, with empty parts reduced to nothing, and
                                                        // the pincode is appended when it is present. For
                                                        // example, address "Road 5", no city, state "North"
                                                        // and pincode 380001 give "Road 5  North 380001",
                                                        // with two spaces where the city would be.
                                                        Prefs.setString("Address", (((TextUtils.isEmpty(userOrganizations.get(0).getUserDetail().get(0).getAddress()) ?
                                                                "" : userOrganizations.get(0).getUserDetail().get(0).getAddress()) + " ") +
                                                                ((TextUtils.isEmpty(userOrganizations.get(0).getUserDetail().get(0).getCity()) ? "" :
                                                                        userOrganizations.get(0).getUserDetail().get(0).getCity()) + " ") +
                                                                ((TextUtils.isEmpty(userOrganizations.get(0).getUserDetail().get(0).getState()) ? "" :
                                                                        userOrganizations.get(0).getUserDetail().get(0).getState()) + " ") +
                                                                (userOrganizations.get(0).getUserDetail().get(0).getPincode() != null ? String.valueOf(userOrganizations.get(0).getUserDetail().get(0).getPincode()) : "")));
                                                    } else {
                                                        // Without user detail, the header uses the username
                                                        // already in Prefs. An empty stored name throws at
                                                        // charAt, as above.
                                                        nameText.setText(Prefs.getString("username"));

                                                        final String newName = Prefs.getString("username");
                                                        Log.d("TAG======637=========", newName.charAt(0) + "");
                                                        prefixText.setText(newName.charAt(0) + "");
                                                    }
                                                    // These keys are written before the role name is
                                                    // checked, so they are stored even when the role
                                                    // turns out not to be customer.
                                                    Prefs.setString("user_role_mapping_id", userOrganizations.get(0).getUserRoleMappingId());
                                                    Prefs.setString("plant_id", userOrganizations.get(0).getPlantId());
                                                    Prefs.setString("plant_name", userOrganizations.get(0).getPlantDetail().get(0).getPlantName());
                                                    Prefs.setString("station_id", userOrganizations.get(0).getStationId());
                                                    Prefs.setString("user_role_id", userOrganizations.get(0).getUserRoleId());
                                                    Prefs.setString("default_quantity", userOrganizations.get(0).getDefaultQuantity());
                                                    Prefs.setString("role_name", userOrganizations.get(0).getUserRoleDetail().get(0).getRoleName());
                                                    // The count is stored only when present. A failure
                                                    // while writing it is printed, and role processing
                                                    // continues.
                                                    if (userOrganizations.get(0).getDateCount() != null) {
                                                        // The date count is stored under the key "1".
                                                        int number = userOrganizations.get(0).getDateCount().intValue();
                                                        try {
                                                            Prefs.editor.putInt("1", number);
                                                            Prefs.editor.commit();
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                    // Built from the header text, so it uses the name
                                                    // that was set just above.
                                                    final String greeting = "Dear " + nameText.getText().toString().trim();
                                                    // Only the role name "customer" continues. Any other
                                                    // role gets the unauthorized dialog, and no list is
                                                    // loaded.
                                                    if (userOrganizations.get(0).getUserRoleDetail().get(0).getRoleName().equals("customer")) {
                                                        // Both dates are dd-MM-yyyy strings, with today
                                                        // formatted in the device locale. A negative day
                                                        // count marks the account inactive. Zero shows a
                                                        // warning dialog but the user carries on, and a
                                                        // positive count is only logged.
                                                        if (!TextUtils.isEmpty(userOrganizations.get(0).getExpiryDate())) {
                                                            if (userOrganizations.get(0).getExpiryDate() != null) {
                                                                String expirationDate = userOrganizations.get(0).getExpiryDate();
                                                                String format = "dd-MM-yyyy";
                                                                String currentDate = new SimpleDateFormat(
                                                                        format, Locale.getDefault()).format(new Date());
                                                                long daysBetweenDates = AppUtils.daysBetween(currentDate, expirationDate);
                                                                if (daysBetweenDates < 0) {
                                                                    accountActive = false;
                                                                    Log.d("TAG", "onResponse: =========expired===== " + daysBetweenDates);
                                                                } else if (daysBetweenDates == 0) {
                                                                    final AlertDialogBuilder builder = new AlertDialogBuilder(DashboardCustomerActivity.this, 3);
                                                                    builder.setTitle("Alert");
                                                                    builder.setMessage(greeting +
                                                                            ", Today your account is expire please contact to Northwind admin for renew the account.");
                                                                    builder.confirmListener = new DismissDialogListener();
                                                                    builder.show();
                                                                    Log.d("TAG", "onResponse: =========Warning===== " + daysBetweenDates);
                                                                } else {
                                                                    Log.d("TAG", "onResponse: =========Nothing===== " + daysBetweenDates);
                                                                }
                                                            }
                                                        }

                                                        // An inactive account skips all the storing below,
                                                        // the menu and the list load, and gets the expiry
                                                        // error dialog instead.
                                                        if (accountActive) {
                                                            // Each optional block below stores what is present
                                                            // and only logs what is missing, so a missing part
                                                            // does not stop the menu or the first load.
                                                            Prefs.setString("current_role", userOrganizations.get(0).getUserRoleDetail().get(0).getRoleName());
                                                            if (userOrganizations.get(0).getCustomerOrganizationDetail() != null) {
                                                                if (userOrganizations.get(0).getCustomerOrganizationDetail().get(0).getCustomerTypeDetail() != null)
                                                                {
                                                                    // cus_type_id chooses between challans and orders
                                                                    // for the rest of the screen: setupMenu, resetList,
                                                                    // the first load, refresh, scrolling and filtering
                                                                    // all read it. When the type detail is missing,
                                                                    // whatever value Prefs already held is kept.
                                                                    Prefs.setString("cus_type_id", String.valueOf(userOrganizations.get(0).getCustomerOrganizationDetail().get(0).getCustomerTypeDetail().get(0).getCustomerTypeId()));
                                                                    Prefs.setString("cus_type_name", userOrganizations.get(0).getCustomerOrganizationDetail().get(0).getCustomerTypeDetail().get(0).getCustomerType());
                                                                }
                                                                else
                                                                {
                                                                    Log.d("TAG", "onResponse: 693 - T-data not available");
                                                                }
                                                                if (!TextUtils.isEmpty(userOrganizations.get(0).getUserMainDetail().get(0).getGstinnumber()))
                                                                {
                                                                    Prefs.setString("gst_no", userOrganizations.get(0).getUserMainDetail().get(0).getGstinnumber());
                                                                }
                                                                else
                                                                {
                                                                    Log.d("TAG", "onResponse: 698 - G-data not available");
                                                                }
                                                                if (!TextUtils.isEmpty(userOrganizations.get(0).getUserMainDetail().get(0).getUserCode()))
                                                                {
                                                                    Prefs.setString("user_code", userOrganizations.get(0).getUserMainDetail().get(0).getUserCode());
                                                                }
                                                                else
                                                                {
                                                                    Log.d("TAG", "onResponse: 703 - U-data not available");
                                                                }
                                                                // Station name and code, depot id, cfa_org_id and
                                                                // train id are read only when station detail is
                                                                // present.
                                                                if (userOrganizations.get(0).getStationDetail() != null)
                                                                {
                                                                    if (!TextUtils.isEmpty(userOrganizations.get(0).getStationDetail().get(0).getStationName()))
                                                                    {
                                                                        Prefs.setString("station_name", userOrganizations.get(0).getStationDetail().get(0).getStationName());
                                                                        Prefs.setString("station_code", userOrganizations.get(0).getStationDetail().get(0).getStationCode());
                                                                    }
                                                                    else
                                                                    {
                                                                        Log.d("TAG", "onResponse: 710 - S-data not available");
                                                                    }
                                                                    // Depot id and cfa_org_id come from the first depot
                                                                    // of the first station, and each is stored only when
                                                                    // it is non-null.
                                                                    if (userOrganizations.get(0).getStationDetail().get(0).getDepotDetails() != null)
                                                                    {
                                                                        if (userOrganizations.get(0).getStationDetail().get(0).getDepotDetails().get(0).getId() != null)
                                                                        {
                                                                            Prefs.setString("depot_id", String.valueOf(userOrganizations.get(0).getStationDetail().get(0).getDepotDetails().get(0).getId()));
                                                                        }
                                                                        else
                                                                        {
                                                                            Log.d("TAG", "onResponse: 716 - D-data not available");
                                                                        }
                                                                        if (userOrganizations.get(0).getStationDetail().get(0).getDepotDetails().get(0).getCfaOrgId() != null)
                                                                        {
                                                                            Prefs.setString("cfa_org_id", String.valueOf(userOrganizations.get(0).getStationDetail().get(0).getDepotDetails().get(0).getCfaOrgId()));
                                                                        }
                                                                        else
                                                                        {
                                                                            Log.d("TAG", "onResponse: 721 - D-data not available");
                                                                        }
                                                                    }
                                                                    else
                                                                    {
                                                                        Log.d("TAG", "onResponse: 724 - D-data not available");
                                                                    }
                                                                    if (userOrganizations.get(0).getTrainId() != null)
                                                                    {
                                                                        Prefs.setString("train_id", userOrganizations.get(0).getTrainId());
                                                                    }
                                                                    else
                                                                    {
                                                                        Log.d("TAG", "onResponse: 729 - S-data not available");
                                                                    }
                                                                }
                                                                else
                                                                {
                                                                    Log.d("TAG", "onResponse: 732 - S-data not available");
                                                                }
                                                            }
                                                            else
                                                            {
                                                                Log.d("TAG", "onResponse: 735 - C-data not available");
                                                            }
                                                            // setupMenu runs only after the customer type is
                                                            // stored, because it and the branch below read
                                                            // cus_type_id. Index "1" requests a fresh first page
                                                            // through resetList.
                                                            setupMenu(DashboardCustomerActivity.this);
                                                            if (Prefs.getString("cus_type_id").equals("2")) {
                                                                loadChallans("1");
                                                            } else {
                                                                loadOrders("1");
                                                            }
                                                        } else {
                                                            // The expired path gets a dialog only. No menu setup
                                                            // or list load happens, and the drawer keeps its
                                                            // state.
                                                            showErrorDialog(DashboardCustomerActivity.this, greeting
                                                                    + ", Your account has already expired for further process contact with authorized person or administrator.at line #"
                                                                    + new Throwable().getStackTrace()[0].getLineNumber());
                                                        }
                                                    } else {
                                                        showErrorDialog(DashboardCustomerActivity.this, getString(R.string.unauth_user) +
                                                                "at line #" + new Throwable().getStackTrace()[0].getLineNumber());
                                                    }
                                                } else {
                                                    showErrorDialog(DashboardCustomerActivity.this, getString(R.string.unauth_user) +
                                                            "at line #" + new Throwable().getStackTrace()[0].getLineNumber());
                                                }
                                            } else {
                                                showErrorDialog(DashboardCustomerActivity.this, getString(R.string.no_role_assign) +
                                                        "at line #" + new Throwable().getStackTrace()[0].getLineNumber());
                                            }
                                        } else {
                                            showErrorDialog(DashboardCustomerActivity.this, getString(R.string.unauth_user) +
                                                    "at line #" + new Throwable().getStackTrace()[0].getLineNumber());
                                        }
                                    }
                                } else {
                                    showErrorDialog(DashboardCustomerActivity.this, response.getString("message") +
                                            "at line #" + new Throwable().getStackTrace()[0].getLineNumber());
                                }
                            } catch (final Exception e) {
                                // Any exception while parsing or storing ends here, including a
                                // missing key read through getBoolean or getString. The loader is
                                // hidden, the list is hidden and the drawer changed, and the
                                // dialog shows the generic text, or the exception's message when
                                // AppConfig.DEBUG is set.
                                loader.hide();
                                String exeptionMessage = getString(R.string.exeption_error);
                                if (AppConfig.DEBUG) exeptionMessage = e.getMessage();
                                hideListAndLockDrawer(DashboardCustomerActivity.this);
                                showErrorDialog(DashboardCustomerActivity.this, exeptionMessage +
                                        "at line #" + new Throwable().getStackTrace()[0].getLineNumber());
                                e.printStackTrace();
                            }
                        }

                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onError(ApiError error) {
                            loader.hide();
                            String exeptionMessage = getString(R.string.something_went_wrong);
                            if (AppConfig.DEBUG) {
                                Log.d("error", error.i);
                                exeptionMessage = error.i;
                            }
                            showErrorDialog(DashboardCustomerActivity.this, exeptionMessage + "at line #" + new Throwable().getStackTrace()[0].getLineNumber());
                            hideListAndLockDrawer(DashboardCustomerActivity.this);
                        }
                    });
        } catch (Exception e) {
            // A failure while building the request shows a plain alert rather than
            // showErrorDialog, and the list and drawer are left as they were.
            loader.hide();
            e.printStackTrace();
            String exeptionMessage = getString(R.string.exeption_error);
            if (AppConfig.DEBUG) exeptionMessage = e.getMessage();
            AppUtils.showAlertDialog(this, getString(R.string.opps), exeptionMessage);
        }
    }

    /**
     * Static helper for the failure paths of loadUserRole. It hides the list, the PDF button, the
     * price row, the order radio row and the add-order animation. It then sets the drawer lock
     * mode to 1 and makes the menu button unclickable until loadUserRole's active-user branch
     * restores it.
     */
    public static void hideListAndLockDrawer(DashboardCustomerActivity dashboardCustomerActivity) {
        dashboardCustomerActivity.orderList.setVisibility(View.INVISIBLE);
        dashboardCustomerActivity.pdfButton.setVisibility(View.INVISIBLE);
        dashboardCustomerActivity.findViewById(R.id.linPrice).setVisibility(View.GONE);
        dashboardCustomerActivity.findViewById(R.id.linOrderRadio).setVisibility(View.GONE);
        dashboardCustomerActivity.findViewById(R.id.lottieAddOrder).setVisibility(View.GONE);
        dashboardCustomerActivity.drawerLayout.setDrawerLockMode(1);
        dashboardCustomerActivity.backButton.setClickable(false);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id != R.id.nav_change_role) {
            if (id == R.id.nav_profile) {
                startActivityClearTop(new Intent(DashboardCustomerActivity.this, ProfileDetailActivity.class));
            } else if (id == R.id.nav_aboutDeveloper) {
                startActivityClearTop(new Intent(DashboardCustomerActivity.this, AboutDeveloperActivity.class));
            } else if (id == R.id.nav_reset_password) {
                startActivityClearTop(new Intent(DashboardCustomerActivity.this, ChangePasswordActivity.class));
            } else if (id == R.id.nav_generate_ticket) {
                startActivityClearTop(new Intent(DashboardCustomerActivity.this, GenerateTicketActivity.class));
            } else if (id == R.id.nav_change_lang) {
                // The dialog cannot be cancelled by back or an outside touch; it closes through
                // its own buttons.
                final Dialog languageChangeDialog = new Dialog(DashboardCustomerActivity.this);
                languageChangeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                languageChangeDialog.setCancelable(false);
                languageChangeDialog.setContentView(R.layout.change_lang_popup);
                final CheckBox rbEnglish = languageChangeDialog.findViewById(R.id.rbEnglish);
                final CheckBox rbGujarati = languageChangeDialog.findViewById(R.id.rbGujarati);
                final CheckBox rbHindi = languageChangeDialog.findViewById(R.id.rbHindi);
                // The pre-selection depends only on the is_Hindi flag: Hindi when it is set,
                // English otherwise. Gujarati is never pre-selected here.
                if (Prefs.getBoolean("is_Hindi")) {
                    rbEnglish.setChecked(false);
                    rbGujarati.setChecked(false);
                    rbHindi.setChecked(true);
                    language = "Hindi";
                } else {
                    language = "English";
                    rbEnglish.setChecked(true);
                    rbGujarati.setChecked(false);
                    rbHindi.setChecked(false);
                }
                // Both language fields hold the same value when the dialog opens.
                currentLanguage = language;
                languageChangeDialog.findViewById(R.id.rbEnglish).setOnClickListener(new DashboardClickListener(this, rbEnglish, rbHindi, rbGujarati, 0));
                languageChangeDialog.findViewById(R.id.rbHindi).setOnClickListener(new OrderActionClickListener(0, rbEnglish, rbHindi, this, rbGujarati));

                languageChangeDialog.findViewById(R.id.rbGujarati).setOnClickListener(new ConfirmOrderClickListener(0, rbEnglish, rbGujarati, this, rbHindi));

                languageChangeDialog.findViewById(R.id.linLogin).setOnClickListener(new ActionClickListener(this, 8, languageChangeDialog));

                languageChangeDialog.findViewById(R.id.imgClose).setOnClickListener(new DialogDismissListener(languageChangeDialog, 1));

                languageChangeDialog.show();
                languageChangeDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            } else if (id == R.id.nav_check_update) {
                AppUtils.checkForUpdate(DashboardCustomerActivity.this);
            } else if (id == R.id.nav_logout) {
                showLogoutDialog("btn");
            }
        }
        drawerLayout.closeDrawers();
        return true;
    }

    /**
     * This prepares a fresh first page. It clears the cursor, sets the page counters back to 1 of
     * 5 and the paging flags off, empties both record lists and recreates the adapter for the
     * current customer type.
     */
    public void resetList() {
        uniqueId = "";
        totalPages = 5;
        currentPage = 1;
        loadingMore = false;
        noMorePages = false;
        findViewById(R.id.linPrice).setVisibility(View.GONE);
        allSelectButton.setTextColor(getResources().getColorStateList(R.color.white));
        orders = new ArrayList<>();
        allOrders = new ArrayList();
        // The old adapter is detached first, so the rows of the previous result disappear before
        // the new, empty adapter is attached.
        orderList.setAdapter(null);
        // customer type "2" works with challans, all others with orders
        if (Prefs.getString("cus_type_id").equals("2")) {
            challanAdapter = new ChallanAdapter(DashboardCustomerActivity.this);
            orderList.setAdapter(challanAdapter);
        } else {
            orderAdapter = new OrderAdapter(DashboardCustomerActivity.this);
            orderList.setAdapter(orderAdapter);
        }
    }

    /**
     * Requests one page of challans for the date range, 25 per page, using the cursor in uniqueId.
     * Index "1" starts over through resetList and fills the first page and the totals. Index "2"
     * appends to the adapter after loadMoreItems. Both modes add the page to allOrders and add a
     * loading row while more pages remain.
     */
    public void loadChallans(final String index) {
        final ApiConfig apiConfig = this.apiConfig;
        // The reset has to come before the parameters are built, because it sets uniqueId back to
        // the empty first-page cursor.
        if (index.equals("1")) resetList();
        try {
            loader.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            final String url = apiConfig.baseUrl + "Order/getChallanList1";
            final ApiRequest.Builder request = new ApiRequest.Builder<>(url);
            final HashMap params = request.bodyParams;
            request.setHeaders(AppConfig.getHeaders());
            params.put("user_id", Prefs.getString("id"));
            params.put("start_date", fromDate);
            params.put("end_date", toDate);
            // order_type is "2" here and "1" in loadOrders. per_page 25 matches the divisor used
            // for totalPages.
            params.put("order_type", "2");
            params.put("per_page", String.valueOf(25));
            params.put("unique_id", uniqueId);
            params.put("is_pagination", "true");
            request.tag = "test";
            request.method = 4;
            new ApiRequest<>(request).execute(new ApiCallback() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            try {
                                if (response.getBoolean("status")) {
                                    Log.d("onResponse:", response.toString());
                                    orderListResponse = new Gson().fromJson(response.toString(), OrderListResponse.class);
                                    orders = orderListResponse.getData();
                                    summaries = orderListResponse.getCount();
                                    if (swipeRefresh.isRefreshing()) {
                                        swipeRefresh.setRefreshing(false);
                                    }
                                    // An empty page hides the list and totals, drops the adapter
                                    // and shows the no-data view. This applies to an empty next
                                    // page as well.
                                    if (orders.isEmpty()) {
                                        findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                                        findViewById(R.id.imgAppLogo).setVisibility(View.INVISIBLE);
                                        orderList.setVisibility(View.INVISIBLE);
                                        findViewById(R.id.linPrice).setVisibility(View.GONE);
                                        orderList.setAdapter(null);
                                        AppUtils.showAlert(DashboardCustomerActivity.this, getString(R.string.alert), getString(R.string.no_data_found));
                                    } else {
                                        if (index.equals("2")) {
                                            // The loading row from the previous page is removed
                                            // before appending, so it does not end up between two
                                            // pages.
                                            challanAdapter.removeLoadingItem();
                                            List<OrderRecord> tempOrderList1 = orders;
                                            loadingMore = false;
                                            Log.d("onResponse:", "TOTAL_Item1390---->" + allOrders.size());
                                            allOrders.addAll(orders);
                                            challanAdapter.addItems(tempOrderList1);
                                            Log.d("onResponse:", "TOTAL_Item1393---->" + allOrders.size());
                                            // A loading row is added unless this page is the last
                                            // one. For example, with totalPages 3, page 2 adds a
                                            // row and page 3 sets noMorePages.
                                            if (currentPage != totalPages) {
                                                challanAdapter.showProgress = true;
                                                // The placeholder is an empty OrderRecord placed at
                                                // the end of items, flagged through showProgress.
                                                challanAdapter.items.add(new OrderRecord());
                                                challanAdapter.notifyItemInserted(challanAdapter.items.size() - 1);
                                            } else noMorePages = true;
                                        } else {
                                            // A first page shows the list and app logo, hides the
                                            // no-data view and the progress bar, and fills the
                                            // empty adapter made by resetList.
                                            findViewById(R.id.linNoData).setVisibility(View.GONE);
                                            findViewById(R.id.imgAppLogo).setVisibility(View.VISIBLE);
                                            orderList.setVisibility(View.VISIBLE);
                                            progressBar.setVisibility(View.GONE);
                                            List<OrderRecord> tempOrderList1 = orders;
                                            challanAdapter.addItems(tempOrderList1);
                                            allOrders.addAll(orders);
                                            // Entry 0 of the summary carries the totals for the
                                            // whole date range, not just this page. Its order
                                            // count sets totalPages, rounded up: for example, 60
                                            // orders make 3 pages and 50 orders 2.
                                            if (summaries != null) {
                                                findViewById(R.id.linPrice).setVisibility(View.VISIBLE);
                                                totalQtyText.setText(String.valueOf(summaries.get(0).getOrderQuantity()));
                                                // The amount is prefixed with the rupee sign and
                                                // formatted with the 0.00 pattern, so 1234.5 is
                                                // shown as 1234.50.
                                                totalAmountText.setText("\u20B9 " + new DecimalFormat("0.00").format(summaries.get(0).getOrderAmount()));
                                                totalOrdersText.setText(String.valueOf(summaries.get(0).getOrderCount()));
                                                // 25 records per page
                                                totalPages = (summaries.get(0).getOrderCount() + 24) / 25;
                                            } else {
                                                findViewById(R.id.linPrice).setVisibility(View.GONE);
                                            }
                                            // A first page gets the loading row only when the
                                            // summary above counts more pages; without a summary
                                            // totalPages is still the 5 set by resetList.
                                            if (currentPage < totalPages) {
                                                challanAdapter.showProgress = true;
                                                challanAdapter.items.add(new OrderRecord());
                                                challanAdapter.notifyItemInserted(challanAdapter.items.size() - 1);
                                            } else noMorePages = true;
                                        }
                                    }
                                } else {
                                    // A false status hides the list and totals and shows the
                                    // server's message. The paging fields stay as resetList or the
                                    // last page left them.
                                    orderList.setAdapter(null);
                                    orderList.setVisibility(View.INVISIBLE);
                                    findViewById(R.id.linPrice).setVisibility(View.GONE);
                                    findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                                    AppUtils.showAlertDialog(DashboardCustomerActivity.this, getString(R.string.opps),
                                            response.getString("message"));
                                }
                                // The refresh spinner and the loader are cleared after both the
                                // data branch and the false-status branch.
                                if (swipeRefresh.isRefreshing()) {
                                    swipeRefresh.setRefreshing(false);
                                }
                                loader.hide();
                            } catch (Exception e) {
                                // A parsing or adapter exception clears the list the same way as a
                                // request error. The message is the generic text, or the
                                // exception's message when AppConfig.DEBUG is set.
                                orderList.setAdapter(null);
                                orderList.setVisibility(View.INVISIBLE);
                                findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                                findViewById(R.id.imgAppLogo).setVisibility(View.INVISIBLE);
                                findViewById(R.id.linPrice).setVisibility(View.GONE);

                                String exeptionMessage = getString(R.string.exeption_error);
                                if (AppConfig.DEBUG) exeptionMessage = e.getMessage();
                                AppUtils.showAlertDialog(DashboardCustomerActivity.this, getString(R.string.opps), exeptionMessage);
                                e.printStackTrace();
                                loader.hide();
                                if (swipeRefresh.isRefreshing()) {
                                    swipeRefresh.setRefreshing(false);
                                }
                            }
                        }

                        @Override
                        public void onError(ApiError error) {
                            loader.hide();
                            if (swipeRefresh.isRefreshing()) {
                                swipeRefresh.setRefreshing(false);
                            }
                            orderList.setAdapter(null);
                            orderList.setVisibility(View.INVISIBLE);
                            findViewById(R.id.linPrice).setVisibility(View.GONE);
                            findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                            findViewById(R.id.imgAppLogo).setVisibility(View.INVISIBLE);

                            String exeptionMessage = getString(R.string.exeption_error);
                            if (AppConfig.DEBUG) {
                                Log.d("error", error.i);
                                exeptionMessage = error.i;
                            }
                            AppUtils.showAlertDialog(DashboardCustomerActivity.this, getString(R.string.opps), exeptionMessage);
                        }
                    });
        } catch (Exception e) {
            // A failure while building the request only hides the loader and prints the error; no
            // message is shown.
            loader.hide();
            e.printStackTrace();
        }
    }

    /**
     * Follows the same flow as loadChallans, but for the order list. Index "1" resets and fills
     * the first page; index "2" appends after a scroll. It sends order_type "1", key "1" and an
     * empty customer_type_id. It manages the loading row itself through hasFooter and items, and
     * also hides the select buttons, search box and PDF button.
     */
    public void loadOrders(final String index) {
        final ApiConfig apiConfig = this.apiConfig;

        if (index.equals("1")) resetList();

        try {
            loader.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            final String url = apiConfig.baseUrl + "Order/getOrderList2";
            final ApiRequest.Builder request = new ApiRequest.Builder<>(url);
            final HashMap params = request.bodyParams;
            request.setHeaders(AppConfig.getHeaders());
            params.put("user_id", Prefs.getString("id"));
            params.put("start_date", fromDate);
            params.put("end_date", toDate);
            params.put("key", "1");
            params.put("customer_type_id", "");
            params.put("order_type", "1");
            params.put("per_page", String.valueOf(25));
            params.put("unique_id", uniqueId);
            params.put("is_pagination", "true");
            request.tag = "test";
            request.method = 4;
            new ApiRequest<>(request).execute(new ApiCallback() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            try {
                                if (response.getBoolean("status")) {
                                    orderListResponse = new Gson().fromJson(response.toString(), OrderListResponse.class);
                                    orders = orderListResponse.getData();
                                    summaries = orderListResponse.getCount();
                                    if (orders.isEmpty()) {
                                        findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                                        findViewById(R.id.imgAppLogo).setVisibility(View.INVISIBLE);
                                        findViewById(R.id.linSelectButton).setVisibility(View.GONE);
                                        orderList.setVisibility(View.INVISIBLE);
                                        orderList.setAdapter(null);
                                        pdfButton.setVisibility(View.INVISIBLE);
                                        AppUtils.showAlert(DashboardCustomerActivity.this, getString(R.string.alert), getString(R.string.no_data_found));
                                    } else {
                                        if (index.equals("2")) {
                                            List<OrderRecord> temp = orders;
                                            loadingMore = false;
                                            // drop the loading placeholder row before appending the next page
                                            final boolean hadFooter = orderAdapter.hasFooter;
                                            orderAdapter.hasFooter = false;
                                            int lastIndex = orderAdapter.items.size() - 1;
                                            // The last item is removed only when a footer was
                                            // flagged, that item is non-null and the adapter holds
                                            // more than five items; otherwise the row stays in
                                            // place.
                                            if (hadFooter && orderAdapter.items.get(lastIndex) != null && orderAdapter.items.size() > 5) {
                                                orderAdapter.items.remove(lastIndex);
                                                orderAdapter.notifyItemRemoved(lastIndex);
                                            }
                                            loadingMore = false;
                                            // Records are inserted one at a time, with one
                                            // notification per position, so each new row is
                                            // announced individually.
                                            for (OrderRecord record : temp) {
                                                orderAdapter.items.add(record);
                                                orderAdapter.notifyItemInserted(orderAdapter.items.size() - 1);
                                            }
                                            // For example, totalPages 2 with currentPage 2 sets
                                            // noMorePages, and the scroll listener then reports
                                            // the last page.
                                            if (currentPage != totalPages) {
                                                orderAdapter.hasFooter = true;
                                                orderAdapter.items.add(new OrderRecord());
                                                orderAdapter.notifyItemInserted(orderAdapter.items.size() - 1);
                                            } else noMorePages = true;
                                            // allOrders grows after the adapter is updated, so a
                                            // search started right after this includes the new
                                            // page.
                                            allOrders.addAll(orders);
                                            Log.d("onResponse:", "TOTAL_Item1343---->" + allOrders.size());

                                        } else {
                                            // On this path the no-data view is made invisible,
                                            // while loadChallans uses gone for it.
                                            findViewById(R.id.linNoData).setVisibility(View.INVISIBLE);
                                            findViewById(R.id.imgAppLogo).setVisibility(View.VISIBLE);
                                            orderList.setVisibility(View.VISIBLE);
                                            pdfButton.setVisibility(View.INVISIBLE);
                                            findViewById(R.id.linSelectButton).setVisibility(View.GONE);
                                            // The search box row is hidden for order customers;
                                            // loadChallans leaves it untouched.
                                            findViewById(R.id.rlSearchBox).setVisibility(View.GONE);
                                            progressBar.setVisibility(View.GONE);

                                            for (OrderRecord record : orders) {
                                                orderAdapter.items.add(record);
                                                orderAdapter.notifyItemInserted(orderAdapter.items.size() - 1);
                                            }
                                            // Entry 0 of the summary carries the totals for the
                                            // whole date range. Its order count sets totalPages:
                                            // rounded up: for example, 60 orders make 3 pages
                                            // and 50 orders 2.
                                            if (summaries != null) {
                                                findViewById(R.id.linPrice).setVisibility(View.VISIBLE);
                                                totalQtyText.setText(String.valueOf(summaries.get(0).getOrderQuantity()));
                                                totalAmountText.setText("\u20B9 " + new DecimalFormat("0.00").format(summaries.get(0).getOrderAmount()));
                                                totalOrdersText.setText(String.valueOf(summaries.get(0).getOrderCount()));
                                                // 25 records per page
                                                totalPages = (summaries.get(0).getOrderCount() + 24) / 25;
                                            } else {
                                                findViewById(R.id.linPrice).setVisibility(View.GONE);
                                            }
                                            // A first page gets the loading row only when the
                                            // summary above counts more pages; without a summary
                                            // totalPages is still the 5 from resetList.
                                            if (currentPage < totalPages) {
                                                orderAdapter.hasFooter = true;
                                                orderAdapter.items.add(new OrderRecord());
                                                orderAdapter.notifyItemInserted(orderAdapter.items.size() - 1);
                                            } else noMorePages = true;
                                            allOrders.addAll(orders);
                                        }
                                    }
                                } else {
                                    // A false status clears the list and hides the PDF button,
                                    // select buttons, search box and app logo before showing the
                                    // server's message.
                                    orderList.setAdapter(null);
                                    orderList.setVisibility(View.INVISIBLE);
                                    pdfButton.setVisibility(View.INVISIBLE);
                                    findViewById(R.id.linSelectButton).setVisibility(View.GONE);
                                    findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                                    findViewById(R.id.rlSearchBox).setVisibility(View.GONE);
                                    findViewById(R.id.imgAppLogo).setVisibility(View.INVISIBLE);
                                    AppUtils.showAlertDialog(DashboardCustomerActivity.this, getString(R.string.opps), response.getString("message"));
                                }
                                if (swipeRefresh.isRefreshing()) {
                                    swipeRefresh.setRefreshing(false);
                                }
                                loader.hide();
                            } catch (Exception e) {
                                // An exception shows its alert first and then applies the same
                                // hidden layout as a request error, including the price row.
                                String exeptionMessage = getString(R.string.exeption_error);
                                if (AppConfig.DEBUG) exeptionMessage = e.getMessage();
                                AppUtils.showAlertDialog(DashboardCustomerActivity.this, getString(R.string.opps), exeptionMessage);
                                e.printStackTrace();
                                loader.hide();
                                if (swipeRefresh.isRefreshing()) {
                                    swipeRefresh.setRefreshing(false);
                                }
                                orderList.setAdapter(null);
                                pdfButton.setVisibility(View.INVISIBLE);
                                orderList.setVisibility(View.INVISIBLE);
                                findViewById(R.id.linSelectButton).setVisibility(View.GONE);
                                findViewById(R.id.linPrice).setVisibility(View.GONE);
                                findViewById(R.id.rlSearchBox).setVisibility(View.GONE);
                                findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                                findViewById(R.id.imgAppLogo).setVisibility(View.INVISIBLE);
                            }
                        }

                        @Override
                        public void onError(ApiError error) {
                            loader.hide();
                            if (swipeRefresh.isRefreshing()) {
                                swipeRefresh.setRefreshing(false);
                            }
                            orderList.setAdapter(null);
                            orderList.setVisibility(View.INVISIBLE);
                            pdfButton.setVisibility(View.INVISIBLE);
                            findViewById(R.id.linSelectButton).setVisibility(View.GONE);
                            findViewById(R.id.linPrice).setVisibility(View.GONE);
                            findViewById(R.id.rlSearchBox).setVisibility(View.GONE);
                            findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                            findViewById(R.id.imgAppLogo).setVisibility(View.INVISIBLE);
                            String exeptionMessage = getString(R.string.something_went_wrong);
                            if (AppConfig.DEBUG) {
                                Log.d("error", error.i);
                                exeptionMessage = error.i;
                            }
                            AppUtils.showAlertDialog(DashboardCustomerActivity.this, getString(R.string.opps), exeptionMessage);
                        }
                    });
        } catch (Exception e) {
            // Unlike loadChallans, a failure while building this request also shows an alert.
            loader.hide();
            e.printStackTrace();
            String exeptionMessage = getString(R.string.exeption_error);
            if (AppConfig.DEBUG) exeptionMessage = e.getMessage();
            AppUtils.showAlertDialog(DashboardCustomerActivity.this, getString(R.string.opps), exeptionMessage);
        }
    }

    @Override
    public void onRefresh() {
        if (AppUtils.isNetworkAvailable(this)) {
            if (Prefs.getString("cus_type_id").equals("2")) {
                fromDate = AppUtils.getCurrentDate("dd-MM-yyyy");
                toDate = AppUtils.getCurrentDate("dd-MM-yyyy");
                loadChallans("1");
            } else {
                fromDate = AppUtils.getCurrentDate("dd-MM-yyyy");
                toDate = AppUtils.getCurrentDate("dd-MM-yyyy");
                loadOrders("1");
            }
            // The label is updated after the request has started and shows the single-day range.
            dateText.setText(fromDate + " to " + toDate);
        } else {
            AppUtils.showNoNetwork(this);

        }
    }

    /**
     * An open drawer is closed first. Otherwise a second press within 2500 ms exits. For example,
     * a press at time 10000 stores 10000 and shows the toast. A press at 11500 then exits, because
     * 12500 is later than 11500. A press at 13000 would only show the toast again.
     */
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(8388611)) {
            drawerLayout.closeDrawers();
        } else {
            if (lastBackPressed + 2500 > System.currentTimeMillis()) {
                super.onBackPressed();
                finish();
            } else {
                Toast.makeText(this, "Press back again to exit the app.", Toast.LENGTH_LONG).show();
            }
            // The time is stored on both branches, so each toast restarts the 2500 ms window.
            lastBackPressed = System.currentTimeMillis();
        }
    }

    /**
     * Shown when installListener reports status 11 and when onUpdateReady is called. The
     * indefinite length keeps it on screen until its RESTART action or code dismisses it.
     */
    public void showUpdateSnackbar() {
        Snackbar snackbar = Snackbar
                .make(findViewById(R.id.rlToolbar), "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("RESTART", new DashboardClickListener2(this, 2));
        // The action text colour is set by reaching into the snackbar view: child 0 of its root is
        // cast to SnackbarContentLayout. This depends on the Material library's snackbar layout.
        int color = getResources().getColor(R.color.colorAccent);
        ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(ZERO)).getActionView().setTextColor(color);
        snackbar.show();
    }

    public void onUpdateReady() { showUpdateSnackbar(); }

    /**
     * Static helper used by loadUserRole for its error paths. The dialog cannot be cancelled, so
     * the user has to press OK, which is handled by a CallbackDispatcher built with 13 and the
     * activity.
     */
    public static void showErrorDialog(DashboardCustomerActivity activity, String msg) {
        final AlertDialogBuilder builder = new AlertDialogBuilder(activity, 1);
        builder.setTitle(activity.getString(R.string.opps));
        builder.setMessage(msg);
        builder.setPositiveButton(activity.getString(R.string.dialog_ok));
        builder.setCancelable(false);
        builder.confirmListener = new CallbackDispatcher(13, activity);
        builder.show();
    }

    /**
     * Alias of showErrorDialog that takes the same arguments.
     */
    public static void showError(DashboardCustomerActivity activity, String msg) { showErrorDialog(activity, msg); }

    /**
     * callType "firstTime" shows the relogin message, which onCreate uses when the isSmApp flag is
     * off. Any other value, such as "btn" from the drawer, shows the logout question. OK goes to
     * an ActionClickListener3 built with 9 and the dialog, and No to a
     * CommonDialogDismissListener.
     */
    public void showLogoutDialog(String callType) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.common_dialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        // The transparent window background lets the layout draw its own background instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        final TextView titleLabel = dialog.findViewById(R.id.txtLable);
        final TextView messageText = dialog.findViewById(R.id.tvMessage);
        if (callType.equals("firstTime")) {
            titleLabel.setText("Congratulations !");
            messageText.setText("Thank you for update the latest rai-neer application, dear user you need the relogin the application once for use application latest features.");
        } else {
            titleLabel.setText(getString(R.string.logout));
            messageText.setText(getString(R.string.sure_logout));
        }
        dialog.findViewById(R.id.tvOk).setOnClickListener(new ActionClickListener3(this, 9, dialog));
        final Dialog finalDialog = dialog;
        dialog.findViewById(R.id.txtNo).setOnClickListener(new CommonDialogDismissListener(finalDialog, 0));
    }

    /**
     * Hides the loader so it is not left on screen, then starts the intent with
     * FLAG_ACTIVITY_CLEAR_TOP. If the target activity is already in the task, the activities above
     * it are finished.
     */
    public void startActivityClearTop(final Intent intent) {
        loader.hide();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        appUpdateManager.registerListener(installListener);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new UpdateResultCallback(this, 1));
    }

    @Override
    public void onStop() {
        super.onStop();
        if (appUpdateManager != null)
            appUpdateManager.unregisterListener(installListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        roleHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(networkReceiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11) {
            if (resultCode == RESULT_CANCELED) {
                appUpdateManager = AppUpdateManagerFactory.create(this);
                appUpdateManager.registerListener(installListener);
                appUpdateManager
                        .getAppUpdateInfo()
                        .addOnSuccessListener(new UpdateResultCallback(this, 0));
            } else if (resultCode == RESULT_OK) {
                Toast.makeText(this, "App Updated Successfully.", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "App Update download failed.Please try again!", Toast.LENGTH_LONG).show();

            }
        }
    }

    /**
     * A single field instance, so the object registered in onCreate and onResume is the same one
     * that onStop and the installed branch unregister.
     */
    public final InstallStateUpdatedListener installListener = new InstallStateUpdatedListener() {
        @Override
        public void onStateUpdate(InstallState state) {
            // install status 11: update downloaded, 4: update installed
            if (state.installStatus() == 11) {
                showUpdateSnackbar();
            } else if (state.installStatus() == 4) {
                // Once installation is reported, the listener removes itself, so no further states
                // reach it.
                if (appUpdateManager != null)
                    appUpdateManager.unregisterListener(installListener);
            } else Log.i("TAG", "InstallStateUpdatedListener: state: " + state.installStatus());
        }
    };

    /**
     * This filters every page loaded since the last reset. The match is a case-insensitive
     * substring test on the order number, and records with an empty order number never match. An
     * empty search text matches every record that has an order number.
     */
    public void filterOrders(String text) {

        ArrayList<OrderRecord> filteredList = new ArrayList<>();
        for (OrderRecord item : allOrders) {
            if (!TextUtils.isEmpty(item.getOrderNo()) &&
                    item.getOrderNo().toLowerCase().contains(text.toLowerCase())
            ) {
                filteredList.add(item);
            }
        }

        // With no match, the list keeps its current rows and only a toast appears.
        if (filteredList.isEmpty()) {
            Toast.makeText(this, R.string.no_data_available_to_search, Toast.LENGTH_SHORT).show();
        } else if (Prefs.getString("cus_type_id").equals("2")) {
            // Challan customers see the challan adapter, whose rows are replaced the same way.
            challanAdapter.showProgress = false;
            // The loading row is dropped along with everything else, because allOrders never holds
            // a placeholder record.
            challanAdapter.items.clear();
            challanAdapter.items.addAll(filteredList);
            challanAdapter.notifyDataSetChanged();
        } else {
            // The order adapter takes the filtered list itself as its items, so any later
            // additions to items go into this list.
            orderAdapter.items = filteredList;
            // hasFooter is cleared because the filtered list has no loading row at its end.
            orderAdapter.hasFooter = false;
            orderAdapter.notifyDataSetChanged();
        }
    }
}
