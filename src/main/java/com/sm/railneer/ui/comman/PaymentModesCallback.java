/*
 * Fills the payment-mode dropdown of the collect-payment sheet from the server response. On
 * success it stores the parsed ProductFilter and its items on the activity. It then either shows a
 * no-mode message and clears unitDraft, or builds the dropdown adapter from the items that have an
 * id. The progress started by the sheet is hidden on every path, including a false status, parse
 * failures and transport errors.
 */
package com.sm.railneer.ui.comman;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ArrayAdapter;

import com.google.gson.Gson;
import com.irctc.railneer.R;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;

import org.json.JSONObject;

import callbacks.ApiCallback;
import errors.ApiError;
import payment.ProductFilter;

public final class PaymentModesCallback implements ApiCallback {
    public final OrderInfoActivity activity;

    public PaymentModesCallback(OrderInfoActivity orderInfoActivity) {
        this.activity = orderInfoActivity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // A missing status field throws and is handled by the catch below.
            if (response.getBoolean("status")) {
                activity.progressHelper.hide();
                activity.productFilter = new Gson().fromJson(response.toString(), ProductFilter.class);
                activity.productFilterItems = activity.productFilter.getItems();
                if (activity.productFilterItems.isEmpty()) {
                    // With no modes, the input shows a message as its text and unitDraft becomes
                    // empty, so a later submit sends an empty payment_type.
                    activity.searchInput.setText(activity.getString(R.string.no_payment_mode));
                    activity.unitDraft = "";
                    AppUtils.showToast(activity, activity.getString(R.string.current_no_available_mode));
                } else {
                    // selectedIds and selectedNames stay index-aligned because both are added
                    // under the same check. Both were cleared before the request. The dropdown
                    // lists the names; the id at the picked name's index becomes payment_type.
                    for (int i = 0; i < activity.productFilterItems.size(); i++) {
                        // Items with an empty or null id are skipped and appear in neither list.
                        // Example: three items where the second has no id give a two-entry
                        // dropdown.
                        if (!TextUtils.isEmpty(activity.productFilterItems.get(i).getId())) {
                            activity.selectedIds.add(activity.productFilterItems.get(i).getName());
                            activity.selectedNames.add(activity.productFilterItems.get(i).getId());
                        }
                    }
                    // The adapter is built over the activity's list itself rather than a copy, so
                    // the dropdown reflects that list.
                    final ArrayAdapter adapter = new ArrayAdapter(activity, android.R.layout.simple_list_item_1, activity.selectedIds);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    activity.searchInput.setAdapter(adapter);
                }
            } else {
                activity.progressHelper.hide();
                AppUtils.showAlertDialog(activity, activity.getString(R.string.opps), response.getString("message"));
            }
        } catch (Exception e) {
            String msg = activity.getString(R.string.exeption_error);
            if (AppConfig.debugMode) {
                msg = e.getMessage();
            }
            activity.progressHelper.hide();
            AppUtils.showAlertDialog(activity, activity.getString(R.string.opps), msg);
            e.printStackTrace();
        }
    }

    @Override
    public void onError(ApiError error) {

        // Progress is hidden before the message is built, so it does not stay visible after a
        // transport error.
        activity.progressHelper.hide();
        String msg = activity.getString(R.string.exeption_error);
        if (AppConfig.debugMode) {
            Log.d("error", error.i);
            msg = error.i;
        }
        AppUtils.showAlertDialog(activity, activity.getString(R.string.opps), msg);
    }
}
