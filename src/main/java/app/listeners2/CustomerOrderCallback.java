/*
 * Handles the reply to a station-list request on the customer order screen. On success it parses
 * the JSON with Gson into the activity's station data, builds two parallel lists of display labels
 * and ids, and binds the labels to the station dropdown before it may go on to load products. A
 * failure, a non-true status or an exception ends in an error dialog. Every path dismisses the
 * activity's loader.
 */
package app.listeners2;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ArrayAdapter;

import com.google.gson.Gson;
import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.CustomerOrderActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;

import callbacks.ApiCallback;
import errors.ApiError;
import station.StationResponse;
import org.json.JSONObject;

public final class CustomerOrderCallback implements ApiCallback {
    public final CustomerOrderActivity activity;

    public CustomerOrderCallback(CustomerOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(ApiError error) {
        activity.loader.dismiss();
        // The generic exeption_error text is shown unless debug mode is on, in which case the
        // error's raw text replaces it and is also logged.
        String errorString = activity.getString(R.string.exeption_error);
        if (AppConfig.debugMode) {
            Log.d("error", error.i);
            errorString = error.i;
        }
        AppUtils.showErrorDialog(activity, activity.getString(R.string.opps), errorString);
    }

    @Override
    public final void onSuccess(JSONObject response) {
        try {
            // getBoolean throws if "status" is missing or not a boolean, and the catch block below
            // then shows the error dialog.
            if (response.getBoolean("status")) {
                activity.stationData = new Gson().fromJson(response.toString(), StationResponse.class);
                activity.stationItems = activity.stationData.getData();
                if (!activity.stationItems.isEmpty()) {
                    for (int i = 0; i < activity.stationItems.size(); i++) {
                        // Entries missing a station code or an id are skipped for both lists, so
                        // stationIdList and productIdList stay the same length and index i in one
                        // matches index i in the other. For example, label "ABC - Some Station" at
                        // index 2 pairs with the id at index 2.
                        if (!TextUtils.isEmpty(activity.stationItems.get(i).getStationCode()) && !TextUtils.isEmpty(activity.stationItems.get(i).getId())) {
                            activity.stationIdList.add(activity.stationItems.get(i).getStationCode() + " - " + activity.stationItems.get(i).getStationName());
                            activity.productIdList.add(activity.stationItems.get(i).getId());
                        }
                    }
                    ArrayAdapter stationAdapter = new ArrayAdapter(activity, android.R.layout.simple_list_item_1, activity.stationIdList);
                    stationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    activity.stationInput.setAdapter(stationAdapter);
                    // In edit mode products load straight away without a preselection. Otherwise a
                    // single usable station is filled into the field and its id is set before
                    // products load. With several stations the user has to pick one.
                    if (activity.editMode) activity.loadProducts();
                    else {
                        if (activity.stationIdList.size() == 1) {
                            activity.stationInput.setText(activity.stationIdList.get(0));
                            activity.stationId = activity.productIdList.get(0);
                            activity.loadProducts();
                        }
                    }

                } else
                    AppUtils.showErrorDialog(activity, activity.getString(R.string.opps), activity.getString(R.string.no_data_found));
                // Reached after both the non-empty and the empty branch, so the loader closes
                // either way.
                activity.loader.dismiss();
            } else {
                AppUtils.showErrorDialog(activity, activity.getString(R.string.opps), response.getString("message"));
                activity.loader.dismiss();
            }
        } catch (Exception e) {
            // This catches parse errors and any exception from building the dropdown or from
            // loadProducts.
            String errorString = activity.getString(R.string.exeption_error);
            if (AppConfig.debugMode) errorString = e.getMessage();
            AppUtils.showErrorDialog(activity, activity.getString(R.string.opps), errorString);
            e.printStackTrace();
            activity.loader.dismiss();
        }
    }
}
