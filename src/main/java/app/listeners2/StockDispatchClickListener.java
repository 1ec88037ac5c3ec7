/*
 * Click handler for StockDispatchToDepotActivity, selected by an action code. Action 0 opens a
 * date picker on the transaction date field. Any other action drops throttled taps and validates
 * date, product, quantity, source and destination in turn. With a network available it records the
 * quantity in activity.pageIndex, shows progress and sends a request to the
 * checkProductAvailabilityByPlantUser endpoint, whose reply goes to StockAvailabilityCallback.
 * That callback compares the stored quantity with the stock returned, so pageIndex is set before
 * the request is sent.
 */
package app.listeners2;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.StockDispatchToDepotActivity;
import com.sm.railneer.utils.ApiConfig;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.Prefs;
import com.sm.railneer.utils.ThrottleGate;

import java.util.HashMap;

import request.ApiRequest;

public final class StockDispatchClickListener implements View.OnClickListener
{
    /**
     * 0 opens the date picker. Any other value runs validation and the availability request.
     */
    public final int action;
    public final StockDispatchToDepotActivity activity;

    @Override
    public final void onClick(View view)
    {
        switch (this.action)
        {
            case 0:
            {
                AppUtils.showDatePicker(activity, activity.transactionDateInput,0,0);
            }
            break;
            default:
                int defaultSelection = StockDispatchToDepotActivity.defaultSelection;
                StockDispatchToDepotActivity activity = this.activity;
                // A true result from isThrottled drops the click with no message.
                if (new ThrottleGate().isThrottled())
                {
                    return;
                }

                // Validation stops at the first failing field and shows one toast for it, checking
                // date, product, quantity, from location and to location in that order.
                if (TextUtils.isEmpty(activity.transactionDateInput.getText().toString())) {
                    AppUtils.showToast(activity,activity.getString(R.string.select_transaction_date));
                    return;
                }
                else if (TextUtils.isEmpty(activity.plantName))
                {
                    AppUtils.showToast(activity, activity.getString(R.string.choose_product_type));
                    return;
                }
                else if (TextUtils.isEmpty(activity.quantityInput.getText().toString()) || Integer.parseInt(activity.quantityInput.getText().toString()) <= 0)
                {
                    // Covers an empty quantity and any value of 0 or less, such as "0".
                    AppUtils.showToast(activity, activity.getString(R.string.enter_quantity));
                    return;
                }
                else if (TextUtils.isEmpty(activity.plantId))
                {
                    AppUtils.showToast(activity, activity.getString(R.string.select_from_location));
                    return;
                }
                else if (TextUtils.isEmpty(activity.depotId))
                {
                    AppUtils.showToast(activity, activity.getString(R.string.select_to_location));
                    return;
                }

                if (AppUtils.isNetworkAvailable(activity))
                {
                    // The quantity is parsed again and kept on the activity for
                    // StockAvailabilityCallback's comparison. For example, 5 here with 8 in stock
                    // lets the confirmation dialog open.
                    activity.pageIndex = Integer.parseInt(activity.quantityInput.getText().toString());
                    ApiConfig apiConfig = activity.apiConfig;
                    try
                    {
                        // A failure to show the progress indicator is only printed, and the
                        // request still goes out.
                        activity.progressHelper.show();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    Log.d("", "===================checkProductAvailabilityByPlantUser=====================");
                    Log.d("CheckProduct", activity.plantName);
                    Boolean debugMode = AppConfig.debugMode;
                    Log.d("plant_id", Prefs.getString("plant_id"));
                    Log.d("user_id", Prefs.getString("id"));
                    try
                    {
                        // The endpoint path is appended to the activity's configured base URL.
                        String urlEndPoint = apiConfig.baseUrl + "PlantProductionData/checkProductAvailabilityByPlantUser";
                        ApiRequest.Builder apiRequest = new ApiRequest.Builder<>(urlEndPoint);
                        // params is the builder's own map, so the puts below go straight into it.
                        HashMap<String, String> allParams = apiRequest.params;
                        apiRequest.addHeaders(AppConfig.getHeaders());
                        // plant_prod_mapping_id comes from activity.plantName, the field checked
                        // for emptiness above. The plant and user ids come from stored
                        // preferences.
                        allParams.put("plant_prod_mapping_id", activity.plantName);
                        allParams.put("plant_id", Prefs.getString("plant_id"));
                        allParams.put("user_id", Prefs.getString("id"));
                        apiRequest.tag = "test";
                        // Method code 4 and tag "test" are set on the builder before the request
                        // is built and executed with a new StockAvailabilityCallback.
                        apiRequest.method = 4;
                        new ApiRequest<>(apiRequest).execute(new StockAvailabilityCallback(activity));
                    }
                    catch (Exception e)
                    {
                        // Building or sending the request failed. Progress is hidden and an alert
                        // shows a generic text, or the exception message in debug mode.
                        activity.progressHelper.hide();
                        e.printStackTrace();
                        String errorString = activity.getString(R.string.exeption_error);
                        if (AppConfig.debugMode)
                        {
                            errorString = e.getMessage();
                        }
                        AppUtils.showAlert(activity, activity.getString(R.string.opps), errorString);
                    }
                }
                else
                {
                    // Without a network nothing is sent, and pageIndex keeps its earlier value.
                    AppUtils.showNoInternetDialog(activity);
                }
                break;
        }
    }
    public StockDispatchClickListener(StockDispatchToDepotActivity activity, int action)
    {
        this.action = action;
        this.activity = activity;
    }

}
