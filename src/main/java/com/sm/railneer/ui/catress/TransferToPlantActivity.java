/*
 * Moves produced stock from the user's plant to another plant. onCreate binds the form, sets
 * today's date and wires the product and plant dropdowns, the date field and the submit row to
 * listener objects that hold this activity. When online, it requests the user's plant products
 * with PlantProductionDataCallback handling the reply. loadPlants asks for plants with the user's
 * own plant id in exclude_ids, and when exactly one is listed it selects that plant and calls
 * loadProductionData. That method checks for production data, stores its mapping id and shows or
 * hides the submit row. submitTransfer posts the transfer and, on success, shows a dialog whose
 * confirm action goes to CallbackDispatcher with the callback object.
 */
package com.sm.railneer.ui.catress;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.ApiConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.LoadingDialog;
import com.sm.railneer.utils.NetworkChangeReceiver;
import com.sm.railneer.utils.Prefs;

import base.BaseActivity;

import dialogs.AlertDialogBuilder;

import app.listeners2.TransferToPlantClickListener;
import app.listeners2.PlantProductionDataCallback;
import app.listeners2.ItemSelectListener;
import app.listeners2.ItemSelectListener2;

import app.listeners.DispatchClickListener;
import app.input.CallbackDispatcher;

import production.Product;
import production.ProductItem;

import plant.PlantResponse;
import plant.model.PlantRecord;

