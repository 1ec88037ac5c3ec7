/*
 * Handles clicks for two controls of the order history screen, and the id given to the constructor
 * picks the behaviour. Mode 0 goes back with a fade transition. Any other mode clears the
 * selection on every listed order, refreshes the adapter, turns the select-all button white, shows
 * a toast and empties selectedIds.
 */
package app.order.callbacks;

import android.view.View;
import android.widget.Toast;

import com.irctc.railneer.R;
import com.sm.railneer.ui.cfa.OrderHistoryActivity;
import com.sm.railneer.utils.ThrottleGate;

import app.order.model.OrderRecord;

public final class OrderHistoryClickListener implements View.OnClickListener {
    public final OrderHistoryActivity activity;
    /**
     * 0 selects the back action; every other value selects clearing the selection.
     */
    public final int mode;

    public OrderHistoryClickListener(OrderHistoryActivity activity, int id) {
        this.mode = id;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                int statusCode = OrderHistoryActivity.defaultStatusCode;
                OrderHistoryActivity targetActivity=activity;
                // Both branches act only when isThrottled() returns false.
                if (!new ThrottleGate().isThrottled()) {
                    targetActivity.onBackPressed();
                    targetActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;
            }
            default: {
                int statusCode = OrderHistoryActivity.defaultStatusCode;
                OrderHistoryActivity targetActivity=activity;
                // With an empty order list nothing happens, so no toast appears and selectedIds
                // keeps its value.
                if (!new ThrottleGate().isThrottled() && !targetActivity.allOrders.isEmpty()) {
                    targetActivity.selectAllButton.setTextColor(targetActivity.getResources().getColorStateList(R.color.white));
                    for (int i = 0; i < targetActivity.allOrders.size(); i++) {
                        OrderRecord orderRecord = targetActivity.allOrders.get(i);
                        // Selection is kept as the string "false" or "true" in each record's
                        // createdAt field, and the select-all listener writes "true" the same way.
                        orderRecord.setCreatedAt("false");
                        targetActivity.allOrders.set(i, orderRecord);
                    }
                    // The adapter is refreshed once after every record has been updated, not once
                    // per item.
                    targetActivity.orderAdapter.refresh();
                    Toast.makeText(targetActivity, targetActivity.getString(R.string.clear_selection), Toast.LENGTH_SHORT).show();
                    targetActivity.selectedIds = "";
                }
                break;
            }
        }
    }
}
