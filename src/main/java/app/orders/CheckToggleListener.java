/*
 * Looks up the order at the stored position when clicked, flips its createdAt field between "true"
 * and an empty string, and stores the same object back at that index in the adapter's orders list.
 */
package app.orders;

import android.view.View;

import app.order.model.OrderRecord;

// Toggles "checked" state on a CustomerOrderAdapter row.
public final class CheckToggleListener implements View.OnClickListener
{
    public final CustomerOrderAdapter adapter;

    public final int position;

    public CheckToggleListener(CustomerOrderAdapter adapter,
                               int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v)
    {
        OrderRecord temp;
        // Reads the list at click time, so the position must still be in range and createdAt must
        // be non-null.
        if (adapter.orders.get(position)
                .getCreatedAt().equals("true"))
        {
            temp = adapter.orders.get(position);
            temp.setCreatedAt("");
        }
        else
        {
            temp = adapter.orders.get(position);
            temp.setCreatedAt("true");
        }
        adapter.orders.set(position, temp);
    }
}
