/*
 * Activity for entering or editing a customer order, or for generating a challan when the stored
 * customer type id is "2". onCreate binds the views, fills them from an order passed as JSON when
 * editing, registers a connectivity receiver and requests the user's stations, handing the reply
 * to a CustomerOrderCallback built with this activity. loadProducts then fetches the products for
 * the current stationId and fills parallel lists behind the product dropdown. A quantity watcher
 * recomputes GST and the total from the unit cost and GST rate. generateChallan sends the chosen
 * station, product mapping id and quantity, so stationId and productUnitId must be set before it
 * runs.
 */
package com.sm.railneer.ui.catress;

import android.content.Intent;
import android.content.IntentFilter;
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

import base.BaseActivity;
import app.input.CallbackDispatcher;
import actions.BackClickListener;
import app.listeners2.CustomerOrderCallback;
import app.listeners2.CustomerOrderClickListener;
import app.listeners2.ItemSelectListener;
import app.listeners2.ItemSelectListener2;
import app.order.model.OrderRecord;
import callbacks.ApiCallback;
import dialogs.AlertDialogBuilder;
import errors.ApiError;
import product.ProductCost;
import product.ProductResponse;
import productlist.ProductListItem;
import productlist.ProductListResponse;
import request.ApiRequest;
import screen.ScreenHelper;
import station.OrderItem;
import station.StationResponse;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class CustomerOrderActivity extends BaseActivity {
    public EditText quantityInput, unitCostInput, gstInput, shipDateInput, remarkInput;
    public AutoCompleteTextView stationInput, productInput;
    public LinearLayout submitLayout;
    public TextView titleText, amountText, gstText, cartonText;
    public ImageView backImage;
    public NetworkChangeReceiver networkReceiver;

    public final ApiConfig apiConfig = new ApiConfig();
    public static final int DEFAULT_CODE = 0;
    public final String TAG = CustomerOrderActivity.class.getSimpleName();
    public final String logTag = TAG;
    /**
     * Selection and price state, kept as strings, where an empty string means not set yet. The
     * quantity watcher and the edit-mode load fill gstAmount, gstRate and baseAmount, and clearing
     * the quantity empties them again.
     */
    public String stationId = "", productId = "", productPlantId = "", gstAmount = "", gstRate = "", baseAmount = "", productUnitId = "", salesOrderId = "", orderNumber = "", orderCode="";
    public LoadingDialog loader;
    public ProductListResponse productListData;
    public OrderRecord orderData;
    /**
     * Parallel lists filled by loadProducts, where the same index in each list is the same
     * product. productCodes holds the HSN code, plantProductIds the unit cost id and productUnits
     * the product plant mapping id. stationIdList and productIdList are only cleared before the
     * station request.
     */
    public final ArrayList<String>
            productIds = new ArrayList<>(),
            productNames = new ArrayList<>(),
            productCodes = new ArrayList<>(),
            unitCosts = new ArrayList<>(),
            productUnits = new ArrayList<>(),
            cartonEntries = new ArrayList<>(),
            gstValues = new ArrayList<>(),
            plantProductIds = new ArrayList<>(),
            cartonQuantities = new ArrayList<>(),
            stationIdList = new ArrayList<>(),
            productIdList = new ArrayList<>();
    public StationResponse stationData;
    public List<OrderItem> stationItems;
    public List<ProductCost> productItems;
    public List<ProductListItem> productListItems;
    public ProductResponse productResponse;
    /**
     * editMode is true only when the intent's "Type" extra is "Edit". isCustomer is true when the
     * stored cus_type_id is "2".
     */
    public boolean editMode = false, isCustomer = false;

    public CustomerOrderActivity() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenHelper.setup(this);
        setContentView(R.layout.activity_customer_order);

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        loader = new LoadingDialog(this);
        RelativeLayout titleLayout = findViewById(R.id.rlToolbar);
        titleText = findViewById(R.id.txtTitle);
        backImage = findViewById(R.id.imgBack);
        backImage.setVisibility(View.VISIBLE);
        amountText = findViewById(R.id.txtAmountWithTax);
        stationInput = findViewById(R.id.stationName);
        productInput = findViewById(R.id.productType);
        quantityInput = findViewById(R.id.edtQTY);
        unitCostInput = findViewById(R.id.edtUnitCost);
        gstInput = findViewById(R.id.edtGST);
        shipDateInput = findViewById(R.id.edtShipDate);
        remarkInput = findViewById(R.id.edtRemark);
        submitLayout = findViewById(R.id.linSubmit);
        TextView cartonPriceText = findViewById(R.id.txtCartoonPrice);
        gstText = findViewById(R.id.txtGST);
        cartonText = findViewById(R.id.txtQtyCartoon);
        // Unit cost and GST amount are read-only because they come from product data or are
        // computed from the quantity.
        unitCostInput.setEnabled(false);
        gstInput.setEnabled(false);
        isCustomer = Prefs.get("cus_type_id").equals("2");

        // Edit mode is used only when the "Type" extra is non-empty and equals "Edit". A missing
        // extra or any other value falls through to updateTitle.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("Type"))) {
            if (getIntent().getStringExtra("Type").equals("Edit")) {
                titleText.setText(getString(R.string.edit_order));
                editMode = true;
                // The order arrives as a JSON string in the "jsonData" extra and is parsed with
                // Gson into an OrderRecord.
                orderData = new Gson().fromJson(getIntent().getStringExtra("jsonData"), OrderRecord.class);
                stationInput.setText(orderData.getStationName());
                stationId = orderData.getStationId();
                try {
                    // salesOrderId takes the record's orderedBy value, orderNumber the record id
                    // and orderCode its HSN number.
                    salesOrderId = orderData.getOrderedBy();
                    orderNumber = orderData.getId();
                    orderCode = orderData.getProdHsnNumber();

                    productId = orderData.getProductId();
                    productInput.setText(orderData.getProductName());
                    quantityInput.setText(orderData.getQuantity());

                    //for cartoon qty
                    cartonText.setVisibility(View.VISIBLE);
                    cartonText.setText(getString(R.string.qty_cartoon) + " " + orderData.getQtyPerCarton());

                    productPlantId = orderData.getUnitCostId();
                    unitCostInput.setText(String.valueOf(orderData.getCostPerCarton()));
                    gstRate = String.valueOf(orderData.getGstTotPerc());
                    // The GST amount is total-with-tax minus amount, rounded to two decimals.
                    // Example: 118.0 - 100.0 formats as "18.00", is parsed back to 18.0 and stored
                    // as "18.0". When both totals are zero it is stored as "0.0" directly.
                    if (orderData.getAmtInclTax()==0 && orderData.getAmount()==0) gstAmount = "0.0";
                    else {
                        double gsttot = orderData.getAmtInclTax() - orderData.getAmount();
                        // Locale.US symbols keep the dot as the decimal separator whatever the
                        // device locale, so Double.valueOf can parse the formatted text back.
                        gstAmount = String.valueOf(Double.valueOf(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(gsttot)));
                    }
                    // gstText shows the GST rate and gstInput the GST amount. The quantity watcher
                    // reads the rate back from gstText.
                    gstText.setText(gstRate);
                    gstInput.setText(gstAmount);
                    findViewById(R.id.rlPayment).setVisibility(View.VISIBLE);
                    baseAmount = String.valueOf(orderData.getAmount());
                    amountText.setText(String.valueOf(orderData.getAmtInclTax()));
                    // Drops everything from the first "T" on, so a date-time string keeps only its
                    // date part.
                    shipDateInput.setText(orderData.getShipDate().split("T")[0]);
                    remarkInput.setText(orderData.getOrderRemark());
                    submitLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    // Any failure while filling the form is rethrown as a RuntimeException, so
                    // creating the activity fails instead of showing a half-filled order.
                    e.printStackTrace();
                    throw new RuntimeException(e);
                }

            } else {
                updateTitle();
            }
        } else {
            updateTitle();
        }

        // On disconnect the loader is dismissed and InternetCheckActivity is started with
        // CLEAR_TOP. On reconnect only the loader is dismissed.
        networkReceiver = new NetworkChangeReceiver() {
            @Override
            public void onDisconnected() {
                loader.dismiss();
                final Intent i = new Intent(CustomerOrderActivity.this, InternetCheckActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }

            @Override
            public void onConnected() {
                loader.dismiss();
            }
        };
        // Registered here and unregistered in onDestroy, so these two calls must stay paired.
        registerReceiver(networkReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));

        backImage.setOnClickListener(new BackClickListener(4, this));
        // A new order starts on today's date; an edited one keeps the ship date loaded above.
        if (!editMode) {
            shipDateInput.setText(AppUtils.getCurrentDate("yyyy-MM-dd"));
        }
        // The ship date field and the submit row use the same listener class; this one is given
        // DEFAULT_CODE (0) and the submit row gets 1.
        shipDateInput.setOnClickListener(new CustomerOrderClickListener(this, DEFAULT_CODE));
        quantityInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence caponChress, int start, int before, int count) {
                try {
                    // An empty quantity clears every computed value and hides the payment row
                    // rather than trying to parse "".
                    if (quantityInput.getText().toString().length() == 0) {
                        gstAmount = "";
                        gstInput.setText("");
                        gstRate = "";
                        baseAmount = "";
                        amountText.setText("");
                        findViewById(R.id.rlPayment).setVisibility(View.INVISIBLE);
                    } else {
                        // Non-numeric text, or an empty unit cost or rate, throws
                        // NumberFormatException. The catch below only prints it, so the last
                        // computed values stay on screen.
                        double actualAmount = Double.parseDouble(quantityInput.getText().toString()) * Double.parseDouble(unitCostInput.getText().toString());
                        double gst = Double.parseDouble(gstText.getText().toString()) * actualAmount / 100;
                        gstAmount = String.valueOf(Double.valueOf(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(gst)));
                        gstInput.setText(gstAmount);
                        gstRate = gstText.getText().toString();
                        baseAmount = String.valueOf(Double.valueOf(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(actualAmount)));
                        // The total rounds the unrounded sum of base and GST, not the sum of the
                        // two rounded parts.
                        amountText.setText("" + Double.valueOf(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(actualAmount + gst)));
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
        // Dropdown picks for product and station are handled by listener objects that are given
        // this activity.
        productInput.setOnItemClickListener(new ItemSelectListener(0, this));
        stationInput.setOnItemClickListener(new ItemSelectListener2(0, this));
        submitLayout.setOnClickListener(new CustomerOrderClickListener(this, 1));
        // Without a network only the no-network notice is shown, and no station request is sent.
        if (AppUtils.isNetworkAvailable(this)) {
            // In edit mode the station cannot change: the field is disabled and its dropdown
            // height is zero.
            if (editMode) {
                stationInput.setDropDownHeight(0);
                stationInput.setEnabled(false);
            } else {
                stationInput.setEnabled(true);
                stationInput.setDropDownHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            ApiConfig apiConfig = this.apiConfig;
            try {
                // Showing the loader is guarded so that a failure there does not stop the request
                // from being sent.
                loader.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            stationIdList.clear();
            productIdList.clear();
            try {
                // Posts the stored user id to User/getUserStation. The reply goes to
                // CustomerOrderCallback, which holds this activity.
                ApiRequest.Builder requestBuilder = new ApiRequest.Builder<>(apiConfig.baseUrl + "User/getUserStation");
                requestBuilder.setHeaders(AppConfig.getHeaders());
                requestBuilder.bodyParams.put("user_id", Prefs.getString("id"));
                requestBuilder.tag = "test";
                requestBuilder.method = 4;
                new ApiRequest<>(requestBuilder).execute(new CustomerOrderCallback(this));
            } catch (Exception e) {
                // If building or sending the request throws, the loader is dismissed so the
                // spinner does not stay up.
                loader.dismiss();
                e.printStackTrace();
            }
        } else {
            AppUtils.showNoNetwork(this);
        }
    }

    /**
     * Uses the same cus_type_id check as isCustomer: "2" shows the challan title, and any other
     * value shows the new-order title.
     */
    public final void updateTitle() {
        if (Prefs.get("cus_type_id").equals("2")) titleText.setText(getString(R.string.generate_challan));
        else titleText.setText(getString(R.string.new_order));
    }


    @Override
    public final void onBackPressed() {
        // Finishes before the super call, then applies a fade transition to the exit.
        finish();
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Matches the receiver registration in onCreate.
        unregisterReceiver(networkReceiver);
    }


    /**
     * Clears product, quantity, price, remark and order-number state and resets the ship date to
     * today. stationId and the station text are left as they are, so another entry can follow for
     * the same station.
     */
    public static void resetForm(CustomerOrderActivity
                                         customerOrderActivity) {
        customerOrderActivity.quantityInput.setText("");
        customerOrderActivity.unitCostInput.setText("");
        customerOrderActivity.productInput.setText("");
        customerOrderActivity.gstText.setText("");
        customerOrderActivity.shipDateInput.setText(AppUtils.getCurrentDate("yyyy-MM-dd"));
        customerOrderActivity.amountText.setText("");
        customerOrderActivity.productId = "";
        customerOrderActivity.productPlantId = "";
        customerOrderActivity.gstAmount = "";
        customerOrderActivity.gstRate = "";
        customerOrderActivity.baseAmount = "";
        customerOrderActivity.remarkInput.setText("");
        customerOrderActivity.orderNumber = "";
    }

    /**
     * Fetches the products for the current stationId, so a station must be chosen before this
     * runs.
     */
    public final void loadProducts() {
        ApiConfig apiConfig = this.apiConfig;
        try {
            loader.show();
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        // Empties the parallel lists so the dropdown holds only this reply's products.
        this.productIds.clear();
        this.productNames.clear();
        this.productCodes.clear();
        this.productUnits.clear();
        this.plantProductIds.clear();
        this.unitCosts.clear();
        this.gstValues.clear();
        this.cartonEntries.clear();
        this.cartonQuantities.clear();
        // For a new order, the earlier product choice and prices are cleared because they belonged
        // to the previous station. In edit mode the loaded order values are kept.
        if (!editMode) {
            productId = "";
            productInput.setText("");
            productPlantId = "";
            unitCostInput.setText("");
            gstAmount = "";
            gstRate = "";
            baseAmount = "";
            amountText.setText("");
        }
        try {
            String url;
            url = apiConfig.baseUrl + "User/getUserPlantProductDetailNew";
            ApiRequest.Builder requestBuilder = new ApiRequest.Builder<>(url);
            HashMap<String, String> params = requestBuilder.bodyParams;
            requestBuilder.setHeaders(AppConfig.getHeaders());
            // Sends the user id and plant id from preferences together with the selected station.
            params.put("user_id", Prefs.get("id"));
            params.put("station_id", stationId);
            params.put("plant_id", Prefs.get("plant_id"));
            requestBuilder.tag = "test";
            requestBuilder.method = 4;
            new ApiRequest<>(requestBuilder).execute(new ApiCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        // A false status shows the no-production message, or the server's message
                        // in debug builds.
                        if (response.getBoolean("status")) {
                            productResponse = new Gson().fromJson(response.toString(), ProductResponse.class);
                            productItems = productResponse.getData();
                            // An empty product list disables the product field and tells the user
                            // there is no production data.
                            if (productItems.isEmpty()) {
                                productInput.setEnabled(false);
                                AppUtils.showAlert(CustomerOrderActivity.this, getString(R.string.opps), getString(R.string.no_production_data));
                            } else {
                                try {
                                    for (int j = 0; j < productItems.size(); j++) {

                                        // The submit row becomes visible as soon as the reply
                                        // contains any product item.
                                        submitLayout.setVisibility(View.VISIBLE);
                                        // An item is added to all lists at once, and only when
                                        // every checked field is non-empty. This keeps the lists
                                        // aligned by index.
                                        if (!TextUtils.isEmpty(productItems.get(j).getId()) && !TextUtils.isEmpty(productItems.get(j).getProductName()) && !TextUtils.isEmpty(productItems.get(j).getHsnCode()) && !TextUtils.isEmpty(String.valueOf(productItems.get(j).getUnitCostId())) && !TextUtils.isEmpty(String.valueOf(productItems.get(j).getCost())) && !TextUtils.isEmpty(String.valueOf(productItems.get(j).getProducegst())) && !TextUtils.isEmpty(productItems.get(j).getQtyPerCarton())) {
                                            productIds.add(productItems.get(j).getId());
                                            productNames.add(productItems.get(j).getProductName());
                                            productCodes.add(productItems.get(j).getHsnCode());
                                            plantProductIds.add(String.valueOf(productItems.get(j).getUnitCostId()));
                                            unitCosts.add(String.valueOf(productItems.get(j).getCost()));
                                            productUnits.add(productItems.get(j).getProductPlantMappingId());
                                            gstValues.add(String.valueOf(productItems.get(j).getProducegst()));
                                            cartonQuantities.add(String.valueOf(productItems.get(j).getQtyPerCarton()));
                                        }
                                    }

                                    // The adapter is backed by productNames, so a dropdown
                                    // position is the same index into every parallel list.
                                    ArrayAdapter arrayAdapter = new ArrayAdapter(CustomerOrderActivity.this, android.R.layout.simple_list_item_1, productNames);
                                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    productInput.setAdapter(arrayAdapter);
                                    productInput.setEnabled(true);

                                    // A single product is preselected for new orders
                                    if (!editMode && productNames.size() == 1) {
                                        try {
                                            productInput.setText(productNames.get(0));
                                            productId = productIds.get(0);
                                            productPlantId = plantProductIds.get(0);
                                            productUnitId = productUnits.get(0);
                                            unitCostInput.setText(unitCosts.get(0));
                                            gstText.setText(gstValues.get(0));
                                            cartonText.setVisibility(View.VISIBLE);
                                            cartonText.setText(getString(R.string.qty_cartoon) + " " + cartonQuantities.get(0));
                                            // The quantity comes from the stored default_quantity
                                            // when it is present; otherwise the field is left
                                            // empty.
                                            if (!TextUtils.isEmpty(Prefs.get("default_quantity"))) {
                                                quantityInput.setText(Prefs.get("default_quantity"));
                                            } else quantityInput.setText("");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                } catch (Exception e5) {
                                    // Debug builds show the exception message instead of the
                                    // generic text.
                                    String msg = getString(R.string.something_went_wrong);
                                    if (AppConfig.isDebug) msg = e5.getMessage();
                                    AppUtils.showAlert(CustomerOrderActivity.this, getString(R.string.opps), msg);
                                    e5.printStackTrace();
                                }
                            }
                        } else {
                            String msg = getString(R.string.no_production_data);
                            if (AppConfig.isDebug) msg = response.getString("message");
                            AppUtils.showAlert(CustomerOrderActivity.this, getString(R.string.opps), msg);
                        }
                        // Reached after both the status-true and status-false branches, so the
                        // loader closes either way.
                        loader.dismiss();
                    } catch (Exception e) {
                        String msg = getString(R.string.exeption_error);
                        if (AppConfig.isDebug) msg = e.getMessage();
                        AppUtils.showAlert(CustomerOrderActivity.this, getString(R.string.opps), msg);
                        e.printStackTrace();
                        loader.dismiss();
                    }
                }

                @Override
                public void onError(ApiError error) {
                    loader.dismiss();
                    String msg = getString(R.string.exeption_error);
                    if (AppConfig.isDebug) {
                        Log.d("error", error.i);
                        msg = error.i;
                    }
                    AppUtils.showAlert(CustomerOrderActivity.this, getString(R.string.opps), msg);
                }
            });
        } catch (Exception e5) {
            loader.dismiss();
            e5.printStackTrace();
        }
    }

    /**
     * Posts user, CFA org, depot, station, product plant mapping id and the trimmed quantity to
     * the challan URL. productUnitId must already be set, for example by the single-product
     * preselection in loadProducts.
     */
    public final void generateChallan() {
        ApiConfig apiConfig = this.apiConfig;
        try {
            loader.show();
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        try {
            ApiRequest.Builder requestBuilder = new ApiRequest.Builder<>(apiConfig.baseUrl + apiConfig.challanUrl);
            HashMap<String, String> params = requestBuilder.bodyParams;
            requestBuilder.setHeaders(AppConfig.getHeaders());
            params.put("user_id", Prefs.get("id"));
            params.put("cfa_org_id", Prefs.get("cfa_org_id"));
            params.put("station_id", stationId);

            params.put("depot_id", Prefs.get("depot_id"));
            params.put("product_plant_mapping_id", productUnitId);

            params.put("quantity", quantityInput.getText().toString().trim());
            requestBuilder.tag = "test";
            requestBuilder.method = 4;
            // The reply handler is a ResetDialogCallback that carries this activity for its
            // success dialog.
            new ApiRequest<>(requestBuilder).execute(new ResetDialogCallback(this) {
                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        // The loader is dismissed before the status check, so it closes on both
                        // outcomes.
                        loader.dismiss();

                        if (response.getBoolean("status")) {
                            // The success dialog cannot be cancelled. Its confirm action is
                            // dispatched through CallbackDispatcher together with this callback
                            // object.
                            AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(CustomerOrderActivity.this, 2);
                            dialogBuilder.setTitle(getString(R.string.thank_you));
                            dialogBuilder.setMessage(getString(R.string.success_challan_generate));
                            dialogBuilder.setCancelable(false);
                            dialogBuilder.confirmListener = new CallbackDispatcher(12, this);
                            dialogBuilder.show();
                        } else
                            AppUtils.showAlert(CustomerOrderActivity.this, getString(R.string.opps), response.getString("message"));

                    } catch (Exception e) {
                        String msg = getString(R.string.exeption_error);
                        if (AppConfig.isDebug) msg = e.getMessage();
                        AppUtils.showAlert(CustomerOrderActivity.this,
                                getString(R.string.opps), msg);
                        e.printStackTrace();
                        loader.dismiss();
                    }
                }

                @Override
                public void onError(ApiError error) {
                    loader.dismiss();
                    String msg = getString(R.string.something_went_wrong);
                    if (AppConfig.isDebug) {
                        Log.d("error", error.i);

                        msg = error.i;
                    }
                    AppUtils.showAlert(CustomerOrderActivity
                            .this, getString(R.string.opps), msg);
                }
            });
        } catch (Exception e5) {
            // A failure while building or sending the request dismisses the loader and shows an
            // alert, with the exception message in debug builds.
            loader.dismiss();
            e5.printStackTrace();
            String msg = getString(R.string.exeption_error);
            if (AppConfig.isDebug) msg = e5.getMessage();
            AppUtils.showAlert(CustomerOrderActivity.this, getString(R.string.opps), msg);
        }
    }

    /**
     * Reply handler of the challan request. Its success dialog resets this activity's form, so the
     * handler keeps the activity it belongs to.
     */
    public abstract static class ResetDialogCallback implements ApiCallback {
        public final CustomerOrderActivity activity;

        /**
         * Subclasses supply onSuccess and onError; the constructor only stores the activity.
         */
        public ResetDialogCallback(CustomerOrderActivity activity) {
            this.activity = activity;
        }
    }
}
