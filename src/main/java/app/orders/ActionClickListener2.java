/*
 * Flips an order row between selected and unselected on a tap, keeping the state as the string
 * "true" in the order's createdAt field, and writes the same order object back into the owning
 * adapter's items list at the stored position. The type field decides which adapter class the held
 * adapter is cast to, so a type that does not match the adapter's real class throws
 * ClassCastException on click. Types 0 and the default clear the flag to an empty string, while
 * type 1 writes "false"; any value other than "true" counts as unselected.
 */
package app.orders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.order.model.OrderRecord;

/**
 * Toggles the selected flag of an order row and stores the order back in the
 * owning adapter's list; the type tells which adapter owns the row.
 */
public final class ActionClickListener2 implements View.OnClickListener
{
    /**
     * Held as the raw adapter type and cast in onClick according to type.
     */
    public final RecyclerView.Adapter adapter;

    public final OrderRecord order;

    public final int position;

    // 0 = OrderAdapter, 1 = OrderHistoryAdapter, any other = OrderHistoryAdapter3.
    public final int type;

    public ActionClickListener2(RecyclerView.Adapter adapter,
                                OrderRecord order,
                                int position,
                                int type)
    {
        this.type = type;
        this.adapter = adapter;
        this.order = order;
        this.position = position;
    }

    @Override
    public final void onClick(View v)
    {
        switch (type)
        {
            case 0:
            {
                OrderAdapter orderAdapter = (OrderAdapter) adapter;
                // Only the exact string "true" counts as selected, and createdAt must be non-null
                // or equals throws.
                if (order.getCreatedAt().equals("true"))
                {
                    order.setCreatedAt("");
                }
                else
                {
                    order.setCreatedAt("true");
                }
                // Stores the object it just changed at position, which must still lie inside items
                // or set throws.
                orderAdapter.items.set(position, order);
                break;
            }

            case 1:
            {
                OrderHistoryAdapter selectableAdapter = (OrderHistoryAdapter) adapter;
                if (order.getCreatedAt().equals("true"))
                {
                    order.setCreatedAt("false");
                }
                else
                {
                    order.setCreatedAt("true");
                }
                selectableAdapter.items.set(position, order);
                break;
            }

            default:
            {
                OrderHistoryAdapter3 historyAdapter = (OrderHistoryAdapter3) adapter;
                OrderRecord temp;
                if (order.getCreatedAt().equals("true"))
                {
                    temp = order;
                    temp.setCreatedAt("");
                }
                else
                {
                    temp = order;
                    temp.setCreatedAt("true");
                }
                historyAdapter.items.set(position, temp);
                break;
            }
        }
    }
}
