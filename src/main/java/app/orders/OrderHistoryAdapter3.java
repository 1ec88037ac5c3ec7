/*
 * Feeds a RecyclerView with order rows taken from items, and can turn the last row into a
 * load-more progress footer while showLoadMore is true. getItemViewType picks between the two row
 * kinds, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills an order row
 * field by field. While filling the row, it hides each labelled section whose source value is
 * empty or missing. Callers change items or showLoadMore directly and then call refresh so every
 * row is bound again. Each bind also attaches new click listeners, each built with this adapter, a
 * numeric action code, and either the order or its holder.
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
import com.sm.railneer.utils.AppUtils;

import app.order.model.OrderRecord;

import java.util.AbstractList;
import java.util.LinkedList;

public final class OrderHistoryAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    /**
     * While true, the last position is drawn as a progress footer instead of an order. Changing it
     * changes that position's view type, so refresh must follow.
     */
    public boolean showLoadMore = false;
    /**
     * Public and replaceable, and read fresh on every call. Only getItemCount allows null; with
     * zero rows, the binding and view-type methods are never reached.
     */
    public AbstractList<OrderRecord> items;

    public OrderHistoryAdapter3(Context context) {
        this.context = context;
        this.items = new LinkedList<>();
    }

    /**
     * Rebinds every row and recomputes view types. Call it after editing items or toggling
     * showLoadMore, because nothing else here tells the RecyclerView about those changes.
     */
    public void refresh() { notifyDataSetChanged(); }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Stays null only for a view type other than 0 or 1, which getItemViewType never returns.
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case 0:
                // Type 0 is the load-more footer row.
                ProgressViewHolder progressViewHolder = new ProgressViewHolder(inflater.inflate(R.layout.item_progresss, parent, false));
                viewHolder = progressViewHolder;
                break;
            case 1:
                OrderViewHolder orderViewHolder = new OrderViewHolder(
                        inflater.inflate(R.layout.row_caf_order_history, parent, false));
                viewHolder = orderViewHolder;
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        String custName = null;
        String custMobile = null;
        // The train and station suffixes start empty, so a row with a name but no code shows just
        // the name.
        String trainNumber = "";
        String stationCodeName = "";
        String supplierCode = null;
        // The item is fetched before the type switch, so the footer position must still hold a
        // real order in items. The footer replaces that row's display rather than adding a slot:
        // 10 items with showLoadMore on give 10 rows, the tenth drawn as the footer.
        final OrderRecord order = items.get(position);
        switch (getItemViewType(position)) {
            case 0:
                ProgressViewHolder progressViewHolder = (ProgressViewHolder) viewHolder;
                // With fewer than five items the footer row is still present but its spinner is
                // hidden. For example, 3 items with showLoadMore on end in a blank last row.
                if (items.size() < 5)
                    progressViewHolder.progressBar.setVisibility(View.GONE);
                else
                    progressViewHolder.progressBar.setVisibility(View.VISIBLE);
                break;
            case 1:
                OrderViewHolder orderViewHolder = (OrderViewHolder) viewHolder;
                // Holders are recycled between orders, so each section below sets its view in one
                // branch and clears or hides it in the other. A branch that only set a value would
                // leave the previous order's data showing.
                if (TextUtils.isEmpty(order.getOrderNo())) {
                    orderViewHolder.orderId.setText("");
                } else {
                    orderViewHolder.orderId.setText(order.getOrderNo().trim());
                }

                if (TextUtils.isEmpty(order.getCustName())) {
                    orderViewHolder.itemView.findViewById(R.id.linCustomerName).setVisibility(View.GONE);
                } else {
                    orderViewHolder.itemView.findViewById(R.id.linCustomerName).setVisibility(View.VISIBLE);
                    custName = order.getCustName().trim();
                    orderViewHolder.customerName.setText(custName);
                }

                if (order.getCreatedByUserInfromation() != null) {
                    // Only the first creator entry counts. A number of 0 hides the mobile row;
                    // otherwise it must pass the length check below.
                    if (order.getCreatedByUserInfromation().get(0).getNumber() == 0) {
                        orderViewHolder.customerMobileLayout.setVisibility(View.GONE);
                    } else {
                        custMobile = String.valueOf(order.getCreatedByUserInfromation().get(0).getNumber());
                        // The length is the count of decimal digits. So 12345 (5 digits) hides the
                        // row, while any value of ten or more digits is shown.
                        if (custMobile.length() >= 10) {
                            orderViewHolder.customerMobile.setText(custMobile);
                            orderViewHolder.customerMobileLayout.setVisibility(View.VISIBLE);
                        } else
                            orderViewHolder.customerMobileLayout.setVisibility(View.GONE);
                    }

                } else {
                    orderViewHolder.customerMobileLayout.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(order.getStationName())) {
                    orderViewHolder.stationNameLayout.setVisibility(View.GONE);
                } else {
                    // Station text is the name plus an optional " - code" suffix. Name X with code
                    // Y shows "X - Y", and an empty code leaves the bare name.
                    if (TextUtils.isEmpty(order.getStationCode())) {
                        stationCodeName = "";
                    } else {
                        stationCodeName = " - " + order.getStationCode();
                    }
                    orderViewHolder.stationNameLayout.setVisibility(View.VISIBLE);
                    orderViewHolder.stationName.setText(order.getStationName() + stationCodeName);
                }

                // Train and stall rows never show together. Train information wins whenever it is
                // non-null, the stall row is used only when train information is null, and both
                // rows hide when both lists are null.
                if (order.getTrainInformation() != null) {
                    orderViewHolder.stallNameLayout.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(order.getTrainInformation().get(0).getTrainName())) {
                        orderViewHolder.trainNameLayout.setVisibility(View.GONE);
                    } else {
                        // The train number is appended as " - number" after the name, just as the
                        // station code is above.
                        if (TextUtils.isEmpty(order.getTrainInformation().get(0).getTrainNumber())) {
                            trainNumber = "";
                        } else {
                            trainNumber = " - " + order.getTrainInformation().get(0).getTrainNumber();
                        }
                        orderViewHolder.trainNameLayout.setVisibility(View.VISIBLE);
                        orderViewHolder.trainName.setText(order.getTrainInformation().get(0).getTrainName() + trainNumber);
                    }
                } else if (order.getStallInformation() != null) {
                    orderViewHolder.trainNameLayout.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(order.getStallInformation().get(0).getName())) {
                        orderViewHolder.stallNameLayout.setVisibility(View.GONE);
                    } else {
                        orderViewHolder.stallNameLayout.setVisibility(View.VISIBLE);
                        orderViewHolder.stallName.setText(order.getStallInformation().get(0).getName());
                    }
                } else {
                    orderViewHolder.trainNameLayout.setVisibility(View.GONE);
                    orderViewHolder.stallNameLayout.setVisibility(View.GONE);
                }

                // The supplier name is shown trimmed; an empty or missing name hides its whole
                // section.
                if (TextUtils.isEmpty(order.getSupplierName())) {
                    orderViewHolder.itemView.findViewById(R.id.linSupplierName).setVisibility(View.GONE);
                } else {
                    orderViewHolder.itemView.findViewById(R.id.linSupplierName).setVisibility(View.VISIBLE);
                    supplierCode = order.getSupplierName().trim();
                    orderViewHolder.supplierName.setText(supplierCode);
                }

                // The collector is read from the first entry only. A null list or an empty name
                // hides the section.
                if (order.getCollectedByUserInfromation() == null) {
                    orderViewHolder.itemView.findViewById(R.id.linCollectorName).setVisibility(View.GONE);
                } else {
                    if (TextUtils.isEmpty(order.getCollectedByUserInfromation().get(0).getName())) {
                        orderViewHolder.itemView.findViewById(R.id.linCollectorName).setVisibility(View.GONE);
                    } else {
                        orderViewHolder.itemView.findViewById(R.id.linCollectorName).setVisibility(View.VISIBLE);
                        String colName = order.getCollectedByUserInfromation().get(0).getName();
                        orderViewHolder.collectorName.setText(colName.trim());
                    }
                }

                // An empty ship date hides its section. Otherwise AppUtils.convertDateFormat is
                // given the trimmed value, the timestamp pattern and a day-month-year pattern.
                if (TextUtils.isEmpty(order.getShipDate())) {
                    orderViewHolder.itemView.findViewById(R.id.linShipDate).setVisibility(View.GONE);
                } else {
                    orderViewHolder.itemView.findViewById(R.id.linShipDate).setVisibility(View.VISIBLE);
                    orderViewHolder.shipDate.setText(AppUtils.convertDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd-MM-yyyy", order.getShipDate().trim()));
                }

                if (TextUtils.isEmpty(order.getProductName())) {
                    orderViewHolder.itemView.findViewById(R.id.linProductType).setVisibility(View.GONE);
                } else {
                    orderViewHolder.itemView.findViewById(R.id.linProductType).setVisibility(View.VISIBLE);
                    orderViewHolder.productType.setText(order.getProductName().trim());
                }

                // The order type comes from the first customer type of the first customer-org
                // entry. A null at either level, or an empty type, hides the section.
                if (order.getCustOrgInformation() == null) {
                    orderViewHolder.itemView.findViewById(R.id.linOrderType).setVisibility(View.GONE);
                } else {
                    if (order.getCustOrgInformation().get(0).getCustomerTypeInfromationItems() == null) {
                        // The text is cleared here as well, so the holder keeps no stale type even
                        // though the section is hidden.
                        orderViewHolder.orderType.setText("");
                        orderViewHolder.itemView.findViewById(R.id.linOrderType).setVisibility(View.GONE);
                    } else {
                        if (TextUtils.isEmpty(order.getCustOrgInformation().get(0).getCustomerTypeInfromationItems().get(0).getCustomerType())) {
                            orderViewHolder.itemView.findViewById(R.id.linOrderType).setVisibility(View.GONE);
                        } else {
                            orderViewHolder.itemView.findViewById(R.id.linOrderType).setVisibility(View.VISIBLE);
                            orderViewHolder.orderType.setText(order.getCustOrgInformation().get(0).getCustomerTypeInfromationItems().get(0).getCustomerType());
                        }
                    }
                }

                if (TextUtils.isEmpty(order.getQuantity())) {
                    orderViewHolder.itemView.findViewById(R.id.linActualQTY).setVisibility(View.GONE);
                } else {
                    orderViewHolder.itemView.findViewById(R.id.linActualQTY).setVisibility(View.VISIBLE);
                    orderViewHolder.actualQty.setText(order.getQuantity().trim());
                }

                // The amount may be null. Null or zero hides the total; any other value shows the
                // rupee sign before the value, for example 250.5 gives "₹ 250.5".
                if (order.getAmtInclTax() != null) {
                    if (order.getAmtInclTax() == 0.0 || order.getAmtInclTax() == 0) {
                        orderViewHolder.itemView.findViewById(R.id.linTotalAmt).setVisibility(View.GONE);
                    } else {
                        orderViewHolder.itemView.findViewById(R.id.linTotalAmt).setVisibility(View.VISIBLE);
                        orderViewHolder.amount.setText("\u20B9 " + order.getAmtInclTax());
                    }
                } else {
                    orderViewHolder.itemView.findViewById(R.id.linTotalAmt).setVisibility(View.GONE);
                }

                // This picks only the invoice label: view when an invoice generation date exists,
                // generate otherwise. Whether the label is visible at all is decided in the status
                // block below.
                if (order.getInvoiceGenDt() != null) {
                    orderViewHolder.viewInvoice.setText(context.getResources().getString(R.string.view_ninvoice));
                } else {
                    orderViewHolder.viewInvoice.setText(context.getResources().getString(R.string.generate_invoice));
                }

                // A null status list, or a blank first status name, hides both the stepper and the
                // invoice link and shows "-" as the status.
                if (order.getConstantOrderStatus() == null) {
                    orderViewHolder.stepper.setVisibility(View.GONE);
                    orderViewHolder.viewInvoice.setVisibility(View.GONE);
                    orderViewHolder.status.setText("-");
                } else {
                    if (TextUtils.isEmpty(order.getConstantOrderStatus().get(0).getStatusName())) {
                        orderViewHolder.stepper.setVisibility(View.GONE);
                        orderViewHolder.viewInvoice.setVisibility(View.GONE);
                        orderViewHolder.status.setText("-");
                    } else {
                        orderViewHolder.stepper.setVisibility(View.VISIBLE);
                        orderViewHolder.status.setText(order.getConstantOrderStatus().get(0).getStatusName());
                        // 0 = Open, 1 = Paid, 2 = Confirmed, 3 = Delivered, -1 = unknown status
                        int statusIndex;
                        // String switch matching is case-sensitive, so any other spelling, such as
                        // "open", falls to -1.
                        switch (order.getConstantOrderStatus().get(0).getStatusName()) {
                            case "Open":
                                statusIndex = 0;
                                break;
                            case "Confirmed":
                                statusIndex = 2;
                                break;
                            case "Paid":
                                statusIndex = 1;
                                break;
                            case "Delivered":
                                statusIndex = 3;
                                break;
                            default:
                                statusIndex = -1;
                        }

                        // Each known status draws a four-step indicator in the same colours with
                        // the shared labels. The current step is Open 1, Confirmed 2, Delivered 3
                        // and Paid 4. The invoice link stays visible only for Paid and Delivered.
                        switch (statusIndex) {
                            case 0:
                                orderViewHolder.stepper.setIndicatorColor(context.getResources().getColor(R.color.md_green_700));
                                orderViewHolder.stepper.setLabelColor(context.getResources().getColor(R.color.colorPrimary));
                                orderViewHolder.stepper.setLabels(AppUtils.orderStatusLabels);
                                orderViewHolder.stepper.setStepCount(4);
                                orderViewHolder.stepper.setCurrentStep(1);

                                orderViewHolder.viewInvoice.setVisibility(View.GONE);
                                break;
                            case 2:
                                orderViewHolder.stepper.setIndicatorColor(context.getResources().getColor(R.color.md_green_700));
                                orderViewHolder.stepper.setLabelColor(context.getResources().getColor(R.color.colorPrimary));
                                orderViewHolder.stepper.setLabels(AppUtils.orderStatusLabels);
                                orderViewHolder.stepper.setStepCount(4);
                                orderViewHolder.stepper.setCurrentStep(2);

                                orderViewHolder.viewInvoice.setVisibility(View.GONE);
                                break;
                            case 1:
                                orderViewHolder.stepper.setIndicatorColor(context.getResources().getColor(R.color.md_green_700));
                                orderViewHolder.stepper.setLabelColor(context.getResources().getColor(R.color.colorPrimary));
                                orderViewHolder.stepper.setLabels(AppUtils.orderStatusLabels);
                                orderViewHolder.stepper.setStepCount(4);
                                orderViewHolder.stepper.setCurrentStep(4);

                                orderViewHolder.viewInvoice.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                orderViewHolder.stepper.setIndicatorColor(context.getResources().getColor(R.color.md_green_700));
                                orderViewHolder.stepper.setLabelColor(context.getResources().getColor(R.color.colorPrimary));
                                orderViewHolder.stepper.setLabels(AppUtils.orderStatusLabels);
                                orderViewHolder.stepper.setStepCount(4);
                                orderViewHolder.stepper.setCurrentStep(3);

                                orderViewHolder.viewInvoice.setVisibility(View.VISIBLE);
                                break;
                            default:
                                // An unknown status keeps the stepper visible with four steps, the
                                // shared labels and label size 25. It sets no current step or
                                // colours, so those stay as the holder's earlier bind left them.
                                orderViewHolder.viewInvoice.setVisibility(View.GONE);
                                orderViewHolder.stepper.setStepCount(4);
                                orderViewHolder.stepper.setLabels(AppUtils.orderStatusLabels);
                                orderViewHolder.stepper.setLabelSize(25);
                                break;
                        }
                    }
                }

                // The checkbox is checked only when getCreatedAt returns exactly the string
                // "true"; any other string leaves it unchecked.
                if (order.getCreatedAt().equals("true")) {
                    orderViewHolder.selectCheckBox.setChecked(true);
                } else {
                    orderViewHolder.selectCheckBox.setChecked(false);
                }

                // All listeners are built fresh on each bind and replace the holder's previous
                // ones. This keeps a recycled row from acting on the order it showed before. Some
                // get the order, some the holder, each with its own action code.
                ActionClickListener2 attachmentAdapter = new ActionClickListener2(OrderHistoryAdapter3.this, order, position, 2);
                orderViewHolder.selectCheckBox.setOnClickListener(attachmentAdapter);
                ActionClickListener submitClickListener = new ActionClickListener(OrderHistoryAdapter3.this, 3, order);
                orderViewHolder.submitLayout.setOnClickListener(submitClickListener);
                ActionClickListener3 clickListener3 = new ActionClickListener3(OrderHistoryAdapter3.this, 6, orderViewHolder);
                orderViewHolder.callImage.setOnClickListener(clickListener3);
                app.view.ActionClickListener viewInvoiceListner = new app.view.ActionClickListener(OrderHistoryAdapter3.this, 5, order);
                orderViewHolder.viewInvoice.setOnClickListener(viewInvoiceListner);

                // The copy listener is given the holder rather than the order, so it works with
                // what the row currently displays.
                ActionClickListener copyClickListener = new ActionClickListener(OrderHistoryAdapter3.this, 4, orderViewHolder);
                orderViewHolder.copyOrderNo.setOnClickListener(copyClickListener);
                break;
        }
    }

    // the last row becomes the load-more footer while more items are expected
    @Override
    public int getItemViewType(int position) {
        // With 10 items and showLoadMore true, position 9 returns 0 (footer) and positions 0 to 8
        // return 1. With showLoadMore false, every position returns 1.
        return (position == items.size() - 1 && showLoadMore) ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the other methods are never called for it.
        return items == null ? 0 : items.size();
    }

    /**
     * Caches the views of one order row, looked up once when the row is inflated. Several sections
     * are still found by id on each bind instead of being cached here.
     */
    public final class OrderViewHolder extends RecyclerView.ViewHolder {

        public final ImageView copyOrderNo;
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
        public final TextView viewInvoice;
        public final CheckBox selectCheckBox;
        public final StepperIndicator stepper;
        public final TextView customerMobile;
        public final LinearLayout customerMobileLayout;
        public final ImageView callImage;

        public final TextView stationName;
        public final LinearLayout stationNameLayout;

        public final TextView trainName;
        public final LinearLayout trainNameLayout;

        public final TextView stallName;
        public final LinearLayout stallNameLayout;

        public final LinearLayout submitLayout;

        public OrderViewHolder(View view) {
            super(view);

            submitLayout = (LinearLayout) view.findViewById(R.id.linSubmit);

            trainNameLayout = (LinearLayout) view.findViewById(R.id.linTrainName);
            trainName = (TextView) view.findViewById(R.id.txtTrainName);

            stationNameLayout = (LinearLayout) view.findViewById(R.id.linStationName);
            stationName = (TextView) view.findViewById(R.id.txtStationName);

            orderId = (TextView) view.findViewById(R.id.txtOrderID);
            copyOrderNo = (ImageView) view.findViewById(R.id.imgCopyOrderNo);
            customerName = (TextView) view.findViewById(R.id.txtCustomerName);
            supplierName = (TextView) view.findViewById(R.id.txtSupplierName);
            collectorName = (TextView) view.findViewById(R.id.txtCollectorName);
            status = (TextView) view.findViewById(R.id.txtStatus);
            productType = (TextView) view.findViewById(R.id.txtProductType);
            orderType = (TextView) view.findViewById(R.id.txtOrderType);
            shipDate = (TextView) view.findViewById(R.id.txtShipDateType);
            actualQty = (TextView) view.findViewById(R.id.txtActualQTY);
            TextView txtUnitCost = (TextView) view.findViewById(R.id.txtUnitCost);
            TextView txtGST = (TextView) view.findViewById(R.id.txtGST);
            amount = (TextView) view.findViewById(R.id.txtAmount);
            viewInvoice = (TextView) view.findViewById(R.id.txtviewInvoice);
            RelativeLayout rlItem = (RelativeLayout) view.findViewById(R.id.rlItem);
            selectCheckBox = (CheckBox) view.findViewById(R.id.chkSelected);
            // The four-step status indicator, which is configured fully on every bind with a known
            // status.
            stepper = (StepperIndicator) view.findViewById(R.id.soronko_stepper);
            customerMobile = (TextView) view.findViewById(R.id.txtCustomerMobile);
            customerMobileLayout = (LinearLayout) view.findViewById(R.id.linCustomerMobile);
            callImage = (ImageView) view.findViewById(R.id.imgCall);

            stallName = (TextView) view.findViewById(R.id.txtStallName);
            stallNameLayout = (LinearLayout) view.findViewById(R.id.linStallName);
        }
    }

    /**
     * Holds the spinner of the footer row, which onBindViewHolder shows or hides by list size.
     */
    public final class ProgressViewHolder extends RecyclerView.ViewHolder {
        public final ProgressBar progressBar;

        public ProgressViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.loadmore_progress);
        }
    }
}
