/*
 * Handles the reply to placing an order from the customer order screen. A successful reply is
 * deserialized with Gson into ProductListResponse, and its item list is stored on the activity.
 * What follows depends on whether that list is empty and on the role saved in Prefs under
 * "current_role". API errors, false status and malformed replies end in an "opps" alert, with raw
 * error text only in debug mode.
 */
package app.listeners2;

import android.util.Log;

import com.google.gson.Gson;
import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.CustomerOrderActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.Prefs;

import errors.ApiError;
import callbacks.ApiCallback;
import productlist.ProductListResponse;
import dialogs.AlertDialogBuilder;

import org.json.JSONObject;

public final class CustomerOrderPlaceCallback implements ApiCallback {

    public final CustomerOrderActivity activity;

    public CustomerOrderPlaceCallback(CustomerOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError error) {
        CustomerOrderActivity target = activity;
        target.loader.hide();
        String body;
        String location = target.getString(R.string.something_went_wrong);
        if (AppConfig.debugMode) {
            Log.d("error", error.message);
            body = error.message;
        } else {
            body = location;
        }
        AppUtils.showAlert(target, target.getString(R.string.opps), body);
    }

    @Override
    public void onSuccess(JSONObject result) {
        CustomerOrderActivity target = activity;
        try {
            target.loader.hide();
            if (result.getBoolean("status")) {
                Gson gson = new Gson();
                // Gson maps the whole JSON object, so the response shape must match
                // ProductListResponse. productListData and productListItems are overwritten on
                // every reply with a true status.
                target.productListData = gson.fromJson(result.toString(), ProductListResponse.class);
                target.productListItems = target.productListData.getData();
                // An empty data list is reported using the server's own message, even though
                // status was true.
                if (target.productListItems.isEmpty()) {
                    AppUtils.showAlert(target, target.getString(R.string.opps), target.productListData.getMessage());
                } else {
                    Boolean debug = AppConfig.debugMode;
                    // Any role other than exactly "customer" only records the first item's id, as
                    // a string, in orderNumber; no dialog is shown.
                    if (!Prefs.getString("current_role").equals("customer")) {
                        target.orderNumber = String.valueOf(target.productListItems.get(0).getId());
                    } else {
                        // Customers get a thank-you dialog with setCancelable(false). The form is
                        // reset through the static resetForm only from the confirm listener, after
                        // the dialog is closed.
                        AlertDialogBuilder builder = new AlertDialogBuilder(target, 2);
                        builder.setTitle(target.getString(R.string.thank_you));
                        builder.setMessage(target.getString(R.string.place_order));
                        builder.setCancelable(false);
                        builder.confirmListener = dialog -> {
                            dialog.close(false);
                            CustomerOrderActivity.resetForm(activity);
                        };
                        builder.show();
                    }
                }
            } else {
                AppUtils.showAlert(target, target.getString(R.string.opps), result.getString("message"));
            }
        } catch (Exception e) {
            CustomerOrderActivity host = activity;
            String fallback = host.getString(R.string.exeption_error);
            String message = AppConfig.debugMode.booleanValue() ? e.getMessage() : fallback;
            AppUtils.showAlert(host, host.getString(R.string.opps), message);
            e.printStackTrace();
            host.loader.hide();
        }
    }

}
