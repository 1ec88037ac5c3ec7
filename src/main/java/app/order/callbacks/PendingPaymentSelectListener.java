/*
 * Handles clicks for two pending payment controls, and the id given to the constructor picks the
 * behaviour. Mode 0, if a new ThrottleGate allows it, marks every listed order as selected by
 * writing "true" to its createdAt field, notifies the adapter and gives the select-all button the
 * primary colour. If the list is empty, mode 0 shows a toast instead. Any other mode opens the
 * search dialog fragment labelled "Order", without a throttle check.
 */
package app.order.callbacks;

import android.view.View;

import com.irctc.railneer.R;
import com.sm.railneer.ui.cfa.PendingPaymentOrderListActivity;
import com.sm.railneer.ui.comman.SearchDialogFragment;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.ThrottleGate;

import app.order.model.OrderRecord;

public final class PendingPaymentSelectListener implements View.OnClickListener {
    public final PendingPaymentOrderListActivity activity;
    public final int mode;

    public PendingPaymentSelectListener(PendingPaymentOrderListActivity activity, int id) {
        this.mode = id;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                int initialState = PendingPaymentOrderListActivity.INITIAL_STATE;

                PendingPaymentOrderListActivity binding=activity;
                if (!new ThrottleGate().isThrottled()) {
                    // The button colour changes only when there are orders to select; an empty
                    // list gets just the toast.
                    if (!binding.allOrders.isEmpty()) {
                        for (int i = 0; i < binding.allOrders.size(); i++) {
                            OrderRecord orderRecord = binding.allOrders.get(i);
                            orderRecord.setCreatedAt("true");
                            binding.allOrders.set(i, orderRecord);
                        }
                        // notifyDataSetChanged rebinds every row, so each visible row is redrawn
                        // from the records updated above.
                        binding.orderAdapter.notifyDataSetChanged();
                        binding.selectAllButton.setTextColor(binding.getResources().getColorStateList(R.color.colorPrimary));
                    } else {
                        AppUtils.showToast(binding,binding.getString(R.string.no_available_order_selection));
                    }

                }

                break;
            }
            default: {

                int initialState = PendingPaymentOrderListActivity.INITIAL_STATE;

                PendingPaymentOrderListActivity binding =activity;
                SearchDialogFragment.show(binding.getSupportFragmentManager(), binding, "Order");

                break;
            }
        }
    }
}
