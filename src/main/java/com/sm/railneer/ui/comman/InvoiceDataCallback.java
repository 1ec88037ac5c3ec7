/*
 * Receives the invoice list response for InvoiceActivity, stores the list and its first entry on
 * the activity, and schedules the screen refresh through InvoiceRefreshRunnable. On every failure
 * path here the activity's progressDialog is hidden; on a non-empty success it is shown instead. A
 * false status shows the server's message. Parse errors and transport errors show a generic
 * message, or the raw error text when AppConfig.debugMode is on.
 */
package com.sm.railneer.ui.comman;

import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.irctc.railneer.R;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;

import org.json.JSONObject;

import app.order.model.OrderListResponse;
import callbacks.ApiCallback;
import errors.ApiError;

public final class InvoiceDataCallback implements ApiCallback {
    public final InvoiceActivity activity;

    public InvoiceDataCallback(InvoiceActivity invoiceActivity) {
        this.activity = invoiceActivity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // getBoolean throws if status is missing, which lands in the catch below with the
            // generic message.
            if (response.getBoolean("status")) {
                Log.d("onResponse:", response.toString());
                OrderListResponse responseModel = new Gson().fromJson(response.toString(), OrderListResponse.class);
                activity.invoiceList = responseModel.getData();
                // An empty list hides progress and shows a toast; invoice keeps whatever value it
                // held before.
                if (activity.invoiceList.isEmpty()) {
                    activity.progressDialog.hide();
                    AppUtils.showToast(activity, activity.getString(R.string.no_data_found));
                } else {
                    // Only the first entry becomes the current invoice. The rest stay in
                    // invoiceList.
                    activity.invoice = activity.invoiceList.get(0);
                    try {
                        // If show() throws, the failure is only logged and the refresh is still
                        // posted.
                        activity.progressDialog.show();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    // Progress stays visible until the delayed bind, 2000 ms later, hides it.
                    new Handler().postDelayed(new InvoiceRefreshRunnable(activity, 1), 2000);
                }
            } else {
                activity.progressDialog.hide();
                AppUtils.showAlertDialog(activity, activity.getString(R.string.opps), response.getString("message"));
            }
        } catch (Exception e) {
            // Any exception from parsing or from the activity fields above ends here. The generic
            // text is replaced by the exception message only in debug mode.
            String msg = activity.getString(R.string.exeption_error);
            if (AppConfig.debugMode) {
                msg = e.getMessage();
            }
            AppUtils.showAlertDialog(activity, activity.getString(R.string.opps), msg);
            e.printStackTrace();
            activity.progressDialog.hide();
        }
    }

    @Override
    public void onError(ApiError error) {
        String msg = activity.getString(R.string.exeption_error);
        if (AppConfig.debugMode) {
            Log.d("error", error.i);
            msg = error.i;
        }
        activity.progressDialog.hide();
        AppUtils.showAlertDialog(activity, activity.getString(R.string.opps), msg);
    }
}
