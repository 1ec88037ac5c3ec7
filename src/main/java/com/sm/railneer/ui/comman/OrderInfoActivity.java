/*
 * Shows one order received as JSON and offers the next action on it: staff can deliver it after a
 * stock check, and a customer can acknowledge it. onCreate decodes the "jsonData" extra into
 * orderDetail and fills the detail views. It then decides whether the action button appears, based
 * on the user's role and the "button_title" extra. For "Deliver Order" it calls checkStock("1"),
 * which fetches depot stock and shows the button only when the first stock record covers
 * requiredQty; checkStock("2") instead calls deliverOrder directly, which posts the delivery
 * fields and orderList. Both requests share progressHelper, and a connectivity receiver is
 * registered in onCreate and removed in onDestroy.
 */
package com.sm.railneer.ui.comman;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gkemon.XMLtoPDF.PdfGenerator;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.irctc.railneer.R;
import com.sm.railneer.ui.InternetCheckActivity;
import com.sm.railneer.ui.catress.DashboardOrderActivity;
import com.sm.railneer.utils.ApiConfig;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.LoadingDialog;
import com.sm.railneer.utils.NetworkChangeReceiver;
import com.sm.railneer.utils.Prefs;

import app.listeners.DispatchClickListener;
import base.BaseActivity;
import callbacks.ApiCallback;
import errors.ApiError;
import model.StockRecord;
import model.StockResponse;
import app.order.model.OrderRecord;
import request.ApiRequest;
import screen.ScreenHelper;
import payment.ProductFilter;
import payment.ProductFilterItem;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Keeps every view and request value in public fields; onCreate fills the views from orderDetail,
 * and deliverOrder sends whatever the string fields hold at the moment it runs.
 */
public class OrderInfoActivity extends BaseActivity {

    public static final int REQUEST_FLAG = 0;
    /**
     * Added as an observer of this activity's lifecycle in onCreate, so it receives the activity's
     * lifecycle events from then on.
     */
    public PdfGenerator.XmlToPDFLifecycleObserver pdfObserver;
    public LoadingDialog progressHelper;
    public ProductFilter productFilter;
    public List<ProductFilterItem> productFilterItems;
    /**
     * Each starts as an empty string, so a value that was never set is sent as "" rather than
     * null. Of these, quantity, amount, amountInclTax, deliveryRemarks, deliveryRemarksQty,
     * deliveredAmount2 and deliveredAmtInclTax go into the deliverOrder request body.
     */
    public String remarksDraft = "", unitDraft = "", quantity = "", deliveryRemarks = "",
            noteDraft = "", amountInclTax = "", amount = "", deliveredAmtInclTax = "",
            deliveredAmount2 = "", deliveryRemarksQty = "";
    /**
     * Supplies the base URL that both the stock endpoint and the delivery endpoint are appended
     * to.
     */
    public final ApiConfig apiConfig = new ApiConfig();
    public ImageView backImage, copyOrderNoImage, pdfImage;
    public final String TAG = "OrderInfoActivity";
    public TextView orderIdText, customerNameText, customerAddressText, controllerNameText, supplierNameText,
            collectorNameText, stationNameText, trainNameText, buttonTitleText, stallNameText;
    public TextView statusText, shipDateText, quantityText, productTypeText, orderTypeText, dateText,
            deliveryQtyText,unitCostText,totalAmountText,gstText,customerRemarksText,cfaRemarksText,requiredText,availableText;
    public AutoCompleteTextView searchInput;
    public OrderRecord orderDetail;
    public StockResponse stockResponse;
    /**
     * Created and registered in onCreate; onDestroy needs this same instance to unregister it.
     */
    public NetworkChangeReceiver networkReceiver;
    public List<StockRecord> stockItems;
    /**
     * requiredQty is parsed from the order quantity in onCreate, and availableQty from the first
     * stock record in checkStock. Delivery goes ahead only when requiredQty <= availableQty.
     */
    public int requiredQty = 0 , availableQty = 0;
    /** The quantity entered in the delivery dialog. */
    public int pendingCount = 0;
    public Double deliveredAmount = 0.0, taxAmount = 0.0;
    public int selectedPosition = 0;
    public final HashMap<String, String> paramMap = new HashMap<String, String>();
    /**
     * Gson serialises this list into a JSON array string, which is sent as order_id; an empty list
     * is sent as "[]".
     */
    public final ArrayList<HashMap> orderList = new ArrayList<HashMap>();
    /**
     * The payment modes of the collection form, index-aligned: selectedIds holds the names shown in
     * searchInput, selectedNames the id at the same index, which is sent as payment_type.
     */
    public final ArrayList<String> selectedNames = new ArrayList<>();
    public final ArrayList<String> selectedIds = new ArrayList<>();

