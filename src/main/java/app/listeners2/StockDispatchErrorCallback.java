/*
 * Receives the product list for the stock dispatch screen, handling both outcomes of the request.
 * On success Gson maps the whole response onto Product, and each entry with production data adds
 * its first production item's name and the entry id to the screen's paired names and ids lists,
 * which feed the product dropdown. A single product is selected automatically and depots are
 * loaded next; an empty list disables both pickers instead. Every path hides the progress
 * indicator, and problems are shown in an alert with the raw error text only when
 * AppConfig.isDebug is set.
 */
package app.listeners2;

import android.util.Log;
import android.widget.ArrayAdapter;

import com.google.gson.Gson;
import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.StockDispatchToDepotActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;

import callbacks.ApiCallback;
import errors.ApiError;
import production.Product;
import production.ProductionDataItem;

import org.json.JSONObject;

public final class StockDispatchErrorCallback implements ApiCallback {
    /**
     * Screen whose product lists, pickers and progress indicator the callback fills in.
     */
    public final StockDispatchToDepotActivity activity;

    public StockDispatchErrorCallback(StockDispatchToDepotActivity stockDispatchToDepotActivity) {
        this.activity = stockDispatchToDepotActivity;
    }

    @Override
    public final void onError(ApiError apiError) {
        StockDispatchToDepotActivity stockDispatchToDepotActivity = this.activity;
        stockDispatchToDepotActivity.progressHelper.hide();
        String string = stockDispatchToDepotActivity.getString(R.string.something_went_wrong);
        if (AppConfig.isDebug) {
            Log.d("error", apiError.errorDetail);
            string = apiError.errorDetail;
        }
        apiError.printStackTrace();
        AppUtils.showAlert(stockDispatchToDepotActivity, stockDispatchToDepotActivity.getString(R.string.opps), string);
    }

    @Override
    public final void onSuccess(JSONObject response) {
        StockDispatchToDepotActivity stockDispatchToDepotActivity = this.activity;
        int index = 0;
        try {
            if (response.getBoolean("status")) {
                stockDispatchToDepotActivity.selectedProduct = new Gson().fromJson(response.toString(), Product.class);
                stockDispatchToDepotActivity.productList = stockDispatchToDepotActivity.selectedProduct.getData();
                // An empty data list takes the else branch: both fields are disabled and given
                // explanatory text, and loadDepots is not called.
                if (!stockDispatchToDepotActivity.productList.isEmpty()) {
                    // Only entries that carry production data are offered for selection
                    while (index < stockDispatchToDepotActivity.productList.size()) {
                        if (!stockDispatchToDepotActivity.productList.get(index).getProductionData().isEmpty()) {
                            // Names and ids are added together for the same entry so their indexes
                            // stay paired; ItemSelectListener relies on this when it maps a picked
                            // name back to an id. Only item 0 of each entry's production data
                            // supplies the name.
                            stockDispatchToDepotActivity.productNames.add(((ProductionDataItem) stockDispatchToDepotActivity.productList.get(index).getProductionData().get(0)).getName());
                            stockDispatchToDepotActivity.productIds.add(stockDispatchToDepotActivity.productList.get(index).getId());
                        }
                        index++;
                    }
                    ArrayAdapter arrayAdapter = new ArrayAdapter(stockDispatchToDepotActivity, 17367043, stockDispatchToDepotActivity.productNames);
                    arrayAdapter.setDropDownViewResource(17367049);
                    stockDispatchToDepotActivity.productTypeInput.setAdapter(arrayAdapter);
                    // With exactly one product it is filled in and its id stored without a pick;
                    // when no entry passes the filter neither happens, though depots still load.
                    if (stockDispatchToDepotActivity.productNames.size() == 1) {
                        stockDispatchToDepotActivity.productTypeInput.setText(stockDispatchToDepotActivity.productNames.get(0));
                        stockDispatchToDepotActivity.plantName = stockDispatchToDepotActivity.productIds.get(0);
                    }
                    stockDispatchToDepotActivity.loadDepots();
                } else {
                    stockDispatchToDepotActivity.productTypeInput.setEnabled(false);
                    stockDispatchToDepotActivity.toLocationInput.setEnabled(false);
                    stockDispatchToDepotActivity.toLocationInput.setText(stockDispatchToDepotActivity.getString(R.string.no_depot_available));
                    stockDispatchToDepotActivity.productTypeInput.setText(stockDispatchToDepotActivity.getString(R.string.no_production_data));
                    AppUtils.showAlert(stockDispatchToDepotActivity, stockDispatchToDepotActivity.getString(R.string.opps), stockDispatchToDepotActivity.getString(R.string.no_production_data));
                }
            } else {
                // A false status shows the server's message; if the response lacks a "message"
                // key, getString throws and the catch shows the generic alert instead.
                AppUtils.showAlert(stockDispatchToDepotActivity, stockDispatchToDepotActivity.getString(R.string.opps), response.getString("message"));
            }
            stockDispatchToDepotActivity.progressHelper.hide();
        } catch (Exception e) {
            e.printStackTrace();
            stockDispatchToDepotActivity.progressHelper.hide();
            String string = stockDispatchToDepotActivity.getString(R.string.something_went_wrong);
            if (AppConfig.isDebug.booleanValue()) {
                string = e.getMessage();
            }
            e.printStackTrace();
            AppUtils.showAlert(stockDispatchToDepotActivity, stockDispatchToDepotActivity.getString(R.string.opps), string);
        }
    }
}
