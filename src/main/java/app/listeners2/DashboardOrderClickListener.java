/*
 * Handles the order dashboard's search, selection, stock, tab and drawer clicks, one mode per
 * view, all acting on a single DashboardOrderActivity. Mode 0 lets plant users pick a date and
 * everyone else search orders; mode 1 clears the selection on every order and refreshes whichever
 * list adapter is visible; mode 2 reloads plant stock for the chosen date. Modes 3 and 4 switch to
 * the confirm and collection tabs and reload orders, and the default toggles the navigation
 * drawer. Tab switches update radios and borders before the throttle check, so a throttled click
 * only skips the reload.
 */
package app.listeners2;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.DashboardOrderActivity;
import com.sm.railneer.ui.catress.OrderDateSetListener;
import com.sm.railneer.ui.comman.SearchDialogFragment;
import com.sm.railneer.utils.Prefs;
import com.sm.railneer.utils.ThrottleGate;

import app.order.model.OrderRecord;

import java.util.Calendar;

public final class DashboardOrderClickListener implements View.OnClickListener {

    // Selects which view's action this listener performs
    public final int mode;
    /**
     * Dashboard shared by every branch; its allOrders list, adapters and selectedOrderIds are
     * changed in place.
     */
    public final DashboardOrderActivity activity;

    public DashboardOrderClickListener(DashboardOrderActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DashboardOrderActivity dashboardOrderActivity = this.activity;
        switch (this.mode) {
            case 0:
                // Plant users get a date picker opened on today's date whose result goes to
                // OrderDateSetListener; other roles get the search dialog with the "Order" label.
                if (Prefs.getString("current_role").equals("plant")) {
                    Calendar instance = Calendar.getInstance();
                    int day = instance.get(5);
                    int month = instance.get(2);
                    int year = instance.get(1);
                    new DatePickerDialog(dashboardOrderActivity, new OrderDateSetListener(dashboardOrderActivity), year, month, day).show();
                    return;
                }
                SearchDialogFragment.show(dashboardOrderActivity.getSupportFragmentManager(), dashboardOrderActivity, "Order");
                return;
            case 1:
                // Runs only when isThrottled returns false and there are orders. An empty list
                // leaves the selection state untouched.
                if (!new ThrottleGate().isThrottled() && !dashboardOrderActivity.allOrders.isEmpty()) {
                    for (int index = 0; index < dashboardOrderActivity.allOrders.size(); index++) {
                        OrderRecord orderRecord = dashboardOrderActivity.allOrders.get(index);
                        // Each record's createdAt value is set to "false" as part of clearing the
                        // selection; set writes the same object back at its index, so the list's
                        // order and size are unchanged.
                        orderRecord.setCreatedAt("false");
                        dashboardOrderActivity.allOrders.set(index, orderRecord);
                    }
                    // Only the adapter behind the checked tab is refreshed: deliveryAdapter when
                    // the delivery radio is on, orderAdapter for both other tabs.
                    if (dashboardOrderActivity.deliveryRadio.isChecked()) {
                        dashboardOrderActivity.deliveryAdapter.notifyDataSetChanged();
                    } else {
                        dashboardOrderActivity.orderAdapter.notifyDataSetChanged();
                    }
                    dashboardOrderActivity.selectAllButton.setTextColor(dashboardOrderActivity.getResources().getColorStateList(R.color.white));
                    Toast.makeText(dashboardOrderActivity, dashboardOrderActivity.getString(R.string.clear_selection), Toast.LENGTH_SHORT).show();
                    // Emptying selectedOrderIds along with the records keeps the stored ids in
                    // step with the cleared list.
                    dashboardOrderActivity.selectedOrderIds = "";
                    return;
                }
                return;
            case 2:
                if (!new ThrottleGate().isThrottled()) {
                    // The picked date is trimmed, so surrounding spaces never reach loadPlantStock.
                    dashboardOrderActivity.startDate = dashboardOrderActivity.selectDateText.getText().toString().trim();
                    dashboardOrderActivity.loadPlantStock();
                    return;
                }
                return;
            case 3:
                // Confirm tab: same pattern as mode 4, with the confirm radio and layout as the
                // selected pair and the other two cleared.
                dashboardOrderActivity.confirmRadio.setChecked(true);
                dashboardOrderActivity.deliveryRadio.setChecked(false);
                dashboardOrderActivity.collectionRadio.setChecked(false);
                dashboardOrderActivity.confirmLayout.setBackground(dashboardOrderActivity.getResources().getDrawable(R.drawable.border_grey));
                dashboardOrderActivity.deliveryLayout.setBackgroundResource(0);
                dashboardOrderActivity.collectionLayout.setBackgroundResource(0);
                if (!new ThrottleGate().isThrottled()) {
                    dashboardOrderActivity.loadOrders("1");
                    return;
                }
                return;
            case 4:
                // Identical to mode 0 of DashboardNavClickListener, so both listeners leave the
                // collection tab in the same state.
                dashboardOrderActivity.confirmRadio.setChecked(false);
                dashboardOrderActivity.deliveryRadio.setChecked(false);
                dashboardOrderActivity.collectionRadio.setChecked(true);
                dashboardOrderActivity.collectionLayout.setBackground(dashboardOrderActivity.getResources().getDrawable(R.drawable.border_grey));
                dashboardOrderActivity.confirmLayout.setBackgroundResource(0);
                dashboardOrderActivity.deliveryLayout.setBackgroundResource(0);
                if (!new ThrottleGate().isThrottled()) {
                    dashboardOrderActivity.loadOrders("1");
                    return;
                }
                return;
            default:
                // Toggles the start (8388611) drawer: closes it when open, opens it otherwise
                if (dashboardOrderActivity.drawerLayout.isDrawerOpen(8388611)) {
                    dashboardOrderActivity.drawerLayout.closeDrawers();
                    return;
                }
                dashboardOrderActivity.drawerLayout.openDrawer(8388611);
                return;
        }
    }
}
