/*
 * Drives an order screen where a user picks a station, stall or train, a customer and a product,
 * enters a quantity and ship date, and posts the order to the configured challan endpoint.
 * onCreate requests stations. loadCustomers and then loadProductTypes fill parallel string lists,
 * where one index across the lists describes one record; when a response yields exactly one entry,
 * it is chosen automatically and the next step runs. A quantity watcher turns quantity, unit cost
 * and GST rate into a tax amount and a total. confirmOrder checks the inputs and shows a
 * confirmation dialog, submitOrder sends the selected ids, and clearForm resets selections, which
 * are held as strings where "" means nothing chosen.
 */
package com.sm.railneer.ui.cfa;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import request.ApiRequest;

import errors.ApiError;

import callbacks.ApiCallback;

import app.orders.ActionClickListener3;

import app.listeners.DispatchClickListener;

import app.listeners2.CommonDialogDismissListener;
import app.listeners2.ItemSelectListener2;

import app.order.callbacks.GenerateOrderClickListener;
import app.order.callbacks.OrderSpinnerItemListener;
import app.order.callbacks.ProductItemClickListener;
import app.order.callbacks.StationListCallback;

import app.click.ActivityClickHandler;

import app.tasks.DismissHandler;

import app.model.CustomerOrg;
import app.model.Depot;
import app.model.UserContact;
import app.model.UserInfo;
import app.model.UserListResponse;
import app.model.UserRole;

import product.ProductCost;
import product.ProductResponse;

import dialogs.AlertDialogBuilder;

import screen.ScreenHelper;

import stall.StallItem;
import stall.StallResponse;

import station.OrderItem;
import station.StationResponse;

import train.Train;
import train.TrainResponse;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Fields are public, so listener and callback objects built with this activity can read and set
 * the selections and lists directly.
 */
public class CFAGenerateNewOrderActivity extends BaseActivity  {

    public TextView txtTitle, txtAmountWithTax, txtGSTAmount, txtQTYCartoon;
    public ImageView imgBack;
    public LoadingDialog mLoader;
    public EditText edtQTY, edtUnitCost, edtGSTAmount, edtRemark, edtShipDate;
    public LinearLayout linSubmit;
    public StationResponse stationResponse;
    public List<OrderItem> stationList;
    public AutoCompleteTextView autoStationName, autoProductType, autoCustomer, autoStallName,  autoTrainName;
    /**
     * Selection and total state, each starting as "" for nothing chosen; loadProductTypes and
     * clearForm put them back to "". GSTAmount and unitCostAmount are written by the quantity
     * watcher as two-decimal values with trailing zeros dropped.
     */
    public String  stationId = "", ProductId = "", selectedProductCode ="", GSTAmount = "", GSTRate = "", unitCostAmount = "";
    public static final int DEFAULT_FLAG = 0;
    public ProductResponse productResponse;
    public StallResponse stallResponse;
    public List<ProductCost> productCost;
    public List<StallItem> stallList;
    public TrainResponse trainResponse;
    public List<Train> trainList;
    /**
     * customerId, orderType and depotId are copied together from one index of the customer lists.
     * orderType "2" switches the confirmation dialog to challan wording, and depotId is one of the
     * values submitOrder sends.
     */
    public String customerId = "", PPM_Id = "", trainId = "", stallId = "", orderType = "", depotId = "";
    public final String defaultText = "";

    public final ApiConfig apiConfig = new ApiConfig();
    public RadioButton rbStatic, rbMobile;
    public List<UserInfo> custList;
    public UserListResponse userListResponse;
    public final String TAG = CFAGenerateNewOrderActivity.class.getSimpleName();

    /**
     * Default quantity of the customer chosen automatically, or "" when that default is 0 or
     * below; loadProductTypes writes it into the quantity field when only one product is offered.
     */
    public String used_qty = "";

