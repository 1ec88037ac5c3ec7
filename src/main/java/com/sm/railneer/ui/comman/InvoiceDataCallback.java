package com.sm.railneer.ui.comman;

import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.irctc.railneer.R;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;

import org.json.JSONObject;

import app.order.model.OrderListResponse;

/**
 * Handles the invoice list response. It keeps the first item as the invoice and reports empty,
 * failed or unparseable responses.
 */
public final class InvoiceDataCallback implements d2.d_2 {
    public final InvoiceActivity activity;

    public InvoiceDataCallback(InvoiceActivity invoiceActivity) {
        this.activity = invoiceActivity;
    }

    @Override
    public void b(JSONObject response) {
        try {
            if (response.getBoolean("status")) {
                Log.d("onResponse:", response.toString());
                OrderListResponse responseModel = (OrderListResponse) new Gson().b(OrderListResponse.class, response.toString());
                activity.invoiceItems = responseModel.getData();
                // An empty list hides the progress dialog and shows a no-data toast. Nothing is
                // scheduled in that case.
                if (activity.invoiceItems.isEmpty()) {
                    activity.progressDialog.hide();
                    AppUtils.showToast(activity, activity.getString(R.string.no_data_found));
                } else {
                    // Only the first entry becomes the current invoice. The rest stay in
                    // invoiceItems.
                    activity.invoice = activity.invoiceItems.get(0);
                    try {
                        activity.progressDialog.show();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    // Progress stays visible, and the delayed task runs 2000 ms later with this
                    // callback.
                    new Handler().postDelayed(new androidx.activity.b_2(15, this), 2000);
                }
            } else {
                activity.progressDialog.hide();
                AppUtils.showAlert(activity, activity.getString(R.string.opps), response.getString("message"));
            }
        } catch (Exception e) {
            String msg = activity.getString(R.string.exeption_error);
            if (AppConfig.debug) {
                msg = e.getMessage();
            }
            AppUtils.showAlert(activity, activity.getString(R.string.opps), msg);
            e.printStackTrace();
            activity.progressDialog.hide();
        }
    }

    @Override
    public void a(c2.a_2 error) {
        String msg = activity.getString(R.string.exeption_error);
        if (AppConfig.debug) {
            Log.d("error", error.i);
            msg = error.i;
        }
        activity.progressDialog.hide();
        AppUtils.showAlert(activity, activity.getString(R.string.opps), msg);
    }
}
