package com.sm.railneer.ui.comman;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ArrayAdapter;

import com.google.gson.Gson;
import com.irctc.railneer.R;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;

import org.json.JSONObject;

import payment.ProductFilter;

/**
 * Fills the payment mode dropdown from the response. Items with an empty id are skipped.
 */
public final class PaymentModesCallback implements d2.d_2 {
    public final OrderInfoActivity activity;

    public PaymentModesCallback(OrderInfoActivity orderInfoActivity) {
        this.activity = orderInfoActivity;
    }

    @Override
    public void b(JSONObject response) {
        try {
            if (response.getBoolean("status")) {
                activity.progressHelper.hide();
                activity.pdfDocument = (ProductFilter) new Gson().b(ProductFilter.class, response.toString());
                activity.deliveryItems = activity.pdfDocument.getItems();
                // With no modes, the dropdown shows the no-payment-mode text and unitDraft becomes
                // "". PaymentConfirmListener sends unitDraft as payment_type.
                if (activity.deliveryItems.isEmpty()) {
                    activity.searchInput.setText(activity.getString(R.string.no_payment_mode));
                    activity.unitDraft = "";
                    AppUtils.showToast(activity, activity.getString(R.string.current_no_available_mode));
                } else {
                    // selectedIds and selectedNames stay index-aligned because both are added
                    // under the same check. Both were cleared before the request.
                    for (int i = 0; i < activity.deliveryItems.size(); i++) {
                        if (!TextUtils.isEmpty(activity.deliveryItems.get(i).getId())) {
                            activity.selectedIds.add(activity.deliveryItems.get(i).getId());
                            activity.selectedNames.add(activity.deliveryItems.get(i).getName());
                        }
                    }
                    // The adapter lists ids, not names.
                    final ArrayAdapter adapter = new ArrayAdapter(activity, android.R.layout.simple_list_item_1, activity.selectedIds);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    activity.searchInput.setAdapter(adapter);
                }
            } else {
                activity.progressHelper.hide();
                AppUtils.showAlert(activity, activity.getString(R.string.opps), response.getString("message"));
            }
        } catch (Exception e) {
            String msg = activity.getString(R.string.exeption_error);
            if (AppConfig.debug) {
                msg = e.getMessage();
            }
            activity.progressHelper.hide();
            AppUtils.showAlert(activity, activity.getString(R.string.opps), msg);
            e.printStackTrace();
        }
    }

    @Override
    public void a(c2.a_2 error) {

        activity.progressHelper.hide();
        String msg = activity.getString(R.string.exeption_error);
        if (AppConfig.debug) {
            Log.d("error", error.i);
            msg = error.i;
        }
        AppUtils.showAlert(activity, activity.getString(R.string.opps), msg);
    }
}
