/*
 * Binds a list of order records to rows in a RecyclerView. Each row shows the order's identifiers,
 * customer, station, train, supplier, collector, ship date, amounts and a four-step status
 * tracker. getItemViewType decides for each position whether the row is a loading footer (type 0)
 * or an order row (type 1), onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder fills it. The items list and the hasMoreItems flag are shared state set from
 * outside; when the flag is on, the last entry is drawn as the footer. Most optional fields are
 * hidden or blanked when their source value is missing.
 */
package app.orders;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.order.model.CustomerOrg;
import app.order.model.CustomerType;
import app.order.model.OrderRecord;
import app.order.model.OrderStatus;
import app.order.model.TrainInfo;
import app.order.model.UserInfo;

import com.irctc.railneer.R;
import com.rakshakhegde.stepperindicator.StepperIndicator;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;

import java.text.DecimalFormat;
import java.util.AbstractList;
import java.util.LinkedList;

/**
 * Nothing in this class calls a notify method, so a caller that changes items or hasMoreItems must
 * notify the RecyclerView itself before the change shows on screen.
 */
public final class PendingPaymentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   /**
    * Used only to resolve the color resources applied to the status stepper during binding.
    */
   public final Context context;
   /**
    * Raw list whose entries are cast to OrderRecord on every bind, so each index must hold an
    * OrderRecord or null, including the index drawn as the footer.
    */
   public AbstractList items;
   /**
    * When true, the last position is rendered as the loading footer; it starts false, so a fresh
    * adapter shows only order rows.
    */
   public boolean hasMoreItems = false;


   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
      // Read before the view-type switch, so the footer position's entry is cast too; a null entry
      // there does no harm because the footer branch never uses data.
      OrderRecord data = (OrderRecord)this.items.get(position);
      switch(this.getItemViewType(position)) {
      case 0:
         ProgressHolder progressHolder = (ProgressHolder)holder;
         // The spinner shows only once the list has at least five entries. With 3 items and
         // hasMoreItems on, the footer row is present but its spinner is gone.
         if (this.items.size() < 5) {
            progressHolder.progressBar.setVisibility(View.GONE);
         } else {
            progressHolder.progressBar.setVisibility(View.VISIBLE);
         }
         break;
      case 1:
         PendingPaymentHolder pendingViewHolder = (PendingPaymentHolder)holder;
         // Any exception below ends binding for this row where it occurs. Fields not reached keep
         // whatever the recycled holder last showed, because each step sets its own views' text
         // and visibility.
         try {
            // An empty or null order number clears the text but, unlike the other fields, keeps
            // its row visible; a present value is trimmed.
            if (TextUtils.isEmpty(data.getOrderNo())) {
               pendingViewHolder.orderId.setText("");
            } else {
               pendingViewHolder.orderId.setText(data.getOrderNo().trim());
            }

            // The customer-name container is not cached in the holder, so it is looked up by id on
            // every bind.
            if (TextUtils.isEmpty(data.getCustName())) {
               ((View)pendingViewHolder.itemView.findViewById(R.id.linCustomerName)).setVisibility(View.GONE);
            } else {
               ((View)pendingViewHolder.itemView.findViewById(R.id.linCustomerName)).setVisibility(View.VISIBLE);
               pendingViewHolder.customerName.setText(data.getCustName().trim());
            }

            // Only the first creator entry is read. A number of 0 hides the row. Any other number
            // is shown only when its decimal form has at least ten digits: 9876543210 is shown and
            // 12345 is hidden.
            if (data.getCreatedByUserInfromation() != null) {
               if (((UserInfo)data.getCreatedByUserInfromation().get(0)).getNumber() == 0L) {
                  pendingViewHolder.customerMobileLayout.setVisibility(View.GONE);
               } else {
                  String mobileNumber = String.valueOf(((UserInfo)data.getCreatedByUserInfromation().get(0)).getNumber());
                  if (mobileNumber.length() >= 10) {
                     pendingViewHolder.customerMobile.setText(mobileNumber);
                     pendingViewHolder.customerMobileLayout.setVisibility(View.VISIBLE);
                  } else {
                     pendingViewHolder.customerMobileLayout.setVisibility(View.GONE);
                  }
               }
            } else {
               pendingViewHolder.customerMobileLayout.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(data.getStationName())) {
               pendingViewHolder.stationNameLayout.setVisibility(View.GONE);
            } else {
               // The code is appended only when present: name "Central" with code "CTL" gives
               // "Central - CTL", and with no code the name stands alone.
               String stationCode = TextUtils.isEmpty(data.getStationCode()) ? "" : " - " + data.getStationCode();
               pendingViewHolder.stationNameLayout.setVisibility(View.VISIBLE);
               pendingViewHolder.stationName.setText(data.getStationName() + stationCode);
            }

            // Only the first train entry is read. The row is hidden when the list is null or that
            // entry's name is empty, and the train number is appended after " - " in the same way
            // as the station code.
            if (data.getTrainInformation() == null) {
               pendingViewHolder.trainNameLayout.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(((TrainInfo)data.getTrainInformation().get(0)).getTrainName())) {
               pendingViewHolder.trainNameLayout.setVisibility(View.GONE);
            } else {
               String trainNumber = TextUtils.isEmpty(((TrainInfo)data.getTrainInformation().get(0)).getTrainNumber()) ? "" : " - " + ((TrainInfo)data.getTrainInformation().get(0)).getTrainNumber();
               pendingViewHolder.trainNameLayout.setVisibility(View.VISIBLE);
               pendingViewHolder.trainName.setText(((TrainInfo)data.getTrainInformation().get(0)).getTrainName() + trainNumber);
            }

            // The supplier name is trimmed before display; an empty or null name hides its
            // container.
            if (TextUtils.isEmpty(data.getSupplierName())) {
               pendingViewHolder.itemView.findViewById(R.id.linSupplierName).setVisibility(View.GONE);
            } else {
               pendingViewHolder.itemView.findViewById(R.id.linSupplierName).setVisibility(View.VISIBLE);
               pendingViewHolder.supplierName.setText(data.getSupplierName().trim());
            }


            // The collector comes from the first collected-by entry. A null list or an empty name
            // hides the row.
            if (data.getCollectedByUserInfromation() == null) {
               pendingViewHolder.itemView.findViewById(R.id.linCollectorName).setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(((UserInfo)data.getCollectedByUserInfromation().get(0)).getName())) {
               pendingViewHolder.itemView.findViewById(R.id.linCollectorName).setVisibility(View.GONE);
            } else {
               pendingViewHolder.itemView.findViewById(R.id.linCollectorName).setVisibility(View.VISIBLE);
               pendingViewHolder.collectorName.setText(((UserInfo)data.getCollectedByUserInfromation().get(0)).getName().trim());
            }

            // Parses the ship date as an ISO-style timestamp with milliseconds and a literal Z,
            // and passes it through AppUtils.formatDate to show day-month-year.
            if (TextUtils.isEmpty(data.getShipDate())) {
               pendingViewHolder.itemView.findViewById(R.id.linShipDate).setVisibility(View.GONE);
            } else {
               pendingViewHolder.itemView.findViewById(R.id.linShipDate).setVisibility(View.VISIBLE);
               Boolean configEnabled = AppConfig.enabled;
               String dataInputFormat = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
               String dataOutputFormat = "dd-MM-yyyy";
               pendingViewHolder.shipDate.setText(AppUtils.formatDate(dataInputFormat, dataOutputFormat, data.getShipDate().trim()));
            }


            if (TextUtils.isEmpty(data.getProductType())) {
               pendingViewHolder.itemView.findViewById(R.id.linProductType).setVisibility(View.GONE);
            } else {
               pendingViewHolder.itemView.findViewById(R.id.linProductType).setVisibility(View.VISIBLE);
               pendingViewHolder.productType.setText(data.getProductType().trim());
            }


            // The order type comes from the first customer type of the first customer org. When
            // either list is null the text is also cleared; an empty type string only hides the
            // row.
            if (data.getCustOrgInformation() == null || ((CustomerOrg)data.getCustOrgInformation().get(0)).getCustomerTypeInfromationItems() == null) {
               pendingViewHolder.orderType.setText("");
               pendingViewHolder.itemView.findViewById(R.id.linOrderType).setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(((CustomerType)((CustomerOrg)data.getCustOrgInformation().get(0)).getCustomerTypeInfromationItems().get(0)).getCustomerType())) {
               pendingViewHolder.itemView.findViewById(R.id.linOrderType).setVisibility(View.GONE);
            } else {
               pendingViewHolder.itemView.findViewById(R.id.linOrderType).setVisibility(View.VISIBLE);
               pendingViewHolder.orderType.setText(((CustomerType)((CustomerOrg)data.getCustOrgInformation().get(0)).getCustomerTypeInfromationItems().get(0)).getCustomerType());
            }

            // The quantity is a string shown trimmed as-is, with no numeric parsing.
            if (TextUtils.isEmpty(data.getQuantity())) {
               pendingViewHolder.itemView.findViewById(R.id.linActualQTY).setVisibility(View.GONE);
            } else {
               pendingViewHolder.itemView.findViewById(R.id.linActualQTY).setVisibility(View.VISIBLE);
               pendingViewHolder.actualQty.setText(data.getQuantity().trim());
            }

            // Shown only for a non-null, non-zero total. The Double is concatenated directly, so
            // 250.5 appears as "₹ 250.5" with no fixed decimals, unlike the pending amount below.
            if (data.getAmtInclTax() != null && data.getAmtInclTax() != 0.0D && data.getAmtInclTax() != 0.0D) {
               pendingViewHolder.itemView.findViewById(R.id.linTotalAmt).setVisibility(View.VISIBLE);
               pendingViewHolder.totalAmount.setText("₹ " + data.getAmtInclTax());
            } else {
               pendingViewHolder.itemView.findViewById(R.id.linTotalAmt).setVisibility(View.GONE);
            }

            double totalPendingAmt;
            // The pending amount is the total minus the collected payment, formatted to two
            // decimals. A total of 500.0 with 200.0 collected gives "₹ 300.00", and 600.0
            // collected gives "₹ -100.00". The row is hidden when no payment is recorded or when
            // the two Doubles are equal by equals().
            if (data.getCollectRemarksPayment() == null) {
               pendingViewHolder.itemView.findViewById(R.id.linPendingTotalAmt).setVisibility(View.GONE);
            } else {
               Double collectRemarksPayment = data.getCollectRemarksPayment();
               if (collectRemarksPayment.equals(data.getAmtInclTax())) {
                  pendingViewHolder.itemView.findViewById(R.id.linPendingTotalAmt).setVisibility(View.GONE);
               } else {
                  totalPendingAmt = data.getAmtInclTax() - collectRemarksPayment;
                  pendingViewHolder.itemView.findViewById(R.id.linPendingTotalAmt).setVisibility(View.VISIBLE);
                  DecimalFormat df = new DecimalFormat("0.00");
                  pendingViewHolder.pendingAmount.setText("₹ " + df.format(totalPendingAmt));
               }
            }

            // A missing status list or an empty status name shows "-" and hides both the stepper
            // and the invoice link.
            if (data.getConstantOrderStatus() == null) {
               pendingViewHolder.status.setText("-");
               pendingViewHolder.stepper.setVisibility(View.GONE);
               pendingViewHolder.viewInvoice.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(((OrderStatus)data.getConstantOrderStatus().get(0)).getStatusName())) {
               pendingViewHolder.stepper.setVisibility(View.GONE);
               pendingViewHolder.viewInvoice.setVisibility(View.GONE);
               pendingViewHolder.status.setText("-");
            } else {
               pendingViewHolder.stepper.setVisibility(View.VISIBLE);
               pendingViewHolder.status.setText(((OrderStatus)data.getConstantOrderStatus().get(0)).getStatusName());
               // Map the status name to a stepper position; unknown names give -1
               int status = -1;
               // Matching is exact and case-sensitive, so "paid" or "Paid " falls to the default
               // branch.
               switch(((OrderStatus)data.getConstantOrderStatus().get(0)).getStatusName()) {
               case "Open":
                  status = 0;
                  break;
               case "Confirmed":
                  status = 1;
                  break;
               case "Delivered":
                  status = 2;
                  break;
               case "Paid":
                  status = 3;
               }

               // Each known status fills the four-step stepper up to its position plus one, so
               // Confirmed gives step 2 of 4. Only Paid (step 4) reveals the invoice link.
               switch(status) {
               case 0:
                  pendingViewHolder.stepper.setIndicatorColor(this.context.getResources().getColor(R.color.md_green_700));
                  pendingViewHolder.stepper.setLabelColor(this.context.getResources().getColor(R.color.colorPrimary));
                  pendingViewHolder.stepper.setLabels(AppUtils.stepLabels);
                  pendingViewHolder.stepper.setStepCount(4);
                  pendingViewHolder.stepper.setCurrentStep(1);
                  pendingViewHolder.viewInvoice.setVisibility(View.GONE);
                  break;
               case 1:
                  pendingViewHolder.stepper.setIndicatorColor(this.context.getResources().getColor(R.color.md_green_700));
                  pendingViewHolder.stepper.setLabelColor(this.context.getResources().getColor(R.color.colorPrimary));
                  pendingViewHolder.stepper.setLabels(AppUtils.stepLabels);
                  pendingViewHolder.stepper.setStepCount(4);
                  pendingViewHolder.stepper.setCurrentStep(2);
                  pendingViewHolder.viewInvoice.setVisibility(View.GONE);
                  break;
               case 2:
                  pendingViewHolder.stepper.setIndicatorColor(this.context.getResources().getColor(R.color.md_green_700));
                  pendingViewHolder.stepper.setLabelColor(this.context.getResources().getColor(R.color.colorPrimary));
                  pendingViewHolder.stepper.setLabels(AppUtils.stepLabels);
                  pendingViewHolder.stepper.setStepCount(4);
                  pendingViewHolder.stepper.setCurrentStep(3);
                  pendingViewHolder.viewInvoice.setVisibility(View.GONE);
                  break;
               case 3:
                  pendingViewHolder.stepper.setIndicatorColor(this.context.getResources().getColor(R.color.md_green_700));
                  pendingViewHolder.stepper.setLabelColor(this.context.getResources().getColor(R.color.colorPrimary));
                  pendingViewHolder.stepper.setLabels(AppUtils.stepLabels);
                  pendingViewHolder.stepper.setStepCount(4);
                  pendingViewHolder.stepper.setCurrentStep(4);
                  pendingViewHolder.viewInvoice.setVisibility(View.VISIBLE);
                  break;
               // For an unknown status the stepper stays visible with four steps, labels and a
               // larger label size. No current step or colors are set here, so those keep whatever
               // values the view last had, possibly from a recycled row.
               default:
                  pendingViewHolder.viewInvoice.setVisibility(View.GONE);
                  pendingViewHolder.stepper.setStepCount(4);
                  pendingViewHolder.stepper.setLabels(AppUtils.stepLabels);
                  pendingViewHolder.stepper.setLabelSize(25.0F);
               }
            }

            // The checkbox is checked only when getCreatedAt returns exactly the string "true";
            // any other value leaves it unchecked.
            boolean selected = data.getCreatedAt().equals("true");
            if (selected) {
               pendingViewHolder.selectCheckBox.setChecked(true);
            } else {
               pendingViewHolder.selectCheckBox.setChecked(false);
            }

            // Listeners are rebuilt on every bind so each captures this row's current record or
            // holder. The checkbox listener also keeps the bind-time position, which no longer
            // matches if items move without a rebind. The call and copy listeners receive the
            // holder instead of the record.
            pendingViewHolder.selectCheckBox.setOnClickListener(new OrderSelectListener(this, data, position, 1));
            pendingViewHolder.collectPaymentLayout.setOnClickListener(new ActionClickListener3(this, 7, data));
            pendingViewHolder.viewTransactionLayout.setOnClickListener(new app.view.ActionClickListener(this, 6, data));
            pendingViewHolder.callIcon.setOnClickListener(new ActionClickListener(this, 5, pendingViewHolder));
            pendingViewHolder.copyOrderNoIcon.setOnClickListener(new ActionClickListener3(this, 8, pendingViewHolder));
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
      Object holder = null;
      // Only view types 0 and 1 are handled; any other type leaves holder null and returns null.
      switch(viewType) {
      case 0:
         View rview = mInflater.inflate(R.layout.item_progresss, parent, false);
         holder = new ProgressHolder(rview);
         break;
      case 1:
         View v1 = mInflater.inflate(R.layout.row_pending_payment, parent, false);
         holder = new PendingPaymentHolder(v1);
      }

      return (RecyclerView.ViewHolder)holder;
   }

   @Override
   public final int getItemCount() {
      // A null list counts as empty, so the RecyclerView shows no rows.
      return this.items == null ? 0 : this.items.size();
   }

   @Override
   public final int getItemViewType(int position) {
      // The footer appears only at the last index and only while hasMoreItems is set. With 10
      // items and the flag on, position 9 is type 0 and positions 0–8 are type 1; with the flag
      // off every position is type 1.
      return position == this.items.size() - 1 && this.hasMoreItems ? 0 : 1;
   }


   /**
    * Starts with an empty LinkedList and no footer. The context must be able to resolve the color
    * resources used when binding statuses.
    */
   public PendingPaymentAdapter(Context context) {
      this.context = context;
      this.items = new LinkedList();
   }

   /**
    * Holds only the load-more spinner, whose visibility is reset on every bind from the list size.
    */
   public final class ProgressHolder extends RecyclerView.ViewHolder {
      public final ProgressBar progressBar;


      public ProgressHolder(View itemView) {
         super(itemView);
         this.progressBar = itemView.findViewById(R.id.loadmore_progress);
      }
   }

   /**
    * Caches the order row's views once per inflated row. The containers for customer name,
    * supplier, collector, ship date, product type, order type, quantity and both amounts are not
    * cached here; they are looked up on each bind.
    */
   public final class PendingPaymentHolder extends RecyclerView.ViewHolder {

      public final TextView orderId;
      public final TextView customerName;
      public final TextView supplierName;
      public final TextView collectorName;
      public final TextView status;
      public final TextView productType;
      public final TextView orderType;
      public final TextView shipDate;
      public final TextView actualQty;
      public final TextView pendingAmount;
      public final TextView totalAmount;
      public final TextView viewInvoice;
      public final CheckBox selectCheckBox;
      public final StepperIndicator stepper;
      public final TextView customerMobile;
      public final LinearLayout customerMobileLayout;
      public final TextView trainName;
      public final LinearLayout trainNameLayout;
      public final TextView stationName;
      public final LinearLayout stationNameLayout;
      public final LinearLayout collectPaymentLayout;
      public final LinearLayout viewTransactionLayout;
      public final ImageView copyOrderNoIcon;
      public final ImageView callIcon;


      /**
       * Each id must exist in row_pending_payment. A missing id leaves the field null, and the
       * first bind that touches it throws into the bind method's catch.
       */
      public PendingPaymentHolder(View itemView) {
         super(itemView);
         this.collectPaymentLayout = itemView.findViewById(R.id.linCollectPayment);
         this.viewTransactionLayout = itemView.findViewById(R.id.linViewTransaction);
         this.trainNameLayout = itemView.findViewById(R.id.linTrainName);
         this.trainName = itemView.findViewById(R.id.txtTrainName);
         this.stationNameLayout = itemView.findViewById(R.id.linStationName);
         this.stationName = itemView.findViewById(R.id.txtStationName);
         this.orderId = itemView.findViewById(R.id.txtOrderID);
         this.copyOrderNoIcon = itemView.findViewById(R.id.imgCopyOrderNo);
         this.customerName = itemView.findViewById(R.id.txtCustomerName);
         this.supplierName = itemView.findViewById(R.id.txtSupplierName);
         this.collectorName = itemView.findViewById(R.id.txtCollectorName);
         this.status = itemView.findViewById(R.id.txtStatus);
         this.productType = itemView.findViewById(R.id.txtProductType);
         this.orderType = itemView.findViewById(R.id.txtOrderType);
         this.shipDate = itemView.findViewById(R.id.txtShipDateType);
         this.actualQty = itemView.findViewById(R.id.txtActualQTY);
         TextView unitCost = itemView.findViewById(R.id.txtUnitCost);
         TextView tvGST = itemView.findViewById(R.id.txtGST);
         this.totalAmount = itemView.findViewById(R.id.txtAmount);
         this.pendingAmount = itemView.findViewById(R.id.txtPendingAmount);
         this.viewInvoice = itemView.findViewById(R.id.txtviewInvoice);
         RelativeLayout totalLayout = itemView.findViewById(R.id.rlItem);
         this.selectCheckBox = itemView.findViewById(R.id.chkSelected);
         this.stepper = itemView.findViewById(R.id.soronko_stepper);
         this.customerMobile = itemView.findViewById(R.id.txtCustomerMobile);
         this.customerMobileLayout = itemView.findViewById(R.id.linCustomerMobile);
         this.callIcon = itemView.findViewById(R.id.imgCall);
      }
   }
}
