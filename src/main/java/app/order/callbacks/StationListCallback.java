/*
 * Turns the Station/getStationByCFAUserId reply into the activity's station drop-down. The reply
 * is parsed into StationResponse, usable stations are appended to the paired stationNameList and
 * stationIdList, and the names are bound to autoStationName. When only one station is usable, it
 * only sets stationId and requests nothing further; the train radio in GenerateOrderClickListener
 * checks that value. The loader closes on every path: after the list or refusal work, in the
 * catch, or in onError.
 */
package app.order.callbacks;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ArrayAdapter;

import com.google.gson.Gson;
import com.irctc.railneer.R;
import com.sm.railneer.ui.cfa.CFAGenerateNewOrderActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;

import org.json.JSONObject;

import callbacks.ApiCallback;
import errors.ApiError;
import station.StationResponse;

/**
 * Fills the station drop-down of the CFA new-order screen (Station/getStationByCFAUserId). A
 * single station is picked at once.
 */
public final class StationListCallback implements ApiCallback {
    public final CFAGenerateNewOrderActivity activity;

    public StationListCallback(CFAGenerateNewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // A false status shows the server's message. A missing status throws and is handled in
            // the catch.
            if (response.getBoolean("status")) {
                activity.stationResponse = new Gson().fromJson(response.toString(), StationResponse.class);
                activity.stationList = activity.stationResponse.getData();
                // A null data list counts as no stations, and the field is disabled so nothing can
                // be picked.
                if (activity.stationList == null || activity.stationList.isEmpty()) {
                    activity.autoStationName.setEnabled(false);
                    AppUtils.showAlert(activity, activity.getString(R.string.opps), activity.getString(R.string.no_data_found));
                } else {
                    // Names and ids are added only as a pair, so one index points at the same
                    // station in both lists.
                    for (int i = 0; i < activity.stationList.size(); i++) {
                        // Example: station X (id 5) plus one station with an empty id give names
                        // [X] and ids [5].
                        if (!TextUtils.isEmpty(activity.stationList.get(i).getStationName())
                                && !TextUtils.isEmpty(activity.stationList.get(i).getId())) {
                            activity.stationNameList.add(activity.stationList.get(i).getStationName());
                            activity.stationIdList.add(activity.stationList.get(i).getId());
                        }
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(activity,
                            android.R.layout.simple_list_item_1, activity.stationNameList);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // ArrayAdapter reads stationNameList in place, so names appended later need a
                    // notify call before they show.
                    activity.autoStationName.setAdapter(adapter);
                    // Enabling here undoes the disable left by an earlier empty reply, if there
                    // was one.
                    activity.autoStationName.setEnabled(true);
                    // With one usable station, its name is written into the field and its id set
                    // without waiting for a pick. Setting the text from code does not fire
                    // OrderSpinnerItemListener, so the form is not cleared here.
                    if (activity.stationNameList.size() == 1) {
                        activity.autoStationName.setText(activity.stationNameList.get(0));
                        activity.stationId = activity.stationIdList.get(0);
                    }
                }
            } else {
                AppUtils.showAlert(activity, activity.getString(R.string.opps), response.getString("message"));
            }
            // Closed once for both the list branch and the refusal branch. An exception before
            // this point is caught and closes the loader in the catch.
            activity.mLoader.dismiss();
        } catch (Exception e) {
            String message = activity.getString(R.string.exeption_error);
            if (AppConfig.debug) {
                message = e.getMessage();
            }
            AppUtils.showAlert(activity, activity.getString(R.string.opps), message);
            e.printStackTrace();
            activity.mLoader.dismiss();
        }
    }

    @Override
    public void onError(ApiError error) {
        activity.mLoader.dismiss();
        // The alert shows exeption_error, or errorDetail in debug builds after logging it.
        String message = activity.getString(R.string.exeption_error);
        if (AppConfig.debug) {
            Log.d("error", String.valueOf(error.errorDetail));
            message = error.errorDetail;
        }
        AppUtils.showAlert(activity, activity.getString(R.string.opps), message);
    }
}
