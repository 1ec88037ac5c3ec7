package common;

import android.view.View;
import android.widget.Toast;

import com.irctc.railneer.R;
import com.sm.railneer.ui.cfa.PendingPaymentOrderListActivity;
import com.sm.railneer.utils.ThrottleGate;

import app.order.model.OrderRecord;

/**
 * Code 11: the pending-payment list's clear-selection button. Every loaded order is marked
 * unselected ("false" in createdAt), the rows are redrawn, the select-all button turns back to
 * white and the chosen export ids are emptied.
 */
public final class BackClickListener implements View.OnClickListener {
    public final int code;
    public final Object target;

    public BackClickListener(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        PendingPaymentOrderListActivity activity = (PendingPaymentOrderListActivity) target;
        if (new ThrottleGate().isThrottled() || activity.allOrders.isEmpty()) {
            return;
        }
        activity.selectAllButton.setTextColor(activity.getResources().getColorStateList(R.color.white));
        for (int i = 0; i < activity.allOrders.size(); i++) {
            OrderRecord orderRecord = activity.allOrders.get(i);
            orderRecord.setCreatedAt("false");
            activity.allOrders.set(i, orderRecord);
        }
        activity.orderAdapter.notifyDataSetChanged();
        Toast.makeText(activity, activity.getString(R.string.clear_selection), Toast.LENGTH_SHORT).show();
        activity.exportIds = "";
    }
}
