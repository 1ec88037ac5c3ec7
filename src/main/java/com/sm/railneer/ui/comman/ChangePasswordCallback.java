/*
 * Handles the reply to a change-password request made from ChangePasswordActivity. A reply whose
 * status is true wipes every stored preference and shows a success dialog carrying an intent for
 * LoginActivity. A false status shows the server's message as an error. A network failure or a
 * reply missing its keys also ends in an error dialog, and each of these paths dismisses the
 * activity's loader.
 */
package com.sm.railneer.ui.comman;

import android.content.Intent;
import android.util.Log;

import com.irctc.railneer.R;
import com.sm.railneer.ui.LoginActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.Prefs;

import org.json.JSONObject;

import callbacks.ApiCallback;
import errors.ApiError;

public final class ChangePasswordCallback implements ApiCallback {
    public final ChangePasswordActivity activity;

    public ChangePasswordCallback(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(JSONObject response) {
        try {
            if (response.getBoolean("status")) {
                Prefs.clear();
                AppUtils.showSuccessDialog(activity, activity.getString(R.string.success), response.getString("message"), new Intent(activity, LoginActivity.class));
            } else {
                AppUtils.showErrorDialog(activity, activity.getString(R.string.opps), response.getString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            String message = activity.getString(R.string.exeption_error);
            if (AppConfig.debugMode) {
                message = e.getMessage();
            }
            AppUtils.showErrorDialog(activity, activity.getString(R.string.opps), message);
        }
        activity.loader.dismiss();
    }

    @Override
    public final void onError(ApiError error) {
        activity.loader.dismiss();
        String message = activity.getString(R.string.something_went_wrong);
        if (AppConfig.debugMode) {
            Log.d("error", error.i);
            message = error.i;
        }
        AppUtils.showErrorDialog(activity, activity.getString(R.string.opps), message);
    }
}
