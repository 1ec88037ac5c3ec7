package com.sm.railneer.ui.cfa;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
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

import app.order.callbacks.PaymentCollectClickListener;
import app.order.callbacks.PaymentModeCallback;
import app.order.callbacks.PendingPaymentBackListener;
import app.order.callbacks.PendingPaymentResetListener;
import app.order.callbacks.PendingPaymentSelectListener;
import app.order.callbacks.SearchCloseListener;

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

import common.BackClickListener;

import base.BaseActivity;

import payment.ProductFilter;
import payment.ProductFilterItem;

import screen.ScreenHelper;

import app.listeners2.DialogActionListener;
import app.listeners2.ItemSelectListener2;
import app.listeners2.MultiActionClickListener;

import app.order.model.OrderListResponse;
import app.order.model.OrderRecord;
import app.order.model.OrderStatus;
import app.order.model.OrderSummary;
import app.order.model.TrainInfo;
import app.order.model.UserInfo;

import app.orders.ActionClickListener3;
import app.orders.MultiActionListener;
import app.orders.PendingPaymentAdapter;

import android.webkit.MimeTypeMap;

import callbacks.ApiCallback;
import errors.ApiError;
import request.ApiRequest;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Lists pending-payment orders in pages of 25 fetched from Order/getOrderList2, with date,
 * station, train, stall, customer and order-number filters kept as activity fields and sent with
 * every request. loadOrders("1") resets paging state and the adapter. The scroll listener calls
 * loadOrders("2") to append the next page, passing the id of the last order of the previous page
 * as a cursor. Each page is also added to allOrders, which the search box filters locally. A
 * search on one order number opens a detail dialog instead of the list. showCollectionForm and
 * downloadFile build the payment-collection and export dialogs. A connectivity receiver registered
 * in onCreate is unregistered in onDestroy.
 */
public class PendingPaymentOrderListActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, SearchDialogFragment.OnSearchListener {

    // ── Static ────────────────────────────────────────────────────────────────
    public static final int INITIAL_STATE = 0;

    // ── Views ─────────────────────────────────────────────────────────────────
    public ImageView backButton, pdfButton;
    /**
     * "Select all" and "clear selection" buttons; loadOrders("1") resets the select-all button's
     * text colour to white.
     */
    public AppCompatButton selectAllButton, clearSelectButton;
    public RecyclerView orderList;
    /**
     * The activity edits this adapter's items list and hasMoreItems flag directly. A trailing
     * empty OrderRecord, added while hasMoreItems is true, serves as the loading row at the end of
     * the list.
     */
    public PendingPaymentAdapter orderAdapter;
    public ProgressBar progressBar;
    /**
     * Shown before each request started here and dismissed on each success, error and exception
     * path of that request.
     */
    public LoadingDialog loader;
    public SearchView searchView;
    /**
     * Its pull gesture calls onRefresh, and each list-load outcome stops the spinner if it is
     * running.
     */
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Payment-mode field of the collection form, kept as a public field so that the listeners
     * given this activity can reach it.
     */
    public AutoCompleteTextView paymentModeInput;

    // ── Data ──────────────────────────────────────────────────────────────────
    public List<OrderRecord> orders;
    /**
     * Summary list from the latest list response; only the first entry's total count is read, to
     * derive totalPages.
     */
    public List<OrderSummary> pagination;
    /**
     * Whole parsed response of the most recent list request, replaced on every successful load.
     */
    public OrderListResponse orderResponse;
    public List<ProductFilterItem> productFilterItems;
    public ProductFilter productFilter;

    // ── Network ───────────────────────────────────────────────────────────────
    public NetworkChangeReceiver networkReceiver;

    // ── Filter state ──────────────────────────────────────────────────────────
    public String startDate      = "";
    /**
     * Both dates start as today in dd-MM-yyyy. They come from the search dialog, are emptied for
     * an order-number search and are reset to today by onRefresh while an order number is set.
     */
    public String endDate        = "";
    /**
     * Order-number filter. While it is non-empty, a successful load opens the detail dialog for
     * the first returned order instead of filling the list; only the search dialog's default
     * branch clears it.
     */
    public String orderNo        = "";
    /**
     * Id of the order whose payment is being collected, sent as order_id. Kept apart from orderNo,
     * the order-number filter of the list.
     */
    public String orderId        = "";
    public String fromStation    = "";
    public String productType    = "";
    /**
     * JSON of the order whose collection form is open, parsed again into an OrderRecord in
     * showCollectionForm.
     */
    public String selectedOrderJson = "";
    /**
     * These id filters go into every list request, page requests included, so a later page keeps
     * the filter of the first one.
     */
    public String stationId      = "";
    public String trainId        = "";
    public String customerId     = "";
    /**
     * Cleared by a Station search and the default search branch; a Train search leaves it
     * unchanged.
     */
    public String customerType   = "";
    public String stallId        = "";
    public String supplierId     = "";
    public String collectorId    = "";

    // ── Pagination state ──────────────────────────────────────────────────────
    public boolean loadingMore   = false;
    /**
     * Set once the last page has arrived, which makes the scroll listener's isLastPage true; a
     * loadOrders("1") clears it.
     */
    public boolean lastPageReached = false;
    /**
     * Stays at 5 until a first-page response carries a summary count, then becomes the count of
     * 25-order pages.
     */
    public int     totalPages    = 5;
    /**
     * 1-based. loadMoreItems increments it before requesting, and the page handler compares it
     * with totalPages.
     */
    public int     currentPage   = 1;
    /**
     * Paging cursor sent as unique_id. It is empty for a first page, and otherwise the id of the
     * last order in the previous page's response.
     */
    public String  uniqueId      = "";

