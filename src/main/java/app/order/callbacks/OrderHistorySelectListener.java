/*
 * Handles clicks for two order history controls, and the id given to the constructor picks the
 * behaviour. Mode 0 marks every listed order as selected by writing "true" into its createdAt
 * field, gives the select-all button the primary colour and refreshes the adapter. If the list is
 * empty, mode 0 shows a toast instead. Any other mode opens the search dialog fragment with the
 * "Order" label. Both modes act only when a new ThrottleGate reports no throttling.
 */
package app.order.callbacks;

import android.view.View;

import com.irctc.railneer.R;
import com.sm.railneer.ui.cfa.OrderHistoryActivity;
import com.sm.railneer.ui.comman.SearchDialogFragment;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.ThrottleGate;

import app.order.model.OrderRecord;

public final class OrderHistorySelectListener implements View.OnClickListener {
    public final OrderHistoryActivity activity;
    public final int mode;

    public OrderHistorySelectListener(OrderHistoryActivity activity, int id) {
        this.mode = id;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                int statusCode = OrderHistoryActivity.defaultStatusCode;
                OrderHistoryActivity targetActivity=activity;
                if (!new ThrottleGate().isThrottled()) {
                    // The empty check sits inside the throttle check, so a throttled tap shows no
                    // toast either.
                    if (!targetActivity.allOrders.isEmpty()) {
                        targetActivity.selectAllButton.setTextColor(targetActivity.getResources().getColorStateList(R.color.colorPrimary));
                        for (int i = 0; i < targetActivity.allOrders.size(); i++) {
                            OrderRecord orderRecord = targetActivity.allOrders.get(i);
                            orderRecord.setCreatedAt("true");
                            targetActivity.allOrders.set(i, orderRecord);
                        }
                        targetActivity.orderAdapter.refresh();

                    } else {
                        AppUtils.showToast(targetActivity,targetActivity.getString(R.string.no_available_order_selection));
                    }
                }
                break;
            }
            default: {
                int statusCode = OrderHistoryActivity.defaultStatusCode;
                OrderHistoryActivity targetActivity=activity;
                if (!new ThrottleGate().isThrottled()) {
                    // The fragment gets both the activity's fragment manager and the activity
                    // itself.
                    SearchDialogFragment.show(targetActivity.getSupportFragmentManager(), targetActivity, "Order");
                }
                break;
            }
        }
    }
}
