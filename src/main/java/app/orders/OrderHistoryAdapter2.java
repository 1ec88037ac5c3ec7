/*
 * Binds a paged list of order records into recycler rows. Each position is either a full order
 * card or, when hasMore is set and the position is the last one, a load-more footer with a
 * progress bar. getItemViewType picks the type, onCreateViewHolder inflates the matching layout
 * and holder, and onBindViewHolder fills the card from the record, hiding any section whose data
 * is empty. Callers own items and hasMore and must notify the adapter when they change them; the
 * footer takes the place of the last record in items. Taps on a card go to listener objects built
 * with this adapter, an action code and either the order or the holder.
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

import com.irctc.railneer.R;
import com.rakshakhegde.stepperindicator.StepperIndicator;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.Prefs;

import app.order.model.OrderRecord;

import java.util.AbstractList;
import java.util.LinkedList;

/**
 * Rows of the delivery tab on the order dashboard (confirmed orders to deliver), with a load-more
 * footer row while more pages remain.
 */
public final class OrderHistoryAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used only to read strings and colors from resources while binding.
     */
    public final Context context;
    /**
     * Backing records, one per position, including the footer position. Callers can read or
     * replace the list directly; each indexed get on a linked list walks the nodes from one end.
     */
    public AbstractList<OrderRecord> items;
    /**
     * When true, the last position renders as the load-more footer instead of an order card. It
     * starts false, so a fresh adapter shows only cards.
     */
    public boolean hasMore = false;

    /**
     * Starts with an empty list, so getItemCount is 0 until a caller fills items.
     */
    public OrderHistoryAdapter2(Context context) {
        this.context = context;
        this.items = new LinkedList<>();
    }

    /**
     * Maps view type 0 to the footer layout and 1 to the order card layout. getItemViewType only
     * returns these two values, so the null fallback for any other type is never reached from this
     * adapter.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 0:
                View v1 = inflater.inflate(R.layout.item_progresss, parent, false);
                viewHolder = new ProgressViewHolder(v1);
                break;
            case 1:
                View v2 = inflater.inflate(R.layout.row_caf_order_history, parent, false);
                viewHolder = new OrderViewHolder(v2);
                break;
        }
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The record is read before the type is checked, so the footer position also needs an
        // element in items; that element is fetched but never displayed.
        final OrderRecord order = this.items.get(position);

        int viewType = getItemViewType(position);

        switch (viewType) {
            case 0:
                // The spinner shows only once the list holds at least five entries. With three
                // entries, for example, the footer row is still there but its progress bar is
                // hidden.
                if (this.items.size() < 5) {
                    ((ProgressViewHolder) holder).progressBar.setVisibility(View.GONE);
                } else {
                    ((ProgressViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                OrderViewHolder viewHolder = (OrderViewHolder) holder;

                Boolean bAreaManagement;
                // Any exception during binding is printed and stops binding. Fields not yet set
                // keep whatever the recycled row last showed.
                try {
                    bAreaManagement = AppConfig.isAreaManagement;
                    // Both named roles get the visible action button with the delivery label. Any
                    // other role, including a missing one, hides the button and sets the
                    // view-details label instead.
                    if ("cfa-Controller".equals(Prefs.getString("current_role"))) {
                        viewHolder.submitLayout.setVisibility(View.VISIBLE);
                        viewHolder.buttonTitle.setText(this.context.getResources().getString(R.string.delivery_order));
                    } else if ("cfa-Supplier".equals(Prefs.getString("current_role"))) {
                        viewHolder.submitLayout.setVisibility(View.VISIBLE);
                        viewHolder.buttonTitle.setText(this.context.getResources().getString(R.string.delivery_order));
                    } else {
                        viewHolder.submitLayout.setVisibility(View.GONE);
                        viewHolder.buttonTitle.setText(this.context.getResources().getString(R.string.view_details));
                    }

                    // An empty order number clears the text, so a recycled row never keeps another
                    // order's number.
                    if (TextUtils.isEmpty(order.getOrderNo())) {
                        viewHolder.orderId.setText("");
                    } else {
                        viewHolder.orderId.setText(order.getOrderNo().trim());
                    }


                    // Optional sections follow one pattern: hide the row when the value is empty,
                    // otherwise show it and set the trimmed text. Visibility is set in both
                    // branches because holders are reused across orders.
                    if (TextUtils.isEmpty(order.getCustName())) {
                        viewHolder.itemView.findViewById(R.id.linCustomerName).setVisibility(View.GONE);

                    } else {
                        viewHolder.itemView.findViewById(R.id.linCustomerName).setVisibility(View.VISIBLE);
                        viewHolder.customerName.setText(order.getCustName().trim());
                    }


                    // Only the first creator entry is used. A number of 0, or one with fewer than
                    // ten digits, hides the mobile row. For example, 9876543210 has ten digits and
                    // is shown, while 98765 is hidden.
                    if (order.getCreatedByUserInfromation() != null && !order.getCreatedByUserInfromation().isEmpty()) {
                        if (order.getCreatedByUserInfromation().get(0).getNumber() == 0) {

                            viewHolder.customerMobileLayout.setVisibility(View.GONE);
                        } else {
                            String number = String.valueOf(order.getCreatedByUserInfromation().get(0).getNumber());
                            if (number.length() >= 10) {
                                viewHolder.customerMobile.setText(number);
                                viewHolder.customerMobileLayout.setVisibility(View.VISIBLE);
                            } else {
                                viewHolder.customerMobileLayout.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        viewHolder.customerMobileLayout.setVisibility(View.GONE);

                    }



                    if (TextUtils.isEmpty(order.getStationName())) {
                        viewHolder.stationNameLayout.setVisibility(View.GONE);

                    } else {
                        // The code is appended after a dash only when present. Name Central with
                        // code CTL shows "Central - CTL"; with no code it shows just "Central".
                        String stationCode = TextUtils.isEmpty(order.getStationCode()) ? "" : " - " + order.getStationCode();
                        viewHolder.stationNameLayout.setVisibility(View.VISIBLE);
                        viewHolder.stationName.setText(order.getStationName() + stationCode);
                    }


                    // Train details take precedence over stall details. When any train entry
                    // exists, the stall row is hidden even if stall data is present, and only the
                    // first train entry is read. Without trains, the first stall entry decides the
                    // stall row; with neither, both rows are hidden.
                    if (order.getTrainInformation() != null && !order.getTrainInformation().isEmpty()) {
                        viewHolder.stallNameLayout.setVisibility(View.GONE);

                        if (TextUtils.isEmpty(order.getTrainInformation().get(0).getTrainName())) {
                            viewHolder.trainNameLayout.setVisibility(View.GONE);

                        } else {

                            // Same dash rule as the station: the train number is appended only
                            // when it is non-empty.
                            String trainNumber = (TextUtils.isEmpty(order.getTrainInformation().get(0).getTrainNumber())) ? "" : " - " + order.getTrainInformation().get(0).getTrainNumber();
                            viewHolder.trainNameLayout.setVisibility(View.VISIBLE);
                            viewHolder.trainName.setText(order.getTrainInformation().get(0).getTrainName() + trainNumber);

                        }

                    } else {
                        if (order.getStallInformation() != null && !order.getStallInformation().isEmpty()) {
                            viewHolder.trainNameLayout.setVisibility(View.GONE);

                            if (TextUtils.isEmpty(order.getStallInformation().get(0).getName())) {
                                viewHolder.stallNameLayout.setVisibility(View.GONE);

                            } else {
                                viewHolder.stallNameLayout.setVisibility(View.VISIBLE);
                                viewHolder.stallName.setText(order.getStallInformation().get(0).getName());
                            }
                        } else {
                            viewHolder.trainNameLayout.setVisibility(View.GONE);
                            viewHolder.stallNameLayout.setVisibility(View.GONE);

                        }
                    }

                    if (TextUtils.isEmpty(order.getSupplierName())) {
                        viewHolder.itemView.findViewById(R.id.linSupplierName).setVisibility(View.GONE);

                    } else {
                        viewHolder.itemView.findViewById(R.id.linSupplierName).setVisibility(View.VISIBLE);
                        viewHolder.supplierName.setText(order.getSupplierName().trim());
                    }

                    // Only the first collector entry is read. A null or empty list, or an empty
                    // name, hides the collector row.
                    if (order.getCollectedByUserInfromation() == null || order.getCollectedByUserInfromation().isEmpty()) {
                        viewHolder.itemView.findViewById(R.id.linCollectorName).setVisibility(View.GONE);

                    } else {
                        if (TextUtils.isEmpty(order.getCollectedByUserInfromation().get(0).getName())) {
                            viewHolder.itemView.findViewById(R.id.linCollectorName).setVisibility(View.GONE);

                        } else {
                            viewHolder.itemView.findViewById(R.id.linCollectorName).setVisibility(View.VISIBLE);
                            viewHolder.collectorName.setText(order.getCollectedByUserInfromation().get(0).getName().trim());
                        }
                    }

                    if (TextUtils.isEmpty(order.getShipDate())) {
                        viewHolder.itemView.findViewById(R.id.linShipDate).setVisibility(View.GONE);

                    } else {
                        viewHolder.itemView.findViewById(R.id.linShipDate).setVisibility(View.VISIBLE);
                        // Converts the timestamp from the ISO-style pattern, with milliseconds and
                        // a literal Z, into day-month-year. What a string that does not match
                        // produces depends on AppUtils.convertDateFormat.
                        viewHolder.shipDate.setText(AppUtils.convertDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd-MM-yyyy", order.getShipDate().trim()));
                    }


                    if (TextUtils.isEmpty(order.getProductName())) {
                        viewHolder.itemView.findViewById(R.id.linProductType).setVisibility(View.GONE);

                    } else {
                        viewHolder.itemView.findViewById(R.id.linProductType).setVisibility(View.VISIBLE);
                        viewHolder.productType.setText(order.getProductName().trim());
                    }


                    if (order.getCustOrgInformation() == null || order.getCustOrgInformation().isEmpty()
                            || order.getCustOrgInformation().get(0).getCustomerTypeInfromationItems() == null
                            || order.getCustOrgInformation().get(0).getCustomerTypeInfromationItems().isEmpty()) {

                        viewHolder.orderType.setText("");
                        viewHolder.itemView.findViewById(R.id.linOrderType).setVisibility(View.GONE);
                    } else {

                        // Customer type is read two lists deep, always from the first entry of
                        // each. An empty list at either level hides the row in the branch above.
                        if (TextUtils.isEmpty(order.getCustOrgInformation().get(0).getCustomerTypeInfromationItems().get(0).getCustomerType())) {
                            viewHolder.itemView.findViewById(R.id.linOrderType).setVisibility(View.GONE);

                        } else {
                            viewHolder.itemView.findViewById(R.id.linOrderType).setVisibility(View.VISIBLE);
                            viewHolder.orderType.setText(order.getCustOrgInformation().get(0).getCustomerTypeInfromationItems().get(0).getCustomerType());
                        }


                    }

                    if (TextUtils.isEmpty(order.getQuantity())) {
                        viewHolder.itemView.findViewById(R.id.linActualQTY).setVisibility(View.GONE);

                    } else {
                        viewHolder.itemView.findViewById(R.id.linActualQTY).setVisibility(View.VISIBLE);
                        viewHolder.actualQty.setText(order.getQuantity().trim());
                    }


                    // Hidden when the amount is null or zero; otherwise shown as a currency symbol
                    // followed by the value's default string form, so 150.5 appears after the
                    // symbol as 150.5. The zero comparisons unbox the value, which is why the null
                    // check has to come first.
                    if (order.getAmtInclTax() == null) {
                        viewHolder.itemView.findViewById(R.id.linTotalAmt).setVisibility(View.GONE);

                    } else if (order.getAmtInclTax() == 0.0 || order.getAmtInclTax() == 0) {
                        viewHolder.itemView.findViewById(R.id.linTotalAmt).setVisibility(View.GONE);


                    } else {
                        viewHolder.itemView.findViewById(R.id.linTotalAmt).setVisibility(View.VISIBLE);
                        viewHolder.amount.setText("\u20B9 " + order.getAmtInclTax());
                    }

                    // The status text falls back to a dash, and the stepper is hidden, when there
                    // is no status list or its first name is empty.
                    if (order.getConstantOrderStatus() == null || order.getConstantOrderStatus().isEmpty()) {
                        viewHolder.stepperIndicator.setVisibility(View.GONE);
                        viewHolder.status.setText("-");

                    } else if (TextUtils.isEmpty(order.getConstantOrderStatus().get(0).getStatusName())) {
                        viewHolder.stepperIndicator.setVisibility(View.GONE);

                        viewHolder.status.setText("-");
                    } else {
                        viewHolder.stepperIndicator.setVisibility(View.VISIBLE);
                        viewHolder.status.setText(order.getConstantOrderStatus().get(0).getStatusName());

                        // Known statuses map to a position on a four-step stepper: Open is step 1,
                        // Confirmed 2, Delivered 3 and Paid 4, each with the same colors and
                        // labels. Matching is exact and case-sensitive.
                        switch (order.getConstantOrderStatus().get(0).getStatusName()) {
                            case "Confirmed":
                                viewHolder.stepperIndicator.setIndicatorColor(context.getResources().getColor(R.color.md_green_700));
                                viewHolder.stepperIndicator.setLabelColor(context.getResources().getColor(R.color.colorPrimary));
                                viewHolder.stepperIndicator.setLabels(AppUtils.stepLabels);

                                viewHolder.stepperIndicator.setStepCount(4);
                                viewHolder.stepperIndicator.setCurrentStep(2);
                                break;
                            case "Delivered":
                                viewHolder.stepperIndicator.setIndicatorColor(context.getResources().getColor(R.color.md_green_700));
                                viewHolder.stepperIndicator.setLabelColor(context.getResources().getColor(R.color.colorPrimary));
                                viewHolder.stepperIndicator.setLabels(AppUtils.stepLabels);
                                viewHolder.stepperIndicator.setStepCount(4);
                                viewHolder.stepperIndicator.setCurrentStep(3);
                                break;
                            case "Open":
                                viewHolder.stepperIndicator.setIndicatorColor(context.getResources().getColor(R.color.md_green_700));
                                viewHolder.stepperIndicator.setLabelColor(context.getResources().getColor(R.color.colorPrimary));
                                viewHolder.stepperIndicator.setLabels(AppUtils.stepLabels);
                                viewHolder.stepperIndicator.setStepCount(4);
                                viewHolder.stepperIndicator.setCurrentStep(1);
                                break;
                            case "Paid":
                                viewHolder.stepperIndicator.setIndicatorColor(context.getResources().getColor(R.color.md_green_700));
                                viewHolder.stepperIndicator.setLabelColor(context.getResources().getColor(R.color.colorPrimary));
                                viewHolder.stepperIndicator.setLabels(AppUtils.stepLabels);
                                viewHolder.stepperIndicator.setStepCount(4);
                                viewHolder.stepperIndicator.setCurrentStep(4);

                                break;
                            // Any other status still shows the stepper but sets only the step
                            // count, labels and label size. The colors and current step keep
                            // whatever this view last had.
                            default:
                                viewHolder.stepperIndicator.setStepCount(4);
                                viewHolder.stepperIndicator.setLabels(AppUtils.stepLabels);
                                viewHolder.stepperIndicator.setLabelSize(25f);
                                break;
                        }

                    }


                    // Selection is kept as the string "true", and any other value leaves the box
                    // unchecked. A null flag also leaves it unchecked.
                    if ("true".equals(order.getCreatedAt())) {


                        viewHolder.selectedCheckBox.setChecked(true);
                    } else {

                        viewHolder.selectedCheckBox.setChecked(false);


                    }

                    // Listeners are rebuilt on every bind, so each one captures this row's current
                    // order, position and holder; the position is the one at bind time. The
                    // listener classes read the numeric codes passed here.
                    viewHolder.selectedCheckBox.setOnClickListener(new OrderSelectListener(this, order, position, 0));
                    viewHolder.submitLayout.setOnClickListener(new ActionClickListener3(this, 4, order));
                    viewHolder.boxLayout.setOnClickListener(new app.view.ActionClickListener(this, 4, order));

                    // The call and copy listeners receive the holder rather than the order, so
                    // they work from what this row's views currently show.
                    viewHolder.callButton.setOnClickListener(new ActionClickListener(this, 2, viewHolder));

                    viewHolder.copyOrderNoButton.setOnClickListener(new ActionClickListener3(this, 5, viewHolder));


                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }

    }

    /**
     * Treats a null list as empty. The count includes the footer position, since the footer
     * occupies an element of items.
     */
    @Override
    public final int getItemCount() {
        return (this.items == null) ? 0 : this.items.size();
    }

    // the last position shows the load-more footer while more items are pending
    @Override
    public final int getItemViewType(int position) {
        // Footer when the position is the last index and hasMore is set. With five items and
        // hasMore true, position 4 is the footer and positions 0 to 3 are cards. An empty list
        // never matches, because its last index is -1.
        return (position == this.items.size() - 1 && this.hasMore) ? 0 : 1;
    }

    /**
     * Looks up the card's views once per inflated row, so binding does not search for them again.
     * The optional section containers that onBindViewHolder hides by id are not cached here; they
     * are found again on each bind.
     */
    public final class OrderViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout submitLayout;
        public final TextView buttonTitle;
        public final TextView orderId;
        public final TextView customerName;
        public final TextView supplierName;
        public final TextView collectorName;
        public final TextView status;
        public final TextView productType;
        public final TextView orderType;
        public final TextView shipDate;
        public final TextView actualQty;
        public final TextView amount;


        public final StepperIndicator stepperIndicator;
        public final CheckBox selectedCheckBox;
        public final TextView customerMobile;
        public final ImageView callButton,copyOrderNoButton;
        public final LinearLayout customerMobileLayout,boxLayout;
        public final LinearLayout trainNameLayout,stationNameLayout,stallNameLayout;
        public final TextView trainName,stationName,stallName;


        /**
         * Each field is looked up by id in the row layout. A null result shows up only later, as
         * an exception caught and printed in onBindViewHolder.
         */
        public OrderViewHolder(View view) {
            super(view);


            this.submitLayout = (LinearLayout) view.findViewById(R.id.linSubmit);
            this.trainNameLayout=(LinearLayout)view.findViewById(R.id.linTrainName);
            this.trainName =view.findViewById(R.id.txtTrainName);
            this.stationNameLayout= (LinearLayout)view.findViewById(R.id.linStationName);
            this.stationName =view.findViewById(R.id.txtStationName);
            this.buttonTitle = (TextView) view.findViewById(R.id.txtButtonTitle);
            this.orderId = (TextView) view.findViewById(R.id.txtOrderID);
            this.copyOrderNoButton=(ImageView)view.findViewById(R.id.imgCopyOrderNo);

            this.customerName = (TextView) view.findViewById(R.id.txtCustomerName);
            this.supplierName = (TextView) view.findViewById(R.id.txtSupplierName);
            this.collectorName = (TextView) view.findViewById(R.id.txtCollectorName);
            this.status = (TextView) view.findViewById(R.id.txtStatus);

            this.productType = (TextView) view.findViewById(R.id.txtProductType);
            this.orderType = (TextView) view.findViewById(R.id.txtOrderType);
            this.shipDate = (TextView) view.findViewById(R.id.txtShipDateType);

            this.actualQty = (TextView) view.findViewById(R.id.txtActualQTY);
            TextView unitCost = (TextView) view.findViewById(R.id.txtUnitCost);

            TextView tax = (TextView) view.findViewById(R.id.txtGST);
            this.amount = (TextView) view.findViewById(R.id.txtAmount);

            TextView invoice = (TextView) view.findViewById(R.id.txtviewInvoice);
            RelativeLayout rlItem = (RelativeLayout) view.findViewById(R.id.rlItem);

            this.selectedCheckBox = (CheckBox) view.findViewById(R.id.chkSelected);

            this.stepperIndicator = (StepperIndicator) view.findViewById(R.id.soronko_stepper);

            this.customerMobile=(TextView)view.findViewById(R.id.txtCustomerMobile);
            this.customerMobileLayout=(LinearLayout)view.findViewById(R.id.linCustomerMobile);

            this.callButton=(ImageView) view.findViewById(R.id.imgCall);

            this.boxLayout=(LinearLayout)view.findViewById(R.id.linBox);
            this.stallName =view.findViewById(R.id.txtStallName);
            this.stallNameLayout= (LinearLayout)view.findViewById(R.id.linStallName);

        }
    }

    /**
     * Holds the footer's spinner, which onBindViewHolder shows or hides depending on the list
     * size.
     */
    public final class ProgressViewHolder extends RecyclerView.ViewHolder {
        public final ProgressBar progressBar;

        public ProgressViewHolder(View view) {
            super(view);
            this.progressBar = (ProgressBar) view.findViewById(R.id.loadmore_progress);
        }
    }
}