    // ── Collection state ──────────────────────────────────────────────────────
    public final ApiConfig apiConfig = new ApiConfig();
    /**
     * Every order loaded since the last loadOrders("1"), across all pages, and the only source for
     * the search box's local filter.
     */
    public ArrayList<OrderRecord> allOrders = new ArrayList<>();
    /**
     * Amount still to collect for the order in the collection form, rounded to two decimals when
     * the form opens.
     */
    public Double pendingAmount = 0.0;
    /**
     * Last amount parsed from the collection form's amount field, kept after each edit.
     */
    public Double enteredAmount = 0.0;
    /**
     * Both id lists are emptied whenever a collection form opens.
     */
    public final ArrayList<String> selectedOrderIds = new ArrayList<>();
    public final ArrayList<String> selectedItemIds = new ArrayList<>();

    // ── PDF export ────────────────────────────────────────────────────────────
    public String filePath = "", fileName = "", exportIds = "";
    /**
     * Log tag shared with the download listeners through DownloadRequestCallback.activity.
     */
    public final String TAG = "PendingPaymentOrderListActivity";

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenHelper.apply(this);
        setContentView(R.layout.activity_pending_payment_order_list);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Find views
        searchView = findViewById(R.id.searchview);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        RelativeLayout rlToolbar = findViewById(R.id.rlToolbar);
        progressBar = findViewById(R.id.progressbar);
        TextView txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.pending_payment_order));
        backButton    = findViewById(R.id.imgBack);
        backButton.setVisibility(View.VISIBLE);
        pdfButton     = findViewById(R.id.imgPDF);
        selectAllButton   = findViewById(R.id.btnAllSelect);
        clearSelectButton = findViewById(R.id.btnClearSelect);
        TextView txtTotalQty    = findViewById(R.id.txtTotalQty);
        TextView txtTotalAmount = findViewById(R.id.txtTotalAmt);
        TextView txtTotalOrder  = findViewById(R.id.txtTotalOrders);
        // Created before the first loadOrders call below, because every load shows it.
        loader = new LoadingDialog(this);

        orderList = findViewById(R.id.rvOrderList);
        // A pull-to-refresh calls onRefresh, which reloads from page 1.
        swipeRefresh.setOnRefreshListener(this);
        searchView.setQueryHint(getResources().getString(R.string.search_here));

        // Both bounds are today, so the first list covers the current day only until the search
        // dialog changes them.
        startDate = AppUtils.getCurrentDate("dd-MM-yyyy");
        endDate   = AppUtils.getCurrentDate("dd-MM-yyyy");

        // A lost connection closes the loader and opens InternetCheckActivity with
        // FLAG_ACTIVITY_CLEAR_TOP. A restored connection only closes the loader.
        networkReceiver = new NetworkChangeReceiver() {
            @Override public final void onDisconnected() {
                loader.dismiss();
                Intent intent = new Intent(PendingPaymentOrderListActivity.this, InternetCheckActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            @Override public final void onConnected() { loader.dismiss(); }
        };
        // Registered for the CONNECTIVITY_CHANGE broadcast; onDestroy unregisters this same
        // instance.
        registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));

        backButton.setOnClickListener(new PendingPaymentBackListener(this,0));
        selectAllButton.setOnClickListener(new PendingPaymentSelectListener(this,0));
        clearSelectButton.setOnClickListener(new BackClickListener(11,this));
        pdfButton.setOnClickListener(new PendingPaymentBackListener(this,1));

        // Vertical, non-reversed layout; the endless scroll listener gets the same manager to read
        // scroll positions.
        LinearLayoutManager llm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        orderList.setLayoutManager(llm);
        orderList.addOnScrollListener(new EndlessScrollListener(llm) {
            // Both answers come from flags that loadOrders maintains: loadingMore while a page is
            // in flight, lastPageReached after the final page.
            @Override public final boolean isLoading() { return loadingMore; }
            @Override public final boolean isLastPage() { return lastPageReached; }
            @Override public final void loadMoreItems() {
                // A totalPages of 1 means the first response counted at most 25 orders, so no
                // further page is requested.
                if (totalPages != 1) {
                    // Set before the request; isLoading keeps reporting it until the page's
                    // success handler clears it.
                    loadingMore = true;
                    // Incremented before the request so the response can compare the new page
                    // number with totalPages.
                    currentPage++;
                    // orders holds only the most recent response's page, not the adapter rows, so
                    // the cursor is a real order's id and never the empty loading row.
                    uniqueId = orders.get(orders.size() - 1).getId();
                    Log.d(TAG, "loadMoreItems: " + uniqueId);
                    // "2" makes loadOrders skip its reset and append to the current adapter.
                    loadOrders("2");
                }
            }
        });

        // Date-filter icon; it uses the same listener class as "select all" with a different
        // second argument.
        findViewById(R.id.imgDateFilter).setOnClickListener(new PendingPaymentSelectListener(this,1));

        // The first page is requested only when online; otherwise a no-internet dialog appears and
        // the list stays empty.
        if (AppUtils.isOnline(this)) {
            loadOrders("1");
        } else {
            AppUtils.showNoInternetDialog(this);
        }

        // Filters every page loaded since the last reset (allOrders) and makes no request. It
        // matches the order number or customer name case-insensitively. When nothing matches, a
        // toast appears and the list is left as it was.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) { return false; }
            @Override
            public boolean onQueryTextChange(String query) {
                // orders is non-null once any load has started, because loadOrders("1") assigns it
                // a new list.
                if (orders != null) {
                    ArrayList<OrderRecord> filteredModelList = new ArrayList<>();
                    for (OrderRecord record : allOrders) {
                        // An empty order number or customer name does not match.
                        if ((!TextUtils.isEmpty(record.getOrderNo()) && record.getOrderNo().toLowerCase().contains(query.toLowerCase()))
                                || (!TextUtils.isEmpty(record.getCustomerName()) && record.getCustomerName().toLowerCase().contains(query.toLowerCase()))) {
                            filteredModelList.add(record);
                        }
                    }
                    // An empty result leaves the adapter untouched, so the last non-empty match,
                    // or the full list, stays on screen.
                    if (filteredModelList.isEmpty()) {
                        Toast.makeText(PendingPaymentOrderListActivity.this,
                                R.string.no_data_available_to_search, Toast.LENGTH_SHORT).show();
                    } else {
                        // Replaces the adapter contents with a new list, which has no loading
                        // row. `orders` itself is not modified.
                        orderAdapter.items = filteredModelList;
                        orderAdapter.hasMoreItems = false;
                        // The whole list is redrawn, because the item list was swapped rather than
                        // changed row by row.
                        orderAdapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(PendingPaymentOrderListActivity.this,
                            R.string.no_data_available_to_search, Toast.LENGTH_SHORT).show();
                }
                // True marks the text change as handled.
                return true;
            }
        });
        // Closing the search view uses the close listener with its mode argument 1.
        searchView.setOnCloseListener(new SearchCloseListener(this,1));
    }

    // ── Public callbacks ──────────────────────────────────────────────────────

    /** Shows the order details dialog with its status steps and actions. */
    public static void showOrderDialog(PendingPaymentOrderListActivity activity, OrderRecord record) {
        // Static: the activity is passed explicitly. Station and train rows are read from
        // activity.orders.get(0), not from record.
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.row_pending_payment_dialog);
        dialog.setCancelable(true);

        View             collectPaymentLayout  = dialog.findViewById(R.id.linCollectPayment);
        View             viewTransactionLayout = dialog.findViewById(R.id.linViewTransaction);
        TextView         txtOrderId            = dialog.findViewById(R.id.txtOrderID);
        View             imgCopyOrderNo        = dialog.findViewById(R.id.imgCopyOrderNo);
        TextView         txtCustomerName       = dialog.findViewById(R.id.txtCustomerName);
        TextView         txtSupplierName       = dialog.findViewById(R.id.txtSupplierName);
        TextView         txtCollectorName      = dialog.findViewById(R.id.txtCollectorName);
        TextView         txtStatus             = dialog.findViewById(R.id.txtStatus);
        TextView         txtProductType        = dialog.findViewById(R.id.txtProductType);
        TextView         txtOrderType          = dialog.findViewById(R.id.txtOrderType);
        TextView         txtShipDate           = dialog.findViewById(R.id.txtShipDateType);
        TextView         txtActualQty          = dialog.findViewById(R.id.txtActualQTY);
        TextView         txtUnitCost           = dialog.findViewById(R.id.txtUnitCost);
        TextView         txtGst                = dialog.findViewById(R.id.txtGST);
        TextView         txtAmount             = dialog.findViewById(R.id.txtAmount);
        TextView         txtPendingAmount      = dialog.findViewById(R.id.txtPendingAmount);
        TextView         txtViewInvoice        = dialog.findViewById(R.id.txtviewInvoice);
        RelativeLayout   rlItem                = dialog.findViewById(R.id.rlItem);
        CheckBox         chkSelected           = dialog.findViewById(R.id.chkSelected);
        StepperIndicator stepper               = dialog.findViewById(R.id.soronko_stepper);
        TextView         txtCustomerMobile     = dialog.findViewById(R.id.txtCustomerMobile);
        View             customerMobileLayout  = dialog.findViewById(R.id.linCustomerMobile);
        View             imgCall               = dialog.findViewById(R.id.imgCall);
        View             imgClose              = dialog.findViewById(R.id.imgClose);
        View             trainNameLayout       = dialog.findViewById(R.id.linTrainName);
        TextView         txtTrainName          = dialog.findViewById(R.id.txtTrainName);
        View             stationNameLayout     = dialog.findViewById(R.id.linStationName);
        TextView         txtStationName        = dialog.findViewById(R.id.txtStationName);

        // All field binding sits in one try, so an exception stops binding at that point, prints
        // the trace and still shows the dialog. The action listeners at the end of the try are
        // then not set.
        try {
            if (TextUtils.isEmpty(record.getOrderNo())) {
                txtOrderId.setText("");
            } else {
                // Leading and trailing spaces are trimmed from the displayed order number, as for
                // the other text fields below.
                txtOrderId.setText(record.getOrderNo().trim());
            }
            if (TextUtils.isEmpty(record.getCustomerName())) {
                dialog.findViewById(R.id.linCustomerName).setVisibility(View.GONE);
            } else {
                dialog.findViewById(R.id.linCustomerName).setVisibility(View.VISIBLE);
                txtCustomerName.setText(record.getCustomerName().trim());
            }
            if (record.getCustomers() != null) {
                // Only the first customer's mobile number is used, and a value of 0 hides the row.
                if (((UserInfo) record.getCustomers().get(0)).getMobile() == 0L) {
                    customerMobileLayout.setVisibility(View.GONE);
                } else {
                    String mobile = String.valueOf(((UserInfo) record.getCustomers().get(0)).getMobile());
                    // A number is shown only when its decimal form has at least 10 digits; shorter
                    // values, such as a five-digit number, hide the row.
                    if (mobile.length() >= 10) {
                        txtCustomerMobile.setText(mobile);
                        customerMobileLayout.setVisibility(View.VISIBLE);
                    } else {
                        customerMobileLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                customerMobileLayout.setVisibility(View.GONE);
            }
            // Station and train are taken from the first loaded order
            if (TextUtils.isEmpty(activity.orders.get(0).getStationName())) {
                stationNameLayout.setVisibility(View.GONE);
            } else {
                // The station code is appended as " - code" only when present, so a name with no
                // code shows alone.
                String stationCode = TextUtils.isEmpty(activity.orders.get(0).getStationCode()) ? ""
                        : " - " + activity.orders.get(0).getStationCode();
                stationNameLayout.setVisibility(View.VISIBLE);
                txtStationName.setText(activity.orders.get(0).getStationName() + stationCode);
            }
            // Only the first train of the first loaded order is shown, as name plus " - number"
            // when a number exists.
            if (activity.orders.get(0).getTrains() == null) {
                trainNameLayout.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(((TrainInfo) activity.orders.get(0).getTrains().get(0)).getName())) {
                trainNameLayout.setVisibility(View.GONE);
            } else {
                String trainNumber = TextUtils.isEmpty(((TrainInfo) activity.orders.get(0).getTrains().get(0)).getNumber()) ? ""
                        : " - " + ((TrainInfo) activity.orders.get(0).getTrains().get(0)).getNumber();
                trainNameLayout.setVisibility(View.VISIBLE);
                txtTrainName.setText(((TrainInfo) activity.orders.get(0).getTrains().get(0)).getName() + trainNumber);
            }
            if (TextUtils.isEmpty(record.getSupplierName())) {
                dialog.findViewById(R.id.linSupplierName).setVisibility(View.GONE);
            } else {
                dialog.findViewById(R.id.linSupplierName).setVisibility(View.VISIBLE);
                txtSupplierName.setText(record.getSupplierName().trim());
            }
            // Only the first collector's name is shown; a null list or an empty name hides the
            // row.
            if (record.getCollectors() == null) {
                dialog.findViewById(R.id.linCollectorName).setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(((UserInfo) record.getCollectors().get(0)).getName())) {
                dialog.findViewById(R.id.linCollectorName).setVisibility(View.GONE);
            } else {
                dialog.findViewById(R.id.linCollectorName).setVisibility(View.VISIBLE);
                txtCollectorName.setText(((UserInfo) record.getCollectors().get(0)).getName().trim());
            }
            // The status row shows the first status's name, and the same name drives the stepper
            // further down.
            if (record.getStatuses() == null) {
                dialog.findViewById(R.id.linStatus).setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(((OrderStatus) record.getStatuses().get(0)).getName())) {
                dialog.findViewById(R.id.linStatus).setVisibility(View.GONE);
            } else {
                dialog.findViewById(R.id.linStatus).setVisibility(View.VISIBLE);
                txtStatus.setText(((OrderStatus) record.getStatuses().get(0)).getName());
            }
            if (TextUtils.isEmpty(record.getShipDate())) {
                dialog.findViewById(R.id.linShipDate).setVisibility(View.GONE);
            } else {
                dialog.findViewById(R.id.linShipDate).setVisibility(View.VISIBLE);
                // The ship date arrives as an ISO timestamp with milliseconds and a literal Z and
                // is shown as dd-MM-yyyy.
                txtShipDate.setText(AppUtils.formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd-MM-yyyy",
                        record.getShipDate().trim()));
            }
            if (TextUtils.isEmpty(record.getProductType())) {
                dialog.findViewById(R.id.linProductType).setVisibility(View.GONE);
            } else {
                dialog.findViewById(R.id.linProductType).setVisibility(View.VISIBLE);
                txtProductType.setText(record.getProductType().trim());
            }
            // The row is hidden when orderTypes is null or when the first customer-organisation
            // entry has no type items; otherwise it shows that entry's first customer type.
            if (record.getOrderTypes() == null) {
                txtOrderType.setText("");
                dialog.findViewById(R.id.linOrderType).setVisibility(View.GONE);
            } else if (record.getCustOrgInformation().get(0).getCustomerTypeInfromationItems() == null) {
                txtOrderType.setText("");
                dialog.findViewById(R.id.linOrderType).setVisibility(View.GONE);
            } else {
                dialog.findViewById(R.id.linOrderType).setVisibility(View.VISIBLE);
                txtOrderType.setText(record.getCustOrgInformation().get(0).getCustomerTypeInfromationItems().get(0).getCustomerType());
            }
            if (TextUtils.isEmpty(record.getActualQty())) {
                dialog.findViewById(R.id.linActualQTY).setVisibility(View.GONE);
            } else {
                dialog.findViewById(R.id.linActualQTY).setVisibility(View.VISIBLE);
                txtActualQty.setText(record.getActualQty().trim());
            }
            // A null or zero amount hides the total-amount row.
            if (record.getAmount() != null && record.getAmount().doubleValue() != 0.0) {
                dialog.findViewById(R.id.linTotalAmt).setVisibility(View.VISIBLE);
                txtAmount.setText("\u20b9 " + record.getAmount());
            } else {
                dialog.findViewById(R.id.linTotalAmt).setVisibility(View.GONE);
            }
            // The pending row is hidden when there is no paid amount or when the paid amount
            // equals the total by Double.equals. Otherwise it shows the total minus the paid
            // amount to two decimals, so 500.0 paid 200.0 shows "₹ 300.00".
            if (record.getPaidAmount() == null) {
                dialog.findViewById(R.id.linPendingTotalAmt).setVisibility(View.GONE);
            } else {
                Double paidAmount = record.getPaidAmount();
                if (paidAmount.equals(record.getAmount())) {
                    dialog.findViewById(R.id.linPendingTotalAmt).setVisibility(View.GONE);
                } else {
                    double remaining = record.getAmount() - paidAmount;
                    dialog.findViewById(R.id.linPendingTotalAmt).setVisibility(View.VISIBLE);
                    txtPendingAmount.setText("\u20b9 " + new DecimalFormat("0.00").format(remaining));
                }
            }
            // The first status name picks the stepper state, and an existing invoice changes the
            // link text from "generate" to "view".
            if (TextUtils.isEmpty(((OrderStatus) record.getStatuses().get(0)).getName())) {
                stepper.setVisibility(View.GONE);
            } else {
                if (record.getInvoice() != null) {
                    txtViewInvoice.setText(activity.getResources().getString(R.string.view_ninvoice));
                } else {
                    txtViewInvoice.setText(activity.getResources().getString(R.string.generate_invoice));
                }
                String status = ((OrderStatus) record.getStatuses().get(0)).getName();
                // Of four steps, Open is step 1, Confirmed 2, Delivered 3 and Paid 4. The invoice
                // link is visible only for Delivered and Paid.
                switch (status) {
                    case "Open":
                        stepper.setIndicatorColor(activity.getResources().getColor(R.color.md_green_700));
                        stepper.setLabelColor(activity.getResources().getColor(R.color.colorPrimary));
                        stepper.setLabels(AppUtils.stepLabels);
                        stepper.setStepCount(4);
                        stepper.setCurrentStep(1);
                        txtViewInvoice.setVisibility(View.GONE);
                        break;
                    case "Confirmed":
                        stepper.setIndicatorColor(activity.getResources().getColor(R.color.md_green_700));
                        stepper.setLabelColor(activity.getResources().getColor(R.color.colorPrimary));
                        stepper.setLabels(AppUtils.stepLabels);
                        stepper.setStepCount(4);
                        stepper.setCurrentStep(2);
                        txtViewInvoice.setVisibility(View.GONE);
                        break;
                    case "Delivered":
                        stepper.setIndicatorColor(activity.getResources().getColor(R.color.md_green_700));
                        stepper.setLabelColor(activity.getResources().getColor(R.color.colorPrimary));
                        stepper.setLabels(AppUtils.stepLabels);
                        stepper.setStepCount(4);
                        stepper.setCurrentStep(3);
                        txtViewInvoice.setVisibility(View.VISIBLE);
                        break;
                    case "Paid":
                        stepper.setIndicatorColor(activity.getResources().getColor(R.color.md_green_700));
                        stepper.setLabelColor(activity.getResources().getColor(R.color.colorPrimary));
                        stepper.setLabels(AppUtils.stepLabels);
                        stepper.setStepCount(4);
                        stepper.setCurrentStep(4);
                        txtViewInvoice.setVisibility(View.VISIBLE);
                        break;
                    default:
                        // Any other status gets no current step and a smaller label size, and the
                        // invoice link is hidden.
                        txtViewInvoice.setVisibility(View.GONE);
                        stepper.setStepCount(4);
                        stepper.setLabels(AppUtils.stepLabels);
                        stepper.setLabelSize(25.0F);
                        break;
                }
            }
            // The call, invoice, collect-payment, view-transaction and copy actions are wired last
            // inside the try, each through a listener class chosen by its integer argument.
            imgCall.setOnClickListener(new ActionClickListener3(activity, 12, txtCustomerMobile));
            txtViewInvoice.setOnClickListener(new MultiActionClickListener(activity, dialog, record, 5));
            collectPaymentLayout.setOnClickListener(new DialogActionListener(activity, dialog, record, 2));
            viewTransactionLayout.setOnClickListener(new MultiActionListener(activity, dialog, record, 7));
            imgCopyOrderNo.setOnClickListener(new MultiActionClickListener(activity, txtOrderId, imgCopyOrderNo, 6));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The close listener is set outside the try, so the dialog can be closed even when binding
        // failed.
        imgClose.setOnClickListener(new PendingPaymentResetListener(activity, dialog));
        dialog.show();
        // Full width with wrapped height, a transparent window background, DialogTheme animations
        // and centred placement, all applied after show().
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    /** Shows the payment collection form for the given order JSON. */
    public final void showCollectionForm(String recordJson) {
        // The JSON is kept in a field and parsed here into the OrderRecord that the form and its
        // submit listener use.
        selectedOrderJson = recordJson;
        OrderRecord record = new Gson().fromJson(selectedOrderJson, OrderRecord.class);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.bottom_collection_layout_form);
        dialog.setCancelable(true);

        final EditText      amountField         = dialog.findViewById(R.id.edtQTY);
        final EditText      extraRemarkField    = dialog.findViewById(R.id.edtExtraRemark);
        final LinearLayout  dueAmountLayout     = dialog.findViewById(R.id.linDueAmt);
        final TextView      dueAmountText       = dialog.findViewById(R.id.txtDueAmount);
        final EditText      remarkField         = dialog.findViewById(R.id.edtRemark);
        final LinearLayout  submitLayout        = dialog.findViewById(R.id.linSubmit);
        // Assigned on each opening, so the field always points at the input of the latest form.
        paymentModeInput = dialog.findViewById(R.id.paymentMode);

        // The loader covers the payment-mode request; the catch below dismisses it if setting up
        // the request fails.
        try { loader.show(); } catch (Exception e) { e.printStackTrace(); }

        // Both selection lists start empty for each form.
        selectedOrderIds.clear();
        selectedItemIds.clear();

        try {
            // Payment-mode request carrying the user, plant and user-role ids from Prefs;
            // PaymentModeCallback receives this activity to handle the reply.
            ApiRequest.Builder<JSONObject> requestBuilder = new ApiRequest.Builder<>(apiConfig.baseUrl + apiConfig.paymentModePath);
            HashMap<String, String> params = requestBuilder.bodyParams;
            requestBuilder.setHeaders(AppConfig.getHeaders());
            params.put("user_id",      Prefs.getString("id"));
            params.put("plant_id",     Prefs.getString("plant_id"));
            params.put("user_role_id", Prefs.getString("user_role_id"));
            requestBuilder.tag = "test";
            requestBuilder.method = 4;
            new ApiRequest<>(requestBuilder).execute(new PaymentModeCallback(this));
        } catch (Exception e) {
            loader.dismiss(); e.printStackTrace();
        }

        // Choosing a payment mode from the drop-down goes to ItemSelectListener2 with mode 6.
        paymentModeInput.setOnItemClickListener(new ItemSelectListener2(6, this));

        // The pending amount is the amount including tax minus payments already collected, with
        // null counting as 0. For example, 1180.0 with 500.0 collected leaves 680.0.
        pendingAmount = record.getAmtInclTax() - (record.getCollectRemarksPayment() == null ? 0.0 : record.getCollectRemarksPayment());
        // Formatting with US symbols always gives '.' as the decimal separator, which
        // Double.valueOf can parse. For example, 123.456 becomes "123.46" and then 123.46.
        pendingAmount = Double.valueOf(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(pendingAmount));
        // The amount field starts at the full pending amount, so the due row stays hidden until
        // the user lowers it.
        amountField.setText("" + pendingAmount);
        amountField.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void afterTextChanged(Editable s) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Each edit re-parses the whole field. An empty field hides the due row, and
                    // unparsable text such as "." throws inside the try and leaves the row as it
                    // was.
                    if (amountField.getText().toString().length() != 0) {
                        enteredAmount = Double.parseDouble(amountField.getText().toString());
                        // The due row appears only when the entered amount is below the pending
                        // one. With 680 pending and 500 entered it shows "₹ 180.00"; an equal or
                        // larger amount hides it.
                        if (pendingAmount > enteredAmount) {
                            double dueAmount = pendingAmount - enteredAmount;
                            dueAmountText.setText("\u20b9 " + new DecimalFormat("0.00").format(dueAmount));
                            dueAmountLayout.setVisibility(View.VISIBLE);
                        } else {
                            dueAmountLayout.setVisibility(View.GONE);
                        }
                    } else {
                        dueAmountLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) { e.printStackTrace(); }
            }
        });

        submitLayout.setVisibility(View.VISIBLE);
        // The submit listener gets the parsed order, the amount and both remark fields, and the
        // dialog so it can close it.
        submitLayout.setOnClickListener(new PaymentCollectClickListener(this,record,amountField,dialog,remarkField,extraRemarkField));

        dialog.show();
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The form slides up from the bottom and stays anchored there.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationBottomUp;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    // ── SearchDialogFragment.OnSearchListener ─────────────────────────────────

    @Override
    public final void onSearchSubmit(String selectedFilter, String selectedValue, String selectedTrain,
                               String selectedStall, String selectedCustomer, String fromDate, String toDate) {
        // The dialog's dates are always taken first; only the OrderNo branch empties them again.
        startDate = fromDate;
        endDate   = toDate;
        // LicenceNo changes only the dates. Station sets station, train, customer and stall and
        // clears the customer type. Train sets only station and train, keeping the other filters.
        // OrderNo sets the order number with no dates. Any other filter clears every id filter and
        // the order number.
        switch (selectedFilter) {
            case "LicenceNo": break;
            case "Station":   stationId = selectedValue; trainId = selectedTrain; customerType = ""; customerId = selectedCustomer; stallId = selectedStall; break;
            case "Train":     stationId = selectedValue; trainId = selectedTrain; break;
            case "OrderNo":   startDate = ""; endDate = ""; orderNo = selectedValue; break;
            default: stationId = ""; trainId = ""; orderNo = ""; customerId = ""; customerType = ""; stallId = "";
        }
        Log.d(TAG, "Date:----> " + startDate + "-" + endDate);
        Log.d(TAG, "StationID:----> " + stationId);
        Log.d(TAG, "TrainID:----> " + trainId);
        Log.d(TAG, "StallID:----> " + stallId);
        Log.d(TAG, "CustomerID:----> " + customerId);
        Log.d(TAG, "CustomerType:----> " + customerType);
        Log.d(TAG, "OrderNo:----> " + orderNo);
        // Every submit reloads from page 1 with the new filters.
        loadOrders("1");
    }

    // ── Data operations ───────────────────────────────────────────────────────

    public final void loadOrders(final String type) {
        // "1" resets the cursor, page counters, flags, lists and adapter before requesting. In the
        // success handler any type other than "2" is treated as a first page.
        if (type.equals("1")) {
            uniqueId = "";
            totalPages = 5;
            currentPage = 1;
            // A fresh list may page again, even after an earlier list reached its end.
            lastPageReached = false;
            loadingMore = false;
            selectAllButton.setTextColor(getResources().getColorStateList(R.color.white));
            orders = new ArrayList<>();
            allOrders = new ArrayList();
            // The old adapter is detached and a new, empty one attached, so no row of the previous
            // list survives.
            orderList.setAdapter(null);
            orderAdapter = new PendingPaymentAdapter(this);
            orderList.setAdapter(orderAdapter);
        }
        // The loader stays up until one of the callback paths below dismisses it.
        try { loader.show(); } catch (Exception e) { e.printStackTrace(); }
        try {
            ApiRequest.Builder<JSONObject> requestBuilder = new ApiRequest.Builder<>(apiConfig.baseUrl + "Order/getOrderList2");
            HashMap<String, String> params = requestBuilder.bodyParams;
            requestBuilder.setHeaders(AppConfig.getHeaders());
            params.put("user_id",          Prefs.getString("id"));
            // Fixed request values: key "6", an empty customer_type_id and order_type "1".
            params.put("key",              "6");
            params.put("start_date",       startDate);
            params.put("end_date",         endDate);
            params.put("station_id",       stationId);
            params.put("train_id",         trainId);
            params.put("stall_id",         stallId);
            params.put("search_user_id",   customerId);
            params.put("customer_type",    customerType);
            params.put("customer_type_id", "");
            params.put("order_no",         orderNo);
            params.put("order_type",       "1");
            // The page size of 25 must agree with the divisor used for totalPages in the success
            // handler.
            params.put("per_page",         String.valueOf(25));
            // Empty on a first page; on a later page, the id of the previous page's last order.
            params.put("unique_id",        uniqueId);
            requestBuilder.tag = "test";
            requestBuilder.method = 4;
            new ApiRequest<>(requestBuilder).execute(new ApiCallback() {
                @Override
                public final void onError(ApiError error) {
                    // A failed request clears and hides the list, hides the PDF button and shows
                    // the no-data view, whatever page was asked for.
                    loader.dismiss();
                    if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
                    orderList.setAdapter(null);
                    orderList.setVisibility(View.INVISIBLE);
                    pdfButton.setVisibility(View.INVISIBLE);
                    findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                    findViewById(R.id.imgAppLogo).setVisibility(View.INVISIBLE);
                    String errorMessage = getString(R.string.exeption_error);
                    // In debug mode the raw error text error.i replaces the generic message and is
                    // logged.
                    if (AppConfig.debugMode) { Log.d("error", error.i); errorMessage = error.i; }
                    AppUtils.showAlertDialog(PendingPaymentOrderListActivity.this, getString(R.string.opps), errorMessage);
                }

                @Override
                public final void onSuccess(JSONObject result) {
                    try {
                        if (result.getBoolean("status")) {
                            // The whole JSON object is re-serialised and mapped by Gson onto
                            // OrderListResponse.
                            orderResponse = new Gson().fromJson(result.toString(), OrderListResponse.class);
                            // orders is replaced by this response's page alone, while allOrders
                            // accumulates every page.
                            orders = orderResponse.getData();
                            pagination = orderResponse.getSummary();
                            // An empty page clears the list and shows no-data, even when it
                            // answers a page-2 request.
                            if (orders.isEmpty()) {
                                findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                                findViewById(R.id.imgAppLogo).setVisibility(View.INVISIBLE);
                                orderList.setVisibility(View.INVISIBLE);
                                pdfButton.setVisibility(View.INVISIBLE);
                                orderList.setAdapter(null);
                                AppUtils.showToast(PendingPaymentOrderListActivity.this, getString(R.string.no_data_found));
                            } else if (orderNo.equals("")) {
                                if (type.equals("2")) {
                                    loadingMore = false;
                                    List<OrderRecord> newItems = orders;
                                    // Drop the loading footer before appending the next page
                                    orderAdapter.hasMoreItems = false;
                                    // The trailing item is removed only when the list holds more
                                    // than 5 items and that item is non-null. The loading row
                                    // added after the previous page is a non-null empty record.
                                    int lastIndex = orderAdapter.items.size() - 1;
                                    if (orderAdapter.items.get(lastIndex) != null && orderAdapter.items.size() > 5) {
                                        orderAdapter.items.remove(lastIndex);
                                        orderAdapter.notifyItemRemoved(lastIndex);
                                    }
                                    loadingMore = false;
                                    // New orders are appended one by one, each with its own insert
                                    // notification.
                                    for (OrderRecord record : newItems) {
                                        orderAdapter.items.add(record);
                                        orderAdapter.notifyItemInserted(orderAdapter.items.size() - 1);
                                    }
                                    // While pages remain, a loading row is appended again. Once
                                    // currentPage equals totalPages, paging stops; 60 orders give
                                    // 3 pages, so the response to page 3 sets lastPageReached.
                                    if (currentPage != totalPages) {
                                        orderAdapter.hasMoreItems = true;
                                        orderAdapter.items.add(new OrderRecord());
                                        orderAdapter.notifyItemInserted(orderAdapter.items.size() - 1);
                                    } else {
                                        lastPageReached = true;
                                    }
                                    // The appended page joins allOrders, so the local search
                                    // covers it.
                                    allOrders.addAll(orders);
                                } else {
                                    // A non-empty first page hides the no-data view and shows the
                                    // list and the app logo.
                                    findViewById(R.id.linNoData).setVisibility(View.GONE);
                                    findViewById(R.id.imgAppLogo).setVisibility(View.VISIBLE);
                                    orderList.setVisibility(View.VISIBLE);
                                    progressBar.setVisibility(View.GONE);
                                    for (OrderRecord record : orders) {
                                        orderAdapter.items.add(record);
                                        orderAdapter.notifyItemInserted(orderAdapter.items.size() - 1);
                                    }
                                    if (pagination != null) {
                                        int totalResults = pagination.get(0).getTotalCount();
                                        // Pages of 25, rounded up: 60 orders give 3 pages, 50 give
                                        // 2, and 24 give 1, which stops further page requests.
                                        totalPages = (totalResults + 24) / 25;
                                    }
                                    // A first page gets the loading row only when more pages
                                    // remain; without a pagination count totalPages is still 5.
                                    if (currentPage < totalPages) {
                                        orderAdapter.hasMoreItems = true;
                                        orderAdapter.items.add(new OrderRecord());
                                        orderAdapter.notifyItemInserted(orderAdapter.items.size() - 1);
                                    } else {
                                        lastPageReached = true;
                                    }
                                    allOrders.addAll(orders);
                                    // The PDF export button becomes visible only after a non-empty
                                    // first page.
                                    pdfButton.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // The adapter is left empty. showOrderDialog reads station and
                                // train from orders.get(0), which here is the same order.
                                showOrderDialog(PendingPaymentOrderListActivity.this, orders.get(0));
                            }
                        } else {
                            // A false status clears and hides the list and shows the server's
                            // "message".
                            orderList.setAdapter(null);
                            orderList.setVisibility(View.INVISIBLE);
                            pdfButton.setVisibility(View.INVISIBLE);
                            findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                            AppUtils.showAlertDialog(PendingPaymentOrderListActivity.this, getString(R.string.opps), result.getString("message"));
                        }
                        // After the success and false-status branches, the refresh spinner and the
                        // loader are both stopped.
                        if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
                        loader.dismiss();
                    } catch (Exception e) {
                        // A parse failure clears the list the same way as an API error, shows an
                        // alert and stops the spinner and the loader.
                        orderList.setAdapter(null);
                        orderList.setVisibility(View.INVISIBLE);
                        pdfButton.setVisibility(View.INVISIBLE);
                        findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                        findViewById(R.id.imgAppLogo).setVisibility(View.INVISIBLE);
                        String errorMessage = getString(R.string.exeption_error);
                        if (AppConfig.debugMode) errorMessage = e.getMessage();
                        AppUtils.showAlertDialog(PendingPaymentOrderListActivity.this, getString(R.string.opps), errorMessage);
                        e.printStackTrace();
                        loader.dismiss();
                        if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
                    }
                }
            });
        } catch (Exception e) {
            // Only a failure while building the request lands here; it dismisses the loader
            // without any alert.
            loader.dismiss(); e.printStackTrace();
        }
    }

    public final void downloadFile(final String exportType) {
        // Export dialog: the request below fills the file name, and the open and share rows act on
        // that file in the public Downloads/RailNeer folder.
        final Dialog dialog2 = new Dialog(this);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.bottom_download_file_dialog);
        dialog2.setCancelable(true);

        LinearLayout sharePDF     = dialog2.findViewById(R.id.linOpen);
        LinearLayout shareFile    = dialog2.findViewById(R.id.linShare);
        LinearLayout cancelButton = dialog2.findViewById(R.id.linCancel);
        TextView     titleText    = dialog2.findViewById(R.id.txtTitle);
        ProgressBar  progress     = dialog2.findViewById(R.id.progressBar);
        // The progress bar is visible from the start and stays so until a download listener hides
        // it.
        progress.setVisibility(View.VISIBLE);
        sharePDF.setClickable(false);
        cancelButton.setClickable(false);
        shareFile.setClickable(false);
        // Non-cancelable, so back presses and outside touches don't close it. It closes through
        // the cancel row, the share row or a failure in DownloadRequestCallback.
        dialog2.setCancelable(false);

        sharePDF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThrottleGate throttleGate = new ThrottleGate();
                if (!throttleGate.isThrottled()) {
                    // fileName is the name that DownloadRequestCallback stored from the export
                    // response.
                    File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/RailNeer/" + fileName);
                    AppUtils.openFile(PendingPaymentOrderListActivity.this, path);
                }
            }
        });
        shareFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThrottleGate throttleGate = new ThrottleGate();
                if (!throttleGate.isThrottled()) {
                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/RailNeer/" + fileName);
                    // Shared as a content Uri of the file's own type, which receiving apps can read.
                    String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.getName()));
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    // When the extension maps to no known MIME type, the file is shared as
                    // application/octet-stream.
                    sharingIntent.setType(type == null ? "application/octet-stream" : type);
                    // FileProvider resolves this authority, the package name plus ".provider",
                    // against the provider declared for the app, and throws if none matches.
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(PendingPaymentOrderListActivity.this, getPackageName() + ".provider", file));
                    sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The export dialog closes before the share chooser opens.
                    dialog2.dismiss();
                    try {
                        startActivity(Intent.createChooser(sharingIntent, "Share"));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(PendingPaymentOrderListActivity.this, "No Application Available to View Excel", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        cancelButton.setOnClickListener(new DismissClickListener(dialog2));
        // The loader covers the export request; DownloadRequestCallback dismisses it on each
        // outcome.
        try { loader.show(); } catch (Exception e) { e.printStackTrace(); }
        try {
            ApiRequest.Builder<JSONObject> requestBuilder = new ApiRequest.Builder<>(apiConfig.baseUrl + apiConfig.exportPath);
            HashMap<String, String> params = requestBuilder.bodyParams;
            requestBuilder.setHeaders(AppConfig.getHeaders());
            // exportIds is sent as IDs and the caller's exportType as ExportType.
            params.put("IDs",        exportIds);
            params.put("ExportType", exportType);
            requestBuilder.tag = "test";
            requestBuilder.method = 4;
            // The callback receives the dialog's progress bar, title text, open row, cancel row
            // and the dialog, so it can move the dialog through the download.
            new ApiRequest<>(requestBuilder).execute(new DownloadRequestCallback(this, progress, titleText, sharePDF, cancelButton, dialog2));
        } catch (Exception e) {
            loader.dismiss(); e.printStackTrace();
        }
        // Shown at once, before the export response arrives, and anchored at the bottom with the
        // bottom-up animation.
        dialog2.show();
        dialog2.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog2.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationBottomUp;
        dialog2.getWindow().setGravity(Gravity.BOTTOM);
    }

    // ── Lifecycle overrides ───────────────────────────────────────────────────

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(networkReceiver);
    }

    @Override
    public final void onBackPressed() {
        // After finishing, a fade transition replaces the default exit animation.
        finish();
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    // ── SwipeRefreshLayout.OnRefreshListener ──────────────────────────────────

    @Override
    public final void onRefresh() {
        // With an order-number filter set, the dates are reset to today. orderNo itself is kept,
        // so the refreshed load opens the detail dialog again.
        if (!TextUtils.isEmpty(orderNo)) {
            startDate = AppUtils.getCurrentDate("dd-MM-yyyy");
            endDate   = AppUtils.getCurrentDate("dd-MM-yyyy");
        }
        // A refresh always starts again from page 1 and rebuilds the adapter.
        loadOrders("1");
    }
}
