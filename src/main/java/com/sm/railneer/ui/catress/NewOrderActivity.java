/*
 * Builds the screen for creating or editing an order, where the user picks a station, a customer
 * and a product and enters a quantity. onCreate first requests the station list, choosing the
 * endpoint and callback by the stored role. loadCustomers then fetches customers for stationId
 * and, in edit mode or when only one customer comes back, calls loadProducts, which fetches
 * products for the same stationId. The fetched data fills parallel lists that back the
 * autocomplete dropdowns. A quantity watcher recomputes base, GST and total from the unit cost and
 * the GST percent. When the intent's "Type" extra is "Edit", the form is prefilled from the order
 * JSON in "jsonData".
 */
package com.sm.railneer.ui.catress;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import request.ApiRequest;
import errors.ApiError;
import base.BaseActivity;
import callbacks.ApiCallback;
import screen.ScreenHelper;
import actions.BackClickListener;
import app.click.ActivityClickHandler;
import app.listeners.DispatchClickListener;
import app.listeners2.ItemSelectListener;
import app.listeners2.ItemSelectListener2;
import app.listeners2.ItemSelectListener3;
import app.listeners2.NewOrderItemsCallback;
import app.listeners2.NewOrderSpinnerCallback;
import app.order.model.OrderRecord;
import customer.CustomerAddress;
import customer.CustomerGroup;
import customer.CustomerResponse;
import product.ProductCost;
import product.ProductResponse;
import productlist.ProductListItem;
import productlist.ProductListResponse;
import station.OrderItem;
import station.StationResponse;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Selections are kept as plain string fields, and the request builders read them directly. Because
 * of that, stationId must be set before loadCustomers or loadProducts runs, or those requests go
 * out with whatever value it holds at that moment.
 */
public class NewOrderActivity extends BaseActivity {
    public AutoCompleteTextView productInput, stationInput, customerInput;
    public LoadingDialog loadingHelper;
    public NetworkChangeReceiver networkReceiver;
    public EditText qtyInput, unitCostInput, gstInput, shipDateInput, remarkInput;
    /**
     * All selection and amount strings start empty, and resetForm returns them to empty.
     * gstAmount, gstPercent and baseAmount are rewritten by the quantity watcher, and in edit mode
     * they are also set from the order.
     */
    public String stationId = "", productId = "", productQuantity = "", gstAmount = "", gstPercent = "", baseAmount = "";
    public String customerId = "", orderStatus = "", orderNo = "";

    public LinearLayout submitLayout;
    public ImageView backImage;
    public TextView titleText, amountText, gstText, qtyCartoonText;
    public OrderRecord editOrder;
    /**
     * The seven product lists are parallel: loadProducts appends to all of them or to none for
     * each product, so index i refers to the same product in every list.
     */
    public final ArrayList<String> productIds = new ArrayList<>();
    public final ArrayList<String> productNames = new ArrayList<>();
    public final ArrayList<String> productCodes = new ArrayList<>();
    public final ArrayList<String> unitPrices = new ArrayList<>();
    public final ArrayList<String> pendingIds = new ArrayList<>();
    public final ArrayList<String> gstRates = new ArrayList<>();
    public final ArrayList<String> quantities = new ArrayList<>();
    public final ArrayList<String> cartoonCounts = new ArrayList<>();
    /**
     * customerNames and customerIds are filled together in loadCustomers, so a name's position
     * gives its id.
     */
    public final ArrayList<String> customerNames = new ArrayList<>();
    public final ArrayList<String> customerIds = new ArrayList<>();
    /**
     * Both station lists are cleared just before each station request in onCreate.
     */
    public final ArrayList<String> stationNames = new ArrayList<>();
    public final ArrayList<String> stationIds = new ArrayList<>();

    /**
     * Set only in onCreate. It decides whether the ship date defaults to today, whether the
     * customer and station inputs are locked, whether loadProducts clears the current product, and
     * whether loadCustomers goes on to loadProducts regardless of how many customers come back.
     */
    public boolean isEditMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenHelper.setup(this);
        setContentView(R.layout.activity_new_order);
        // The soft keyboard is kept hidden when the screen opens, because the first fields are
        // dropdown pickers.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        loadingHelper = new LoadingDialog(this);


