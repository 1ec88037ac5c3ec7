package app.listeners2;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.DashboardOrderActivity;
import com.sm.railneer.ui.comman.SearchDialogFragment;
import com.sm.railneer.utils.Prefs;
import com.sm.railneer.utils.ThrottleGate;

import app.order.model.OrderRecord;

import java.util.Calendar;

/**
 * One class serves several dashboard views. Every branch acts on the activity passed in at
 * construction.
 */
public final class DashboardOrderClickListener implements View.OnClickListener {

    // Selects which view's action this listener performs
    public final int mode;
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
                // Plant users pick an order date; every other role gets the search dialog titled
                // "Order" instead.
                if (Prefs.getString("current_role").equals("plant")) {
                    // Calendar months are zero-based, as DatePickerDialog expects, so the picker
                    // opens on today with no adjustment.
                    Calendar instance = Calendar.getInstance();
                    int day = instance.get(5);
                    int month = instance.get(2);
                    int year = instance.get(1);
                    new DatePickerDialog(dashboardOrderActivity, new DashboardOrderActivity.OrderDateSetListener(dashboardOrderActivity), year, month, day).show();
                    return;
                }
                SearchDialogFragment.show(dashboardOrderActivity.t(), dashboardOrderActivity, "Order");
                return;
            case 1:
                // Runs only when tryAcquire returns false and there are orders. An empty list
                // leaves the selection state untouched.
                if (!new ThrottleGate().tryAcquire() && !dashboardOrderActivity.orderList.isEmpty()) {
                    for (int index = 0; index < dashboardOrderActivity.orderList.size(); index++) {
                        OrderRecord orderRecord = (OrderRecord) dashboardOrderActivity.orderList.get(index);
                        // Every order gets createdAt "false" before the adapter refresh, so the
                        // redrawn rows see the new value.
                        orderRecord.setCreatedAt("false");
                        dashboardOrderActivity.orderList.set(index, orderRecord);
                    }
                    // Only the adapter of the checked tab is refreshed, because the second tab has
                    // its own adapter.
                    if (dashboardOrderActivity.secondTabRadio.isChecked()) {
                        dashboardOrderActivity.secondTabAdapter.d();
                    } else {
                        dashboardOrderActivity.orderAdapter.d();
                    }
                    dashboardOrderActivity.selectionButton.setTextColor(dashboardOrderActivity.getResources().getColorStateList(R.color.white));
                    Toast.makeText(dashboardOrderActivity, dashboardOrderActivity.getString(R.string.clear_selection), 0).show();
                    // Selected ids are reset last, after the rows and button colour are cleared.
                    dashboardOrderActivity.selectedOrderIds = "";
                    return;
                }
                return;
            case 2:
                if (!new ThrottleGate().tryAcquire()) {
                    // The query is trimmed, so surrounding spaces never reach loadPlantStock.
                    dashboardOrderActivity.searchQuery = dashboardOrderActivity.searchInput.getText().toString().trim();
                    dashboardOrderActivity.loadPlantStock();
                    return;
                }
                return;
            case 3:
                // Tab state changes even when the gate blocks the reload; in that case only the
                // reload is skipped.
                dashboardOrderActivity.firstTabRadio.setChecked(true);
                dashboardOrderActivity.secondTabRadio.setChecked(false);
                dashboardOrderActivity.thirdTabRadio.setChecked(false);
                dashboardOrderActivity.firstTabLayout.setBackground(dashboardOrderActivity.getResources().getDrawable(R.drawable.border_grey));
                dashboardOrderActivity.secondTabLayout.setBackgroundResource(0);
                dashboardOrderActivity.thirdTabLayout.setBackgroundResource(0);
                if (!new ThrottleGate().tryAcquire()) {
                    // Switching tabs always reloads from page "1".
                    dashboardOrderActivity.loadOrders("1");
                    return;
                }
                return;
            case 4:
                dashboardOrderActivity.firstTabRadio.setChecked(false);
                dashboardOrderActivity.secondTabRadio.setChecked(false);
                dashboardOrderActivity.thirdTabRadio.setChecked(true);
                dashboardOrderActivity.thirdTabLayout.setBackground(dashboardOrderActivity.getResources().getDrawable(R.drawable.border_grey));
                dashboardOrderActivity.firstTabLayout.setBackgroundResource(0);
                dashboardOrderActivity.secondTabLayout.setBackgroundResource(0);
                if (!new ThrottleGate().tryAcquire()) {
                    dashboardOrderActivity.loadOrders("1");
                    return;
                }
                return;
            default:
                // Toggles the start (8388611) drawer: closes it when open, opens it otherwise
                View drawerView = dashboardOrderActivity.drawerLayout.f(8388611);
                if (drawerView != null && DrawerLayout.p(drawerView)) {
                    dashboardOrderActivity.drawerLayout.d();
                    return;
                }
                dashboardOrderActivity.drawerLayout.r();
                return;
        }
    }
}
