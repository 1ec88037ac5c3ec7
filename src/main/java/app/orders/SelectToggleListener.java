package app.orders;

import android.view.View;

import app.order.model.OrderRecord;

/**
 * Toggles the selection of a challan row. As in the other order lists, the flag is kept in the
 * record's createdAt: "true" when selected, "" when not; the record is stored back at its place.
 */
public final class SelectToggleListener implements View.OnClickListener {
    public final ChallanAdapter adapter;
    public final OrderRecord order;
    public final int position;

    public SelectToggleListener(ChallanAdapter adapter, OrderRecord order, int position) {
        this.adapter = adapter;
        this.order = order;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if ("true".equals(order.getCreatedAt())) {
            order.setCreatedAt("");
        } else {
            order.setCreatedAt("true");
        }
        adapter.items.set(position, order);
    }
}