        //Find View
        RelativeLayout toolbarLayout = findViewById(R.id.rlToolbar);
        titleText = findViewById(R.id.txtTitle);
        backImage = findViewById(R.id.imgBack);
        backImage.setVisibility(View.VISIBLE);
        amountText = findViewById(R.id.txtAmountWithTax);
        stationInput = findViewById(R.id.stationName);
        customerInput = findViewById(R.id.tvCustomerSelection);
        productInput = findViewById(R.id.productType);
        qtyInput = findViewById(R.id.edtQTY);
        unitCostInput = findViewById(R.id.edtUnitCost);
        gstInput = findViewById(R.id.edtGST);
        shipDateInput = findViewById(R.id.edtShipDate);
        remarkInput = findViewById(R.id.edtRemark);
        submitLayout = findViewById(R.id.linSubmit);
        TextView txtCartoonPrice = findViewById(R.id.txtCartoonPrice);
        gstText = findViewById(R.id.txtGST);
        qtyCartoonText = findViewById(R.id.txtQtyCartoon);

        // Unit cost and GST amount are read-only. Unit cost comes from product data or from the
        // edited order, and the GST amount is computed by the quantity watcher.
        unitCostInput.setEnabled(false);
        gstInput.setEnabled(false);

        // getStringExtra returns null when the extra is absent. TextUtils.isEmpty treats null as
        // empty, so equals is only reached with a non-null value.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("Type"))) {
            if (getIntent().getStringExtra("Type").equals("Edit")) {
                titleText.setText(getString(R.string.edit_order));
                isEditMode = true;
                Gson gson = new Gson();
                // The order passed as JSON is parsed once, and its values are copied into the
                // inputs and the state fields below.
                editOrder = gson.fromJson(getIntent().getStringExtra("jsonData"), OrderRecord.class);

                stationInput.setText(editOrder.getStationName());
                stationId = editOrder.getStationId();
                try {

                    customerInput.setText(editOrder.getCustName());
                    customerId = editOrder.getOrderedBy();
                    // The order id, sent as "id" to Order/updateOrder.
                    orderStatus = editOrder.getId();
                    orderNo = editOrder.getProdHsnNumber();

                    productId = editOrder.getProductId();
                    productInput.setText(editOrder.getProductName());
                    qtyInput.setText(editOrder.getQuantity());
                    qtyCartoonText.setVisibility(View.VISIBLE);
                    qtyCartoonText.setText(getString(R.string.qty_cartoon) + " " + editOrder.getQtyPerCarton());
                    productQuantity = editOrder.getUnitCostId();

                    unitCostInput.setText("" + editOrder.getCostPerCarton());
                    gstPercent = "" + editOrder.getGstTotPerc();

                    // When both amounts are zero, the GST amount is "0.0". Otherwise it is the
                    // difference, rounded to two places: for example, amtInclTax 1180.0 and amount
                    // 1000.0 give 180.0, shown as "180.0". Locale.US forces a '.' decimal
                    // separator, so Double.valueOf can parse the formatted text on any device
                    // locale.
                    if (editOrder.getAmtInclTax() == 0.0 && editOrder.getAmount() == 0.0) {
                        gstAmount = "0.0";
                    } else {
                        double gstTotal = (editOrder.getAmtInclTax() - editOrder.getAmount());
                        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                        gstAmount = String.valueOf(Double.valueOf(df.format(gstTotal)));
                    }

                    // gstText holds the percent rather than the amount, and the quantity watcher
                    // reads its text as the rate.
                    gstText.setText(gstPercent);
                    gstInput.setText(gstAmount);
                    findViewById(R.id.rlPayment).setVisibility(View.VISIBLE);
                    baseAmount = "" + editOrder.getAmount();
                    amountText.setText("" + editOrder.getAmtInclTax());

                    // Only the text before the first 'T' is kept, which drops any time part. If
                    // there is no 'T', the whole string is kept.
                    shipDateInput.setText(editOrder.getShipDate().split("T")[0]);
                    remarkInput.setText(editOrder.getOrderRemark());

                    submitLayout.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RuntimeException(e);
                }

            } else {
                titleText.setText(getString(R.string.new_order));
            }

        } else {
            titleText.setText(getString(R.string.new_order));
        }

        // When connectivity returns, the loading dialog is hidden. When it is lost, the dialog is
        // hidden and InternetCheckActivity is opened with CLEAR_TOP.
        networkReceiver = new NetworkChangeReceiver() {
            @Override
            public void onConnected() {
                loadingHelper.hide();
            }

            @Override
            public void onDisconnected() {
                loadingHelper.hide();
                Intent intent = new Intent(NewOrderActivity.this, InternetCheckActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        };

        // Registered here and unregistered in onDestroy; these two calls must stay paired.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        backImage.setOnClickListener(new BackClickListener(7, this));

        // A new order starts on today's date in yyyy-MM-dd form; an edited one keeps its own.
        if (!isEditMode) {
            shipDateInput.setText(AppUtils.getCurrentDate("yyyy-MM-dd"));
        }
        shipDateInput.setOnClickListener(new ActivityClickHandler(this, 4));

        // Recomputes the amounts on every quantity change. Example: quantity 10, unit cost 50 and
        // gstText 18 give base 500, GST 500 × 18 / 100 = 90, gstAmount "90.0", baseAmount "500.0"
        // and total "590.0".
        qtyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    // An empty quantity clears the GST amount, the percent, the base and the
                    // total, and hides the payment row.
                    if (qtyInput.getText().toString().length() == 0) {
                        gstAmount = "";
                        gstInput.setText("");

                        gstPercent = "";

                        baseAmount = "";
                        amountText.setText("");
                        findViewById(R.id.rlPayment).setVisibility(View.INVISIBLE);
                    } else {
                        // This local baseAmount shadows the field of the same name, so the field
                        // is written below through NewOrderActivity.this.
                        double baseAmount = (Double.parseDouble(qtyInput.getText().toString()) * Double.parseDouble(unitCostInput.getText().toString()));
                        // Any text that does not parse lands in the catch below and leaves the
                        // previous values on screen. This includes an empty unit cost or GST rate
                        // before a product is chosen, or a lone ".".
                        double gstTotal = (Double.parseDouble(gstText.getText().toString()) * baseAmount / 100);
                        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                        gstAmount = String.valueOf(Double.valueOf(df.format(gstTotal)));
                        gstInput.setText(gstAmount);

                        // gstPercent is only updated here, from gstText, and not when the product
                        // is picked.
                        gstPercent = gstText.getText().toString();

                        NewOrderActivity.this.baseAmount = String.valueOf(Double.valueOf(df.format(baseAmount)));

                        // The total adds the unrounded base and GST and then rounds to two places,
                        // so it can differ by a cent from the sum of the two rounded values shown.
                        amountText.setText("" + Double.valueOf(df.format(baseAmount + gstTotal)));
                        findViewById(R.id.rlPayment).setVisibility(View.VISIBLE);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Each selection listener gets this activity, so it can work with the activity's public
        // fields and lists.
        productInput.setOnItemClickListener(new ItemSelectListener(1, this));

        stationInput.setOnItemClickListener(new ItemSelectListener2(1, this));

        customerInput.setOnItemClickListener(new ItemSelectListener3(this, 0));

        submitLayout.setOnClickListener(new DispatchClickListener(2, this));

        // With no network, no station request is made and the lists stay empty.
        if (AppUtils.isNetworkAvailable(NewOrderActivity.this)) {
            // In edit mode, customer and station are locked with a zero-height dropdown and a
            // disabled field, so the values from the order cannot be changed.
            if (isEditMode) {
                customerInput.setDropDownHeight(0);
                customerInput.setEnabled(false);
                stationInput.setDropDownHeight(0);
                stationInput.setEnabled(false);
            } else {
                customerInput.setEnabled(true);
                customerInput.setDropDownHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                stationInput.setEnabled(true);
                stationInput.setDropDownHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // The stored role chooses the station endpoint. For "customer", the user-selection
            // block is hidden and only user_id is sent. For every other role, plant_id and
            // user_role_id are sent as well, and a different callback handles the reply.
            if (Prefs.getString("current_role").equals("customer")) {
                findViewById(R.id.ttlUserSelection).setVisibility(View.GONE);
                //Load Station


                try {

                    loadingHelper.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                stationNames.clear();
                stationIds.clear();

                // If building or starting the request throws, the dialog is hidden here, because
                // no callback will run.
                try {
                    ApiRequest.Builder<JSONObject> request = new ApiRequest.Builder<>(apiConfig.baseUrl + "User/getUserStation");
                    request.setHeaders(AppConfig.getHeaders());
                    request.params.put("user_id", Prefs.getString("id"));
                    request.tag = "test";
                    request.method = 4;
                    new ApiRequest<JSONObject>(request).execute(new NewOrderSpinnerCallback(this));
                } catch (Exception e) {
                    loadingHelper.hide();
                    e.printStackTrace();
                }

            } else {
                findViewById(R.id.ttlUserSelection).setVisibility(View.VISIBLE);

                //Load Station

                try {

                    loadingHelper.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                stationNames.clear();
                stationIds.clear();

                try {
                    ApiRequest.Builder<JSONObject> request = new ApiRequest.Builder<>(apiConfig.baseUrl + "Station/getStationByCFAUserId");
                    request.setHeaders(AppConfig.getHeaders());
                    request.params.put("user_id", Prefs.getString("id"));
                    request.params.put("plant_id", Prefs.getString("plant_id"));
                    request.params.put("user_role_id", Prefs.getString("user_role_id"));
                    request.tag = "test";
                    request.method = 4;
                    new ApiRequest<JSONObject>(request).execute(new NewOrderItemsCallback(this));
                } catch (Exception e) {
                    loadingHelper.hide();
                    e.printStackTrace();
                }
            }

        } else {
            AppUtils.showNoInternet(this);
        }
    }

    /**
     * Fetches the products for the current stationId and rebuilds the product dropdown. It must be
     * called after stationId is set. It clears the seven product lists, and outside edit mode it
     * also clears the chosen product and amounts.
     */
    public void loadProducts() {

        try {

            loadingHelper.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        productIds.clear();
        productNames.clear();
        productCodes.clear();
        quantities.clear();
        unitPrices.clear();
        gstRates.clear();
        pendingIds.clear();
        cartoonCounts.clear();

        if (!isEditMode) {
            productId = "";
            productInput.setText("");
            productQuantity = "";
            unitCostInput.setText("");
            gstAmount = "";
            gstPercent = "";
            baseAmount = "";
            // Clearing the quantity also fires the quantity watcher's empty branch, which clears
            // the GST field and hides the payment row.
            qtyInput.setText("");
            amountText.setText("");
        }

        try {
            ApiRequest.Builder<JSONObject> request = new ApiRequest.Builder<>(apiConfig.baseUrl + "User/getUserPlantProductDetailNew");
            request.setHeaders(AppConfig.getHeaders());
            request.params.put("user_id", Prefs.getString("id"));
            request.params.put("station_id", stationId);
            request.params.put("plant_id", Prefs.getString("plant_id"));
            request.tag = "test";
            request.method = 4;

            new ApiRequest<JSONObject>(request).execute(new ApiCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        // A false "status" reaches the else branch below. Missing keys or a
                        // malformed body throw, and the outer catch handles them.
                        if (response.getBoolean("status")) {
                            Gson gson = new Gson();
                            productResponse = gson.fromJson(response.toString(), ProductResponse.class);
                            productList = productResponse.getData();
                            // With no products, the product field is disabled until a later
                            // successful load enables it again.
                            if (productList.isEmpty()) {
                                productInput.setEnabled(false);
                                AppUtils.showAlert(NewOrderActivity.this, getString(R.string.opps), getString(R.string.no_production_data));

                            } else {

                                try {

                                    for (int i = 0; i < productList.size(); i++) {
                                        // This runs on every pass, so the submit button shows
                                        // whenever the list has at least one entry.
                                        submitLayout.setVisibility(View.VISIBLE);
                                        // Only products whose seven values are all non-empty are
                                        // added, and then to all seven lists at once, so the
                                        // indexes stay aligned. A product with an empty HSN code
                                        // is skipped entirely. String.valueOf on a number is never
                                        // empty, so those checks pass for any numeric value.
                                        if (!TextUtils.isEmpty(productList.get(i).getId()) && !TextUtils.isEmpty(productList.get(i).getProductName()) && !TextUtils.isEmpty(productList.get(i).getHsnCode()) && !TextUtils.isEmpty(String.valueOf(productList.get(i).getUnitCostId())) && !TextUtils.isEmpty(String.valueOf(productList.get(i).getCost())) && !TextUtils.isEmpty(String.valueOf(productList.get(i).getProducegst())) && !TextUtils.isEmpty(productList.get(i).getQtyPerCarton())) {
                                            productIds.add(productList.get(i).getId());
                                            productNames.add(productList.get(i).getProductName());
                                            productCodes.add(productList.get(i).getHsnCode());
                                            quantities.add(String.valueOf(productList.get(i).getUnitCostId()));
                                            unitPrices.add(String.valueOf(productList.get(i).getCost()));
                                            gstRates.add(String.valueOf(productList.get(i).getProducegst()));
                                            cartoonCounts.add(String.valueOf(productList.get(i).getQtyPerCarton()));
                                        }
                                    }
                                    // The adapter wraps productNames, so the dropdown order
                                    // matches the parallel lists.
                                    ArrayAdapter<String> stationAdapter = new ArrayAdapter<>(NewOrderActivity.this, android.R.layout.simple_list_item_1, productNames);
                                    stationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    productInput.setAdapter(stationAdapter);
                                    productInput.setEnabled(true);

                                    // With exactly one valid product and not in edit mode, that
                                    // product is selected automatically, as if the user had picked
                                    // it. Edit mode skips this so the order's product stays.
                                    if (!isEditMode && productNames.size() == 1) {
                                        try {
                                            productInput.setText(productNames.get(0));
                                            productId = productIds.get(0);

                                            productQuantity = quantities.get(0);
                                            unitCostInput.setText(unitPrices.get(0));

                                            // Setting the rate here does not recompute anything.
                                            // The totals appear once the user types a quantity,
                                            // which loadProducts cleared for new orders.
                                            gstText.setText(gstRates.get(0));

                                            qtyCartoonText.setVisibility(View.VISIBLE);
                                            qtyCartoonText.setText(getString(R.string.qty_cartoon) + " " + cartoonCounts.get(0));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (Exception e) {
                                    String errorMessage = getString(R.string.something_went_wrong);
                                    if (AppConfig.debug) {
                                        errorMessage = e.getMessage();
                                    }
                                    AppUtils.showAlert(NewOrderActivity.this, getString(R.string.opps), errorMessage);
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // The server's own message is shown only in debug builds; other builds
                            // show a fixed text.
                            String errorMessage = getString(R.string.no_production_data);
                            if (AppConfig.debug) {
                                errorMessage = response.getString("message");
                            }
                            AppUtils.showAlert(NewOrderActivity.this, getString(R.string.opps), errorMessage);
                        }
                        // The dialog is hidden after both status branches. The catch below hides
                        // it too, so every path through onSuccess closes it.
                        loadingHelper.hide();
                    } catch (Exception e) {
                        String errorMessage = getString(R.string.exeption_error);
                        if (AppConfig.debug) {
                            errorMessage = e.getMessage();
                        }
                        AppUtils.showAlert(NewOrderActivity.this, getString(R.string.opps), errorMessage);

                        e.printStackTrace();
                        loadingHelper.hide();
                    }


                }

                @Override
                public void onError(ApiError error) {
                    loadingHelper.hide();
                    String errorMessage = getString(R.string.exeption_error);
                    if (AppConfig.debug) {
                        Log.d("error", error.errorDetail);
                        errorMessage = error.errorDetail;
                    }
                    AppUtils.showAlert(NewOrderActivity.this, getString(R.string.opps), errorMessage);

                }
            });

        } catch (Exception e) {
            loadingHelper.hide();
            e.printStackTrace();
        }
    }

    /**
     * Clears the customer, station, product and amount state on the given activity. The product
     * field text is cleared as well.
     */
    public static void resetForm(NewOrderActivity context) {
        context.customerInput.setText("");
        context.customerId = "";
        context.stationInput.setText("");
        context.stationId = "";
        context.productInput.setText("");
        context.productId = "";
        context.productQuantity = "";
        context.gstAmount = "";
        context.gstPercent = "";
        context.baseAmount = "";
        // Clearing the quantity fires the quantity watcher's empty branch, which also clears the
        // GST field and hides the payment row. Ship date and remark are not cleared.
        context.qtyInput.setText("");
        context.unitCostInput.setText("");
        context.amountText.setText("");
    }

    /**
     * Fetches the customers for the current stationId and rebuilds the customer dropdown. It then
     * goes on to loadProducts in edit mode or when exactly one customer is found. With several
     * customers it stops after filling the dropdown.
     */
    public void loadCustomers() {
        try {

            loadingHelper.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        customerNames.clear();
        customerIds.clear();

        try {
            ApiRequest.Builder<JSONObject> request = new ApiRequest.Builder<>(apiConfig.baseUrl + "User/getUserListByStationID");
            request.setHeaders(AppConfig.getHeaders());
            request.params.put("station_id", stationId);
            request.tag = "test";
            request.method = 4;

            new ApiRequest<JSONObject>(request).execute(new ApiCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        if (response.getBoolean("status")) {
                            // The dialog is hidden before parsing. loadProducts shows it again if
                            // it is reached.
                            loadingHelper.hide();
                            Gson gson = new Gson();
                            customerResponse = gson.fromJson(response.toString(), CustomerResponse.class);

                            customerList = customerResponse.getGroups();

                            // An empty customer list clears the whole form, including the selected
                            // station.
                            if (customerList.isEmpty()) {
                                resetForm(NewOrderActivity.this);
                                AppUtils.showAlert(NewOrderActivity.this, getString(R.string.opps), getString(R.string.no_cust_available));

                            } else {

                                for (int i = 0; i < customerList.size(); i++) {
                                    // For each group, only the first address is used, and only
                                    // when it has both a name and an id. Groups without addresses
                                    // are skipped.
                                    if (!customerList.get(i).getAddresses().isEmpty()) {
                                        if (!TextUtils.isEmpty(((CustomerAddress) customerList.get(i).getAddresses().get(0)).getName()) && !TextUtils.isEmpty(((CustomerAddress) customerList.get(i).getAddresses().get(0)).getId())) {
                                            customerIds.add(((CustomerAddress) customerList.get(i).getAddresses().get(0)).getId());
                                            customerNames.add(((CustomerAddress) customerList.get(i).getAddresses().get(0)).getName());
                                        }
                                    }
                                }

                                ArrayAdapter<String> stationAdapter = new ArrayAdapter<>(NewOrderActivity.this, android.R.layout.simple_list_item_1, customerNames);
                                stationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                customerInput.setAdapter(stationAdapter);

                                // In edit mode, products load whatever the customer count, because
                                // the customer already comes from the order.
                                if (isEditMode) {
                                    loadProducts();
                                } else if (customerNames.size() == 1) {
                                    customerInput.setText(customerNames.get(0));
                                    customerId = customerIds.get(0);
                                    loadProducts();
                                }
                            }
                        } else {
                            // A false status clears the form and shows the server's message.
                            // Unlike loadProducts, this message is not limited to debug builds.
                            resetForm(NewOrderActivity.this);
                            AppUtils.showAlert(NewOrderActivity.this, getString(R.string.opps), response.getString("message"));
                            loadingHelper.hide();
                        }
                    } catch (Exception e) {
                        String errorMessage = getString(R.string.exeption_error);
                        if (AppConfig.debug) {
                            errorMessage = e.getMessage();
                        }
                        AppUtils.showAlert(NewOrderActivity.this, getString(R.string.opps), errorMessage);

                        e.printStackTrace();
                        loadingHelper.hide();
                    }


                }

                @Override
                public void onError(ApiError error) {
                    loadingHelper.hide();
                    String errorMessage = getString(R.string.exeption_error);
                    if (AppConfig.debug) {
                        Log.d("error", error.errorDetail);
                        errorMessage = error.errorDetail;
                    }
                    AppUtils.showAlert(NewOrderActivity.this, getString(R.string.opps), errorMessage);
                    // A transport error clears the form after the alert, so no stale station or
                    // customer stays selected.
                    resetForm(NewOrderActivity.this);
                }
            });

        } catch (Exception e) {
            loadingHelper.hide();
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // finish runs before super.onBackPressed, and the fade animation is applied to the exit.
        finish();
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate. Unregistering a receiver that was never
        // registered throws, so both calls must stay paired.
        unregisterReceiver(networkReceiver);
    }

    public final String TAG = NewOrderActivity.class.getSimpleName();
    public StationResponse orderRepo;
    /**
     * Supplies the baseUrl that every request URL in this class is built on.
     */
    public final ApiConfig apiConfig = new ApiConfig();
    /**
     * customerResponse and customerList are set by loadCustomers on a successful response.
     */
    public CustomerResponse customerResponse;
    public List<CustomerGroup> customerList;
    /**
     * productResponse and productList are set by loadProducts on a successful response.
     */
    public ProductResponse productResponse;
    public List<ProductCost> productList;
    public List<OrderItem> orderList;
    public List<ProductListItem> dataItems;
    public ProductListResponse stockResponse;
    public static final int DEFAULT_MODE = Color.TRANSPARENT;

}
