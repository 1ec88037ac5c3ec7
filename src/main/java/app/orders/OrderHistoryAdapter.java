/*
 * Feeds a RecyclerView with one row per OrderRecord in items, with an optional loading row at the
 * end of the list. getItemViewType marks the last position as the loading row while
 * loadMoreEnabled is set. onCreateViewHolder inflates the matching layout into an OrderViewHolder
 * or a ProgressViewHolder, and onBindViewHolder fills it. Binding reads the first element of each
 * nested list on the record and shows or hides each label row by whether its value is present. It
 * also picks the action button text from the role stored in Prefs and moves the stepper to match
 * the order status. Both public fields can be changed from outside, and the adapter never calls a
 * notify method itself, so whoever changes them must notify it for the list to redraw.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.irctc.railneer.R;
import com.rakshakhegde.stepperindicator.StepperIndicator;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.Prefs;

import app.order.model.OrderRecord;

import java.util.AbstractList;
import java.util.LinkedList;
import java.util.List;

/**
 * The type Order history adapter.
 */
public final class OrderHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list that every adapter method reads. It is public, so outside code may add to it,
     * remove from it or replace it. It starts as a LinkedList, so items.get(position) walks the
     * nodes from the nearer end rather than indexing directly.
     */
    public AbstractList<OrderRecord> items;
    /**
     * Both view-type values are final ints set from constants, so Java treats them as constant
     * variables, which lets the switch statements below use them as case labels.
     */
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 0;
    /**
     * While true, the last entry of items is drawn as the loading row instead of as an order, so
     * that entry's order data is not shown.
     */
    public boolean loadMoreEnabled = false;
    /**
     * Used during binding to look up string and colour resources for the button title, invoice
     * label and stepper.
     */
    public final Context context;

    /**
     * Instantiates a new Order history adapter.
     *
     * @param context the context
     */
    public OrderHistoryAdapter(Context context) {
        this.context = context;
        this.items = new LinkedList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 items and loadMoreEnabled true, position 9 gives VIEW_TYPE_LOADING and positions
        // 0 to 8 give VIEW_TYPE_ITEM. With the flag false, all 10 positions are order rows.
        return (position == items.size() - 1 && loadMoreEnabled) ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Starts as null and is replaced in one of the two cases. getItemViewType only ever
        // returns 0 or 1, so one case always matches and the non-null return holds.
        RecyclerView.ViewHolder viewHolder = null;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                // attachToRoot is false because RecyclerView adds the row to the parent itself.
                // The parent is still passed so that the layout parameters of the XML root are
                // kept.
                View childLayoutView = inflater.inflate(R.layout.row_caf_order_history, parent, false);
                viewHolder = new OrderViewHolder(childLayoutView);
                break;
            case VIEW_TYPE_LOADING:
                View itemView = inflater.inflate(R.layout.item_progresss, parent, false);
                viewHolder = new ProgressViewHolder(itemView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The item is fetched before the view type is checked, so even the loading row needs a
        // real element at its position. An out-of-range position throws here, outside the try
        // below.
        final OrderRecord item = items.get(position);
        switch (getItemViewType(position)) {
            case VIEW_TYPE_ITEM:
                final OrderViewHolder mHolder = (OrderViewHolder) holder;
                // Any exception while binding, such as get(0) on an empty nested list or a null
                // createdAt, is caught and printed. Views after the failing step keep whatever the
                // recycled holder last showed. Listeners are attached first, so they always target
                // this bind's item.
                try {
                    // Listeners are rebuilt on every bind because the holder is reused for other
                    // positions. Only the checkbox listener also gets the position. The same
                    // listener class is reused with different trailing ints, for example
                    // OrderActionListener with 0 on edit and 1 on delete. The call and copy
                    // listeners get the holder instead of the item.
                    mHolder.selectedCheckBox.setOnClickListener(new ActionClickListener2(this, item, position, 1));
                    mHolder.editLayout.setOnClickListener(new OrderActionListener(this, item, 0));
                    mHolder.callButton.setOnClickListener(new ActionClickListener3(this,2,mHolder));
                    mHolder.viewInvoice.setOnClickListener(new OrderViewListener(this, item, 0));
                    mHolder.deleteLayout.setOnClickListener(new OrderActionListener(this, item, 1));
                    mHolder.submitLayout.setOnClickListener(new MultiActionListener(this, mHolder, item, 0));
                    mHolder.selectBox.setOnClickListener(new OrderViewListener(this, item, 1));
                    mHolder.copyOrderButton.setOnClickListener(new ActionClickListener(this,1,mHolder));

                    // TextUtils.isEmpty is true for both null and "", so the trim in the else
                    // branch never runs on null.
                    if (TextUtils.isEmpty(item.getOrderNo())) mHolder.orderId.setText("");
                    else
                        mHolder.orderId.setText(item.getOrderNo().trim());


                    // These label rows have no field on the holder, so findViewById searches the
                    // row's view tree again on every bind.
                    if (TextUtils.isEmpty(item.getCustName())) {
                        mHolder.itemView.findViewById(R.id.linCustomerName).setVisibility(View.GONE);
                    } else {
                        mHolder.itemView.findViewById(R.id.linCustomerName).setVisibility(View.VISIBLE);
                        mHolder.customerName.setText(item.getCustName().trim());
                    }

                    // Only the first creator entry is read. A number of zero hides the mobile row,
                    // and otherwise its decimal string decides whether the row is shown.
                    if (item.getCreatedByUserInfromation() != null) {
                        if (item.getCreatedByUserInfromation().get(0).getNumber() == 0) {
                            mHolder.customerMobileLayout.setVisibility(View.GONE);
                        } else {
                            String mobile = String.valueOf(item.getCreatedByUserInfromation().get(0).getNumber());
                            // A five-digit number gives a string of length 5 and hides the row. A
                            // number with ten or more digits is shown as it is.
                            if (mobile.length() >= 10) {
                                mHolder.customerMobile.setText(mobile);
                                mHolder.customerMobileLayout.setVisibility(View.VISIBLE);
                            } else {
                                mHolder.customerMobileLayout.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        mHolder.customerMobileLayout.setVisibility(View.GONE);
                    }

                    if (TextUtils.isEmpty(item.getStationName())) {
                        mHolder.stationNameLayout.setVisibility(View.GONE);
                    } else {
                        // The code is appended with a dash only when present. A station named
                        // Central with code CTL shows "Central - CTL", and with no code it shows
                        // just "Central".
                        String stationCode = TextUtils.isEmpty(item.getStationCode()) ? "" : " - " + item.getStationCode();
                        mHolder.stationNameLayout.setVisibility(View.VISIBLE);
                        mHolder.stationName.setText(item.getStationName() + stationCode);
                    }


                    // Train information takes precedence over stall information. Whenever the
                    // train list is non-null, the stall row is hidden, even if the train name
                    // turns out to be empty and the train row is hidden too.
                    if (item.getTrainInformation() != null) {
                        mHolder.stallNameLayout.setVisibility(View.GONE);

                        if (TextUtils.isEmpty(item.getTrainInformation().get(0).getTrainName())) {
                            mHolder.trainNameLayout.setVisibility(View.GONE);
                        } else {

                            String trainCode = TextUtils.isEmpty(item.getTrainInformation().get(0).getTrainNumber()) ? "" : " - " + item.getTrainInformation().get(0).getTrainNumber();
                            mHolder.trainNameLayout.setVisibility(View.VISIBLE);
                            mHolder.trainName.setText(item.getTrainInformation().get(0).getTrainName() + trainCode);
                        }
                    } else if (item.getStallInformation() != null) {
                        mHolder.trainNameLayout.setVisibility(View.GONE);

                        if (TextUtils.isEmpty(item.getStallInformation().get(0).getName())) {
                            mHolder.stallNameLayout.setVisibility(View.GONE);
                        } else {
                            mHolder.stallNameLayout.setVisibility(View.VISIBLE);
                            mHolder.stallName.setText(item.getStallInformation().get(0).getName());
                        }
                    } else {
                        mHolder.trainNameLayout.setVisibility(View.GONE);
                        mHolder.stallNameLayout.setVisibility(View.GONE);
                    }


                    if (TextUtils.isEmpty(item.getSupplierName())) {
                        mHolder.itemView.findViewById(R.id.linSupplierName).setVisibility(View.GONE);
                    } else {
                        mHolder.itemView.findViewById(R.id.linSupplierName).setVisibility(View.VISIBLE);
                        mHolder.supplierName.setText(item.getSupplierName().trim());
                    }

                    if (item.getCollectedByUserInfromation() == null) {
                        mHolder.itemView.findViewById(R.id.linCollectorName).setVisibility(View.GONE);
                    } else {
                        if (TextUtils.isEmpty(item.getCollectedByUserInfromation().get(0).getName())) {
                            mHolder.itemView.findViewById(R.id.linCollectorName).setVisibility(View.GONE);
                        } else {
                            mHolder.itemView.findViewById(R.id.linCollectorName).setVisibility(View.VISIBLE);
                            mHolder.collectorName.setText(item.getCollectedByUserInfromation().get(0).getName().trim());
                        }
                    }


                    // The stored value is parsed with the ISO-style pattern ending in a literal Z
                    // and shown as day-month-year.
                    if (TextUtils.isEmpty(item.getShipDate())) {
                        mHolder.itemView.findViewById(R.id.linShipDate).setVisibility(View.GONE);
                    } else {
                        mHolder.itemView.findViewById(R.id.linShipDate).setVisibility(View.VISIBLE);
                        mHolder.shipDate.setText(AppUtils.convertDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd-MM-yyyy", item.getShipDate().trim()));
                    }

                    if (TextUtils.isEmpty(item.getProductName())) {
                        mHolder.itemView.findViewById(R.id.linProductType).setVisibility(View.GONE);
                    } else {
                        mHolder.itemView.findViewById(R.id.linProductType).setVisibility(View.VISIBLE);
                        mHolder.productType.setText(item.getProductName().trim());
                    }

                    // The order type is taken from the first customer type of the first customer
                    // organisation. The row is hidden and its text cleared when either nested list
                    // is null.
                    if (item.getCustOrgInformation() == null) {
                        mHolder.orderType.setText("");
                        mHolder.itemView.findViewById(R.id.linOrderType).setVisibility(View.GONE);
                    } else if (item.getCustOrgInformation().get(0).getCustomerTypeInfromationItems() == null) {
                        mHolder.orderType.setText("");
                        mHolder.itemView.findViewById(R.id.linOrderType).setVisibility(View.GONE);
                    } else {
                        mHolder.itemView.findViewById(R.id.linOrderType).setVisibility(View.VISIBLE);
                        mHolder.orderType.setText(item.getCustOrgInformation().get(0).getCustomerTypeInfromationItems().get(0).getCustomerType());
                    }

                    if (TextUtils.isEmpty(item.getQuantity())) {
                        mHolder.itemView.findViewById(R.id.linActualQTY).setVisibility(View.GONE);
                    } else {
                        mHolder.itemView.findViewById(R.id.linActualQTY).setVisibility(View.VISIBLE);
                        mHolder.actualQty.setText(item.getQuantity().trim());
                    }


                    // A null amount or an amount of zero hides the total row. Any other value,
                    // including a negative one, is shown.
                    if (item.getAmtInclTax() == null || item.getAmtInclTax() == 0.0 || item.getAmtInclTax() == 0.0) {
                        mHolder.itemView.findViewById(R.id.linTotalAmt).setVisibility(View.GONE);
                    } else {
                        mHolder.itemView.findViewById(R.id.linTotalAmt).setVisibility(View.VISIBLE);
                        // The rupee sign is prefixed to the value's string form, so an amount of
                        // 150.5 shows as "₹ 150.5".
                        mHolder.amount.setText("\u20B9 " + item.getAmtInclTax());
                    }

                    // Without a status, the stepper and the invoice link are hidden and the status
                    // text shows a dash. The button title and invoice label then keep whatever
                    // this holder last had.
                    if (item.getConstantOrderStatus() == null) {
                        mHolder.stepper.setVisibility(View.GONE);
                        mHolder.viewInvoice.setVisibility(View.GONE);
                        mHolder.status.setText("-");
                    } else if (TextUtils.isEmpty(item.getConstantOrderStatus().get(0).getStatusName())) {
                        mHolder.stepper.setVisibility(View.GONE);
                        mHolder.viewInvoice.setVisibility(View.GONE);
                        mHolder.status.setText("-");
                    } else {
                        mHolder.stepper.setVisibility(View.VISIBLE);

                        // The button title depends on the stored role, and only for the controller
                        // role does it also depend on the status. Any role not matched here falls
                        // through to the view-details text.
                        if (Prefs.getString("current_role").equals("cfa-Controller")) {
                            if (item.getConstantOrderStatus().get(0).getStatusName().equals("Delivered"))
                                mHolder.buttonTitle.setText(context.getResources().getString(R.string.collect_payment));
                            else
                                mHolder.buttonTitle.setText(context.getResources().getString(R.string.confirm));
                        } else if (Prefs.getString("current_role").equals("cfa-Supplier"))
                            mHolder.buttonTitle.setText(context.getResources().getString(R.string.confirm));
                        else if (Prefs.getString("current_role").equals("cfa-Collection"))
                            mHolder.buttonTitle.setText(context.getResources().getString(R.string.collect_payment));
                        else if (Prefs.getString("current_role").equals("plant"))
                            mHolder.buttonTitle.setText(context.getResources().getString(R.string.dispatch));
                        else
                            mHolder.buttonTitle.setText(context.getResources().getString(R.string.view_details));


                        // Only the invoice label is chosen here. Whether the link is visible is
                        // decided by the status switch below.
                        if (item.getInvoiceGenDt() != null)
                            mHolder.viewInvoice.setText(context.getResources().getString(R.string.view_ninvoice));
                        else
                            mHolder.viewInvoice.setText(context.getResources().getString(R.string.generate_invoice));

                        mHolder.status.setText(item.getConstantOrderStatus().get(0).getStatusName());

                        // The isEmpty check above guarantees the status name is non-null here,
                        // which a switch on a String requires to avoid a NullPointerException.
                        switch (item.getConstantOrderStatus().get(0).getStatusName()) {
                            case "Open":
                                // Every branch of this check hides both edit and delete, so for an
                                // open order they are hidden whatever the owner id is. The other
                                // statuses leave their visibility as the recycled holder last had
                                // it.
                                if (!TextUtils.isEmpty(item.getOrderByCfaUser())) {
                                    if (Prefs.getString("id").equals(item.getOrderByCfaUser())) {
                                        mHolder.editLayout.setVisibility(View.GONE);
                                        mHolder.deleteLayout.setVisibility(View.GONE);
                                    } else {
                                        mHolder.editLayout.setVisibility(View.GONE);
                                        mHolder.deleteLayout.setVisibility(View.GONE);
                                    }
                                } else {
                                    mHolder.editLayout.setVisibility(View.GONE);
                                    mHolder.deleteLayout.setVisibility(View.GONE);
                                }
                                // Each status sets the colours, labels, count and current step in
                                // full, because the stepper keeps whatever a previous bind of this
                                // holder gave it. The steps are 1 for Open, 2 for Confirmed, 3 for
                                // Delivered and 4 for Paid.
                                mHolder.stepper.setIndicatorColor(context.getResources().getColor(R.color.md_green_700));
                                mHolder.stepper.setLabelColor(context.getResources().getColor(R.color.colorPrimary));
                                mHolder.stepper.setLabels(AppUtils.stepLabels);
                                mHolder.stepper.setStepCount(4);
                                mHolder.stepper.setCurrentStep(1);
                                mHolder.viewInvoice.setVisibility(View.GONE);
                                break;
                            case "Confirmed":
                                mHolder.stepper.setIndicatorColor(context.getResources().getColor(R.color.md_green_700));
                                mHolder.stepper.setLabelColor(context.getResources().getColor(R.color.colorPrimary));
                                mHolder.stepper.setLabels(AppUtils.stepLabels);
                                mHolder.stepper.setStepCount(4);
                                mHolder.stepper.setCurrentStep(2);
                                mHolder.viewInvoice.setVisibility(View.GONE);
                                break;
                            case "Delivered":
                                mHolder.stepper.setIndicatorColor(context.getResources().getColor(R.color.md_green_700));
                                mHolder.stepper.setLabelColor(context.getResources().getColor(R.color.colorPrimary));
                                mHolder.stepper.setLabels(AppUtils.stepLabels);
                                mHolder.stepper.setStepCount(4);
                                mHolder.stepper.setCurrentStep(3);
                                // The invoice link is visible only for Delivered and Paid orders.
                                mHolder.viewInvoice.setVisibility(View.VISIBLE);
                                break;
                            case "Paid":
                                mHolder.stepper.setIndicatorColor(context.getResources().getColor(R.color.md_green_700));
                                mHolder.stepper.setLabelColor(context.getResources().getColor(R.color.colorPrimary));
                                mHolder.stepper.setLabels(AppUtils.stepLabels);
                                mHolder.stepper.setStepCount(4);
                                mHolder.stepper.setCurrentStep(4);
                                mHolder.viewInvoice.setVisibility(View.VISIBLE);
                                break;
                            // An unknown status keeps four labelled steps but sets no colour or
                            // current step, so those stay as last set on this holder. It also
                            // enlarges the label text.
                            default:
                                mHolder.viewInvoice.setVisibility(View.GONE);
                                mHolder.stepper.setStepCount(4);
                                mHolder.stepper.setLabels(AppUtils.stepLabels);
                                mHolder.stepper.setLabelSize(25.0F);
                                break;
                        }

                    }

                    // The checkbox is checked only when this field is exactly "true", with case
                    // sensitivity, so any other text unchecks it.
                    boolean isChecked = item.getCreatedAt().equals("true");

                    if (isChecked) mHolder.selectedCheckBox.setChecked(true);
                    else mHolder.selectedCheckBox.setChecked(false);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case VIEW_TYPE_LOADING:
                ProgressViewHolder loadingViewHolder = (ProgressViewHolder) holder;
                // The spinner is hidden while the list holds fewer than five entries. With 3 items
                // it is hidden, and with 5 or more it is shown.
                if (items.size() < 5)
                    loadingViewHolder.progressBar.setVisibility(View.GONE);
                else
                    loadingViewHolder.progressBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Holder for the loading row, which caches only its progress bar.
     */
    public final class ProgressViewHolder extends RecyclerView.ViewHolder {
        public final ProgressBar progressBar;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.loadmore_progress);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the field once, so the null check and the size call see the same list. A null
        // items field counts as zero rows.
        List items = this.items;
        return items == null ? 0 : items.size();
    }

    /**
     * Caches the row's views once per inflated layout, so binding does not search for them again.
     * The label rows are the exception and are still looked up during binding.
     */
    public final class OrderViewHolder extends RecyclerView.ViewHolder {
        public final TextView orderId, customerName, supplierName, collectorName, status, productType, orderType, actualQty, amount, shipDate, stationName, trainName, stallName,customerMobile;
        public final ImageView copyOrderButton,callButton;
        public final LinearLayout editLayout, deleteLayout, submitLayout, selectBox, trainNameLayout, stationNameLayout, stallNameLayout,customerMobileLayout;
        public final TextView buttonTitle;
        public final StepperIndicator stepper;
        public final TextView viewInvoice;
        public final CheckBox selectedCheckBox;

        public OrderViewHolder(View itemView) {
            super(itemView);
            submitLayout = itemView.findViewById(R.id.linSubmit);
            trainNameLayout = itemView.findViewById(R.id.linTrainName);
            trainName = itemView.findViewById(R.id.txtTrainName);

            stationNameLayout = itemView.findViewById(R.id.linStationName);
            stationName = itemView.findViewById(R.id.txtStationName);

            editLayout = itemView.findViewById(R.id.linEdit);
            deleteLayout = itemView.findViewById(R.id.linDelete);
            buttonTitle = itemView.findViewById(R.id.txtButtonTitle);
            orderId = itemView.findViewById(R.id.txtOrderID);
            copyOrderButton = itemView.findViewById(R.id.imgCopyOrderNo);
            customerName = itemView.findViewById(R.id.txtCustomerName);
            supplierName = itemView.findViewById(R.id.txtSupplierName);
            collectorName = itemView.findViewById(R.id.txtCollectorName);
            status = itemView.findViewById(R.id.txtStatus);
            productType = itemView.findViewById(R.id.txtProductType);
            orderType = itemView.findViewById(R.id.txtOrderType);
            shipDate = itemView.findViewById(R.id.txtShipDateType);
            actualQty = itemView.findViewById(R.id.txtActualQTY);
            TextView unitCost = itemView.findViewById(R.id.txtUnitCost);
            TextView gst = itemView.findViewById(R.id.txtGST);
            amount = itemView.findViewById(R.id.txtAmount);
            viewInvoice = itemView.findViewById(R.id.txtviewInvoice);
            selectBox = itemView.findViewById(R.id.linBox);
            selectedCheckBox = itemView.findViewById(R.id.chkSelected);
            // The stepper's step count, labels and current step are all set during binding, never
            // in this constructor.
            stepper = itemView.findViewById(R.id.soronko_stepper);
            customerMobile = itemView.findViewById(R.id.txtCustomerMobile);
            customerMobileLayout = itemView.findViewById(R.id.linCustomerMobile);
            callButton = itemView.findViewById(R.id.imgCall);
            stallName = itemView.findViewById(R.id.txtStallName);
            stallNameLayout = itemView.findViewById(R.id.linStallName);
        }
    }
}
