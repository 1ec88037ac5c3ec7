/*
 * Routes clicks on the CFA new-order screen by the action code fixed at construction. The
 * train-radio path resets the form, shows the loader and posts a train-list request for the
 * logged-in plant and the chosen station. TrainListCallback handles that reply. Submit calls the
 * activity's confirmOrder only when the ThrottleGate is not throttled.
 */
package app.order.callbacks;

import android.view.View;

import com.irctc.railneer.R;
import com.sm.railneer.ui.cfa.CFAGenerateNewOrderActivity;
import com.sm.railneer.utils.ApiConfig;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.Prefs;
import com.sm.railneer.utils.ThrottleGate;

import java.util.HashMap;

import request.ApiRequest;

/**
 * Clicks on the CFA new-order screen: 0 back, 1 the "mobile" (train) radio, 2 submit.
 */
public final class GenerateOrderClickListener implements View.OnClickListener {
    public final CFAGenerateNewOrderActivity activity;
    public final int action;

    public GenerateOrderClickListener(CFAGenerateNewOrderActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                activity.onBackPressed();
                // The fade animation is applied right after leaving the screen.
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case 1:
                // Train mode needs a station first, like the stall radio. Without one the radio is
                // unchecked again.
                if (!activity.stationId.equals("")) {
                    // The two radios act as a pair: train is checked, stall is unchecked, the
                    // train field shows and the stall field hides.
                    activity.rbMobile.setChecked(true);
                    activity.rbStatic.setChecked(false);
                    activity.findViewById(R.id.ttlTrain).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.ttlStall).setVisibility(View.GONE);
                    // Drops selections made for the other mode before train data arrives.
                    activity.clearForm();

                    ApiConfig apiConfig = activity.apiConfig;
                    // A failure to show the loader is only logged, so the request still goes out.
                    try {
                        activity.mLoader.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // TrainListCallback appends to these lists, so they start empty.
                    activity.trainNameList.clear();
                    // The id list is cleared together with the name list so their indexes stay
                    // paired.
                    activity.trainIdList.clear();
                    try {
                        // The builder is set up through its public fields and then executed. The
                        // callback gets the activity so it can fill the train drop-down.
                        ApiRequest.Builder<org.json.JSONObject> request = new ApiRequest.Builder<>(apiConfig.baseUrl + "Train/getTrain1");
                        HashMap<String, String> params = request.bodyParams;
                        request.setHeaders(AppConfig.getHeaders());
                        params.put("plant_id", Prefs.getString("plant_id"));
                        params.put("station_id", activity.stationId);
                        params.put("status", "1");
                        request.tag = "test";
                        request.method = 4;
                        new ApiRequest<>(request).execute(new TrainListCallback(activity));
                    } catch (Exception e) {
                        // If building or sending throws synchronously, the loader opened above is
                        // closed here.
                        activity.mLoader.dismiss();
                        e.printStackTrace();
                    }
                } else {
                    // An empty stationId means no station is picked, so the radio tap is undone
                    // and the user is asked for a station.
                    activity.rbMobile.setChecked(false);
                    AppUtils.showToast(activity, activity.getResources().getString(R.string.choose_station_name));
                }
                break;
            default:
                // Every action code other than 0 and 1 counts as submit. A throttled tap is
                // dropped without a message.
                if (!new ThrottleGate().isThrottled()) {
                    activity.confirmOrder();
                }
                break;
        }
    }
}
