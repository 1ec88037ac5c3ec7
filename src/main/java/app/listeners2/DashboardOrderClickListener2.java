/*
 * Routes clicks on the order dashboard by an action code fixed at construction. Action 0 marks
 * every listed order, 1 opens a date picker capped at today, and 2 opens the customer order
 * screen. Actions 3 and 4 switch between the confirm and delivery tabs and reload orders, and any
 * other code completes a pending app update. Branches 0, 1, 3 and 4 consult a fresh ThrottleGate
 * and return early when it reports throttling.
 */
package app.listeners2;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;

import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.CustomerOrderActivity;
import com.sm.railneer.ui.catress.DashboardOrderActivity;
import com.sm.railneer.ui.catress.DateDisplayListener;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.ThrottleGate;

import java.util.Calendar;

import app.order.model.OrderRecord;

public final class DashboardOrderClickListener2 implements View.OnClickListener {
    public final DashboardOrderActivity activity;
    /**
     * action selects the branch in onClick, and any value other than 0 to 4 falls to the update
     * branch.
     */
    public final int action;

    public DashboardOrderClickListener2(DashboardOrderActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                if (new ThrottleGate().isThrottled()) return;
                // Selection is recorded by writing "true" into each order's createdAt field, and
                // set puts the same object back in its slot. Only the adapter of the tab shown by
                // deliveryRadio is then refreshed.
                if (!activity.allOrders.isEmpty()) {
                    for (int i = 0; i < activity.allOrders.size(); i++) {
                        OrderRecord order = activity.allOrders.get(i);
                        order.setCreatedAt("true");
                        activity.allOrders.set(i, order);
                    }
                    if (activity.deliveryRadio.isChecked()) activity.deliveryAdapter.notifyDataSetChanged();
                    else activity.orderAdapter.notifyDataSetChanged();
                    activity.selectAllButton.setTextColor(activity.getResources().getColorStateList(R.color.colorPrimary));
                } else AppUtils.showToast(activity, activity.getString(R.string.no_available_order_selection));
                break;
            case 1:
                if (new ThrottleGate().isThrottled()) return;
                // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so the
                // picker opens on today's date. Passing the current time to setMaxDate blocks any
                // later date.
                Calendar c = Calendar.getInstance();
                int day = c.get(Calendar.DAY_OF_MONTH);
                int month = c.get(Calendar.MONTH);
                int year = c.get(Calendar.YEAR);
                DatePickerDialog dpd = new DatePickerDialog(activity, new DateDisplayListener(activity), year, month, day);
                dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
                dpd.show();
                break;
            case 2:
                activity.startActivityWithFlags(new Intent(activity, CustomerOrderActivity.class));
                break;
            case 3:
                // Radio and highlight state change before the throttle check, so a throttled tap
                // still switches the visible tab but skips the reload.
                activity.confirmRadio.setChecked(true);
                activity.deliveryRadio.setChecked(false);
                activity.collectionRadio.setChecked(false);
                activity.confirmLayout.setBackground(activity.getResources().getDrawable(R.drawable.border_grey));
                activity.deliveryLayout.setBackgroundResource(0);
                activity.collectionLayout.setBackgroundResource(0);
                if (new ThrottleGate().isThrottled()) return;
                // Both tab branches pass the same "1" argument to loadOrders.
                activity.loadOrders("1");
                break;
            case 4:
                activity.confirmRadio.setChecked(false);
                activity.deliveryRadio.setChecked(true);
                activity.collectionRadio.setChecked(false);
                activity.deliveryLayout.setBackground(activity.getResources().getDrawable(R.drawable.border_grey));
                activity.confirmLayout.setBackgroundResource(0);
                activity.collectionLayout.setBackgroundResource(0);
                if (new ThrottleGate().isThrottled()) return;
                activity.loadOrders("1");
                break;
            default:
                activity.appUpdateManager.completeUpdate();
                break;
        }
    }
}
