/*
 * Loads the train choices for the order generation screen from an API reply. With status true,
 * Gson parses the reply into a TrainResponse, and its data becomes trainList. An empty list
 * disables the customer, product type and train inputs and shows an alert. Otherwise the train
 * input is enabled and filled with "name - number" labels, and if exactly one train is listed it
 * is chosen at once and its customers are loaded. A false status, a parse exception or a transport
 * error dismisses the loader and shows an alert, with the raw message only when AppConfig.debug is
 * set.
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

import callbacks.ApiCallback;
import errors.ApiError;
import train.TrainResponse;

import org.json.JSONObject;

public final class TrainListCallback implements ApiCallback {
    public final CFAGenerateNewOrderActivity activity;

    public TrainListCallback(CFAGenerateNewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {

            if (response.getBoolean("status")) {
                activity.trainResponse = new Gson().fromJson(response.toString(), TrainResponse.class);
                activity.trainList = activity.trainResponse.getData();
                // If getData returns null, this check throws, and the catch block reports it as an
                // error.
                if (activity.trainList.isEmpty()) {
                    activity.autoCustomer.setEnabled(false);
                    activity.autoProductType.setEnabled(false);
                    activity.autoTrainName.setEnabled(false);
                    activity.autoTrainName.setHint(R.string.no_train_available);
                    AppUtils.showAlertDialog(activity, activity.getString(R.string.opps), activity.getString(R.string.no_train_available));
                } else {
                    activity.autoTrainName.setEnabled(true);
                    // Appends to the lists as they are. A train is kept only if both its name and
                    // its id are non-empty, so trainNameList (labels) and trainIdList (ids) stay
                    // index-aligned.
                    for (int i = 0; i < activity.trainList.size(); i++) {
                        if (!TextUtils.isEmpty(activity.trainList.get(i).getTrainName()) && !TextUtils.isEmpty(activity.trainList.get(i).getTrainId())) {
                            // For example, a train named "Express" with number "12345" is listed
                            // as "Express - 12345".
                            activity.trainNameList.add(activity.trainList.get(i).getTrainName() + " - " + activity.trainList.get(i).getTrainNumber());
                            activity.trainIdList.add(activity.trainList.get(i).getTrainId());
                        }
                    }

                    ArrayAdapter<String> adapterReserved = new ArrayAdapter<>(activity,
                            android.R.layout.simple_list_item_1, activity.trainNameList);
                    adapterReserved.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    activity.autoTrainName.setAdapter(adapterReserved);

                    // This checks the label list after filtering, so it fires only when exactly
                    // one train has both a name and an id, and only if no labels remain from an
                    // earlier reply.
                    if (activity.trainNameList.size() == 1) {
                        activity.autoTrainName.setText(activity.trainNameList.get(0));
                        // The id at index 0 belongs to the label at index 0 because both lists are
                        // filled together.
                        activity.trainId = activity.trainIdList.get(0);
                        // stallId is cleared before loadCustomers runs, so no stall value from
                        // before stays paired with the newly set trainId.
                        activity.stallId = "";
                        activity.loadCustomers();
                    }
                }
                // The loader is dismissed on both the empty and the non-empty paths, after the
                // inputs and any automatic selection have been set.
                activity.mLoader.dismiss();
            } else {
                AppUtils.showAlertDialog(activity, activity.getString(R.string.opps), response.getString("message"));
                activity.mLoader.dismiss();
            }
        } catch (Exception e) {
            String exeptionError = activity.getString(R.string.exeption_error);
            if (AppConfig.debug)
                exeptionError = e.getMessage();
            AppUtils.showAlertDialog(activity, activity.getString(R.string.opps), exeptionError);
            e.printStackTrace();
            activity.mLoader.dismiss();
        }
    }

    @Override
    public void onError(ApiError error) {
        activity.mLoader.dismiss();
        String showError = activity.getString(R.string.exeption_error);
        if (AppConfig.debug) {
            Log.d("error", error.message);
            showError = error.message;
        }
        AppUtils.showAlertDialog(activity, activity.getString(R.string.opps), showError);
    }
}
