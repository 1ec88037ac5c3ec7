/*
 * Binds a list of dispatch items to row_arrival_order rows. Every text field goes through setRow,
 * which trims the value and, for fields with a wrapper layout, hides that wrapper when the value
 * is empty. The item's received flag chooses the status label and whether the received-quantity
 * row can show. When the context is an ArrivalStockActivity, rows still in transit show a receive
 * control, and clicking it calls showReceiveDialog with the position the row was bound at.
 */
package app.orders;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.irctc.railneer.R;
import com.sm.railneer.ui.cfa.ArrivalStockActivity;

import app.dispatch.model.OrderItem;

import java.util.List;

/**
 * Rows of plant-to-depot stock dispatches: the plant's dispatch list, the depot's arrivals and the
 * depot's received history. On the arrivals screen a row not yet received offers the receive
 * dialog. Callers may swap items for a filtered list and notify.
 */
public final class ArrivalOrderAdapter extends RecyclerView.Adapter<ArrivalOrderAdapter.DispatchViewHolder> {
    public final Context context;
    /**
     * Read directly on every bind and count, so a replaced list shows only after the caller
     * notifies.
     */
    public List<OrderItem> items;

    public ArrivalOrderAdapter(Context context, List<OrderItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public DispatchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the layout's own size params apply; attachToRoot is false
        // because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_arrival_order, parent, false);
        return new DispatchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DispatchViewHolder holder, int position) {
        OrderItem item = items.get(position);
        // Product name and quantity pass no wrapper, so an empty value only clears their text and
        // the field stays in place.
        setRow(holder.productName, null, item.getName());
        setRow(holder.quantity, null, item.getQuantity());
        setRow(holder.plantName, holder.plantLayout, item.getPlantName());
        setRow(holder.depotName, holder.depotLayout, item.getDepotName());
        setRow(holder.vehicleNo, holder.vehicleLayout, item.getVehicleNo());
        setRow(holder.date, holder.dateLayout, item.getDate());
        // Both branches set the status and the received row, so a recycled holder never keeps the
        // previous item's state. A received item with an empty received quantity still hides that
        // row through setRow.
        if (item.isReceived()) {
            holder.status.setText(context.getString(R.string.hdash_received));
            setRow(holder.receivedQty, holder.receivedLayout, item.getReceivedQty());
        } else {
            holder.status.setText(context.getString(R.string.hdash_in_transit));
            holder.receivedLayout.setVisibility(View.GONE);
        }
        // Only the depot's arrivals screen receives stock, and only rows still in transit.
        if (context instanceof ArrivalStockActivity && !item.isReceived()) {
            holder.receiveLayout.setVisibility(View.VISIBLE);
            // The position captured here is the one at bind time, and it is the index the activity
            // receives.
            final int row = position;
            holder.receiveLayout.setOnClickListener(v -> ((ArrivalStockActivity) context).showReceiveDialog(row));
        } else {
            holder.receiveLayout.setVisibility(View.GONE);
            // Clearing the listener keeps a recycled row from carrying a click handler left by an
            // earlier in-transit item.
            holder.receiveLayout.setOnClickListener(null);
        }
    }

    /** Shows value in text, or hides its row (when given) for an empty value. */
    private static void setRow(TextView text, View row, String value) {
        // TextUtils.isEmpty is true only for null or a zero-length string. A value of three spaces
        // is not empty: it trims to "" and its row stays visible.
        if (TextUtils.isEmpty(value)) {
            text.setText("");
            if (row != null) {
                row.setVisibility(View.GONE);
            }
        } else {
            text.setText(value.trim());
            if (row != null) {
                row.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    /**
     * Each view is looked up once, when the holder is created, and reused on every later bind.
     */
    public static final class DispatchViewHolder extends RecyclerView.ViewHolder {
        public final TextView productName, quantity, plantName, depotName, vehicleNo, date, status, receivedQty;
        public final LinearLayout plantLayout, depotLayout, vehicleLayout, dateLayout, receivedLayout, receiveLayout;

        public DispatchViewHolder(View itemView) {
            super(itemView);
            productName = itemView.findViewById(R.id.txtProductName);
            quantity = itemView.findViewById(R.id.txtQTY);
            plantName = itemView.findViewById(R.id.txtPlantName);
            depotName = itemView.findViewById(R.id.txtDepotName);
            vehicleNo = itemView.findViewById(R.id.txtVehicleNo);
            date = itemView.findViewById(R.id.txtDate);
            status = itemView.findViewById(R.id.txtStatus);
            receivedQty = itemView.findViewById(R.id.txtReceivedQty);
            plantLayout = itemView.findViewById(R.id.linPlantName);
            depotLayout = itemView.findViewById(R.id.linDepotName);
            vehicleLayout = itemView.findViewById(R.id.linVehicleNo);
            dateLayout = itemView.findViewById(R.id.linDate);
            receivedLayout = itemView.findViewById(R.id.linReceivedQty);
            receiveLayout = itemView.findViewById(R.id.linReceive);
        }
    }
}
