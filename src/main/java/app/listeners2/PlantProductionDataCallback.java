/*
 * Handles the reply to a production-data request on the transfer-to-plant screen. It parses the
 * JSON with Gson and collects a display name, product id and mapping id for each entry that has
 * products. The names are then bound to the product dropdown. A single entry is preselected, the
 * field is locked and loadPlants is called, while several entries leave the field enabled for
 * choice. An empty list or a false status disables the field with a placeholder, and failures show
 * an error dialog. Every path closes the progress helper.
 */
package app.listeners2;

import android.util.Log;
import android.widget.ArrayAdapter;

import com.google.gson.Gson;
import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.TransferToPlantActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;

import callbacks.ApiCallback;
import errors.ApiError;
import production.Product;
import org.json.JSONObject;

public final class PlantProductionDataCallback implements ApiCallback {
    public final TransferToPlantActivity activity;

    public PlantProductionDataCallback(TransferToPlantActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(ApiError error) {
        activity.progressHelper.dismiss();
        String errorString = activity.getString(R.string.something_went_wrong);
        if (AppConfig.debugMode) {
            Log.d("error", error.i);
            errorString = error.i;
        }
        // The stack trace is printed whatever the debug setting, while the raw message replaces
        // the generic one only in debug mode.
        error.printStackTrace();
        AppUtils.showErrorDialog(activity, activity.getString(R.string.opps), errorString);
    }

    @Override
    public final void onSuccess(JSONObject response) {
        try {
            if (response.getBoolean("status")) {
                activity.selectedProduct = new Gson().fromJson(response.toString(), Product.class);
                activity.productList = activity.selectedProduct.getData();
                if (!activity.productList.isEmpty()) {
                    for (int i = 0; i < activity.productList.size(); i++) {
                        // Entries with an empty product list are skipped. For the others, only the
                        // first product's name labels the entry. plantNames, plantIds and
                        // plantCodes grow together, so one index ties a label to both ids.
                        if (!activity.productList.get(i).getProductList().isEmpty()) {
                            activity.plantNames.add(activity.productList.get(i).getProductList().get(0).getName());
                            activity.plantIds.add(activity.productList.get(i).getProductId());
                            activity.plantCodes.add(activity.productList.get(i).getProductPlantMappingId());
                        }
                    }
                    ArrayAdapter productAdapter = new ArrayAdapter(activity, android.R.layout.simple_list_item_1, activity.plantNames);
                    productAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    activity.productInput.setAdapter(productAdapter);
                    // With exactly one entry, index 0 sets productId from plantIds and
                    // productPlantMappingId from plantCodes before loadPlants runs. The field is
                    // disabled so that preselection cannot be changed.
                    if (activity.plantNames.size() == 1) {
                        activity.productInput.setEnabled(false);
                        activity.productInput.setText(activity.plantNames.get(0));
                        activity.productId = activity.plantIds.get(0);
                        activity.productPlantMappingId = activity.plantCodes.get(0);
                        activity.loadPlants();
                    } else activity.productInput.setEnabled(true);
                } else {
                    // Same disabled placeholder state as a non-true status, but without an error
                    // dialog.
                    activity.productInput.setEnabled(false);
                    activity.productInput.setText(activity.getString(R.string.no_production_data));
                }
            } else {
                activity.productInput.setEnabled(false);
                activity.productInput.setText(activity.getString(R.string.no_production_data));
                AppUtils.showErrorDialog(activity, activity.getString(R.string.opps), response.getString("message"));
            }
            // Runs after both the true and the false status branches, before returning.
            activity.progressHelper.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            activity.progressHelper.dismiss();
            String errorString = activity.getString(R.string.something_went_wrong);
            if (AppConfig.debugMode) errorString = e.getMessage();
            e.printStackTrace();
            AppUtils.showErrorDialog(activity, activity.getString(R.string.opps), errorString);
        }
    }
}
