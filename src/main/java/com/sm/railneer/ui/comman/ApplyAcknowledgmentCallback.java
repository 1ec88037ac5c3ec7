/*
 * Handles the server reply to an acknowledgment request made from OrderInfoActivity, and clears
 * that activity's progress helper on every path before showing a dialog. A true "status" leads to
 * a success dialog that carries an intent to the customer dashboard, and a false one shows the
 * server's "message" as an error. A failed JSON read lands in the catch, and transport failures
 * arrive through onError. In debug mode both of those show the raw exception or error detail
 * instead of the generic string.
 */
package com.sm.railneer.ui.comman;

import android.content.Intent;
import android.util.Log;

import errors.ApiError;

import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.DashboardOrderActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;

import org.json.JSONObject;

/**
 * Callback for the API request used to apply an acknowledgment.
 */
public final class ApplyAcknowledgmentCallback implements callbacks.ApiCallback {
    public final OrderInfoActivity activity;

    public ApplyAcknowledgmentCallback(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(JSONObject response) {
        try {
            activity.progressHelper.hideProgress();
            // getBoolean throws if "status" is absent or not a boolean, which sends control to the
            // catch below rather than to either dialog.
            if (response.getBoolean("status")) {
                // The success dialog carries an intent to the customer dashboard. Only customers
                // acknowledge, and the order dashboard refuses them.
                AppUtils.showSuccessDialog(activity,
                        activity.getString(R.string.success),
                        activity.getString(R.string.success_apply_acknowledgment),
                        new Intent(activity, com.sm.railneer.ui.catress.DashboardCustomerActivity.class));
            } else {
                AppUtils.showErrorDialog(activity,
                        activity.getString(R.string.opps),
                        response.getString("message"));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // Hidden again here so the loader is cleared whichever statement threw.
            activity.progressHelper.hideProgress();
            String errorMessage = activity.getString(R.string.exeption_error);

            if (AppConfig.debugMode.booleanValue()) {
                errorMessage = exception.getMessage();
            }

            AppUtils.showErrorDialog(activity,
                    activity.getString(R.string.opps),
                    errorMessage);
        }
    }

    @Override
    public final void onError(ApiError error) {
        activity.progressHelper.hideProgress();
        String errorMessage = activity.getString(R.string.something_went_wrong);

        if (AppConfig.debugMode.booleanValue()) {
            Log.d("error", error.errorDetail);
            errorMessage = error.errorDetail;
        }

        AppUtils.showErrorDialog(activity,
                activity.getString(R.string.opps),
                errorMessage);
    }
}