    /**
     * Replaces the default transition with a fade. The toolbar back icon also routes here, so both
     * exits look the same.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenHelper.setup(this);
        setContentView(R.layout.activity_order_info);

        final RelativeLayout rlToolbar = (RelativeLayout) findViewById(R.id.rlToolbar);

        final TextView title = findViewById(R.id.txtTitle);
        title.setText(getString(R.string.order_detail));
        backImage = (ImageView) findViewById(R.id.imgBack);
        backImage.setVisibility(View.VISIBLE);
        backImage.setImageResource(R.drawable.ic_arrow_back);
        copyOrderNoImage = (ImageView) findViewById(R.id.imgCopyOrderNo);

        pdfImage = (ImageView) findViewById(R.id.imgPDF);
        pdfImage.setVisibility(View.VISIBLE);
        pdfImage.setImageResource(R.drawable.ic_download_24);
        requiredText = (TextView) findViewById(R.id.txtRequired);
        availableText = (TextView) findViewById(R.id.txtAvailable);

        customerNameText = (TextView) findViewById(R.id.txtCustomerName);
        customerAddressText = (TextView) findViewById(R.id.txtCustomerAddress);
        controllerNameText = (TextView) findViewById(R.id.txtControllerName);
        supplierNameText = (TextView) findViewById(R.id.txtSupplierName);
        collectorNameText = (TextView) findViewById(R.id.txtCollectorName);
        stationNameText = (TextView) findViewById(R.id.txtStationName);
        trainNameText = (TextView) findViewById(R.id.txtTrainName);
        statusText = (TextView) findViewById(R.id.txtStatus);
        shipDateText = (TextView) findViewById(R.id.txtShipDate);
        quantityText = (TextView) findViewById(R.id.txtQTY);
        productTypeText = (TextView) findViewById(R.id.txtProductType);
        orderTypeText = (TextView) findViewById(R.id.txtOrderType);
        deliveryQtyText = (TextView) findViewById(R.id.txtDeliveryQty);
        unitCostText = (TextView) findViewById(R.id.txtUnitCost);
        gstText = (TextView) findViewById(R.id.txtGST);
        totalAmountText = (TextView) findViewById(R.id.txtTotalAmt);
        customerRemarksText = (TextView) findViewById(R.id.txtCustomerRemarks);
        cfaRemarksText = (TextView) findViewById(R.id.txtCFARemarks);
        orderIdText = (TextView) findViewById(R.id.txtOrderID);
        dateText = (TextView) findViewById(R.id.txtDate);
        buttonTitleText = (TextView) findViewById(R.id.txtButtonTitle);
        stallNameText = (TextView) findViewById(R.id.txtStallName);

        // Created before the network receiver, because that receiver's callbacks dismiss it.
        progressHelper = new LoadingDialog(OrderInfoActivity.this);

        // Register BroadcastReceiver to receive network change events
        networkReceiver = new NetworkChangeReceiver() {
            @Override
            public void onConnected() {
                progressHelper.dismiss();
            }

            @Override
            public void onDisconnected() {
                // Losing connectivity closes any loader and opens the connectivity screen.
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of that screen in the task
                // and closes the activities above it, instead of stacking a new copy.
                progressHelper.dismiss();
                Intent intent = new Intent(OrderInfoActivity.this, InternetCheckActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        };


        // Listens for connectivity broadcasts for as long as the activity lives; this pairs with
        // unregisterReceiver in onDestroy.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));


        Gson gson = new Gson();
        Intent intent = getIntent();
        String oData = intent.getStringExtra("jsonData");
        // Everything below dereferences orderDetail, so the extra must hold a valid order object;
        // Gson returns null for a null string, which would fail at the first getter.
        orderDetail = gson.fromJson(oData, OrderRecord.class);

        pdfObserver = new PdfGenerator.XmlToPDFLifecycleObserver(this);

        // Without this registration the observer would not follow the activity's lifecycle.
        getLifecycle().addObserver(pdfObserver);

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        copyOrderNoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ClipboardManager clipboardManager = (ClipboardManager) OrderInfoActivity.this
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever order id the text view currently shows; the toast adds the
                // copy_order_no string after the id.
                final ClipData clipData = ClipData.newPlainText("text",orderIdText.getText());
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(OrderInfoActivity.this, orderIdText.getText() + getString(R.string.copy_order_no),
                        Toast.LENGTH_SHORT).show();
            }
        });

        orderIdText.setText(orderDetail.getOrderId());
        // The order quantity must be an integer string: "10" gives requiredQty 10, while
        // non-numeric text throws NumberFormatException and onCreate stops here.
        requiredQty = Integer.parseInt(orderDetail.getQuantity());
        if(TextUtils.isEmpty(orderDetail.getShipDate())){
            dateText.setText("");
        }else {
            // Converts the ISO-style timestamp (with milliseconds and a literal Z) to
            // day-month-year. It is trimmed first so surrounding spaces do not break parsing;
            // shipDateText later receives the same converted value.
            dateText.setText(AppUtils.convertDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd-MM-yyyy", orderDetail.getShipDate().trim()));
        }
        if(TextUtils.isEmpty(orderDetail.getCustomerName())){
            customerNameText.setText("");
        }else {
            customerNameText.setText("• " + orderDetail.getCustomerName());
        }
        if(TextUtils.isEmpty(orderDetail.getCustomerAddress())){
            customerAddressText.setText("");
        }else {
            customerAddressText.setText("- " + orderDetail.getCustomerAddress());
        }
        // Only the first controller, supplier and collector are shown. The supplier and collector
        // rows are made visible only when that first entry has a name, while the controller row
        // keeps its layout visibility.
        if (orderDetail.getControllers() == null) {
            controllerNameText.setText("");
        }else if(TextUtils.isEmpty(orderDetail.getControllers().get(0).getName())){
            controllerNameText.setText("");
        } else {
            controllerNameText.setText(orderDetail.getControllers().get(0).getName());
        }

        if (orderDetail.getSuppliers() == null) {
            supplierNameText.setText("");
        }else if(TextUtils.isEmpty(orderDetail.getSuppliers().get(0).getName())){
            supplierNameText.setText("");
        } else {
            findViewById(R.id.linSupplierName).setVisibility(View.VISIBLE);
            supplierNameText.setText(orderDetail.getSuppliers().get(0).getName());
        }

        if (orderDetail.getCollectors() == null) {
            collectorNameText.setText("");
        }else if(TextUtils.isEmpty(orderDetail.getCollectors().get(0).getName())){
            collectorNameText.setText("");
        } else {
            findViewById(R.id.linCollectorName).setVisibility(View.VISIBLE);
            collectorNameText.setText(orderDetail.getCollectors().get(0).getName());
        }

        if (TextUtils.isEmpty(orderDetail.getStationName())) {
            stationNameText.setText("");
        } else {

            // Appends the station code when present; for example, name "Central" with code "CTL"
            // shows "Central - CTL", and with no code just "Central".
            String str_sc = TextUtils.isEmpty(orderDetail.getStationCode()) ? "" :
                    " - " + orderDetail.getStationCode();
            stationNameText.setText(orderDetail.getStationName() + str_sc);
        }


        // Trains take precedence: whenever the trains list is non-null the stall block is hidden,
        // even if stalls exist. Stalls are considered only when trains is null, and both blocks
        // are hidden when both are null.
        if (orderDetail.getTrains() != null) {
            findViewById(R.id.linStallBlock).setVisibility(View.GONE);
            if (TextUtils.isEmpty(orderDetail.getTrains().get(0).getTrainName())) {
                findViewById(R.id.linTrainBlock).setVisibility(View.GONE);
            } else {
                String trainCode = TextUtils.isEmpty(orderDetail.getTrains().get(0).getTrainNo()) ? "" :
                        " - " + orderDetail.getTrains().get(0).getTrainNo();
                findViewById(R.id.linTrainBlock).setVisibility(View.VISIBLE);
                trainNameText.setText(orderDetail.getTrains().get(0).getTrainName() + trainCode);
            }

        } else if (orderDetail.getStalls() != null) {

            findViewById(R.id.linTrainBlock).setVisibility(View.GONE);
            if (TextUtils.isEmpty(orderDetail.getStalls().get(0).getName())) {
                findViewById(R.id.linStallBlock).setVisibility(View.GONE);
            } else {
                findViewById(R.id.linStallBlock).setVisibility(View.VISIBLE);
                stallNameText.setText(orderDetail.getStalls().get(0).getName());
            }


        } else {
            findViewById(R.id.linTrainBlock).setVisibility(View.GONE);
            findViewById(R.id.linStallBlock).setVisibility(View.GONE);
        }

        // Reads the first status, so getStatuses() must return a non-empty list. INVISIBLE rather
        // than GONE keeps the rows' space in the layout.
        if (TextUtils.isEmpty(orderDetail.getStatuses().get(0).getName())) {
            findViewById(R.id.linStatus).setVisibility(View.INVISIBLE);
            findViewById(R.id.linViewTransaction).setVisibility(View.INVISIBLE);
        } else {

            String status = orderDetail.getStatuses().get(0).getName();
            // The match is exact and case-sensitive: only "Open" and "Confirmed" hide the
            // view-transaction row, and any other status shows it.
            if (status.equals("Open") || status.equals("Confirmed")) {
                findViewById(R.id.linViewTransaction).setVisibility(View.INVISIBLE);

            } else {
                findViewById(R.id.linViewTransaction).setVisibility(View.VISIBLE);
            }
            findViewById(R.id.linStatus).setVisibility(View.VISIBLE);
            statusText.setText(orderDetail.getStatuses().get(0).getName());
        }
        if(TextUtils.isEmpty(orderDetail.getShipDate())){
            shipDateText.setText("");
        }else {
            shipDateText.setText(AppUtils.convertDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd-MM-yyyy", orderDetail.getShipDate().trim()));
        }
        if(TextUtils.isEmpty(orderDetail.getQuantity())){
            quantityText.setText("");
        }else {
            quantityText.setText(orderDetail.getQuantity());
        }
        if(TextUtils.isEmpty(orderDetail.getProductType())){
            productTypeText.setText("");
        }else {
            productTypeText.setText(orderDetail.getProductType());
        }
        // The order type comes from the first customer type of the first customer org.
        if (orderDetail.getCustomerOrgs().get(0).getCustomerTypes() == null) {
            orderTypeText.setText("");
        }else if(TextUtils.isEmpty(orderDetail.getCustomerOrgs().get(0).getCustomerTypes().get(0).getName())){
            orderTypeText.setText("");
        } else {
            orderTypeText.setText(orderDetail.getCustomerOrgs().get(0).getCustomerTypes().get(0).getName());
        }
        // The delivered-quantity row appears only when the order carries a delivered quantity.
        if(TextUtils.isEmpty(orderDetail.getDeliveredQty())){
            findViewById(R.id.linDeliveryQty).setVisibility(View.GONE);
        }else {
            findViewById(R.id.linDeliveryQty).setVisibility(View.VISIBLE);
            deliveryQtyText.setText(orderDetail.getDeliveredQty());
        }

        // A unit cost of zero hides the row entirely rather than showing "₹ 0".
        if (orderDetail.getUnitCost() == 0) {
            findViewById(R.id.linUnitCost).setVisibility(View.GONE);
        } else {
            findViewById(R.id.linUnitCost).setVisibility(View.VISIBLE);
            unitCostText.setText("₹ " + orderDetail.getUnitCost());
        }

        // A null or zero total leaves the field blank.
        if (orderDetail.getTotalAmount() != null && orderDetail.getTotalAmount() != 0)
            totalAmountText.setText("₹ " + orderDetail.getTotalAmount());
        else{
                totalAmountText.setText("");
        }

        // GST is derived as total minus pre-tax amount. For example, 110.3 − 100 yields a double
        // slightly below 10.3, which formats to "10.30" and parses back to 10.3, giving "₹ 10.3".
        // US symbols guarantee a '.' separator, so Double.valueOf can parse the result on any
        // device locale. The round trip drops trailing zeros, so 18 shows as "₹ 18.0".
        if (orderDetail.getTotalAmount() == null || (orderDetail.getTotalAmount() == 0 && orderDetail.getAmount() == 0)){
            gstText.setText("₹ " + 0.0);}
        else {
            double ta = orderDetail.getTotalAmount() - orderDetail.getAmount();
            gstText.setText("₹ " + Double.valueOf(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(ta)));}

        // Both remark rows are hidden when empty; otherwise the remarks are shown trimmed.
        if(TextUtils.isEmpty(orderDetail.getCustomerRemarks())){
            findViewById(R.id.linCustomerRemarks).setVisibility(View.GONE);
        }else {
            findViewById(R.id.linCustomerRemarks).setVisibility(View.VISIBLE);
            customerRemarksText.setText(orderDetail.getCustomerRemarks().trim());
        }
        if(TextUtils.isEmpty(orderDetail.getCfaRemarks())){
            findViewById(R.id.linCFARemarks).setVisibility(View.GONE);
        }else {
            findViewById(R.id.linCFARemarks).setVisibility(View.VISIBLE);
            cfaRemarksText.setText(orderDetail.getCfaRemarks().trim());
        }

        pdfImage.setOnClickListener(new DispatchClickListener(13, OrderInfoActivity.this));

        // The button opens the dialog of its title: the customer's acknowledgement, the payment
        // form for "Collect Payment", otherwise the quantity dialog (delivery).
        findViewById(R.id.linSubmit).setOnClickListener(new OrderActionClickListener(OrderInfoActivity.this, 1));

        findViewById(R.id.linViewTransaction).setOnClickListener(new OrderInfoClickListener(OrderInfoActivity.this, 1));
        // Prefs.get("current_role") must return non-null, because equals is called on it. For
        // customers the button appears only after delivery (deliveredOn set) and before
        // acknowledgement (acknowledgedOn empty), titled with the acknowledgement string.
        if (Prefs.get("current_role").equals("customer")) {
            if (!TextUtils.isEmpty(orderDetail.getDeliveredOn())) {

                if (!TextUtils.isEmpty(orderDetail.getAcknowledgedOn()) && orderDetail.getAcknowledgedOn() != null) {
                    findViewById(R.id.linSubmit).setVisibility(View.GONE);
                } else {
                    buttonTitleText.setText(R.string.acknowledgement);
                    findViewById(R.id.linSubmit).setVisibility(View.VISIBLE);
                }
            } else {
                findViewById(R.id.linSubmit).setVisibility(View.GONE);
            }
        } else {
            // For other roles the button title comes from the intent, and a missing or empty title
            // hides the button.
            if (TextUtils.isEmpty(getIntent().getStringExtra("button_title"))) {
                findViewById(R.id.linSubmit).setVisibility(View.GONE);
            } else {

                findViewById(R.id.linSubmit).setVisibility(View.VISIBLE);
                buttonTitleText.setText(getIntent().getStringExtra("button_title"));
                // The button is already visible at this point; checkStock later hides it on
                // insufficient stock or on any error. When offline, only the no-internet dialog
                // appears and no stock check runs.
                if (getIntent().getStringExtra("button_title").equals("Deliver Order")) {
                    findViewById(R.id.linStockDetail).setVisibility(View.VISIBLE);

                    if(AppUtils.isNetworkAvailable(OrderInfoActivity.this)){
                        checkStock("1");
                    }else {
                        AppUtils.showNoInternetDialog(OrderInfoActivity.this);
                    }

                } else {
                    findViewById(R.id.linStockDetail).setVisibility(View.GONE);
                }
            }
        }

        // The scroll view is revealed only after every field above has been filled.
        findViewById(com.karumi.dexter.R.id.scrollView).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onDestroy() {
        // Unregisters the receiver added in onCreate. Android throws IllegalArgumentException for
        // a receiver that is not registered, so the two calls must stay paired.
        super.onDestroy();
        unregisterReceiver(networkReceiver);
    }

    public final void deliverOrder() {

        // If the loader cannot be shown, the failure is only logged and the request is still sent.
        try {
            progressHelper.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Gson gson = new Gson();
        // Logs the same JSON string that is sent below as order_id.
        Log.d("ALOrderList: ", gson.toJson(orderList));

        try {
            String url = apiConfig.baseUrl + "Order/updateDeliveredOrder";

            ApiRequest.Builder<JSONObject> apiRequest = new ApiRequest.Builder<>(url);
            HashMap paramHash = apiRequest.bodyParams;
            apiRequest.setHeaders(AppConfig.getHeaders());
            paramHash.put("user_id", Prefs.get("id"));
            paramHash.put("order_id", gson.toJson(orderList));
            paramHash.put("quantity", quantity);
            paramHash.put("amount", amount);
            paramHash.put("amt_incl_tax", amountInclTax);
            paramHash.put("delivery_remarks", deliveryRemarks);
            paramHash.put("delivery_remarks_quantity", deliveryRemarksQty);
            paramHash.put("delivered_amount", deliveredAmount2);
            paramHash.put("delivered_amt_incl_tax", deliveredAmtInclTax);
            apiRequest.tag = "test";
            apiRequest.method = 4;

            new ApiRequest<>(apiRequest).execute(new ApiCallback() {
                @Override
                public void onError(ApiError error) {
                    progressHelper.dismiss();
                    String something_went_wrong = getString(R.string.something_went_wrong);
                    // In debug builds the raw ApiError text replaces the generic message, both in
                    // the log and in the dialog.
                    if (AppConfig.DEBUG) {
                        Log.d("error", error.i);
                        something_went_wrong = error.i;
                    }
                    AppUtils.showErrorDialog(OrderInfoActivity.this,getString(R.string.opps),something_went_wrong);
                }

                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        progressHelper.dismiss();
                        // A true status shows the success dialog leading to
                        // DashboardOrderActivity. The message "order_already_deliverd" is matched
                        // exactly as the server spells it and leads to the same screen through an
                        // alert. Any other message is shown as-is. A missing key throws a
                        // JSONException, which the catch below handles.
                        if (response.getBoolean("status")) {
                            AppUtils.showSuccessDialog(OrderInfoActivity.this,getString(R.string.success), getString(R.string.success_delivery_order),
                                    new Intent(OrderInfoActivity.this,DashboardOrderActivity.class));
                        } else {
                            if (response.getString("message").equals("order_already_deliverd")) {
                                AppUtils.showAlertDialog(OrderInfoActivity.this,getString(R.string.opps), getString(R.string.already_delivered), new Intent(OrderInfoActivity.this, DashboardOrderActivity.class));
                            } else {
                        AppUtils.showErrorDialog(OrderInfoActivity.this,getString(R.string.opps), response.getString("message"));
                            }

                        }
                    } catch (Exception e) {
                        String exception_error = getString(R.string.exeption_error);
                        if (AppConfig.DEBUG)
                            exception_error = e.getMessage();
                        AppUtils.showErrorDialog(OrderInfoActivity.this,getString(R.string.opps), exception_error);
                        e.printStackTrace();
                        // The loader is dismissed here as well, so a parsing failure does not
                        // leave it on screen.
                        progressHelper.dismiss();
                    }
                }

            });
        } catch (Exception e) {
            // Covers failures while building or sending the request, before any callback runs.
            progressHelper.dismiss();
            e.printStackTrace();
            String exception_error = getString(R.string.exeption_error);
            if (AppConfig.DEBUG)
                exception_error = e.getMessage();
            AppUtils.showErrorDialog(OrderInfoActivity.this,getString(R.string.opps), exception_error);
        }
    }

    /**
     * check "2" calls deliverOrder as soon as the stock covers the order; any other value, such as
     * "1", only updates the stock panel and the button.
     */
    public final void checkStock(final String check) {

        try {
            progressHelper.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("", "===================GetdepotWiseStock=====================");
        Log.d("CheckProduct", String.valueOf(orderDetail.getPlantProdMappingId()));
        Log.d("plant_id", Prefs.get("plant_id"));
        Log.d("user_id", Prefs.get("id"));
        Log.d("cfa_org_id", String.valueOf(orderDetail.getCfaOrgId()));
        Log.d("date", AppUtils.getCurrentDate("yyyy-MM-dd"));


        try {
            String url = apiConfig.baseUrl + "StockOnHand/getdepotWiseStockNew";

            ApiRequest.Builder<JSONObject> apiRequest = new ApiRequest.Builder<>(url);
            HashMap requestParams = apiRequest.bodyParams;
            apiRequest.setHeaders(AppConfig.getHeaders());
            requestParams.put("plant_prod_mapping_id", orderDetail.getPlantProdMappingId());
            requestParams.put("cfa_org_id", orderDetail.getCfaOrgId());
            // The date is sent as day-month-year, unlike the year-first form logged above.
            requestParams.put("date", AppUtils.getCurrentDate("dd-MM-yyyy"));
            apiRequest.tag = "test";
            apiRequest.method = 4;

            new ApiRequest<>(apiRequest).execute(new ApiCallback() {
                @Override
                public void onError(ApiError error) {

                    progressHelper.dismiss();
                    // On a request error the submit button is hidden, so delivery cannot proceed
                    // without a stock answer.
                    findViewById(R.id.linSubmit).setVisibility(View.GONE);
                    String something_went_wrong = getString(R.string.something_went_wrong);
                    if (AppConfig.DEBUG) {
                        Log.d("error", error.i);
                        something_went_wrong = error.i;
                    }
                    AppUtils.showErrorDialog(OrderInfoActivity.this,getString(R.string.opps),something_went_wrong);
                }

                @Override
                public void onSuccess(JSONObject result) {
                    try {
                        if (result.getBoolean("status")) {
                            if (TextUtils.isEmpty(orderDetail.getQuantity())) {
                                requiredText.setText(getString(R.string.required));
                            } else {
                                requiredText.setText(getString(R.string.required) + " " + orderDetail.getQuantity());
                            }
                            // The whole response is re-parsed into StockResponse, and only its
                            // first record is examined.
                            stockResponse = new Gson().fromJson(result.toString(), StockResponse.class);
                            stockItems = stockResponse.getData();

                            if (!stockItems.isEmpty()) {
                                // An empty value or the exact string "0" counts as no stock and
                                // goes to showStockError. Any other value is parsed as an int, and
                                // non-numeric text throws into the catch below.
                                if (!TextUtils.isEmpty(stockItems.get(0).getAvailableQty()) && !stockItems.get(0).getAvailableQty().equals("0")) {
                                    availableQty = Integer.parseInt(stockItems.get(0).getAvailableQty());
                                    // With required 10 and available 12 the order is covered: "2"
                                    // delivers, otherwise the button is shown and the stock text
                                    // turns green. With available 8 the button is hidden and a red
                                    // snackbar ending in 8 appears.
                                    if (requiredQty <= availableQty) {
                                        if(check.equals("2"))
                                        {
                                            deliverOrder();
                                        }
                                        else {
                                            findViewById(R.id.linSubmit).setVisibility(View.VISIBLE);
                                            availableText.setTextColor(getResources().getColor(R.color.md_green_800));
                                        }
                                    } else {

                                            findViewById(R.id.linSubmit).setVisibility(View.GONE);
                                            // This message is centred, while showStockError places
                                            // its own at the top.
                                            Snackbar snackbar = Snackbar.make(findViewById(R.id.rlToolbar), getString(R.string.stock_not_available) + availableQty, Snackbar.LENGTH_LONG);
                                            View snackView = snackbar.getView();
                                            snackView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.md_red_700));
                                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackView.getLayoutParams();
                                            params.gravity = Gravity.CENTER;
                                            snackView.setLayoutParams(params);
                                            snackbar.show();
                                            availableText.setTextColor(getResources().getColor(R.color.md_red_A700));

                                    }


                                    // Runs in both the covered and short branches, so the
                                    // available count is always refreshed once the quantity has
                                    // been parsed.
                                    availableText.setText(getString(R.string.available_stock) + " " + availableQty);
                                } else {
                                    findViewById(R.id.linSubmit).setVisibility(View.GONE);
                                    showStockError(OrderInfoActivity.this);
                                }
                            } else {
                                findViewById(R.id.linSubmit).setVisibility(View.GONE);
                                showStockError(OrderInfoActivity.this);
                            }

                        } else {
                            // A false status hides the button and shows the server's message.
                            findViewById(R.id.linSubmit).setVisibility(View.GONE);
                            AppUtils.showMessage(OrderInfoActivity.this,result.getString("message"));
                        }
                        // The loader is dismissed after every branch of a successfully parsed
                        // response.
                        progressHelper.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressHelper.dismiss();
                        String something_went_wrong = getString(R.string.something_went_wrong);
                        if (AppConfig.DEBUG)
                            something_went_wrong = e.getMessage();
                        AppUtils.showErrorDialog(OrderInfoActivity.this,getString(R.string.opps),something_went_wrong);
                    }
                }
            });
        } catch (Exception e) {
            progressHelper.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Reports zero stock: the snackbar sits at the top of the screen, and the stock text reads 0
     * in red. Callers hide the submit button themselves before calling this.
     */
    public static void showStockError(OrderInfoActivity orderInfoActivity) {
        Snackbar snackbar = Snackbar.make(orderInfoActivity.findViewById(R.id.rlToolbar), orderInfoActivity.getString(R.string.stock_not_available) + "0", Snackbar.LENGTH_LONG);
        View snackView = snackbar.getView();
        snackView.setBackgroundColor(ContextCompat.getColor(
                orderInfoActivity.getApplicationContext(), R.color.md_red_700));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackView.getLayoutParams();
        params.gravity = Gravity.TOP;
        snackView.setLayoutParams(params);
        snackbar.show();
        orderInfoActivity.availableText.setText(orderInfoActivity.getString(R.string.available_stock) + " 0");
        orderInfoActivity.availableText.setTextColor(orderInfoActivity.getResources().getColor(R.color.md_red_A700));
    }

    /**
     * Bottom-sheet style dialog. For "Deliver Order" the quantity field is shown and prefilled
     * with the ordered quantity. For "Acknowledgement" only the remark is asked for.
     */
    @SuppressLint({"MissingInflatedId", "UseCompatLoadingForDrawables"})
    public final void showQuantityDialog(String type) {

        // Cancelable, so the back key closes the dialog without submitting.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.bottom_layout_form);
        dialog.setCancelable(true);

        TextInputLayout lytQty = (TextInputLayout) dialog.findViewById(R.id.txtQtyLayout);
        EditText edtQTY = (EditText) dialog.findViewById(R.id.edtQTY);
        EditText edtRemark = (EditText) dialog.findViewById(R.id.edtRemark);
        LinearLayout linSubmit = (LinearLayout) dialog.findViewById(R.id.linSubmit);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);

        // Parses the order quantity again; it prefills the field and is passed, together with the
        // fields and the dialog, to DeliverAckClickListener.
        int qtyRequired = Integer.parseInt(orderDetail.getQuantity());

        // The type must be exactly "Deliver Order" to show the quantity field and set the delivery
        // title; any other type, such as an acknowledgement, keeps the layout's own title and asks
        // only for the remark.
        if (type.equals("Deliver Order")) {
            lytQty.setVisibility(View.VISIBLE);
            edtQTY.setText("" + qtyRequired);
            lytQty.setHint(getString(R.string.quantity));
            txtTitle.setText(getString(R.string.delivery_order));
        } else {
            lytQty.setVisibility(View.GONE);
        }
        // "Deliver Order" checks the quantity and asks before delivering; "Acknowledgement" asks
        // before sending the remark.
        linSubmit.setOnClickListener(new DeliverAckClickListener(this, type, edtQTY, qtyRequired, dialog, edtRemark));

        dialog.show();
        // The window is configured after show(). It is sized full width with wrapped height and
        // given a transparent background so the layout's own shape shows. It is anchored at the
        // bottom and animated upward.
        Window window = dialog.getWindow();
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getAttributes().windowAnimations = R.style.DialogAnimationBottomUp;
        window.setGravity(Gravity.BOTTOM);

    }
}