    /**
     * Product lists are parallel: for each product that passes its checks, loadProductTypes
     * appends one value to each filled list at once, so index i across them describes the same
     * product.
     */
    public final ArrayList<String> productIdList = new ArrayList<>();
    public final ArrayList<String> productNameList = new ArrayList<>();
    public final ArrayList<String> productCodeList = new ArrayList<>();
    public final ArrayList<String> productRateList = new ArrayList<>();
    public final ArrayList<String> productUnitList = new ArrayList<>();
    public final ArrayList<String> gstRateList = new ArrayList<>();
    public final ArrayList<String> product_plant_mapping_list = new ArrayList<>();
    public final ArrayList<String> productPlantIdList = new ArrayList<>();
    public final ArrayList<String> productQtyCartoonList = new ArrayList<>();
    /**
     * Customer lists are parallel in the same way: loadCustomers appends name, id, depot id,
     * customer type and default quantity together, so index i in each list refers to the same
     * user.
     */
    public final ArrayList<String> customerNameList = new ArrayList<>();
    public final ArrayList<String> customerIdList = new ArrayList<>();
    public final ArrayList<String> customerQuantityList = new ArrayList<>();
    /**
     * Station lists are cleared in onCreate just before the station request; clearForm leaves them
     * alone, so a cleared form keeps its station choices.
     */
    public final ArrayList<String> stationNameList = new ArrayList<>();
    public final ArrayList<String> stationIdList = new ArrayList<>();
    public final ArrayList<String> stallNameList = new ArrayList<>();
    public final ArrayList<String> stallIdList = new ArrayList<>();
    public final ArrayList<String> trainNameList = new ArrayList<>();
    public final ArrayList<String> trainIdList = new ArrayList<>();
    public final ArrayList<String> custTypeList = new ArrayList<>();
    public final ArrayList<String> depotIdList = new ArrayList<>();

