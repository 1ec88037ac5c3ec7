/*
 * Handles closing the search box on one of two screens, chosen by mode. Mode 0 collapses the
 * dashboard search, clears its query and re-runs the order filter with an empty string. Any other
 * mode only collapses and clears the received-order-history search. Both return false, so
 * SearchView goes on with its own close handling.
 */
package app.listeners2;

import android.widget.SearchView;

import com.sm.railneer.ui.catress.DashboardCustomerActivity;
import com.sm.railneer.ui.cfa.ReceivedOrderHistoryActivity;

import base.BaseActivity;

public final class SearchCloseListener2 implements SearchView.OnCloseListener {
    public final int mode;

    public final BaseActivity target;

    public SearchCloseListener2(final BaseActivity target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onClose() {
        switch (this.mode) {
            case 0:
                final DashboardCustomerActivity dashboardCustomerActivity = (DashboardCustomerActivity) this.target;
                dashboardCustomerActivity.searchView.setIconified(true);
                // Passing false as the second argument clears the query without submitting it.
                dashboardCustomerActivity.searchView.setQuery("", false);
                // Only mode 0 re-runs a filter; the history screen's list is not refreshed here.
                dashboardCustomerActivity.filterOrders("");
                return false;
            default:
                final ReceivedOrderHistoryActivity receivedOrderHistoryActivity = (ReceivedOrderHistoryActivity) this.target;
                receivedOrderHistoryActivity.searchView.setIconified(true);
                receivedOrderHistoryActivity.searchView.setQuery("", false);
                return false;
        }
    }
}
