package com.sm.railneer.ui.cfa;

import android.text.TextUtils;
import android.widget.SearchView;
import android.widget.Toast;

import com.irctc.railneer.R;

import java.util.ArrayList;
import java.util.List;

import app.dispatch.model.OrderItem;

/**
 * Submitting is left to the default handling; each text change filters the loaded arrivals by
 * name. An empty query shows every arrival again.
 */
public final class ArrivalStockQueryListener implements SearchView.OnQueryTextListener {
    public final ArrivalStockActivity activity;

    public ArrivalStockQueryListener(ArrivalStockActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (activity.orderArrayList == null || activity.adapter == null) {
            return true;
        }
        if (TextUtils.isEmpty(newText)) {
            activity.adapter.items = activity.orderArrayList;
            activity.adapter.notifyDataSetChanged();
            return true;
        }
        List<OrderItem> filteredList = new ArrayList<>();
        for (OrderItem item : activity.orderArrayList) {
            // Case-insensitive substring match on the name; rows without a name never match.
            if (!TextUtils.isEmpty(item.getName()) && item.getName().toLowerCase().contains(newText.toLowerCase())) {
                filteredList.add(item);
            }
        }
        // On no match the current rows stay and only a toast appears, as on the history screen.
        if (filteredList.isEmpty()) {
            Toast.makeText(activity, R.string.no_data_available_to_search, Toast.LENGTH_SHORT).show();
        } else {
            activity.adapter.items = filteredList;
            activity.adapter.notifyDataSetChanged();
        }
        return true;
    }
}
