/*
 * Drives the dashboard's tab buttons and navigation actions, one mode per view. Mode 0 and the
 * default switch the order list between the collection and delivery tabs by checking one radio,
 * giving its layout the grey border and clearing the other two, then reload orders. Mode 1 opens
 * the received history or schedules an export, and mode 2 refreshes the user's role from the
 * drawer when online. Every action that loads data or opens a screen sits behind a ThrottleGate
 * check.
 */
package app.listeners2;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.DashboardOrderActivity;
import com.sm.railneer.ui.cfa.ReceivedOrderHistoryActivity;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.Prefs;
import com.sm.railneer.utils.ThrottleGate;

import app.tasks.PrintDelayedTask;

public final class DashboardNavClickListener implements View.OnClickListener {

    // Selects which view's action this listener performs
    public final int mode;
    /**
     * Dashboard whose radios, layouts, drawer, progress helper and loaders the branches operate
     * on.
     */
    public final DashboardOrderActivity activity;

    public DashboardNavClickListener(DashboardOrderActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DashboardOrderActivity dashboardOrderActivity = this.activity;
        switch (this.mode) {
            case 0:
                // The tab switch runs before the throttle check, so a throttled click still moves
                // the selection and highlight but skips the reload.
                dashboardOrderActivity.confirmRadio.setChecked(false);
                dashboardOrderActivity.deliveryRadio.setChecked(false);
                dashboardOrderActivity.collectionRadio.setChecked(true);
                dashboardOrderActivity.collectionLayout.setBackground(dashboardOrderActivity.getResources().getDrawable(R.drawable.border_grey));
                dashboardOrderActivity.confirmLayout.setBackgroundResource(0);
                dashboardOrderActivity.deliveryLayout.setBackgroundResource(0);
                if (!new ThrottleGate().isThrottled()) {
                    // Every loadOrders call in this listener passes "1", so switching tabs always
                    // reloads with that same argument.
                    dashboardOrderActivity.loadOrders("1");
                    return;
                }
                return;
            case 1:
                if (!new ThrottleGate().isThrottled()) {
                    // Plant users open the received history; other roles get the PDF / Excel export.
                    if (Prefs.getString("current_role").equals("plant")) {
                        Intent intent = new Intent(dashboardOrderActivity, ReceivedOrderHistoryActivity.class);
                        intent.addFlags(67108864);
                        dashboardOrderActivity.startActivity(intent);
                        dashboardOrderActivity.overridePendingTransition(17432576, 17432577);
                        return;
                    }
                    try {
                        // A failure to show the loader is only logged, and the delayed export
                        // task is still posted.
                        dashboardOrderActivity.progressHelper.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The export task runs 2000 ms later through a Handler on the current thread
                    // and receives the clicked view.
                    new Handler().postDelayed(new PrintDelayedTask(dashboardOrderActivity, 8, view), 2000);
                    return;
                }
                return;
            case 2:
                if (!new ThrottleGate().isThrottled()) {
                    if (AppUtils.isNetworkAvailable(dashboardOrderActivity)) {
                        // Online, the drawers close and the role reload starts; offline, neither
                        // happens and only the no-internet dialog appears.
                        dashboardOrderActivity.drawerLayout.closeDrawers();
                        dashboardOrderActivity.loadUserRole();
                        return;
                    }
                    AppUtils.showNoInternetDialog(dashboardOrderActivity);
                    return;
                }
                return;
            default:
                // Mirror of mode 0 for the delivery tab: here the delivery radio and layout are
                // the selected pair, and the other two are cleared.
                dashboardOrderActivity.confirmRadio.setChecked(false);
                dashboardOrderActivity.deliveryRadio.setChecked(true);
                dashboardOrderActivity.collectionRadio.setChecked(false);
                dashboardOrderActivity.deliveryLayout.setBackground(dashboardOrderActivity.getResources().getDrawable(R.drawable.border_grey));
                dashboardOrderActivity.confirmLayout.setBackgroundResource(0);
                dashboardOrderActivity.collectionLayout.setBackgroundResource(0);
                if (!new ThrottleGate().isThrottled()) {
                    dashboardOrderActivity.loadOrders("1");
                    return;
                }
                return;
        }
    }
}
