/*
 * Collects a new production entry made of a transaction type, a product of the user's plant, a
 * date, a quantity and a remark. onCreate builds the form, registers a connectivity receiver that
 * redirects to InternetCheckActivity on disconnect, and requests the user's transaction types,
 * whose reply goes to ProductionTransactionCallback. loadPlantProducts fetches the plant's
 * products and fills the product dropdown, keeping a name list and an id list aligned by index.
 * Date taps, submit, back and dropdown picks are handed to listener objects that receive this
 * activity.
 */
package com.sm.railneer.ui.catress;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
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
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.ApiConfig;
import com.sm.railneer.utils.LoadingDialog;
import com.sm.railneer.utils.NetworkChangeReceiver;
import com.sm.railneer.utils.Prefs;

import base.BaseActivity;
import app.click.ActivityClickHandler;
import app.listeners2.ItemSelectListener2;
import app.listeners2.ItemSelectListener3;
import app.listeners2.ProductionClickListener;
import app.listeners2.ProductionTransactionCallback;
import callbacks.ApiCallback;
import errors.ApiError;
import mappings.MappingInfo;
import mappings.ProductMapping;
import production.Product;
import production.ProductItem;
import production.ProductionDataItem;
import request.ApiRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Fields are public, and the activity is passed to the listener, handler and callback objects set
 * up in onCreate.
 */
public class NewProductionDataActivity extends BaseActivity {
    public static final int DEFAULT_STATUS = 0;
    public final String logTag = "ProductionData";
    public ImageView backButton;
    public EditText transactionDateInput, qtyInput, remarkInput;
    public AutoCompleteTextView productTypeInput, transactionTypeInput;
    public LinearLayout submitLayout;
    public Product productionResponse;
    public List<ProductMapping> mappingList;
    public List<ProductItem> productionList;
    public MappingInfo mappingInfo;
    public NetworkChangeReceiver networkReceiver;
    public LoadingDialog loader;
    public final ApiConfig apiConfig = new ApiConfig();
    /**
     * These are parallel lists: the name at index i matches the id at the same index, so each pair
     * must be cleared and appended together.
     */
    public final ArrayList<String> transactionTypes = new ArrayList<>(), transactionTypeIds = new ArrayList<>();
    public final ArrayList<String> productNames = new ArrayList<>(), productIds = new ArrayList<>();
    /**
     * Both selections start empty; this class sets selectedProductId only when the plant has
     * exactly one product.
     */
    public String selectedTransactionType="", selectedProductId ="";

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hide soft keyboard for some activity.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        screen.ScreenHelper.setup(this);
        setContentView(R.layout.activity_new_production_data);

        RelativeLayout toolbar = findViewById(R.id.rlToolbar);
        ((TextView)findViewById(R.id.txtTitle)).setText(getString(R.string.new_production_data));
        backButton = findViewById(R.id.imgBack);
        backButton.setVisibility(View.VISIBLE);
        transactionTypeInput = findViewById(R.id.transactionType);
        productTypeInput = findViewById(R.id.productType);
        transactionDateInput = findViewById(R.id.edtTransactionDate);
        qtyInput = findViewById(R.id.edtQTY);
        remarkInput = findViewById(R.id.edtRemark);
        submitLayout = findViewById(R.id.linSubmit);

        loader = new LoadingDialog(NewProductionDataActivity.this);