    /**
     * Closes the screen with a fade-in and fade-out transition in place of the default animation.
     */
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    }

    /**
     * Created and registered for connectivity broadcasts in onCreate, and unregistered in
     * onDestroy, so the two calls must stay paired.
     */
    public NetworkChangeReceiver networkChangeReceiver;

    /**
     * Builds the form, wires each view to a listener and then loads stations. Each listener class
     * receives this activity plus an integer code, and the same class is reused with different
     * codes for different views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenHelper.setupScreen(this);
        setContentView(R.layout.activity_cfagenerate_new_order);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        mLoader = new LoadingDialog(this);

        RelativeLayout rlToolbar = findViewById(R.id.rlToolbar);
        txtTitle = findViewById(R.id.txtTitle);
        imgBack = findViewById(R.id.imgBack);
        imgBack.setVisibility(View.VISIBLE);


        txtAmountWithTax = (TextView) findViewById(R.id.txtAmountWithTax);
        autoStationName = (AutoCompleteTextView) findViewById(R.id.autoStationName);
        autoCustomer = (AutoCompleteTextView) findViewById(R.id.autoCustomer);
        autoProductType = (AutoCompleteTextView) findViewById(R.id.autoProductType);
        autoStallName = (AutoCompleteTextView) findViewById(R.id.autoStall);
        autoTrainName = (AutoCompleteTextView) findViewById(R.id.autoTrain);
        rbStatic = (RadioButton) findViewById(R.id.rbStatic);
        rbMobile = (RadioButton) findViewById(R.id.rbMobile);

        edtQTY = (EditText) findViewById(R.id.edtQTY);
        edtUnitCost = (EditText) findViewById(R.id.edtUnitCost);
        edtGSTAmount = (EditText) findViewById(R.id.edtGST);
        edtShipDate = (EditText) findViewById(R.id.edtShipDate);
        edtRemark = (EditText) findViewById(R.id.edtRemark);
        linSubmit = (LinearLayout) findViewById(R.id.linSubmit);
        TextView txtCartoonPrice = (TextView) findViewById(R.id.txtCartoonPrice);
        txtGSTAmount = (TextView) findViewById(R.id.txtGST);
        txtQTYCartoon = (TextView) findViewById(R.id.txtQtyCartoon);

        // Unit cost comes from the selected product, and the GST amount comes from the quantity
        // watcher, so the user cannot type into either field.
        edtUnitCost.setEnabled(false);
        edtGSTAmount.setEnabled(false);

        txtTitle.setText(getResources().getString(R.string.generate_new_order));


        // On either connectivity change the loader is hidden. Losing the network opens
        // InternetCheckActivity, and CLEAR_TOP removes any activities above it if it is already in
        // the task.
        networkChangeReceiver = new  NetworkChangeReceiver() {

            @Override
            public void onConnected() {
                mLoader.hideLoader();
            }

            @Override
            public void onDisconnected() {
               mLoader.hideLoader();
                Intent intent = new Intent(  CFAGenerateNewOrderActivity.this, InternetCheckActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        };

        // Listens for the platform connectivity broadcast that drives the callbacks above.
        registerReceiver(networkChangeReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));

        // The codes tell apart views that share a class: GenerateOrderClickListener gets 0 for
        // back, 1 for the mobile radio button and 2 for submit, and OrderSpinnerItemListener gets
        // 0 for station and 1 for stall.
        imgBack.setOnClickListener(new GenerateOrderClickListener(this, 0));
        autoStationName.setOnItemClickListener(new OrderSpinnerItemListener(this, 0));

        rbStatic.setOnClickListener(new DispatchClickListener(6, this));
        rbMobile.setOnClickListener(new GenerateOrderClickListener(this, 1));
        autoStallName.setOnItemClickListener(new OrderSpinnerItemListener(this, 1));
        // ProductItemClickListener is given code 0 for the train box here and code 1 for the
        // product box below.
        autoTrainName.setOnItemClickListener(new ProductItemClickListener(this, 0));
        autoCustomer.setOnItemClickListener(new ItemSelectListener2(5, this));

        // Ship date defaults to today in yyyy-MM-dd form; clearForm resets it the same way.
        edtShipDate.setText(AppUtils.getFormattedDate("yyyy-MM-dd"));
        edtShipDate.setOnClickListener(new ActivityClickHandler(this, 8));
        edtQTY.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // An empty quantity blanks the tax, rate and amount state and hides the
                    // payment block.
                    if (edtQTY.getText().toString().length() == 0) {
                        GSTAmount = "";
                        edtGSTAmount.setText(GSTAmount);
                        GSTRate = "";
                        unitCostAmount = "";
                        txtAmountWithTax.setText(unitCostAmount);
                        findViewById(R.id.rlPayment).setVisibility(View.INVISIBLE);
                    } else {
                        // subTotal = qty × unit cost, and tax = subTotal × the GST rate (a percent
                        // held in txtGSTAmount) / 100. For example, qty 10, unit cost 12.5 and
                        // rate 18 give subTotal 125.0, tax 22.5 and a total of 147.5.
                        double q = Double.parseDouble(edtQTY.getText().toString());
                        double u = Double.parseDouble(edtUnitCost.getText().toString());

                        double subTotal = q * u;
                        double g = (Double.parseDouble(txtGSTAmount.getText().toString()) * subTotal) / 100;

                        // Each value is formatted to two decimals with US symbols, so the
                        // separator is always a dot, and then parsed back to a Double, which drops
                        // trailing zeros: 22.50 is stored as "22.5" and 125.00 as "125.0".
                        GSTAmount = String.valueOf(Double.valueOf(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(g)));
                        edtGSTAmount.setText(GSTAmount);
                        GSTRate = txtGSTAmount.getText().toString();
                        unitCostAmount = String.valueOf(Double.valueOf(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(subTotal)));
                        double sum = subTotal + g;
                        txtAmountWithTax.setText("" + Double.valueOf(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(sum)));
                        findViewById(R.id.rlPayment).setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        autoProductType.setOnItemClickListener(new ProductItemClickListener(this, 1));
        linSubmit.setOnClickListener(new GenerateOrderClickListener(this, 2));

        // Stations load only when a network is reported; otherwise the no-internet message is
        // shown and the station lists stay empty.
        if (AppUtils.isNetworkAvailable(this)) {
            try {
                // showLoader is wrapped on its own so that a failure while showing the loader does
                // not stop the request.
                mLoader.showLoader();
            } catch (Exception e) {
                e.printStackTrace();
            }

            stationNameList.clear();
            stationIdList.clear();

            try {
                // Station request carrying the logged-in user's id, plant and role taken from
                // Prefs; StationListCallback receives the response together with this activity.
                String URL = apiConfig.baseUrl + "Station/getStationByCFAUserId";

                ApiRequest.Builder apiRequest = new ApiRequest.Builder<>(URL);
                HashMap params = apiRequest.params;
                apiRequest.addHeaders(AppConfig.getHeaders());

                params.put("user_id", Prefs.get("id"));
                params.put("plant_id", Prefs.get("plant_id"));
                params.put("user_role_id", Prefs.get("user_role_id"));
                apiRequest.tag = "test";
                apiRequest.requestType = 4;
                new ApiRequest<>(apiRequest).execute(new StationListCallback(this));

            } catch (Exception e) {
                mLoader.hideLoader();
                e.printStackTrace();
            }


        } else {
            AppUtils.showNoInternet(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkChangeReceiver);
    }

    /**
     * Fetches users for the plant filtered by the current trainId and stallId, rebuilds the
     * customer lists and dropdown, and clears the quantity. trainId or stallId should be set
     * first; empty strings are sent as they are.
     */
    public void loadCustomers() {
        try {
            mLoader.showLoader();
        } catch (Exception e) {
            e.printStackTrace();
        }
        customerNameList.clear();
        customerIdList.clear();
        customerQuantityList.clear();
        custTypeList.clear();
        depotIdList.clear();
        // Clearing the quantity fires the watcher's empty branch, which blanks the totals left
        // from the previous customer.
        edtQTY.setText("");
        try {


            String URL = apiConfig.baseUrl + "User/getUserFilter1";

            ApiRequest.Builder apiRequest = new ApiRequest.Builder<>(URL);
            HashMap params = apiRequest.params;
            apiRequest.addHeaders(AppConfig.getHeaders());

            params.put("plant_id", Prefs.get("plant_id"));
            params.put("train_id", trainId);
            params.put("stall_id", stallId);
            apiRequest.tag = "test";
            apiRequest.requestType = 4;
            new ApiRequest<>(apiRequest).execute(new ApiCallback() {
                @Override
                public void onSuccess(JSONObject json) {
                    try {

                        if (json.getBoolean("status")) {

                            userListResponse = new Gson().fromJson(json.toString(), UserListResponse.class);
                            custList = userListResponse.getData();
                            if (!custList.isEmpty()) {

                                // A user is listed only when it has role details whose first entry
                                // has customer-org details and a non-empty username; users failing
                                // any of these checks are skipped without a message.
                                for (int i = 0; i < custList.size(); i++) {
                                    if (custList.get(i).getUserRoleDetail() != null) {
                                        UserRole urd = custList.get(i).getUserRoleDetail().get(0);
                                        if ( urd.getUserCustomerOrgDetails() != null) {
                                            List<UserContact> userDetails = custList.get(i).getUserDetail();
                                            List<CustomerOrg> userRoleDetails = urd.getUserCustomerOrgDetails();
                                            List<Depot> depotDetails = urd.getUserDepotDetails();

                                            // The display name is the username followed by " - "
                                            // and the first contact's name, for example "userA -
                                            // ContactB"; without contact details it is the
                                            // username alone.
                                            String contactName =  userDetails != null && userDetails.get(0) !=null ?
                                                    " - "+userDetails.get(0).getName() : "";

                                            // Depot id comes from the first depot entry, or is ""
                                            // when the role has no depot list.
                                            String depotId = depotDetails != null ?
                                                    String.valueOf(depotDetails.get(0).getId()) : "";

                                            if (!TextUtils.isEmpty(custList.get(i).getUsername())) {
                                                customerNameList.add(custList.get(i).getUsername() +contactName);
                                                customerIdList.add(custList.get(i).getId());
                                                depotIdList.add(depotId);
                                               custTypeList.add(String.valueOf(userRoleDetails.get(0).getCustomerType()));
                                                // A default quantity of zero or below is stored as
                                                // "0", which later means the quantity is not
                                                // prefilled.
                                                if (custList.get(i).getUserRoleDetail().get(0).getDefaultQuantity() <= 0) {
                                                    customerQuantityList.add("0");
                                                } else
                                                    customerQuantityList.add(String.valueOf(custList.get(i).getUserRoleDetail().get(0).getDefaultQuantity()));
                                            }
                                        }
                                    }
                                }

                                // The user-selection block appears only once at least one user was
                                // returned.
                                findViewById(R.id.ttlUserSelection).setVisibility(View.VISIBLE);

                                ArrayAdapter<String> cadapter;
                                cadapter = new ArrayAdapter<String>(CFAGenerateNewOrderActivity.this,
                                        android.R.layout.simple_list_item_1, customerNameList);
                                cadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                autoCustomer.setAdapter(cadapter);


                                autoCustomer.setEnabled(true);
                                edtQTY.setEnabled(true);
                                // With exactly one customer, it is chosen automatically: its id,
                                // type and depot at index 0 are copied and products load at once.
                                // With more than one, the choice waits for autoCustomer's item
                                // listener.
                                if (customerNameList.size() == 1) {
                                    autoCustomer.setText(customerNameList.get(0));
                                    customerId = customerIdList.get(0);
                                    orderType = custTypeList.get(0);
                                    depotId = depotIdList.get(0);


                                    try {

                                        // A "0" default leaves used_qty empty so that the quantity
                                        // field is not prefilled.
                                        if (!customerQuantityList.get(0).equals("0")) {
                                            used_qty = customerQuantityList.get(0);
                                        } else {
                                            used_qty = "";
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    loadProductTypes();
                                }

                            } else {
                                // An empty user list disables the product, customer and quantity
                                // inputs and shows the no-customer text both in the customer box
                                // and in an error dialog.
                                autoProductType.setEnabled(false);
                                autoCustomer.setEnabled(false);
                                edtQTY.setEnabled(false);
                                autoCustomer.setText(getResources().getString(R.string.no_cust_available));
                                AppUtils.showErrorDialog(CFAGenerateNewOrderActivity.this, getString(R.string.opps),
                                        getString(R.string.no_cust_available));
                            }
                            mLoader.hideLoader();
                        } else {

                            AppUtils.showErrorDialog(CFAGenerateNewOrderActivity.this, getString(R.string.opps),
                                    json.getString("message"));
                            mLoader.hideLoader();
                        }


                    } catch (Exception e) {
                        // Parsing or UI errors show a generic message, or the exception text when
                        // AppConfig.isDebug is set; the loader is hidden on this path too.
                        String errorMsg =  getString(R.string.exeption_error);
                        if (AppConfig.isDebug) {
                            errorMsg = e.getMessage();

                        }

                        AppUtils.showErrorDialog(CFAGenerateNewOrderActivity.this, getString(R.string.opps),
                                errorMsg);
                        e.printStackTrace();
                        mLoader.hideLoader();
                    }
                }

                @Override
                public void onError(ApiError error) {
                    mLoader.hideLoader();
                    String errorMsg =  getString(R.string.exeption_error);
                    if (AppConfig.isDebug) {
                        Log.d("error", error.errorDetail);
                        errorMsg = error.errorDetail;

                    }

                    AppUtils.showErrorDialog(CFAGenerateNewOrderActivity.this, getString(R.string.opps),
                            errorMsg);
                }
            });

        } catch (Exception e) {
            mLoader.hideLoader();
            e.printStackTrace();
        }


    }

    /**
     * Fetches products for the user, the current stationId and the plant after resetting every
     * product field and the totals, so stationId must be set before calling it.
     */
    public void loadProductTypes() {
        try {
            mLoader.showLoader();
        } catch (Exception e) {
            e.printStackTrace();
        }

        productIdList.clear();
        productNameList.clear();
        productCodeList.clear();
        productPlantIdList.clear();
        productRateList.clear();
        gstRateList.clear();
        product_plant_mapping_list.clear();
        productUnitList.clear();
        productQtyCartoonList.clear();
        ProductId = "";
        PPM_Id = "";
        autoProductType.setText("");
        selectedProductCode = "";
        edtUnitCost.setText("");
        GSTAmount = "";
        GSTRate = "";
        unitCostAmount = "";
        txtAmountWithTax.setText("");
        // Clearing the quantity last fires the watcher with empty text, which hides the payment
        // block until a new quantity is entered.
        edtQTY.setText("");

        try {

            String URL = apiConfig.baseUrl + "User/getUserPlantProductDetailNew";

            ApiRequest.Builder apiRequest = new ApiRequest.Builder<>(URL);
            HashMap params = apiRequest.params;
            apiRequest.addHeaders(AppConfig.getHeaders());

            params.put("user_id", Prefs.get("id"));
            params.put("station_id", stationId);
            params.put("plant_id", Prefs.get("plant_id"));
            apiRequest.tag = "test";
            apiRequest.requestType = 4;
            new ApiRequest<>(apiRequest).execute(new ApiCallback() {
                @Override
                public void onSuccess(JSONObject json) {
                    try {
                        if (json.getBoolean("status")) {

                            productResponse = new Gson().fromJson(json.toString(), ProductResponse.class);
                            productCost = productResponse.getData();
                            // An empty product list disables the product and quantity inputs and
                            // shows the no-product text both in the box and in a dialog.
                            if (productCost.isEmpty()) {

                                autoProductType.setEnabled(false);
                                edtQTY.setEnabled(false);

                                autoProductType.setText(getResources().getString(R.string.no_production_data));
                                AppUtils.showErrorDialog(CFAGenerateNewOrderActivity.this, getString(R.string.opps),
                                        getString(R.string.no_production_data));


                            } else {
                                try {

                                    // Only products with a non-empty id, name, HSN code and carton
                                    // quantity, among other checks, are added, and each accepted
                                    // product appends one value to every list below so the indexes
                                    // stay aligned.
                                    for (int i = 0; i < productCost.size(); i++) {

                                        // The submit button is shown as soon as the loop runs over
                                        // any product entry.
                                        linSubmit.setVisibility(View.VISIBLE);
                                        if (!TextUtils.isEmpty(productCost.get(i).getId())) {
                                            if (!TextUtils.isEmpty(productCost.get(i).getProductName())) {
                                                if (!TextUtils.isEmpty(productCost.get(i).getHsnCode())) {
                                                    if (!TextUtils.isEmpty(String.valueOf(productCost.get(i).getUnitCostId()))) {
                                                        if (!TextUtils.isEmpty(String.valueOf(productCost.get(i).getCost()))) {
                                                            if (!TextUtils.isEmpty(String.valueOf(productCost.get(i).getProducegst()))) {
                                                                if (!TextUtils.isEmpty(productCost.get(i).getQtyPerCarton())) {
                                                                    productIdList.add(productCost.get(i).getId());
                                                                    productNameList.add(productCost.get(i).getProductName());
                                                                    productCodeList.add(productCost.get(i).getHsnCode());
                                                                    // productPlantIdList holds the unit cost id, which
                                                                    // becomes selectedProductCode;
                                                                    // product_plant_mapping_list holds the id that
                                                                    // submitOrder later sends as
                                                                    // product_plant_mapping_id.
                                                                    productPlantIdList.add(String.valueOf(productCost.get(i).getUnitCostId()));
                                                                    productRateList.add(String.valueOf(productCost.get(i).getCost()));
                                                                    gstRateList.add(String.valueOf(productCost.get(i).getProducegst()));
                                                                    product_plant_mapping_list.add(String.valueOf(productCost.get(i).getProductPlantMappingId()));
                                                                    productQtyCartoonList.add(String.valueOf((productCost.get(i).getQtyPerCarton())));
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                    }

                                    ArrayAdapter<String> adapter;
                                    adapter = new ArrayAdapter<String>(CFAGenerateNewOrderActivity.this,
                                            android.R.layout.simple_list_item_1, productNameList);
                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    autoProductType.setAdapter(adapter);

                                    autoProductType.setEnabled(true);
                                    edtQTY.setEnabled(true);
                                    // A single product is chosen automatically. Unit cost and GST
                                    // rate are set before the quantity, so writing used_qty into
                                    // edtQTY fires the watcher with both values present and the
                                    // totals appear at once.
                                    if (productNameList.size() == 1) {

                                        try {

                                            autoProductType.setText(productNameList.get(0));
                                            ProductId = productIdList.get(0);
                                            selectedProductCode = productPlantIdList.get(0);
                                            String productCode = productCodeList.get(0);
                                            PPM_Id = product_plant_mapping_list.get(0);
                                            edtUnitCost.setText(productRateList.get(0));
                                            txtGSTAmount.setText(gstRateList.get(0));
                                            edtQTY.setText(used_qty);
                                            txtQTYCartoon.setVisibility(View.VISIBLE);
                                            txtQTYCartoon.setText(getString(R.string.qty_cartoon) + " " + productQtyCartoonList.get(0));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }


                                } catch (Exception e) {
                                    // Failures while filling the lists or the adapter show their
                                    // own message but still fall through to hide the loader below.
                                    String errorMsg = getString(R.string.something_went_wrong);
                                    if (AppConfig.isDebug) {
                                        errorMsg = e.getMessage();

                                    }

                                    AppUtils.showErrorDialog(CFAGenerateNewOrderActivity.this, getString(R.string.opps),
                                            errorMsg);
                                    e.printStackTrace();
                                }
                            }

                        } else {

                            // A false status shows the no-product text, or the server's message in
                            // debug builds.
                            String msg =  getString(R.string.no_production_data);
                            if (AppConfig.isDebug) {
                                msg = json.getString("message");

                            }
                            AppUtils.showErrorDialog(CFAGenerateNewOrderActivity.this, getString(R.string.opps),
                                    msg);
                        }
                        mLoader.hideLoader();

                    } catch (Exception e) {
                        String errorMsg = getString(R.string.exeption_error);
                        if (AppConfig.isDebug) {
                            errorMsg = e.getMessage();

                        }

                        AppUtils.showErrorDialog(CFAGenerateNewOrderActivity.this, getString(R.string.opps),
                                errorMsg);
                        e.printStackTrace();
                        mLoader.hideLoader();
                    }
                }

                @Override
                public void onError(ApiError error) {
                    mLoader.hideLoader();
                    String errorMsg =  getString(R.string.exeption_error);
                    if (AppConfig.isDebug) {
                        Log.d("error", error.errorDetail);
                        errorMsg = error.errorDetail;

                    }

                    AppUtils.showErrorDialog(CFAGenerateNewOrderActivity.this, getString(R.string.opps),
                            errorMsg);
                }
            });

        } catch (Exception e) {
            mLoader.hideLoader();
            e.printStackTrace();
        }


    }

    /**
     * Posts the order with the user and CFA org ids from Prefs plus stationId, depotId, PPM_Id and
     * the trimmed quantity. It sends whatever these fields hold and does no checks of its own;
     * those are done in confirmOrder.
     */
    public void submitOrder() {
        try {
            mLoader.showLoader();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            String URL = apiConfig.baseUrl + apiConfig.challanUrl;

            ApiRequest.Builder apiRequest = new ApiRequest.Builder<>(URL);
            HashMap params = apiRequest.params;
            apiRequest.addHeaders(AppConfig.getHeaders());

            params.put("user_id", Prefs.get("id"));
            params.put("cfa_org_id", Prefs.get("cfa_org_id"));
            params.put("station_id", stationId);
            params.put("depot_id", depotId);
            params.put("product_plant_mapping_id", PPM_Id);
            params.put("quantity", edtQTY.getText().toString().trim());

            apiRequest.tag = "test";
            apiRequest.requestType = 4;
            new ApiRequest<>(apiRequest).execute(new ApiCallback() {
                @Override
                public void onSuccess(JSONObject json) {
                    try {
                        // The loader is hidden before the status is read, so both outcomes leave
                        // it closed.
                        mLoader.hideLoader();
                        if (json.getBoolean("status")) {
                            // The success dialog cannot be cancelled; its confirm button is
                            // handled by DismissHandler, which is given code 13 and this activity.
                            AlertDialogBuilder alertDialog = new AlertDialogBuilder(CFAGenerateNewOrderActivity.this, 2);
                            alertDialog.setTitleText(getString(R.string.thank_you));
                            alertDialog.setContentText(getString(R.string.success_challan_generate));
                            alertDialog.setCancelable(false);
                            alertDialog.confirmListener = new DismissHandler(13, CFAGenerateNewOrderActivity.this);
                            alertDialog.show();

                        } else {

                            AppUtils.showErrorDialog(CFAGenerateNewOrderActivity.this, getString(R.string.opps),
                                    json.getString("message"));
                        }


                    } catch (Exception e) {
                        String errorMsg = getString(R.string.exeption_error);
                        if (AppConfig.isDebug) {
                            errorMsg = e.getMessage();

                        }

                        AppUtils.showErrorDialog(CFAGenerateNewOrderActivity.this, getString(R.string.opps),
                                errorMsg);
                        e.printStackTrace();
                        mLoader.hideLoader();
                    }
                }

                @Override
                public void onError(ApiError error) {
                    mLoader.hideLoader();
                    String errorMsg = getString(R.string.something_went_wrong);
                    if (AppConfig.isDebug) {
                        Log.d("error", error.errorDetail);
                        errorMsg = error.errorDetail;

                    }

                    AppUtils.showErrorDialog(CFAGenerateNewOrderActivity.this, getString(R.string.opps),
                            errorMsg);
                }
            });

        } catch (Exception e) {
            // If building or starting the request throws, the loader is hidden and a message is
            // shown right away, since no callback will run.
            mLoader.hideLoader();
            e.printStackTrace();
            String errorMsg = getString(R.string.exeption_error);
            if (AppConfig.isDebug) {
                errorMsg = e.getMessage();

            }

            AppUtils.showErrorDialog(this, getString(R.string.opps),
                    errorMsg);
        }


    }

    /**
     * Checks, in order, that a product is chosen, that a quantity is present and not "0", and that
     * a ship date is present; the first failed check shows a message and returns. Then, if a
     * network is reported, it shows a confirmation dialog that cannot be cancelled.
     */
    public void confirmOrder (){


        if (TextUtils.isEmpty(ProductId)) {
            AppUtils.showMessage(this, getString(R.string.choose_product_type));
            return;
        }
        else if(TextUtils.isEmpty(edtQTY.getText().toString()) || edtQTY.getText().toString().equals("0")){
            AppUtils.showMessage(this, getString(R.string.enter_quantity));
            return;
        }

        else if(TextUtils.isEmpty(edtShipDate.getText().toString())){
            AppUtils.showMessage(this, getString(R.string.select_ship_date));
            return;
        }

        if (AppUtils.isNetworkAvailable(this)) {

                final Dialog dialog = new Dialog(CFAGenerateNewOrderActivity.this);
                dialog.setContentView(R.layout.common_dialog);
                Window window = dialog.getWindow();
                // The window is stretched to full width, and its transparent background lets the
                // dialog layout supply its own look.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.setCancelable(false);
                window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.show();

                TextView txtLable = dialog.findViewById(R.id.txtLable);
                TextView tvMessage = dialog.findViewById(R.id.tvMessage);
                TextView txtNo = dialog.findViewById(R.id.txtNo);
                TextView tvOk = dialog.findViewById(R.id.tvOk);
                // orderType "2" comes from the chosen customer's type and selects challan wording;
                // any other value, including "", uses the new-order wording.
                if (orderType.equals("2")) {
                    txtLable.setText(getString(R.string.challan));

                    tvMessage.setText(getString(R.string.sure_generate_challan));
                } else {
                    txtLable.setText(getString(R.string.new_order));

                    tvMessage.setText(getString(R.string.sure_new_order));
                }
                // OK is handled by ActionClickListener3 with code 10 and the dialog, and No by
                // CommonDialogDismissListener with code 4.
                tvOk.setOnClickListener(new ActionClickListener3(this, 10, dialog));
                txtNo.setOnClickListener(new CommonDialogDismissListener(dialog, 4));



        }
        else {
            AppUtils.showNoInternet(this);
        }
    }

    /**
     * Resets inputs, selections and totals, and detaches the train, stall, customer and product
     * adapters so those dropdowns show nothing until data loads again. stationId, orderType and
     * the station list are left as they are.
     */
    public void clearForm() {
        // Clearing the quantity first fires the watcher's empty branch, which blanks the tax and
        // total state.
        edtQTY.setText("");
        used_qty = "";
        edtUnitCost.setText("");
        autoProductType.setText("");
        autoCustomer.setText("");
        autoStallName.setText("");
        autoTrainName.setText("");

        // txtGSTAmount holds the GST rate, so once it is cleared the watcher cannot compute totals
        // until a product is chosen again.
        txtGSTAmount.setText("");
        edtShipDate.setText(AppUtils.getFormattedDate("yyyy-MM-dd"));
        txtAmountWithTax.setText("");
        ProductId = "";
        selectedProductCode = "";
        GSTAmount = "";
        GSTRate = "";
        unitCostAmount = "";
        PPM_Id = "";
        edtRemark.setText("");
        customerId = "";
        stallId = "";
        trainId = "";
        depotId = "";

        autoTrainName.setAdapter(null);
        autoCustomer.setAdapter(null);
        autoStallName.setAdapter(null);
        autoProductType.setAdapter(null);

    }
}
