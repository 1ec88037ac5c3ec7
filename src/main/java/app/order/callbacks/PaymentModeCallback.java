/*
 * Handles the reply that lists payment modes for the pending payment screen. With status true,
 * Gson parses the whole reply into a ProductFilter and its items are kept on the activity. If
 * there are no items, the screen shows a placeholder, clears supplierId and shows a toast. If
 * there are items, their names fill the paymentModeInput dropdown. A false status, a parse
 * exception or a transport error dismisses the loader and shows an alert, with the raw message
 * only when AppConfig.debug is set.
 */
package app.order.callbacks;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ArrayAdapter;

import com.google.gson.Gson;
import com.irctc.railneer.R;
import com.sm.railneer.ui.cfa.PendingPaymentOrderListActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;

import callbacks.ApiCallback;
import errors.ApiError;
import payment.ProductFilter;

import org.json.JSONObject;

public final class PaymentModeCallback implements ApiCallback {
    public final PendingPaymentOrderListActivity activity;

    public PaymentModeCallback(PendingPaymentOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            if (response.getBoolean("status")) {
                activity.loader.dismiss();
                activity.productFilter = new Gson().fromJson(response.toString(), ProductFilter.class);
                activity.productFilterItems = activity.productFilter.getItems();
                // If getItems returns null, this call throws a NullPointerException, which the
                // catch block reports as an error.
                if (activity.productFilterItems.isEmpty()) {
                    activity.paymentModeInput.setText(activity.getString(R.string.no_payment_mode));
                    // With supplierId empty, the collect-payment click is stopped by its
                    // select-payment-mode toast.
                    activity.supplierId = "";
                    AppUtils.showToast(activity, activity.getString(R.string.current_no_available_mode));
                } else {
                    // Names and ids are added in one loop under one condition, so selectedOrderIds
                    // and selectedItemIds stay index-aligned, and items with an empty name are
                    // left out of both. The lists are not cleared first, so a second reply adds
                    // after the earlier entries.
                    for (int i = 0; i < activity.productFilterItems.size(); i++) {
                        if (!TextUtils.isEmpty(activity.productFilterItems.get(i).getName())) {
                            activity.selectedOrderIds.add(activity.productFilterItems.get(i).getName());
                            activity.selectedItemIds.add(activity.productFilterItems.get(i).getId());
                        }
                    }

                    // The adapter is backed by selectedOrderIds, so the dropdown lists the names
                    // gathered above.
                    ArrayAdapter<String> adapterReserved = new ArrayAdapter<>(activity,
                            android.R.layout.simple_list_item_1, activity.selectedOrderIds);
                    adapterReserved.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    activity.paymentModeInput.setAdapter(adapterReserved);
                }
            } else {
                activity.loader.dismiss();
                AppUtils.showAlertDialog(activity, activity.getString(R.string.opps), response.getString("message"));

            }
        } catch (Exception e) {
            String exeptionError = activity.getString(R.string.exeption_error);
            if (AppConfig.debug)
                exeptionError = e.getMessage();
            activity.loader.dismiss();
            AppUtils.showAlertDialog(activity, activity.getString(R.string.opps), exeptionError);
            e.printStackTrace();

        }
    }

    @Override
    public void onError(ApiError error) {
        activity.loader.dismiss();
        String showError = activity.getString(R.string.exeption_error);
        if (AppConfig.debug) {
            Log.d("error", error.message);
            showError = error.message;
        }
        AppUtils.showAlertDialog(activity, activity.getString(R.string.opps), showError);
    }
}
