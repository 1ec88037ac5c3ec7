/*
 * Shows a list of stock transfers, one inflated row_transfer_history row each. TransferHolder
 * looks up the seven views once per row, then onBindViewHolder reads the transfer at the position
 * and fills every view. Each nested list is read only at its first entry, and every field has a
 * fallback, so a transfer with nulls still binds.
 */
package app.orders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.irctc.railneer.R;
import com.sm.railneer.utils.AppUtils;

import java.util.List;

import plant.model.PlantInfo;
import plant.model.PlantRecord;
import plant.model.ProductDetail;
import plant.model.ProductPlantMapping;
import plant.model.StockTransfer;

/**
 * One row per plant-to-plant transfer: date, product, quantity, source and destination plant, and
 * the remark (its line is hidden when there is none). Missing names show "-".
 */
public final class TransferHistoryAdapter extends RecyclerView.Adapter<TransferHistoryAdapter.TransferHolder> {
    /**
     * The caller's list itself is kept, and getItemCount and each bind read it as it is at that
     * moment.
     */
    public final List<StockTransfer> items;

    public TransferHistoryAdapter(List<StockTransfer> items) {
        this.items = items;
    }

    @Override
    public TransferHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_transfer_history, parent, false);
        return new TransferHolder(view);
    }

    @Override
    public void onBindViewHolder(TransferHolder holder, int position) {
        StockTransfer transfer = items.get(position);
        // Rows are recycled, so the empty case sets "" rather than leaving the previous row's
        // date. Otherwise the trimmed ISO timestamp, with milliseconds and a literal Z, is
        // reformatted to day-month-year with a 12-hour time and AM/PM.
        if (TextUtils.isEmpty(transfer.getCreatedAt())) {
            holder.transactionDate.setText("");
        } else {
            holder.transactionDate.setText(AppUtils.formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd-MM-yyyy hh:mm:ss a", transfer.getCreatedAt().trim()));
        }

        // Only the first product of the first mapping is shown. A null or empty list at either
        // level, or an empty name, gives "-".
        String productName = null;
        List<ProductPlantMapping> mappings = transfer.getProductPlantMappingData();
        if (mappings != null && !mappings.isEmpty()) {
            List<ProductDetail> products = mappings.get(0).getProductDetails();
            if (products != null && !products.isEmpty()) {
                productName = products.get(0).getProductName();
            }
        }
        holder.productName.setText(TextUtils.isEmpty(productName) ? "-" : productName);

        // An empty quantity shows "0", not "-" as the names do.
        holder.quantity.setText(TextUtils.isEmpty(transfer.getQuantity()) ? "0" : transfer.getQuantity());

        // Only the first source plant is read; a null or empty list or an empty name shows "-",
        // and the destination below follows the same rule.
        String fromPlant = null;
        List<PlantRecord> fromPlants = transfer.getFromPlantDetails();
        if (fromPlants != null && !fromPlants.isEmpty()) {
            fromPlant = fromPlants.get(0).getPlantName();
        }
        holder.fromPlantName.setText(TextUtils.isEmpty(fromPlant) ? "-" : fromPlant);

        String toPlant = null;
        List<PlantInfo> toPlants = transfer.getToPlantDetails();
        if (toPlants != null && !toPlants.isEmpty()) {
            toPlant = toPlants.get(0).getPlantName();
        }
        holder.toPlantName.setText(TextUtils.isEmpty(toPlant) ? "-" : toPlant);

        // Both branches set visibility because a recycled row may arrive with the remark line
        // hidden or shown for another transfer.
        if (TextUtils.isEmpty(transfer.getRemarks())) {
            holder.remarkLayout.setVisibility(View.GONE);
        } else {
            holder.remarkLayout.setVisibility(View.VISIBLE);
            holder.remark.setText(transfer.getRemarks());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the views found once per inflated row, so binds do no lookups.
     */
    public static final class TransferHolder extends RecyclerView.ViewHolder {
        public final TextView transactionDate;
        public final TextView productName;
        public final TextView quantity;
        public final TextView fromPlantName;
        public final TextView toPlantName;
        public final LinearLayout remarkLayout;
        public final TextView remark;

        public TransferHolder(View itemView) {
            super(itemView);
            transactionDate = itemView.findViewById(R.id.txtTransactionDate);
            productName = itemView.findViewById(R.id.txtProductName);
            quantity = itemView.findViewById(R.id.txtQTY);
            fromPlantName = itemView.findViewById(R.id.txtFromPlantName);
            toPlantName = itemView.findViewById(R.id.txtToPlantName);
            remarkLayout = itemView.findViewById(R.id.linRemark);
            remark = itemView.findViewById(R.id.txtRemark);
        }
    }
}
