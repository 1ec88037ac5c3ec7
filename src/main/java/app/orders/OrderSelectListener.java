/*
 * Click handler that flips one order's selection state, kept in its createdAt string, and writes
 * the order back at its position in the owning adapter's items list. The mode chooses the adapter
 * type that owner is cast to: 0 for OrderHistoryAdapter2, any other value for
 * PendingPaymentAdapter. The owner must match that type or the cast throws.
 */
package app.orders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.order.model.OrderRecord;

public final class OrderSelectListener implements View.OnClickListener {
    public final int mode;
    public final RecyclerView.Adapter owner;
    public final OrderRecord order;
    public final int position;

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {
                OrderHistoryAdapter2 adapter = (OrderHistoryAdapter2) this.owner;
                // Toggle the selection flag of the order
                if (this.order.getCreatedAt().equals("true")) {
                    // In this mode the unselected value is the empty string. The other mode uses
                    // "false", and both count as unselected because only "true" is tested.
                    this.order.setCreatedAt("");
                } else {
                    this.order.setCreatedAt("true");
                }
                // Puts the same object back at position. No change notice is sent to the adapter
                // here.
                adapter.items.set(this.position, this.order);
                return;
            }
            default: {
                PendingPaymentAdapter adapter = (PendingPaymentAdapter) this.owner;
                if (this.order.getCreatedAt().equals("true")) {
                    this.order.setCreatedAt("false");
                } else {
                    this.order.setCreatedAt("true");
                }
                adapter.items.set(this.position, this.order);
                return;
            }
        }
    }

    public OrderSelectListener(RecyclerView.Adapter owner, OrderRecord order, int position, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.order = order;
        this.position = position;
    }
}
