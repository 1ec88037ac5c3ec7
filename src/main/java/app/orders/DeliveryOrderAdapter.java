/*
 * Binds a list of order records to rows of an order-history layout for a RecyclerView.
 * onCreateViewHolder inflates the row layout, OrderViewHolder looks up its views once, and
 * onBindViewHolder fills each row from the record at its position. Each labelled row is hidden
 * when its value is empty, null or zero. The role read from preferences on every bind decides
 * whether the submit button shows and what it says. Each record's createdAt string carries the
 * selection state for the row checkbox, and click listeners are built on each bind with the
 * adapter plus either the position or the holder.
 */
package app.orders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.irctc.railneer.R;
import com.rakshakhegde.stepperindicator.StepperIndicator;
import com.sm.railneer.ui.catress.DeliveryOrderActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.Prefs;
import app.order.model.CustomerOrg;
import app.order.model.CustomerType;
import app.order.model.OrderRecord;
import app.order.model.OrderStatus;
import app.order.model.UserInfo;
import app.view.ActionClickListener;

import java.util.List;

public final class DeliveryOrderAdapter extends RecyclerView.Adapter {
  /**
   * Activity given to the constructor; this class uses it to load strings and colors from
   * resources.
   */
  public final Context context;
  /**
   * The caller's list itself, stored without copying, so getItemCount reads its current size on
   * every call.
   */
  public List<OrderRecord> orders;

