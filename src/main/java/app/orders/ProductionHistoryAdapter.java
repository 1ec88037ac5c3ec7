/*
 * Shows production history in a RecyclerView, one row per production record, with its update time,
 * plant, product and seven quantity figures. onCreateViewHolder inflates one layout for every
 * position, and onBindViewHolder fills it from the record at that position. Missing values are
 * replaced with "-", "" or "0" depending on the field. The list is passed in once through the
 * constructor and kept by reference, so later changes show only after the caller notifies the
 * adapter.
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
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;

import java.util.List;

import app.plant.model.PlantDetail;
import app.plant.model.PlantProductMapping;
import app.plant.model.PlantProductionRecord;
import app.plant.model.Product;

public final class ProductionHistoryAdapter extends RecyclerView.Adapter {
   /**
    * Must not be null, because getItemCount calls size() on it without a check.
    */
   public final List<PlantProductionRecord> items;

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
      ProductionHistoryHolder productionHistoryHolder = (ProductionHistoryHolder) holder;

      // Any exception in this block stops binding at that point, and fields not yet set keep the
      // values from a recycled row.
      try {
         if (TextUtils.isEmpty(this.items.get(position).getUpdatedAt())) {
            productionHistoryHolder.transactionDate.setText("");
         } else {
            try {
               // Converts the ISO-style timestamp into day-month-year followed by a 12-hour time
               // and an AM/PM marker.
               Boolean configEnabled = AppConfig.enabled;
               String dataInputFormat1 = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
               String dataOutputFormat1 = "dd-MM-yyyy hh:mm:ss a";
               productionHistoryHolder.transactionDate.setText(AppUtils.formatDate(dataInputFormat1, dataOutputFormat1, this.items.get(position).getUpdatedAt().trim()));
            } catch (Exception e) {
               // Show the raw value, then continue binding the remaining fields
               productionHistoryHolder.transactionDate.setText(this.items.get(position).getUpdatedAt());
               e.printStackTrace();
            }
         }



         // Plant and product come from the first mapping only. With a null or empty mapping list,
         // both show "-".
         List<PlantProductMapping> plantProductMappingDetails = this.items.get(position).getPlantProductMappingDetails();
         if (plantProductMappingDetails==null || plantProductMappingDetails.isEmpty()){
           productionHistoryHolder.plantName.setText("-");
           productionHistoryHolder.productName.setText("-");
         }else {
         PlantProductMapping plantProductMapping = this.items.get(position).getPlantProductMappingDetails().get(0);
         List<PlantDetail> plantDetails = plantProductMapping.getPlantDetails();
         // The plant falls back to "-" when the mapping has no plant details or the first detail's
         // name is empty.
         if (plantDetails!=null && !plantDetails.isEmpty()){
          PlantDetail plantDetail = plantProductMapping.getPlantDetails().get(0);
         if (TextUtils.isEmpty(plantDetail.getPlantName())) {
            productionHistoryHolder.plantName.setText( "-");
         } else {
            productionHistoryHolder.plantName.setText(plantDetail.getPlantName());
         }
      }else {
         productionHistoryHolder.plantName.setText( "-");
      }

         // The product falls back to an empty string, not "-", when the mapping has no product
         // details or the name is empty. A row can therefore show "-" for the plant next to a
         // blank product.
         if (plantProductMapping.getProductDetails()!=null && !plantProductMapping.getProductDetails().isEmpty()){
          Product product = plantProductMapping.getProductDetails().get(0);
         if (TextUtils.isEmpty(product.getProductName())) {
            productionHistoryHolder.productName.setText("");
         } else {
            productionHistoryHolder.productName.setText(product.getProductName());
         }
      }else {
         productionHistoryHolder.productName.setText("");
      }
   }

         // Each quantity is shown verbatim as a string, and a null or empty value shows as "0";
         // the same rule repeats for the six fields that follow.
         if (TextUtils.isEmpty(this.items.get(position).getBeginingBal())) {
            productionHistoryHolder.begBal.setText("0");
         } else {
            productionHistoryHolder.begBal.setText(this.items.get(position).getBeginingBal());
         }

         if (TextUtils.isEmpty(this.items.get(position).getClosingBal())) {
            productionHistoryHolder.cloBal.setText("0");
         } else {
            productionHistoryHolder.cloBal.setText(this.items.get(position).getClosingBal());
         }

         if (TextUtils.isEmpty(this.items.get(position).getProduction())) {
            productionHistoryHolder.production.setText("0");
         } else {
            productionHistoryHolder.production.setText(this.items.get(position).getProduction());
         }

         if (TextUtils.isEmpty(this.items.get(position).getRejection())) {
            productionHistoryHolder.rejection.setText("0");
         } else {
            productionHistoryHolder.rejection.setText(this.items.get(position).getRejection());
         }

         if (TextUtils.isEmpty(this.items.get(position).getDispatch())) {
            productionHistoryHolder.dispatch.setText("0");
         } else {
            productionHistoryHolder.dispatch.setText(this.items.get(position).getDispatch());
         }

         if (TextUtils.isEmpty(this.items.get(position).getAdjPositive())) {
            productionHistoryHolder.adjPositive.setText("0");
         } else {
            productionHistoryHolder.adjPositive.setText(this.items.get(position).getAdjPositive());
         }

         if (TextUtils.isEmpty(this.items.get(position).getAdjNegative())) {
            productionHistoryHolder.adjNegative.setText("0");
         } else {
            productionHistoryHolder.adjNegative.setText(this.items.get(position).getAdjNegative());
         }

      } catch (Exception e) {
         e.printStackTrace();

      }

   }

   /**
    * There is a single view type, so every position inflates row_production_history.
    */
   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_production_history, parent, false);
      return (RecyclerView.ViewHolder)(new ProductionHistoryHolder(v1));
   }

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   /**
    * Stores the given raw List without copying. An entry that is not a PlantProductionRecord fails
    * only when it is read during binding, where the outer catch absorbs it.
    */
   public ProductionHistoryAdapter(List items) {
      this.items = items;
   }


   /**
    * Caches the ten text views that binding fills, looked up once when the row is inflated.
    */
   public static final class ProductionHistoryHolder extends RecyclerView.ViewHolder {
      public final TextView plantName;
      public final TextView productName;
      public final TextView begBal;
      public final TextView cloBal;
      public final TextView production;
      public final TextView rejection;
      public final TextView dispatch;
      public final TextView adjPositive;
      public final TextView adjNegative;
      public final TextView transactionDate;


      public ProductionHistoryHolder(View itemView) {
         super(itemView);
         this.plantName = itemView.findViewById(R.id.txtPlantName);
         this.productName = itemView.findViewById(R.id.txtProductName);
         this.begBal = itemView.findViewById(R.id.txtBegBal);
         this.cloBal = itemView.findViewById(R.id.txtCloBal);
         this.production = itemView.findViewById(R.id.txtProduction);
         this.rejection = itemView.findViewById(R.id.txtRejection);
         this.dispatch = itemView.findViewById(R.id.txtDispatch);
         this.adjPositive = itemView.findViewById(R.id.txtAdjPositive);
         this.adjNegative = itemView.findViewById(R.id.txtAdjNegative);
         this.transactionDate = itemView.findViewById(R.id.txtTransactionDate);
         TextView qTQTY = itemView.findViewById(R.id.txtQTY);
         TextView fromAdj = itemView.findViewById(R.id.txtFromPlantName);
         TextView adjToStock = itemView.findViewById(R.id.txtToPlantName);
         LinearLayout remarksLayout = itemView.findViewById(R.id.linRemark);
         TextView remarks = itemView.findViewById(R.id.txtRemark);
      }
   }
}
