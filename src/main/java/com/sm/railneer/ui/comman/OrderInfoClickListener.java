/*
 * Handles two buttons on the order info screen, picked by mode: 0 copies the displayed order
 * number to the clipboard, and any other value opens the payment transaction screen. That screen
 * receives the same jsonData extra this screen was started with, so both work from the same order
 * data. Only the second path is throttled.
 */
package com.sm.railneer.ui.comman;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.irctc.railneer.R;
import com.sm.railneer.ui.cfa.OrderPaymentTransactionActivity;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.ThrottleGate;

public final class OrderInfoClickListener implements View.OnClickListener {
    public final OrderInfoActivity activity;
    public final int mode;

    public OrderInfoClickListener(OrderInfoActivity orderInfoActivity, int mode) {
        this.mode = mode;
        this.activity = orderInfoActivity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                int requestFlag = OrderInfoActivity.REQUEST_FLAG;
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip text is read from the on-screen order id, so the copy matches exactly
                // what the user sees. "Order No" is only the clip's label.
                ClipData clip = ClipData.newPlainText("Order No", activity.orderIdText.getText().toString());
                clipboard.setPrimaryClip(clip);
                AppUtils.showCopiedFeedback(activity, v);
                activity.copyOrderNoImage.setImageTintList(activity.getResources().getColorStateList(R.color.black));
                break;
            }
            default: {
                int requestFlag = OrderInfoActivity.REQUEST_FLAG;
                if (!new ThrottleGate().isThrottled()) {
                    Intent intent = new Intent(activity, OrderPaymentTransactionActivity.class);
                    // CLEAR_TOP reuses an existing transaction screen in the task and clears the
                    // activities above it, instead of stacking another copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("jsonData", activity.getIntent().getStringExtra("jsonData"));
                    activity.startActivity(intent);
                }
                break;
            }
        }
    }
}
