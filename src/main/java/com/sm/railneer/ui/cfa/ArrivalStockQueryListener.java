package com.sm.railneer.ui.cfa;

import android.widget.SearchView;

/**
 * Submitting is left to the default handling; text changes are consumed without filtering the
 * list.
 */
public final class ArrivalStockQueryListener implements SearchView.OnQueryTextListener {
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return true;
    }
}
