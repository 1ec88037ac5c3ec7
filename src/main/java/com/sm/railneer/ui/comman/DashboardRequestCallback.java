/*
 * Reacts to the result of a request made for GoToDashboardActivity. The reply is logged whatever
 * its status flag holds, and the activity's loader is hidden on both success and error.
 */
package com.sm.railneer.ui.comman;

import android.util.Log;

import com.irctc.railneer.R;
import com.sm.railneer.utils.AppConfig;

import org.json.JSONObject;

import errors.ApiError;
import callbacks.ApiCallback;

public final class DashboardRequestCallback implements ApiCallback {
    private final GoToDashboardActivity activity;

    public DashboardRequestCallback(GoToDashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject object) {
        try {
            if (object.getBoolean("status")) {
                Log.d("TAG", "onResponse: " + object.toString());
            } else {
                Log.d("TAG", "onResponse: " + object.toString());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            activity.getString(R.string.exeption_error);
            if (AppConfig.debug) exception.getMessage();
        }
        // Sits after the try block, so the loader is hidden even when getBoolean throws on a reply
        // without a boolean status key.
        activity.loader.hide();
    }

    @Override
    public void onError(ApiError apiError) {
        activity.loader.hide();
        activity.getString(R.string.something_went_wrong);
        // Error details are logged only while AppConfig.debug is set.
        if (AppConfig.debug) {
            Log.d("error", apiError.detail);
        }
    }
}