  @Override
  public final int getItemCount() {
    return this.orders.size();
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    // attachToRoot is false because the RecyclerView adds the row to the parent itself.
    View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_caf_order_history, viewGroup, false);
    return new DeliveryOrderAdapter.OrderViewHolder(v);
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int i) {
    DeliveryOrderAdapter.OrderViewHolder orderViewHolder = (DeliveryOrderAdapter.OrderViewHolder) holder;

    // Any exception while binding is printed and ends binding for this row, so views set after the
    // failing step keep what they showed before.
    try {
      Boolean enabled = AppConfig.ENABLED;
      // Roles are matched as exact strings, and Prefs.getString must not return null here or
      // equals throws and the catch abandons the row.
      boolean isController = Prefs.getString("current_role").equals("cfa-Controller");

      TextView buttonString = orderViewHolder.buttonTitle;
      LinearLayout submitLayout = orderViewHolder.submitLayout;

      // Controllers and suppliers can create delivery orders; everyone else only views details
      if (!isController && !Prefs.getString("current_role").equals("cfa-Supplier")) {
        submitLayout.setVisibility(View.GONE);
        buttonString.setText(this.context.getResources().getString(R.string.view_details));
      } else {
        submitLayout.setVisibility(View.VISIBLE);
        buttonString.setText(this.context.getResources().getString(R.string.delivery_order));
      }

      // An empty or null order number clears the text rather than leaving a reused row's old
      // value.
      if (TextUtils.isEmpty(this.orders.get(i).getOrderNo())) {
        (orderViewHolder.orderId).setText("");
      } else {
        (orderViewHolder.orderId).setText(this.orders.get(i).getOrderNo().trim());
      }

      // Every optional field follows the same pattern: hide its row when the value is empty,
      // otherwise show it and set the trimmed value. Both branches set visibility because row
      // views are reused across positions.
      if (TextUtils.isEmpty(this.orders.get(i).getCustName())) {
        orderViewHolder.itemView.findViewById(R.id.linCustomerName).setVisibility(View.GONE);
      } else {
        orderViewHolder.itemView.findViewById(R.id.linCustomerName).setVisibility(View.VISIBLE);
        orderViewHolder.customerName.setText(this.orders.get(i).getCustName().trim());
      }

      // Raw list type, so only the null and size checks run here, and each element is cast to
      // UserInfo where it is read.
      List list = (List) this.orders.get(i).getCreatedByUserInfromation();

      if (list != null && !list.isEmpty()) {
        // Only the first creator entry is read. An empty list hides the number, the same as a
        // null list. A number of 0 means none is on file.
        if (((UserInfo) this.orders.get(i).getCreatedByUserInfromation().get(0)).getNumber() == 0L) {
          orderViewHolder.customerMobileLayout.setVisibility(View.GONE);
        } else {
          String phoneNO = String.valueOf(((UserInfo) this.orders.get(i).getCreatedByUserInfromation().get(0)).getNumber());
          // Shorter numbers are hidden. For example 9876543210 turns into 10 characters and is
          // shown, while 12345 has 5 and is hidden.
          if (phoneNO.length() >= 10) {
            (orderViewHolder.customerMobileText).setText(phoneNO);
            orderViewHolder.customerMobileLayout.setVisibility(View.VISIBLE);
          } else {
            orderViewHolder.customerMobileLayout.setVisibility(View.GONE);
          }
        }
      } else {
        orderViewHolder.customerMobileLayout.setVisibility(View.GONE);
      }

      if (TextUtils.isEmpty(this.orders.get(i).getSupplierName())) {
        orderViewHolder.itemView.findViewById(R.id.linSupplierName).setVisibility(View.GONE);
      } else {
        orderViewHolder.itemView.findViewById(R.id.linSupplierName).setVisibility(View.VISIBLE);
        orderViewHolder.supplierName.setText(this.orders.get(i).getSupplierName().trim());
      }

      // Collector name comes from the first collected-by entry. A null list, an empty list or a
      // blank name all hide the row.
      if (this.orders.get(i).getCollectedByUserInfromation() == null || this.orders.get(i).getCollectedByUserInfromation().isEmpty()) {
        orderViewHolder.itemView.findViewById(R.id.linCollectorName).setVisibility(View.GONE);
      } else if (TextUtils.isEmpty(((UserInfo) this.orders.get(i).getCollectedByUserInfromation().get(0)).getName())) {
        orderViewHolder.itemView.findViewById(R.id.linCollectorName).setVisibility(View.GONE);
      } else {
        orderViewHolder.itemView.findViewById(R.id.linCollectorName).setVisibility(View.VISIBLE);
        orderViewHolder.collectorName.setText(((UserInfo) this.orders.get(i).getCollectedByUserInfromation().get(0)).getName().trim());
      }

      // Status comes from the first entry of the status list. A null list or a blank status name
      // hides the row.
      if (this.orders.get(i).getConstantOrderStatus() == null) {
        orderViewHolder.itemView.findViewById(R.id.linStatus).setVisibility(View.GONE);
      } else if (TextUtils.isEmpty(((OrderStatus) this.orders.get(i).getConstantOrderStatus().get(0)).getStatusName())) {
        orderViewHolder.itemView.findViewById(R.id.linStatus).setVisibility(View.GONE);
      } else {
        orderViewHolder.itemView.findViewById(R.id.linStatus).setVisibility(View.VISIBLE);
        orderViewHolder.statusText.setText(((OrderStatus) this.orders.get(i).getConstantOrderStatus().get(0)).getStatusName());
      }

      if (TextUtils.isEmpty(this.orders.get(i).getShipDate())) {
        orderViewHolder.itemView.findViewById(R.id.linShipDate).setVisibility(View.GONE);
      } else {
        orderViewHolder.itemView.findViewById(R.id.linShipDate).setVisibility(View.VISIBLE);
        // Reformats the ship date from the first pattern to dd-MM-yyyy. How text that does not
        // match the pattern is handled depends on AppUtils.formatDate.
        orderViewHolder.shipDateText.setText(AppUtils.formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd-MM-yyyy", this.orders.get(i).getShipDate().trim()));
      }

      if (TextUtils.isEmpty(this.orders.get(i).getProductName())) {
        orderViewHolder.itemView.findViewById(R.id.linProductType).setVisibility(View.GONE);
      } else {
        orderViewHolder.itemView.findViewById(R.id.linProductType).setVisibility(View.VISIBLE);
        orderViewHolder.productType.setText(this.orders.get(i).getProductName().trim());
      }

      // The same local now holds the customer org list. Order type is read from the first customer
      // type of the first org.
      list = (List) this.orders.get(i).getCustOrgInformation();

      if (list == null) {
        orderViewHolder.orderTypeText.setText("");
        orderViewHolder.itemView.findViewById(R.id.linOrderType).setVisibility(View.GONE);
      } else if (TextUtils.isEmpty(((CustomerType) ((CustomerOrg) this.orders.get(i).getCustOrgInformation().get(0)).getCustomerTypeInfromationItems().get(0)).getCustomerType())) {
        orderViewHolder.itemView.findViewById(R.id.linOrderType).setVisibility(View.GONE);
      } else {
        orderViewHolder.itemView.findViewById(R.id.linOrderType).setVisibility(View.VISIBLE);
        orderViewHolder.orderTypeText.setText(((CustomerType) ((CustomerOrg) this.orders.get(i).getCustOrgInformation().get(0)).getCustomerTypeInfromationItems().get(0)).getCustomerType());
      }

      if (TextUtils.isEmpty(this.orders.get(i).getQuantity())) {
        orderViewHolder.itemView.findViewById(R.id.linActualQTY).setVisibility(View.GONE);
      } else {
        orderViewHolder.itemView.findViewById(R.id.linActualQTY).setVisibility(View.VISIBLE);
        orderViewHolder.actualQtyText.setText(this.orders.get(i).getQuantity().trim());
      }

      // The amount shows only when it is non-null and not zero. It is appended after the rupee
      // sign through string concatenation, so it appears in the form its toString gives.
      if (orders.get(i).getAmtInclTax() != null && orders.get(i).getAmtInclTax().doubleValue() != 0.0 && orders.get(i).getAmtInclTax().doubleValue() != 0.0) {
        orderViewHolder.itemView.findViewById(R.id.linTotalAmt).setVisibility(View.VISIBLE);
        orderViewHolder.amountText.setText("₹ " + orders.get(i).getAmtInclTax());
      } else {
        orderViewHolder.itemView.findViewById(R.id.linTotalAmt).setVisibility(View.GONE);
      }

      StepperIndicator stepIndicator = orderViewHolder.stepIndicator;

      // A null status list hides the step indicator, the same as the status row above.
      if (orders.get(i).getConstantOrderStatus() == null || TextUtils.isEmpty(((OrderStatus) orders.get(i).getConstantOrderStatus().get(0)).getStatusName())) {
        stepIndicator.setVisibility(View.GONE);
      } else {
        stepIndicator.setVisibility(View.VISIBLE);
        String statusName = ((OrderStatus) orders.get(i).getConstantOrderStatus().get(0)).getStatusName();

        // Order progress: Open -> Confirmed -> Delivered -> Paid
        switch (statusName) {
          // Each of the four known statuses sets the same colors and labels on four steps. Only
          // the current step differs: Open 1, Confirmed 2, Delivered 3, Paid 4.
          case "Open":
            stepIndicator.setIndicatorColor(this.context.getResources().getColor(R.color.md_green_700));
            stepIndicator.setLabelColor(this.context.getResources().getColor(R.color.colorPrimary));
            stepIndicator.setLabels(AppUtils.STEP_LABELS);
            stepIndicator.setStepCount(4);
            stepIndicator.setCurrentStep(1);
            break;
          case "Confirmed":
            stepIndicator.setIndicatorColor(this.context.getResources().getColor(R.color.md_green_700));
            stepIndicator.setLabelColor(this.context.getResources().getColor(R.color.colorPrimary));
            stepIndicator.setLabels(AppUtils.STEP_LABELS);
            stepIndicator.setStepCount(4);
            stepIndicator.setCurrentStep(2);
            break;
          case "Delivered":
            stepIndicator.setIndicatorColor(this.context.getResources().getColor(R.color.md_green_700));
            stepIndicator.setLabelColor(this.context.getResources().getColor(R.color.colorPrimary));
            stepIndicator.setLabels(AppUtils.STEP_LABELS);
            stepIndicator.setStepCount(4);
            stepIndicator.setCurrentStep(3);
            break;
          case "Paid":
            stepIndicator.setIndicatorColor(this.context.getResources().getColor(R.color.md_green_700));
            stepIndicator.setLabelColor(this.context.getResources().getColor(R.color.colorPrimary));
            stepIndicator.setLabels(AppUtils.STEP_LABELS);
            stepIndicator.setStepCount(4);
            stepIndicator.setCurrentStep(4);
            break;
          // Any other status keeps four steps and the labels and uses label size 25. It sets no
          // colors and no current step, so the indicator keeps whatever those were set to before.
          default:
            stepIndicator.setStepCount(4);
            stepIndicator.setLabels(AppUtils.STEP_LABELS);
            stepIndicator.setLabelSize(25.0F);
            break;
        }
      }

      // Only the exact string "true" checks the box. Any other value, such as "" or "false",
      // unchecks it. Setting the state in both branches stops a reused row from keeping the
      // previous order's state.
      if (orders.get(i).getCreatedAt().equals("true")) {
        orderViewHolder.selectCheckBox.setChecked(true);
      } else {
        orderViewHolder.selectCheckBox.setChecked(false);
      }

      // Listeners are rebuilt on every bind so they carry the current position i. The checkbox and
      // submit listeners take the position, while the call and copy icons take the holder.
      orderViewHolder.selectCheckBox.setOnClickListener((View.OnClickListener) (new ItemClickListener(this, i, 1)));
      submitLayout.setOnClickListener((View.OnClickListener) (new OrderInfoClickListener(this, i, 1)));
      orderViewHolder.callImage.setOnClickListener((View.OnClickListener) (new ActionClickListener3(this, 3, orderViewHolder)));
      orderViewHolder.copyOrderImage.setOnClickListener((View.OnClickListener) (new ActionClickListener(this, 3, orderViewHolder)));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Holds the row's views found once when the row is inflated, so binding these fields does not
   * search the view tree again. The lin rows are still looked up during binding.
   */
  public static final class OrderViewHolder extends RecyclerView.ViewHolder {
    public final TextView buttonTitle;
    public final TextView orderId;
    public final LinearLayout submitLayout;
    public final ImageView copyOrderImage;
    public final TextView customerName;
    public final TextView supplierName;
    public final TextView collectorName;
    public final ImageView callImage;
    public final TextView statusText;
    public final TextView productType;
    public final TextView orderTypeText;
    public final TextView shipDateText;
    public final TextView actualQtyText;
    public final TextView amountText;
    public final CheckBox selectCheckBox;
    public final StepperIndicator stepIndicator;
    public final TextView customerMobileText;
    public final LinearLayout customerMobileLayout;

    public OrderViewHolder(View itemView) {
      super(itemView);
      // Each lookup is cast to its widget type. An id the layout lacks gives null, and that field
      // stays null until it is used.
      View found = itemView.findViewById(R.id.linSubmit);
      this.submitLayout = (LinearLayout)found;
      found = itemView.findViewById(R.id.txtButtonTitle);
      this.buttonTitle = (TextView)found;
      found = itemView.findViewById(R.id.txtOrderID);
      this.orderId = (TextView)found;
      found = itemView.findViewById(R.id.imgCopyOrderNo);
      this.copyOrderImage = (ImageView)found;
      found = itemView.findViewById(R.id.txtCustomerName);
      this.customerName = (TextView)found;
      found = itemView.findViewById(R.id.txtSupplierName);
      this.supplierName = (TextView)found;
      found = itemView.findViewById(R.id.txtCollectorName);
      this.collectorName = (TextView)found;
      found = itemView.findViewById(R.id.txtStatus);
      this.statusText = (TextView)found;
      found = itemView.findViewById(R.id.txtProductType);
      this.productType = (TextView)found;
      found = itemView.findViewById(R.id.txtOrderType);
      this.orderTypeText = (TextView)found;
      found = itemView.findViewById(R.id.txtShipDateType);
      this.shipDateText = (TextView)found;
      found = itemView.findViewById(R.id.txtActualQTY);
      this.actualQtyText = (TextView)found;
      found = itemView.findViewById(R.id.txtUnitCost);
      TextView unitCostText = (TextView)found;
      found = itemView.findViewById(R.id.txtGST);
      TextView gstText = (TextView)found;
      found = itemView.findViewById(R.id.txtAmount);
      this.amountText = (TextView)found;
      found = itemView.findViewById(R.id.txtviewInvoice);
      TextView viewInvoiceText = (TextView)found;
      found = itemView.findViewById(R.id.rlItem);
      RelativeLayout rlItem = (RelativeLayout)found;
      found = itemView.findViewById(R.id.chkSelected);
      this.selectCheckBox = (CheckBox)found;
      found = itemView.findViewById(R.id.soronko_stepper);
      this.stepIndicator = (StepperIndicator)found;
      found = itemView.findViewById(R.id.txtCustomerMobile);
      this.customerMobileText = (TextView)found;
      found = itemView.findViewById(R.id.linCustomerMobile);
      this.customerMobileLayout = (LinearLayout)found;
      found = itemView.findViewById(R.id.imgCall);
      this.callImage = (ImageView)found;
    }
  }

  /**
   * Stores the activity as context and the raw list as the backing list. Both must be non-null for
   * counting and binding.
   */
  public DeliveryOrderAdapter(DeliveryOrderActivity context, List orders) {
    this.context = context;
    this.orders = orders;
  }
}
