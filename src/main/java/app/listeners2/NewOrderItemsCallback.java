/*
 * Receives the station list for the new-order screen and fills the station dropdown. On a true
 * status, Gson parses the JSON into a StationResponse stored on the activity. Stations with both a
 * name and an id are appended to the activity's parallel name and id lists, and an ArrayAdapter
 * over the names is set on the station input. In edit mode, or when exactly one usable station is
 * listed and gets preselected, the activity then loads customers. The loading helper is dismissed
 * on every path, including errors.
 */
package app.listeners2;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ArrayAdapter;

import com.google.gson.Gson;
import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.NewOrderActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;

import callbacks.ApiCallback;
import errors.ApiError;
import station.StationResponse;

import org.json.JSONObject;

public final class NewOrderItemsCallback implements ApiCallback
{
    public final NewOrderActivity activity;
    
    public NewOrderItemsCallback(final NewOrderActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onError(final ApiError apiError) {
        // Dismissed first on the error path, before the alert is shown.
        this.activity.loadingHelper.dismiss();
        String s = this.activity.getString(R.string.exeption_error);
        if (AppConfig.debug) {
            Log.d("error", apiError.errorMessage);
            s = apiError.errorMessage;
        }
        AppUtils.showAlert(this.activity, this.activity.getString(R.string.opps), s);
    }
    
    @Override
    public final void onSuccess(final JSONObject jsonObject) {
        try {
            if (jsonObject.getBoolean("status")) {
                // The whole response is turned back into a string and parsed by Gson; if getData
                // returns null, the isEmpty call below throws and the catch block reports it.
                this.activity.orderRepo = new Gson().fromJson(jsonObject.toString(), StationResponse.class);
                this.activity.orderList = this.activity.orderRepo.getData();
                if (this.activity.orderList.isEmpty()) {
                    AppUtils.showAlert(this.activity, this.activity.getString(R.string.opps), this.activity.getString(R.string.no_data_found));
                }
                else {
                    // Skips entries whose name or id is null or empty, which keeps both lists
                    // index-aligned: data [A/1, empty/2, C/3] gives names [A, C] and ids [1, 3].
                    // The lists are appended to here and are not cleared.
                    for (int i = 0; i < this.activity.orderList.size(); ++i) {
                        if (!TextUtils.isEmpty(this.activity.orderList.get(i).getName()) && !TextUtils.isEmpty(this.activity.orderList.get(i).getId())) {
                            this.activity.stationNames.add(this.activity.orderList.get(i).getName());
                            this.activity.stationIds.add(this.activity.orderList.get(i).getId());
                        }
                    }
                    // The adapter wraps the activity's own stationNames list.
                    final ArrayAdapter adapter = new ArrayAdapter<>(this.activity, android.R.layout.simple_list_item_1, this.activity.stationNames);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    this.activity.stationInput.setAdapter(adapter);
                    // Edit mode loads customers without preselecting a station here.
                    if (this.activity.isEditMode) {
                        this.activity.loadCustomers();
                    }
                    else if (this.activity.stationNames.size() == 1) {
                        this.activity.stationInput.setText(this.activity.stationNames.get(0));
                        this.activity.stationId = this.activity.stationIds.get(0);
                        this.activity.loadCustomers();
                    }
                }
                // Reached after both the empty and the non-empty branch.
                this.activity.loadingHelper.dismiss();
            }
            else {
                AppUtils.showAlert(this.activity, this.activity.getString(R.string.opps), jsonObject.getString("message"));
                this.activity.loadingHelper.dismiss();
            }
        }
        catch (Exception ex) {
            String s = this.activity.getString(R.string.exeption_error);
            if (AppConfig.debug) {
                s = ex.getMessage();
            }
            AppUtils.showAlert(this.activity, this.activity.getString(R.string.opps), s);
            ex.printStackTrace();
            this.activity.loadingHelper.dismiss();
        }
    }
}
