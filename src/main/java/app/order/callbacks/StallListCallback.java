/*
 * Parses the StallMaster/getStallMaster reply into StallResponse and appends usable stalls to the
 * activity's paired stallNameList and stallIdList, which OrderSpinnerItemListener later searches
 * by text. An empty result locks the customer, product and stall inputs. A non-empty result binds
 * the names to the stall drop-down. With exactly one usable stall, that stall is chosen at once
 * and loadCustomers runs, as a manual pick would. Every path, including refusals, exceptions and
 * network errors, closes mLoader.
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
import stall.StallResponse;

/**
 * Fills the stall drop-down of the CFA new-order screen (StallMaster/getStallMaster). A single
 * stall is picked at once and its customers are loaded.
 */
public final class StallListCallback implements ApiCallback {
    public final CFAGenerateNewOrderActivity activity;

    public StallListCallback(CFAGenerateNewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // A false status shows the server's message. A missing status throws and reaches the
            // catch.
            if (response.getBoolean("status")) {
                // Closed before a single stall starts the customer request with its own loader.
                activity.mLoader.dismiss();
                // Gson parses the reply's text again into StallResponse. getData may be null, and
                // that is treated like an empty list below.
                activity.stallResponse = new Gson().fromJson(response.toString(), StallResponse.class);
                activity.stallList = activity.stallResponse.getData();
                if (activity.stallList == null || activity.stallList.isEmpty()) {
                    // Without a stall no customer can be chosen, so the dependent inputs are locked.
                    activity.autoCustomer.setEnabled(false);
                    activity.autoProductType.setEnabled(false);
                    activity.autoStallName.setEnabled(false);
                    activity.autoStallName.setHint(R.string.no_stall_available);
                    AppUtils.showAlert(activity, activity.getString(R.string.opps), activity.getString(R.string.no_stall_available));
                } else {
                    activity.autoStallName.setEnabled(true);
                    // An entry with an empty name or id is skipped as a whole, so both lists keep
                    // the same length and order. Example: stalls A (id 1), unnamed (id 2) and C
                    // (id 3) give names [A, C] and ids [1, 3].
                    for (int i = 0; i < activity.stallList.size(); i++) {
                        if (!TextUtils.isEmpty(activity.stallList.get(i).getStall_name())
                                && !TextUtils.isEmpty(activity.stallList.get(i).getStall_id())) {
                            activity.stallNameList.add(activity.stallList.get(i).getStall_name());
                            activity.stallIdList.add(activity.stallList.get(i).getStall_id());
                        }
                    }
                    // The adapter shows the live stallNameList, so the suggestions are exactly the
                    // kept names.
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(activity,
                            android.R.layout.simple_list_item_1, activity.stallNameList);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    activity.autoStallName.setAdapter(adapter);
                    // The count uses kept names, not the raw list, so two raw stalls where one is
                    // unnamed still count as one.
                    if (activity.stallNameList.size() == 1) {
                        activity.autoStallName.setText(activity.stallNameList.get(0));
                        activity.stallId = activity.stallIdList.get(0);
                        // Stall and train modes exclude each other, as in the pick listeners, so
                        // trainId is cleared before the customer load.
                        activity.trainId = "";
                        activity.loadCustomers();
                    }
                }
            } else {
                AppUtils.showAlert(activity, activity.getString(R.string.opps), response.getString("message"));
                activity.mLoader.dismiss();
            }
        } catch (Exception e) {
            // A parsing failure shows the generic exception text, or the exception message in
            // debug builds.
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
        // The network error path uses the same generic text as the catch, and errorDetail in debug
        // builds after logging it.
        activity.mLoader.dismiss();
        String message = activity.getString(R.string.exeption_error);
        if (AppConfig.debug) {
            Log.d("error", String.valueOf(error.errorDetail));
            message = error.errorDetail;
        }
        AppUtils.showAlert(activity, activity.getString(R.string.opps), message);
    }
}
