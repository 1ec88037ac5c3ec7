/*
 * Handles two buttons on the order info screen, picked by mode: 0 goes back with a fade, and any
 * other value starts the order action. The action depends on the role stored in Prefs and on the
 * intent's button_title extra. Customers get the acknowledgement quantity dialog. Other roles get
 * either the collect-payment bottom sheet or a quantity dialog titled with that extra. The
 * collect-payment path sets the activity's deliveredAmount baseline, clears the payment-mode
 * lists, requests the modes from the server and wires the submit button, so PaymentModesCallback
 * and the submit handler work on state prepared here.
 */
package com.sm.railneer.ui.comman;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.irctc.railneer.R;
import com.sm.railneer.utils.ApiConfig;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.Prefs;
import com.sm.railneer.utils.ThrottleGate;

import app.listeners2.ItemSelectListener3;
import app.order.callbacks.DialogClickListener;
import request.ApiRequest;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONObject;

public final class OrderActionClickListener implements View.OnClickListener {
    public final OrderInfoActivity activity;
    public final int mode;

    public OrderActionClickListener(OrderInfoActivity orderInfoActivity, int mode) {
        this.mode = mode;
        this.activity = orderInfoActivity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                int requestFlag = OrderInfoActivity.REQUEST_FLAG;
                activity.onBackPressed();
                // The transition is overridden right after onBackPressed, so the screen fades out
                // instead of using the default animation.
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            }
            default: {
                int requestFlag = OrderInfoActivity.REQUEST_FLAG;
                if (!new ThrottleGate().isThrottled()) {
                    // The role check runs first, so customers never read the button_title extra.
                    if (Prefs.getString("current_role").equals("customer")) {
                        activity.showQuantityDialog(activity.getString(R.string.acknowledgement));
                    } else {
                        // Only the exact title "Collect Payment" opens the payment sheet. Every
                        // other title is passed unchanged to showQuantityDialog.
                        if (activity.getIntent().getStringExtra("button_title").equals("Collect Payment")) {
                            showCollectionPaymentDialog();
                        } else {
                            activity.showQuantityDialog(activity.getIntent().getStringExtra("button_title"));
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Builds the collect-payment bottom sheet, fills in the amount due, starts the payment-mode
     * request and shows the sheet. The request reports back through a callback, so the sheet can
     * appear before its dropdown has any entries.
     */
    private void showCollectionPaymentDialog() {
        OrderInfoActivity invoiceActivity = activity;
        Dialog dialog = new Dialog(invoiceActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.bottom_collection_layout_form);
        dialog.setCancelable(true);

        final EditText edtQTY = dialog.findViewById(R.id.edtQTY);
        final EditText edtExtraRemark = dialog.findViewById(R.id.edtExtraRemark);
        final EditText edtRemark = dialog.findViewById(R.id.edtRemark);
        final LinearLayout linSubmit = dialog.findViewById(R.id.linSubmit);
        final LinearLayout linDueAmt = dialog.findViewById(R.id.linDueAmt);
        final TextView txtDueAmount = dialog.findViewById(R.id.txtDueAmount);

        // searchInput is kept on the activity because PaymentModesCallback sets its adapter and
        // PaymentConfirmListener reads the chosen mode text from it.
        activity.searchInput = (AutoCompleteTextView) dialog.findViewById(R.id.paymentMode);

        // DueAmountWatcher subtracts the entered amount from deliveredAmount, so this baseline
        // must be set before any edit. It is the amount due: the total with tax less what was
        // collected before, as on the pending-payment list.
        Double collected = activity.orderDetail.getCollectRemarksPayment();
        activity.deliveredAmount = activity.orderDetail.getAmtInclTax() - (collected == null ? 0.0 : collected);
        DecimalFormat df = new DecimalFormat("0.00");

        // The field starts at the full amount due; for example, a 1180.00 total less 180.00
        // collected shows 1000.00. The watcher is added after setText, so this initial text does
        // not trigger it.
        edtQTY.setText(String.format("%s", df.format(activity.deliveredAmount)));
        edtQTY.addTextChangedListener(new DueAmountWatcher(invoiceActivity, edtQTY, linDueAmt, txtDueAmount));
        ApiConfig apiConfig = activity.apiConfig;
        try {
            // Progress is shown here. PaymentModesCallback hides it on every response, and the
            // catch below hides it if building the request throws.
            activity.progressHelper.show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Both lists are cleared before the request, so reopening the sheet does not append the
        // modes a second time.
        activity.selectedIds.clear();
        activity.selectedNames.clear();
        try {
            // loads the available payment modes
            ApiRequest.Builder<JSONObject> apiRequestBuilder = new ApiRequest.Builder<>(apiConfig.baseUrl + apiConfig.paymentModePath);
            final HashMap params = apiRequestBuilder.bodyParams;
            apiRequestBuilder.setHeaders(AppConfig.getHeaders());
            params.put("user_id", Prefs.getString("id"));
            params.put("plant_id", Prefs.getString("plant_id"));
            params.put("user_role_id", Prefs.getString("user_role_id"));
            apiRequestBuilder.tag = "test";
            apiRequestBuilder.method = 4;
            new ApiRequest<>(apiRequestBuilder).execute(new PaymentModesCallback(invoiceActivity));
        } catch (Exception exception) {
            activity.progressHelper.hide();
            exception.printStackTrace();
        }
        activity.searchInput.setOnItemClickListener(new ItemSelectListener3(invoiceActivity, 2));

        linSubmit.setVisibility(View.VISIBLE);
        linSubmit.setOnClickListener(new DialogClickListener(dialog, edtQTY, edtRemark, edtExtraRemark, invoiceActivity));

        dialog.show();
        // After show(), the window is set to full width, given a transparent background behind the
        // layout, animated from the bottom and pinned to the bottom edge.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationBottomUp;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }
}
