package app.order.callbacks;

import android.widget.SearchView;

import com.sm.railneer.ui.cfa.ArrivalStockActivity;
import com.sm.railneer.ui.cfa.PendingPaymentOrderListActivity;
import com.sm.railneer.ui.comman.ticket.ViewTicketListActivity;

/**
 * Closing a screen's search box collapses it and clears the query. type 0 targets
 * ArrivalStockActivity, 1 PendingPaymentOrderListActivity, any other ViewTicketListActivity.
 */
public final class SearchCloseListener implements SearchView.OnCloseListener {
    public final Object target;
    public final int type;

    public SearchCloseListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final boolean onClose() {
        SearchView searchView;
        switch (type) {
            case 0:
                searchView = ((ArrivalStockActivity) target).searchView;
                break;
            case 1:
                searchView = ((PendingPaymentOrderListActivity) target).searchView;
                break;
            default:
                searchView = ((ViewTicketListActivity) target).searchView;
                break;
        }
        searchView.setIconified(true);
        // false sets the text without submitting it; the text listener then shows every row again.
        searchView.setQuery("", false);
        // false lets SearchView run its own close handling as well.
        return false;
    }
}
