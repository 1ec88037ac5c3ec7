/*
 * Shows a list of stock records, one row per entry, with the product name, the depot and its
 * closing balance. The list is handed to the constructor once and kept as given.
 * onCreateViewHolder inflates a single row layout, and onBindViewHolder fills it from the record
 * at that position.
 */
package app.orders;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.irctc.railneer.R;

import java.util.List;

import model.StockRecord;

public final class StockAdapter extends RecyclerView.Adapter {
    /**
     * Untyped list: each element is cast to StockRecord at bind time, so an element of another
     * type throws inside the try and leaves that row unfilled. The list must be non-null, because
     * getItemCount calls size on it directly.
     */
    public final List stockItems;

    public StockAdapter(List stockItems) {
        this.stockItems = stockItems;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        StockViewHolder viewHolder = (StockViewHolder) holder;


        // Any exception is printed and stops binding, so the remaining views keep text from the
        // row's previous use.
        try {
            if (TextUtils.isEmpty(((StockRecord) this.stockItems.get(position)).getProductName())) {
                viewHolder.name.setText("");
            } else {

                viewHolder.name.setText(((StockRecord) this.stockItems.get(position)).getProductName());
            }

            // Set visible on every bind, so a reused row always shows the depot line.
            viewHolder.depotName.setVisibility(View.VISIBLE);


            if (TextUtils.isEmpty(((StockRecord) this.stockItems.get(position)).getDepotName())) {
                viewHolder.depotName.setText("-");
            } else {

                // Formats a bullet, the depot name and the code in brackets. Depot North with code
                // N1 shows "• North (N1)".
                viewHolder.depotName.setText("\u2022 " + ((StockRecord) this.stockItems.get(position)).getDepotName()+" ("+((StockRecord) this.stockItems.get(position)).getDepotCode()+")" );
            }


            // An empty closing balance shows 0 rather than a blank.
            if (TextUtils.isEmpty(((StockRecord) this.stockItems.get(position)).getClosingBal())) {
                viewHolder.qty.setText("0");
            } else {

                viewHolder.qty.setText("" + ((StockRecord) this.stockItems.get(position)).getClosingBal());
            }
        } catch (Exception e) {

            e.printStackTrace();
        }


    }

    /**
     * There is only one view type, so the type argument is ignored.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v1 = inflater.inflate(R.layout.row_stock_item, parent, false);
        RecyclerView.ViewHolder viewHolder = new StockViewHolder(v1);
        return viewHolder;
    }

    @Override
    public final int getItemCount() {
        return this.stockItems.size();
    }

    /**
     * Static holder that keeps the three text views filled during binding.
     */
    public static final class StockViewHolder extends RecyclerView.ViewHolder {

        public final TextView name;
        public final TextView depotName;
        public final TextView qty;


        public StockViewHolder(View view) {
            super(view);

            LinearLayout linItem = (LinearLayout) view.findViewById(R.id.LinTable);

            this.name = (TextView) view.findViewById(R.id.txtName);
            this.depotName = (TextView) view.findViewById(R.id.txtDepotName);
            this.qty = (TextView) view.findViewById(R.id.txtQTY);
            TextView orders = (TextView) view.findViewById(R.id.txtOrders);
            TextView dates = (TextView) view.findViewById(R.id.txtRemainQty);


        }
    }
}