        // Setup network change receiver
        networkReceiver = new NetworkChangeReceiver() {
            @Override
            public void onConnected() {
                // A restored connection only closes the loading dialog.
                loader.dismiss();
            }

            @Override
            public void onDisconnected() {
                // The loader is closed before InternetCheckActivity is opened with CLEAR_TOP.
                loader.dismiss();
                Intent intent = new Intent(NewProductionDataActivity.this, InternetCheckActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        };

        // Register receiver
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // This call pairs with unregisterReceiver in onDestroy.
        registerReceiver(networkReceiver, filter);

        backButton.setOnClickListener(new ActivityClickHandler(NewProductionDataActivity.this, 6));
        // The date field is prefilled from AppUtils.formatDate with the yyyy-MM-dd pattern, and
        // taps on it go to ProductionClickListener.
        transactionDateInput.setText(AppUtils.formatDate("yyyy-MM-dd"));
        transactionDateInput.setOnClickListener(new ProductionClickListener(this,0));
        productTypeInput.setOnItemClickListener(new ItemSelectListener2(2,this));
        transactionTypeInput.setOnItemClickListener(new ItemSelectListener3(this,1));
        submitLayout.setOnClickListener(new ProductionClickListener(this,1));

        if (AppUtils.isNetworkAvailable(NewProductionDataActivity.this)) {
            // Load the transaction types available to the user
            try {
                loader.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Both type lists are emptied before the request, so a reply fills fresh lists instead
            // of appending duplicates.
            transactionTypes.clear();
            transactionTypeIds.clear();
            try {
                // The user id from Prefs is the only body parameter, and
                // ProductionTransactionCallback receives the reply.
                String url = apiConfig.baseUrl + "User/getTransactionType";
                ApiRequest.Builder builder = new ApiRequest.Builder<>(url);
                builder.setHeaders(AppConfig.getHeaders());
                String userId = Prefs.getValue("id");
                builder.bodyParams.put("user_id", userId);
                builder.tag = "test";
                builder.method = 4;
                new ApiRequest<>(builder).execute(new ProductionTransactionCallback(NewProductionDataActivity.this));
            } catch (Exception e) {
                // If building or sending fails, the loader is closed and the error is only logged,
                // with no alert.
                loader.dismiss();
                e.printStackTrace();
            }
        } else {
            // When the activity starts offline, no transaction types are requested.
            AppUtils.showNoInternetDialog(NewProductionDataActivity.this);
        }
    }

    // Loads the plant's products into the product dropdown
    public final void loadPlantProducts(){
        // Nothing in this class calls this method. It clears the product lists, posts the plant id
        // from Prefs and fills the dropdown in the callback.
        try {
            loader.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The lists are cleared before the request so each call rebuilds them instead of
        // appending.
        productIds.clear();
        productNames.clear();
        try {
            String url = apiConfig.baseUrl + "ProductPlantMapping/getPlantProductByPlantID";
            ApiRequest.Builder builder = new ApiRequest.Builder<>(url);
            builder.setHeaders(AppConfig.getHeaders());
            String plantId = Prefs.getValue("plant_id");
            builder.bodyParams.put("plant_id", plantId);
            builder.tag = "test";
            builder.method = 4;
            new ApiRequest<>(builder).execute(new ApiCallback() {
                @Override
                public final void onError(ApiError error) {
                    // The alert text is generic; in debug mode it is replaced by error.i, which is
                    // also logged.
                    loader.dismiss();
                    String message = getString(R.string.something_went_wrong);
                    if (AppConfig.debugMode) {
                        message = error.i;
                        Log.d("error", message);
                    }
                    error.printStackTrace();
                    AppUtils.showAlertDialog(NewProductionDataActivity.this, getString(R.string.opps), message);
                }

                @Override
                public final void onSuccess(JSONObject object) {
                    try {
                        // A false "status" skips parsing and shows the server's "message" instead.
                        if (object.getBoolean("status")) {
                            productionResponse = new Gson().fromJson(object.toString(), Product.class);
                            productionList = productionResponse.getData();
                            // Items with no product details are skipped, and only the first
                            // detail's name is used. For items with ids 1, 2 and 3 where item 2
                            // has no details and the others are named A and C, the names become
                            // [A, C] and the ids [1, 3], still aligned.
                            if (!productionList.isEmpty()) {
                                for (int i = 0; i < productionList.size(); i++) {
                                    if (!productionList.get(i).getProductDetails().isEmpty()) {
                                        productNames.add(((ProductionDataItem) productionList.get(i).getProductDetails().get(0)).getProductName());
                                        productIds.add(productionList.get(i).getId());
                                    }
                                }
                                ArrayAdapter adapter = new ArrayAdapter<>(NewProductionDataActivity.this,
                                        android.R.layout.simple_list_item_1, productNames);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                productTypeInput.setAdapter(adapter);
                                // With exactly one product it is preselected, so the user need not
                                // open the dropdown and selectedProductId is ready for submit.
                                if (productNames.size() == 1) {
                                    productTypeInput.setText(productNames.get(0));
                                    selectedProductId = productIds.get(0);
                                }
                            } else {
                                // An empty product list disables the field and shows the no-data
                                // text in it as well as in an alert.
                                productTypeInput.setEnabled(false);
                                productTypeInput.setText(getString(R.string.no_production_data));
                                AppUtils.showAlertDialog(NewProductionDataActivity.this, getString(R.string.opps),
                                        getString(R.string.no_production_data));
                            }
                        } else {
                            AppUtils.showAlertDialog(NewProductionDataActivity.this, getString(R.string.opps),
                                    object.getString("message"));
                        }
                        // The loader is closed after any of the three outcomes above.
                        loader.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parsing or cast failure closes the loader and shows either the
                        // exception message in debug mode or a generic text.
                        loader.dismiss();
                        String errorText = getString(R.string.something_went_wrong);
                        String message = AppConfig.debugMode.booleanValue() ? e.getMessage() : errorText;
                        e.printStackTrace();
                        AppUtils.showAlertDialog(NewProductionDataActivity.this, getString(R.string.opps), message);
                    }
                }
            });
        } catch (Exception e) {
            // A failure before the request is sent only closes the loader and logs the error.
            loader.dismiss();
            e.printStackTrace();
        }
    }

    @Override
    public final void onBackPressed() {
        // finish runs before the default back handling, and the fade pair then replaces the
        // default transition.
        finish();
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // This removes the receiver registered in onCreate.
        unregisterReceiver(networkReceiver);
    }
}