import request.ApiRequest;
import errors.ApiError;
import callbacks.ApiCallback;
import screen.ScreenHelper;
import actions.BackClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TransferToPlantActivity extends BaseActivity {
    public static final int defaultSelection = 0;
    public final String tag = "TransferToPlantActivity";
    public ImageView backButton;
    /**
     * plantId is the destination, set by loadPlants when only one plant is listed. productId and
     * productPlantMappingId are sent by loadProductionData, and productionMappingId is the value
     * that loadProductionData stores and submitTransfer sends.
     */
    public String productId = "", productPlantMappingId = "", productionMappingId = "", plantId = "";
    public LoadingDialog progressHelper;
    public NetworkChangeReceiver networkReceiver;

    public AutoCompleteTextView productInput, plantInput;
    public EditText dateInput, quantityInput, remarkInput;
    public LinearLayout submitLayout;
    public final ApiConfig apiConfig = new ApiConfig();

    /**
     * plantNames, plantIds and plantCodes are only cleared in this class. loadPlants puts plant
     * labels and ids into productNames and productIds instead, as parallel lists.
     */
    public final ArrayList<String> plantNames = new ArrayList<>();
    public final ArrayList<String> plantIds = new ArrayList<>();
    public final ArrayList<String> plantCodes = new ArrayList<>();
    public final ArrayList<String> productNames = new ArrayList<>();
    public final ArrayList<String> productIds = new ArrayList<>();

    public List<ProductItem> productList;
    /**
     * productionItems and productionResponse hold the latest loadProductionData reply; productList
     * and selectedProduct are not assigned in this class.
     */
    public List<ProductItem> productionItems;
    public List<PlantRecord> plantItems;
    public Product selectedProduct;
    public PlantResponse plantResponse;
    public Product productionResponse;

    @Override
    public void onBackPressed() {
        // Uses the same exit order as the dispatch screen: finish, then the default back handling,
        // then the fade transition.
        finish();
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ScreenHelper.setup(this);
        setContentView(R.layout.activity_transfer_to_plant);

        RelativeLayout rlToolbar = findViewById(R.id.rlToolbar);

        TextView tvTitle = findViewById(R.id.txtTitle);
        tvTitle.setText(getString(R.string.transfer_to_plant));

        backButton = findViewById(R.id.imgBack);
        backButton.setVisibility(View.VISIBLE);

        productInput = findViewById(R.id.autoProduct);
        plantInput = findViewById(R.id.autoPlant);
        dateInput = findViewById(R.id.edtTransactionDate);
        quantityInput = findViewById(R.id.edtQTY);
        remarkInput = findViewById(R.id.edtRemark);
        submitLayout = findViewById(R.id.linSubmit);

        // Created before the receiver and the requests, because their callbacks call hideLoading
        // on it.
        progressHelper = new LoadingDialog(this);

        // A disconnect hides the spinner and opens InternetCheckActivity with CLEAR_TOP; a
        // reconnect only hides the spinner.
        networkReceiver = new NetworkChangeReceiver() {
            @Override
            public void onConnected() {
                progressHelper.hideLoading();
            }

            @Override
            public void onDisconnected() {
                progressHelper.hideLoading();
                Intent intent = new Intent(TransferToPlantActivity.this, InternetCheckActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        };

        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // The back arrow and the history row each use their own listener class and code instead of
        // going through onBackPressed.
        backButton.setOnClickListener(new DispatchClickListener(4, this));
        findViewById(R.id.linViewHistory).setOnClickListener(new BackClickListener(10, this));

        dateInput.setText(AppUtils.getCurrentDate("yyyy-MM-dd"));
        dateInput.setOnClickListener(new TransferToPlantClickListener(this, 0));

        // Dropdown picks go to listener objects that hold this activity: the product dropdown uses
        // code 3 and the plant dropdown uses code 4.
        productInput.setOnItemClickListener(new ItemSelectListener(3, this));
        plantInput.setOnItemClickListener(new ItemSelectListener2(4, this));

        submitLayout.setOnClickListener(new TransferToPlantClickListener(this, 1));

        // Without a network, only the no-internet message is shown and no request is sent.
        if (AppUtils.isNetworkAvailable(this)) {
            final ApiConfig cfg = this.apiConfig;

            try {
                this.progressHelper.showLoading();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The plant lists are cleared before the product request; the product lists are
            // cleared in loadPlants instead.
            this.plantIds.clear();
            this.plantCodes.clear();
            this.plantNames.clear();

            try {
                final ApiRequest.Builder builder = new ApiRequest.Builder<>(cfg.baseUrl + "ProductPlantMapping/getPlantProductByPlantID");
                builder.addHeaders(AppConfig.getHeaders());
                // Reads plant_id straight from Prefs, so this asks about the user's own plant and
                // not the chosen destination held in plantId.
                builder.bodyParams.put("plant_id", Prefs.getValue("plant_id"));
                builder.tag = "test";
                builder.requestMode = 4;
                new ApiRequest(builder).execute(new PlantProductionDataCallback(this));
            } catch (Exception ex) {
                this.progressHelper.hideLoading();
                ex.printStackTrace();
            }
        } else {
            AppUtils.showNoInternet(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
    }

    /**
     * Asks whether production data exists for the chosen destination and product. It reads
     * plantId, productPlantMappingId and productId, so these must be set first. loadPlants calls
     * it right after setting plantId when exactly one plant is listed.
     */
    public void loadProductionData() {
        ApiConfig cfg = this.apiConfig;

        try {
            this.progressHelper.showLoading();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            ApiRequest.Builder builder = new ApiRequest.Builder<>(cfg.baseUrl + cfg.productionDataPath);
            builder.addHeaders(AppConfig.getHeaders());
            builder.bodyParams.put("plant_id", plantId);
            builder.bodyParams.put("product_plant_mapping_id", productPlantMappingId);
            builder.bodyParams.put("product_id", productId);

            builder.tag = "test";
            builder.requestMode = 4;
            (new ApiRequest(builder)).execute(new ApiCallback() {

                @Override
                public void onError(ApiError error) {
                    // Request errors leave the submit row's visibility unchanged, unlike the
                    // failure paths in onSuccess.
                    progressHelper.hideLoading();

                    String msg = getString(R.string.something_went_wrong);
                    if (AppConfig.debug) {
                        msg = error.detail;
                        Log.d("error", error.detail);
                    }

                    error.printStackTrace();
                    AppUtils.showAlert(TransferToPlantActivity.this, getString(R.string.opps), msg);
                }

                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        if (response.getBoolean("status")) {

                            productionResponse = new Gson().fromJson(response.toString(), Product.class);
                            productionItems = productionResponse.getData();

                            if (!productionItems.isEmpty()) {

                                // Only the first item is checked: if it has no mapping id, submit
                                // is hidden even when later items carry one.
                                if (!TextUtils.isEmpty(productionItems.get(0).getProductPlantMappingId())) {
                                    // productionMappingId is written only here and is never
                                    // cleared on the failure paths, so it keeps any earlier value
                                    // while the submit row is hidden.
                                    productionMappingId = productionItems.get(0).getProductPlantMappingId();
                                    submitLayout.setVisibility(View.VISIBLE);
                                } else {
                                    submitLayout.setVisibility(View.INVISIBLE);
                                    AppUtils.showAlert(TransferToPlantActivity.this, getString(R.string.opps), getString(R.string.no_production_data));
                                }
                            } else {
                                submitLayout.setVisibility(View.INVISIBLE);
                                AppUtils.showAlert(TransferToPlantActivity.this, getString(R.string.opps), getString(R.string.no_production_data));
                            }
                        } else {
                            // A false status hides submit and shows the server's message field.
                            submitLayout.setVisibility(View.INVISIBLE);
                            AppUtils.showAlert(TransferToPlantActivity.this, getString(R.string.opps), response.getString("message"));
                        }

                        progressHelper.hideLoading();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        progressHelper.hideLoading();
                        // Any failure while reading the reply also hides the submit row, besides
                        // showing an alert.
                        submitLayout.setVisibility(View.INVISIBLE);
                        String msg = getString(R.string.something_went_wrong);
                        if (AppConfig.debug) msg = ex.getMessage();

                        ex.printStackTrace();
                        AppUtils.showAlert(TransferToPlantActivity.this, getString(R.string.opps), msg);
                    }
                }
            });
        } catch (Exception ex) {
            this.progressHelper.hideLoading();
            ex.printStackTrace();
        }
    }

    /**
     * Loads the candidate destination plants, sending the user's own plant id as exclude_ids, and
     * fills the plant dropdown from productNames and productIds.
     */
    public void loadPlants() {
        ApiConfig cfg = this.apiConfig;

        try {
            this.progressHelper.showLoading();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // These two lists hold plant labels and ids here. Clearing both first keeps them aligned
        // across repeated calls.
        this.productIds.clear();
        this.productNames.clear();

        try {
            ApiRequest.Builder apiRequest = new ApiRequest.Builder<>(cfg.baseUrl + cfg.plantListPath);
            apiRequest.addHeaders(AppConfig.getHeaders());
            apiRequest.bodyParams.put("exclude_ids", Prefs.getValue("plant_id"));
            apiRequest.tag = "test";
            apiRequest.requestMode = 4;
            (new ApiRequest(apiRequest)).execute(new ApiCallback() {

                @Override
                public void onError(ApiError error) {
                    progressHelper.hideLoading();

                    String msg = getString(R.string.something_went_wrong);
                    if (AppConfig.debug) {
                        msg = error.detail;
                        Log.d("error", error.detail);
                    }

                    error.printStackTrace();
                    AppUtils.showAlert(TransferToPlantActivity.this, getString(R.string.opps), msg);
                }

                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        if (response.getBoolean("status")) {

                            plantResponse = new Gson().fromJson(response.toString(), PlantResponse.class);
                            plantItems = plantResponse.getData();

                            if (!plantItems.isEmpty()) {

                                for (int i = 0; i < plantItems.size(); ++i) {
                                    // A record is listed only if getName is non-empty. Its label
                                    // is the plant name with the code in parentheses, and its id
                                    // is getPlantId as a string. Both are appended together, so
                                    // index i in each list is the same plant.
                                    if (!TextUtils.isEmpty(plantItems.get(i).getName())) {
                                        productNames.add(plantItems.get(i).getPlantName() + "(" + plantItems.get(i).getPlantCode() + ")");
                                        productIds.add(String.valueOf(plantItems.get(i).getPlantId()));
                                    }
                                }

                                ArrayAdapter<String> adapter =
                                        new ArrayAdapter<String>(TransferToPlantActivity.this,
                                                android.R.layout.simple_list_item_1, productNames);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                plantInput.setAdapter(adapter);

                                // With exactly one plant, the field is filled, locked and
                                // production data is requested at once. Example: two plants give
                                // size 2, so the field stays enabled and nothing is selected here.
                                if (productNames.size() == 1) {
                                    plantInput.setEnabled(false);
                                    plantInput.setText(productNames.get(0));
                                    plantId = productIds.get(0);
                                    loadProductionData();
                                } else
                                    plantInput.setEnabled(true);
                            } else {
                                // An empty list disables the dropdown and shows the no-plant text
                                // without an alert; a false status does the same and also shows an
                                // alert with the server's message.
                                plantInput.setEnabled(false);
                                plantInput.setText(getString(R.string.no_plant_data));
                            }
                        } else {
                            plantInput.setEnabled(false);
                            plantInput.setText(getString(R.string.no_plant_data));
                            AppUtils.showAlert(TransferToPlantActivity.this, getString(R.string.opps), response.getString("message"));
                        }

                        progressHelper.hideLoading();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        progressHelper.hideLoading();
                        String msg = getString(R.string.something_went_wrong);
                        if (AppConfig.debug) msg = ex.getMessage();

                        ex.printStackTrace();
                        AppUtils.showAlert(TransferToPlantActivity.this, getString(R.string.opps), msg);
                    }
                }
            });
        } catch (Exception ex) {
            this.progressHelper.hideLoading();
            ex.printStackTrace();
        }
    }

    /**
     * Sends the transfer with the chosen destination, the stored mapping id and the typed date,
     * quantity and remarks, each trimmed. The transaction type is fixed to id 1 named Production,
     * and stock_from is the user's own plant from Prefs. No spinner is shown here, but every
     * outcome calls hideLoading.
     */
    public void submitTransfer() {
        ApiConfig cfg = this.apiConfig;

        try {
            ApiRequest.Builder builder = new ApiRequest.Builder<>(cfg.baseUrl + "PlantProductionTransfer/setPlantProductionTransferData1");
            builder.addHeaders(AppConfig.getHeaders());
            builder.bodyParams.put("user_id", Prefs.getValue("id"));
            builder.bodyParams.put("plant_id", plantId);
            builder.bodyParams.put("product_plant_mapping_id", productionMappingId);
            builder.bodyParams.put("date", dateInput.getText().toString().trim());
            builder.bodyParams.put("plant_txn_type_id", "1");
            builder.bodyParams.put("plant_txn_type_name", "Production");
            builder.bodyParams.put("quantity", quantityInput.getText().toString().trim());
            builder.bodyParams.put("remarks", remarkInput.getText().toString().trim());
            builder.bodyParams.put("stock_from", Prefs.getValue("plant_id"));

            builder.tag = "test";
            builder.requestMode = 4;

            (new ApiRequest(builder)).execute(new TransferDialogCallback(this) {

                @Override
                public void onError(ApiError error) {
                    // Unlike the other error handlers, this one logs error.toString under the
                    // screen's tag; the detail is shown only when AppConfig.debug is set.
                    Log.d(tag, "Error:" + error.toString());

                    progressHelper.hideLoading();
                    String msg = AppConfig.debug ? error.detail : getString(R.string.something_went_wrong);

                    AppUtils.showAlert(TransferToPlantActivity.this, getString(R.string.opps), msg);
                }

                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        Log.d(tag, "Response:" + response.toString());
                        if (response.getBoolean("status")) {
                            AlertDialogBuilder dialog = new AlertDialogBuilder(TransferToPlantActivity.this, 2);
                            dialog.setTitleText(getString(R.string.success));
                            dialog.setContentText(getString(R.string.success_transfer_stock));
                            // Not cancelable, so back presses and outside taps do not dismiss it;
                            // the user leaves through the confirm action.
                            dialog.setCancelable(false);
                            // Here "this" is the TransferDialogCallback, not the activity, because
                            // the line runs inside onSuccess.
                            dialog.confirmListener = new CallbackDispatcher(15, this);
                            dialog.show();
                        } else
                            AppUtils.showAlert(TransferToPlantActivity.this, getString(R.string.opps), response.getString("message"));

                        // Runs after either the success dialog or the failure alert has been
                        // shown.
                        progressHelper.hideLoading();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        progressHelper.hideLoading();
                        String msg = getString(R.string.exeption_error);
                        if (AppConfig.debug) msg = ex.getMessage();
                        AppUtils.showAlert(TransferToPlantActivity.this, getString(R.string.opps), msg);
                    }
                }
            });

        } catch (Exception ex) {
            // Reached if building or starting the request throws; the exception message is shown
            // only in debug, and otherwise the generic exception text is shown.
            progressHelper.hideLoading();
            ex.printStackTrace();
            String msg = getString(R.string.exeption_error);
            if (AppConfig.debug) msg = ex.getMessage();
            AppUtils.showAlert(this, getString(R.string.opps), msg);
        }
    }

    /**
     * Callback of the transfer request; its success dialog hands it to CallbackDispatcher(15),
     * which closes this screen through activity.
     */
    public abstract static class TransferDialogCallback implements ApiCallback {
        /**
         * Set once in the constructor; the anonymous subclass in submitTransfer supplies onError
         * and onSuccess.
         */
        public final TransferToPlantActivity activity;

        public TransferDialogCallback(TransferToPlantActivity activity) {
            this.activity = activity;
        }
    }
}
