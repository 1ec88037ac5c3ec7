/*
 * Resets a search box when it closes on one of three screens picked by type, collapsing the view
 * and clearing its query. Only the dashboard branch also reruns filterOrders with an empty string.
 */
package app.listeners2;

import android.widget.SearchView;

import com.sm.railneer.ui.catress.DashboardOrderActivity;
import com.sm.railneer.ui.catress.DeliveryOrderActivity;
import com.sm.railneer.ui.cfa.OrderHistoryActivity;
import base.BaseActivity;

public final class SearchCloseListener implements SearchView.OnCloseListener {
    public final BaseActivity target;
    public final int type;

    public SearchCloseListener(BaseActivity target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onClose() {
        switch (type) {
            case 0:
                DashboardOrderActivity dashboardFragment = (DashboardOrderActivity) target;
                dashboardFragment.searchView.setIconified(true);
                // false as the second argument sets the text without submitting a query.
                dashboardFragment.searchView.setQuery("", false);
                dashboardFragment.filterOrders("");
                break;
            case 1:
                DeliveryOrderActivity deliveryOrderFragment = (DeliveryOrderActivity) target;
                deliveryOrderFragment.searchView.setIconified(true);
                deliveryOrderFragment.searchView.setQuery("", false);
                break;
            default:
                OrderHistoryActivity orderHistoryFragment = (OrderHistoryActivity) target;
                orderHistoryFragment.searchView.setIconified(true);
                orderHistoryFragment.searchView.setQuery("", false);
                break;
        }
        // Returning false lets the SearchView go on with its default close handling as well.
        return false;
    }
}
