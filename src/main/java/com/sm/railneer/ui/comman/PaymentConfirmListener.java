/*
 * Runs when the user confirms a payment collection. It closes the collection sheet, copies the
 * amount, remark and extra remark into activity fields, and posts them to the
 * Order/recivePaymentByCFAUser endpoint. The payment type sent is the activity's unitDraft. The
 * visible mode text, the amount and the local time go to CollectPaymentCallback and are not sent
 * in the request.
 */
package com.sm.railneer.ui.comman;

import android.app.Dialog;
import android.util.Log;
import android.widget.EditText;

import com.irctc.railneer.R;
import com.sm.railneer.utils.ApiConfig;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.Prefs;

import app.text.StringHelper;
import dialogs.AlertDialogBuilder;
import request.ApiRequest;

import java.util.HashMap;

import org.json.JSONObject;

public final class PaymentConfirmListener implements AlertDialogBuilder.DialogCallback {
    public final OrderInfoActivity activity;
    public final Dialog dialog;
    public final EditText collectAmountField;
    public final EditText remarkField;
    public final EditText extraRemarkField;

    public PaymentConfirmListener(Dialog dialog, EditText editText2, EditText editText3, EditText editText4, OrderInfoActivity orderInfoActivity) {
        this.activity = orderInfoActivity;
        this.dialog = dialog;
        this.collectAmountField = editText2;
        this.remarkField = editText3;
        this.extraRemarkField = editText4;
    }

    @Override
    public void onButtonClick(AlertDialogBuilder builder) {
        int requestFlag = OrderInfoActivity.REQUEST_FLAG;

        dialog.dismiss();
        builder.b(false);

        // Here quantity holds the collected amount as trimmed text, not a count. It is the value
        // sent as collect_remarks_payment.
        activity.quantity = StringHelper.getTrimmedText(collectAmountField);
        activity.deliveryRemarks = StringHelper.getTrimmedText(remarkField);
        activity.noteDraft = StringHelper.getTrimmedText(extraRemarkField);

        // pMode and amount are read into locals now, so the callback gets the values in effect
        // when the request was built.
        String pMode = activity.searchInput.getText().toString();
        String amount = activity.quantity;

        ApiConfig apiConfig = activity.apiConfig;
        try {
            activity.progressHelper.show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        Log.d("Order ID: ", activity.orderDetail.getId());
        try {
            // The local time is formatted with the day name, day, month name, year and 12-hour
            // time with seconds and AM/PM. It is passed only to the callback.
            String userLocalTime = AppUtils.getCurrentDateTime("EEE, d MMM yyyy hh:mm:ss a");
            ApiRequest.Builder<JSONObject> apiRequestBuilder = new ApiRequest.Builder<>(apiConfig.baseUrl + "Order/recivePaymentByCFAUser");
            final HashMap params = apiRequestBuilder.bodyParams;
            apiRequestBuilder.setHeaders(AppConfig.getHeaders());
            params.put("user_id", Prefs.getString("id"));
            params.put("order_id", activity.orderDetail.getId());
            params.put("collect_remarks_payment", activity.quantity);
            params.put("collect_remarks", activity.deliveryRemarks);
            // payment_type is whatever unitDraft holds, which is separate from the mode name shown
            // in searchInput. It is empty when no modes were loaded.
            params.put("payment_type", activity.unitDraft);
            params.put("payment_description", activity.noteDraft);
            // payment_description1 is always sent as an empty string.
            params.put("payment_description1", "");
            apiRequestBuilder.tag = "test";
            apiRequestBuilder.method = 4;
            new ApiRequest<>(apiRequestBuilder).execute(new CollectPaymentCallback(activity, amount, pMode, userLocalTime));
        } catch (Exception exception) {
            activity.progressHelper.dismiss();
            exception.printStackTrace();
            String msg = activity.getString(R.string.exeption_error);
            if (AppConfig.debugMode) {
                msg = exception.getMessage();
            }
            AppUtils.showAlertDialog(activity, activity.getString(R.string.opps), msg);
        }
    }
}
