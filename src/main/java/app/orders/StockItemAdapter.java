/*
 * Lists stock items in a RecyclerView, one row per item, showing its name and the quantity from
 * its first balance entry. The constructor keeps the caller's list by reference,
 * onCreateViewHolder inflates row_stock_item for every position, and onBindViewHolder fills the
 * two text views.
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

import plantstock.StockBalance;
import plantstock.StockItem;

public final class StockItemAdapter extends RecyclerView.Adapter {
   /**
    * Must not be null, because getItemCount calls size() on it directly.
    */
   public final List<StockItem> items;

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
      StockItemHolder stockItemHolder = (StockItemHolder) holder;
      // An exception stops binding here, leaving the remaining view with its recycled value.
      try {
         if (TextUtils.isEmpty(this.items.get(position).getName())) {
            stockItemHolder.nameText.setText("");
         } else {
            stockItemHolder.nameText.setText(this.items.get(position).getName());

         }
         // Only the first balance counts. A missing or empty balance list, or a quantity at or
         // below zero, shows "0": -3 shows "0" and 12 shows "12".
         List<StockBalance> balances = this.items.get(position).getBalances();
         if (balances!=null && !balances.isEmpty()){
          StockBalance stockBalance = this.items.get(position).getBalances().get(0);

          if (stockBalance.getQuantity() <= 0) {
             stockItemHolder.qtyText.setText(String.valueOf(0));

          }else {
          stockItemHolder.qtyText.setText(String.valueOf(stockBalance.getQuantity()));
       }
    }else {
          stockItemHolder.qtyText.setText(String.valueOf(0));
       }





      } catch (Exception e) {
         e.printStackTrace();

      }

   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_stock_item, parent, false);
      return (RecyclerView.ViewHolder)(new StockItemHolder(v1));
   }

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   public StockItemAdapter(List items) {
      this.items = items;
   }


   /**
    * Caches the name and quantity views once per inflated row.
    */
   public static final class StockItemHolder extends RecyclerView.ViewHolder {
      public final TextView nameText;
      public final TextView qtyText;


      public StockItemHolder(View itemView) {
         super(itemView);
         LinearLayout totalLayout = itemView.findViewById(R.id.LinTable);
         this.nameText = itemView.findViewById(R.id.txtName);
         this.qtyText = itemView.findViewById(R.id.txtQTY);
         TextView bidQtyText = itemView.findViewById(R.id.txtOrders);
         TextView confirmedQty = itemView.findViewById(R.id.txtRemainQty);
      }
   }
}
