/*
 * Turns a list of order records into RecyclerView rows, where the last position can be a loading
 * row. getItemViewType picks the row kind, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills an order row from its record. The filled fields are who placed it,
 * number, ship date, quantity, unit cost, GST and total, product and customer type. A four-step
 * status indicator follows, and its status also decides which edit, delete and invoice controls
 * appear. Click listeners are attached after the fields are filled, even if filling them threw.
 * Callers set the public items list and the hasFooter flag.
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

import androidx.recyclerview.widget.RecyclerView;

import com.irctc.railneer.R;
import com.rakshakhegde.stepperindicator.StepperIndicator;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.Prefs;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.AbstractList;
import java.util.LinkedList;
import java.util.Locale;

import app.order.model.OrderRecord;
import app.view.ActionClickListener;

public final class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Raw list of rows. With hasFooter set, its last entry stands for the loading row.
     * onBindViewHolder casts every entry to OrderRecord before checking the row kind, so that
     * entry must be null or an OrderRecord.
     */
    public AbstractList items;
    public final Context context;
    /**
     * When true, the last position is shown as the loading row instead of an order.
     */
    public boolean hasFooter = false;

    public OrderAdapter(Context ctx) {
        context = ctx;
        items = new LinkedList();
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final int getItemViewType(int n) {
        // Only the last position can be the loading row (type 0), and only with hasFooter set. For
        // example, with 10 entries and hasFooter true, position 9 is type 0 and positions 0 to 8
        // are type 1.
        if (n != this.items.size() - 1) return 1;
        boolean z = this.hasFooter;
        if (!z) return 1;
        return 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates the progress layout and type 1 the order row; any other type leaves
        // holder null, but getItemViewType only returns 0 or 1.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                View v0 = inflater.inflate(R.layout.item_progresss, parent, false);
                holder = new ProgressViewHolder(v0);
                break;
            case 1:
                View v1 = inflater.inflate(R.layout.row_customer_order_history, parent, false);
                holder = new OrderViewHolder(v1);
                break;
        }
        return holder;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Context context = this.context;
        final OrderRecord record = (OrderRecord) this.items.get(position);
        final int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
                // The spinner is shown only once the list holds at least 5 entries, counting the
                // footer entry.
                if (this.items.size() < 5) {
                    // For example, a list of 4 entries with the footer at position 3 hides the
                    // spinner, while 5 entries show it.
                    progressViewHolder.progressBar.setVisibility(View.GONE);
                    break;
                } else {
                    progressViewHolder.progressBar.setVisibility(View.VISIBLE);
                    break;
                }
            case 1:
                OrderViewHolder orderHolder = (OrderViewHolder) holder;
                // Any exception while binding is only printed. Fields after the failing step keep
                // the values of the record last bound to this recycled holder; listeners are
                // always rebuilt.
                try {
                    if (!TextUtils.isEmpty(record.getOrderByCfaUser())) {
                        // the "ordered by" row is shown only for orders placed by another user
                        if (!Prefs.get("id").equals(record.getOrderByCfaUser())) {
                            // The label is the name in the first entry of the user information
                            // list, or "CFA" when that list is null. An empty list throws at
                            // get(0) and ends binding through the catch below.
                            if (record.getOrderByCfaUserInfromation() != null) {
                                orderHolder.orderByText.setText(record.getOrderByCfaUserInfromation().get(0).getName());
                            } else {
                                orderHolder.orderByText.setText("CFA");
                            }
                            orderHolder.orderByLayout.setVisibility(View.VISIBLE);
                        } else {
                            orderHolder.orderByLayout.setVisibility(View.GONE);
                        }
                    } else {
                        orderHolder.orderByLayout.setVisibility(View.GONE);
                    }

                    // Blank or null order numbers clear the view so a recycled row shows no old
                    // number; otherwise the value is trimmed.
                    if (TextUtils.isEmpty(record.getOrderNo())) {
                        orderHolder.orderIdText.setText("");
                    } else {
                        orderHolder.orderIdText.setText(record.getOrderNo().trim());
                    }
                    if (TextUtils.isEmpty(record.getShipDate())) {
                        orderHolder.shipDateText.setText("");
                    } else {
                        // Only the trimmed value is passed to formatDate, so surrounding spaces do
                        // not affect parsing.
                        orderHolder.shipDateText.setText(AppUtils.formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd-MM-yyyy", record.getShipDate().trim()));
                    }

                    if (TextUtils.isEmpty(record.getQuantity())) {
                        orderHolder.actualQtyText.setText("");
                    } else {
                        orderHolder.actualQtyText.setText(record.getQuantity().trim());
                    }
                    // A unit cost of exactly 0.0 shows nothing. Any other value is appended as
                    // Java prints a double, so 12.5 gives "₹ 12.5" and 12 gives "₹ 12.0".
                    if (record.getCostPerCarton() == 0.0) {
                        orderHolder.unitCostText.setText("");
                    } else {
                        orderHolder.unitCostText.setText("₹ " + record.getCostPerCarton());
                    }
                    // When both amounts are null, the GST row shows with zero values. When exactly
                    // one is null, an unboxing or the subtraction below throws, and the catch
                    // absorbs it, leaving the remaining fields as last bound.
                    if (record.getAmtInclTax() == null && record.getAmount() == null) {
                        orderHolder.itemView.findViewById(R.id.linGST).setVisibility(View.VISIBLE);
                        orderHolder.gstText.setText("₹ 0");
                        orderHolder.totalAmountText.setText("₹ 0");
                    } else {
                        // Both amounts zero hide the GST row; otherwise GST is the tax-inclusive
                        // amount minus the base amount.
                        if (record.getAmtInclTax() == 0.0 && record.getAmount() == 0.0) {
                            orderHolder.itemView.findViewById(R.id.linGST).setVisibility(View.GONE);
                        } else {
                            orderHolder.itemView.findViewById(R.id.linGST).setVisibility(View.VISIBLE);
                            double gst = record.getAmtInclTax() - record.getAmount();
                            // GST is rounded to two decimals with US symbols, then parsed back to
                            // a Double, so trailing zeros are dropped. For example, 118.0 - 100.0
                            // = 18.0 formats as "18.00" and shows "₹ 18.0", while 18.456 shows "₹
                            // 18.46".
                            orderHolder.gstText.setText("₹ " + Double.valueOf(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(gst)));
                        }
                        if (record.getAmtInclTax() == null || record.getAmtInclTax() == 0.0 || record.getAmtInclTax() == 0.0) {
                            orderHolder.totalAmountText.setText("");
                        } else {
                            double amt = record.getAmtInclTax();
                            // Unlike the GST figure, the total keeps two decimals and uses the
                            // default locale's symbols; 118.0 shows "₹ 118.00" where the decimal
                            // separator is a dot.
                            orderHolder.totalAmountText.setText("₹ " + new DecimalFormat("0.00").format(amt));
                        }

                    }
                    if (TextUtils.isEmpty(record.getProductName())) {
                        orderHolder.productTypeText.setText("");
                    } else {
                        orderHolder.productTypeText.setText(record.getProductName().trim());

                    }
                    // Order type comes from the first customer organisation's first customer-type
                    // entry. The row is hidden when either list is null, and an empty list throws
                    // at get(0) into the catch below.
                    if (record.getCustOrgInformation() == null) {
                        orderHolder.orderTypeText.setText("");
                        orderHolder.itemView.findViewById(R.id.linOrderType).setVisibility(View.GONE);
                    } else {
                        if (record.getCustOrgInformation().get(0).getCustomerTypeInfromationItems() == null) {
                            orderHolder.orderTypeText.setText("");
                            orderHolder.itemView.findViewById(R.id.linOrderType).setVisibility(View.GONE);
                        } else {
                            orderHolder.itemView.findViewById(R.id.linOrderType).setVisibility(View.VISIBLE);
                            orderHolder.orderTypeText.setText(record.getCustOrgInformation().get(0).getCustomerTypeInfromationItems().get(0).getCustomerType());
                        }
                    }

                    // Invoice, edit and delete controls are hidden before the status switch, so a
                    // recycled holder does not keep the controls of its previous order; only the
                    // matching status branches show them again.
                    orderHolder.invoiceText.setText(context.getResources().getString(R.string.view_ninvoice));
                    orderHolder.invoiceText.setVisibility(View.GONE);
                    orderHolder.editLayout.setVisibility(View.GONE);
                    orderHolder.deleteLayout.setVisibility(View.GONE);


                    if (record.getConstantOrderStatus() == null) {
                        orderHolder.statusText.setText("-");
                        orderHolder.stepperIndicator.setVisibility(View.GONE);
                    } else if (TextUtils.isEmpty(record.getConstantOrderStatus().get(0).getStatusName())) {
                        orderHolder.stepperIndicator.setVisibility(View.GONE);
                        orderHolder.statusText.setText("-");
                    } else {
                        orderHolder.statusText.setText(record.getConstantOrderStatus().get(0).getStatusName());
                        orderHolder.stepperIndicator.setVisibility(View.VISIBLE);

                        // Known status names map to steps of a four-step indicator with the shared
                        // STEP_LABELS: Open 1, Confirmed 2, Delivered 3, Paid 4. Only Open shows
                        // edit and delete, and only Delivered and Paid show the invoice link.
                        // Matching is exact and case-sensitive.
                        switch (record.getConstantOrderStatus().get(0).getStatusName()) {
                            case "Open": {
                                orderHolder.stepperIndicator.setIndicatorColor(context.getResources().getColor(R.color.md_green_700));
                                orderHolder.stepperIndicator.setLabelColor(context.getResources().getColor(R.color.colorPrimary));
                                orderHolder.stepperIndicator.setLabels(AppUtils.STEP_LABELS);
                                orderHolder.stepperIndicator.setStepCount(4);
                                orderHolder.stepperIndicator.setCurrentStep(1);
                                orderHolder.invoiceText.setVisibility(View.GONE);
                                orderHolder.editLayout.setVisibility(View.VISIBLE);
                                orderHolder.deleteLayout.setVisibility(View.VISIBLE);
                                break;
                            }
                            case "Confirmed": {
                                orderHolder.stepperIndicator.setIndicatorColor(context.getResources().getColor(R.color.md_green_700));
                                orderHolder.stepperIndicator.setLabelColor(context.getResources().getColor(R.color.colorPrimary));
                                orderHolder.stepperIndicator.setLabels(AppUtils.STEP_LABELS);
                                orderHolder.stepperIndicator.setStepCount(4);
                                orderHolder.stepperIndicator.setCurrentStep(2);
                                orderHolder.invoiceText.setVisibility(View.GONE);
                                orderHolder.editLayout.setVisibility(View.GONE);
                                orderHolder.deleteLayout.setVisibility(View.GONE);

                                break;
                            }
                            case "Delivered": {
                                orderHolder.stepperIndicator.setIndicatorColor(context.getResources().getColor(R.color.md_green_700));
                                orderHolder.stepperIndicator.setLabelColor(context.getResources().getColor(R.color.colorPrimary));
                                orderHolder.stepperIndicator.setLabels(AppUtils.STEP_LABELS);
                                orderHolder.stepperIndicator.setStepCount(4);
                                orderHolder.stepperIndicator.setCurrentStep(3);
                                orderHolder.invoiceText.setVisibility(View.VISIBLE);
                                orderHolder.editLayout.setVisibility(View.GONE);
                                orderHolder.deleteLayout.setVisibility(View.GONE);
                                break;
                            }
                            case "Paid": {
                                orderHolder.stepperIndicator.setIndicatorColor(context.getResources().getColor(R.color.md_green_700));
                                orderHolder.stepperIndicator.setLabelColor(context.getResources().getColor(R.color.colorPrimary));
                                orderHolder.stepperIndicator.setLabels(AppUtils.STEP_LABELS);
                                orderHolder.stepperIndicator.setStepCount(4);
                                orderHolder.stepperIndicator.setCurrentStep(4);
                                orderHolder.invoiceText.setVisibility(View.VISIBLE);
                                orderHolder.editLayout.setVisibility(View.GONE);
                                orderHolder.deleteLayout.setVisibility(View.GONE);
                                break;
                            }

                            // Any other status name keeps the indicator visible with four steps
                            // and a label size of 25. It sets no colours or current step here, so
                            // those keep whatever values the recycled view last had.
                            default: {
                                orderHolder.editLayout.setVisibility(View.GONE);
                                orderHolder.deleteLayout.setVisibility(View.GONE);
                                orderHolder.invoiceText.setVisibility(View.GONE);
                                orderHolder.stepperIndicator.setStepCount(4);
                                orderHolder.stepperIndicator.setLabels(AppUtils.STEP_LABELS);
                                orderHolder.stepperIndicator.setLabelSize((float) 25);
                                break;
                            }
                        }
                    }

                    // The checkbox is checked only when getCreatedAt() returns exactly the string
                    // "true"; a null value throws here and is absorbed by the catch.
                    if (record.getCreatedAt().equals("true")) {
                        orderHolder.selectedCheckBox.setChecked(true);
                    } else {
                        orderHolder.selectedCheckBox.setChecked(false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Each listener is built over this adapter and the record bound now, and the
                    // checkbox listener also captures the position passed to this bind.
                    orderHolder.selectedCheckBox.setOnClickListener(new ActionClickListener2(OrderAdapter.this, record, position, 0));
                    orderHolder.editLayout.setOnClickListener(new OrderClickListener(OrderAdapter.this, record, 0)); // edit option
                    orderHolder.deleteLayout.setOnClickListener(new ActionClickListener3(OrderAdapter.this, 0, record)); //delete option
                    orderHolder.submitLayout.setOnClickListener(new ActionClickListener(OrderAdapter.this, 2, record));
                    orderHolder.invoiceText.setOnClickListener(new OrderClickListener(OrderAdapter.this, record, 1)); // Show invoice model
                    //-------------------------Copy Order No.---------------
                    orderHolder.copyIcon.setOnClickListener(new ActionClickListener3(OrderAdapter.this, 1, orderHolder));
                }

                break;
            default:
                break;

        }
    }

    /*
     * Cosntructing View Holders
     *
     */
    public final class ProgressViewHolder extends RecyclerView.ViewHolder {
        public final ProgressBar progressBar;

        public ProgressViewHolder(View view) {
            super(view);
            // Looks up the progress bar once; its visibility is set on each bind in
            // onBindViewHolder.
            progressBar = (ProgressBar) view.findViewById(R.id.loadmore_progress);
        }
    }

    public final class OrderViewHolder extends RecyclerView.ViewHolder {
        public final CheckBox selectedCheckBox;
        public final ImageView copyIcon;
        public final TextView actualQtyText;
        public final LinearLayout orderByLayout, editLayout, submitLayout, deleteLayout;
        public final TextView gstText, invoiceText;
        public final StepperIndicator stepperIndicator;
        public final TextView orderByText;
        public final TextView orderIdText;
        public final TextView totalAmountText;
        public final TextView productTypeText;
        public final TextView orderTypeText;
        public final TextView statusText;
        public TextView shipDateText;

        public final TextView unitCostText;

        /**
         * Looks up row views once per inflated layout. The GST and order-type rows are not kept
         * here and are found again on each bind.
         */
        public OrderViewHolder(View view) {
            super(view);

            orderByLayout = view.findViewById(R.id.linOrderBy);
            orderByText = (TextView) view.findViewById(R.id.txtOrderBy);
            orderIdText = (TextView) view.findViewById(R.id.txtOrderID);
            copyIcon = (ImageView) view.findViewById(R.id.imgCopyOrderNo);
            statusText = (TextView) view.findViewById(R.id.txtStatus);
            productTypeText = (TextView) view.findViewById(R.id.txtProductType);
            orderTypeText = (TextView) view.findViewById(R.id.txtOrderType);
            shipDateText = (TextView) view.findViewById(R.id.txtShipDateType);
            actualQtyText = (TextView) view.findViewById(R.id.txtActualQTY);
            unitCostText = (TextView) view.findViewById(R.id.txtUnitCost);
            gstText = (TextView) view.findViewById(R.id.txtGST);
            totalAmountText = (TextView) view.findViewById(R.id.txtTotalAmt);
            invoiceText = (TextView) view.findViewById(R.id.txtviewInvoice);
            submitLayout = view.findViewById(R.id.linSubmit);
            editLayout = view.findViewById(R.id.linEdit);
            deleteLayout = view.findViewById(R.id.linDelete);
            selectedCheckBox = (CheckBox) view.findViewById(R.id.chkSelected);
            // The selection checkbox is made invisible at creation, keeping its layout space;
            // binding still sets its checked state and click listener.
            selectedCheckBox.setVisibility(View.INVISIBLE);
            stepperIndicator = (StepperIndicator) view.findViewById(R.id.soronko_stepper);
            shipDateText = (TextView) view.findViewById(R.id.txtShipDateType);
            TextView textView = (TextView) view.findViewById(R.id.txtRemark);
            LinearLayout linearLayout = view.findViewById(R.id.linRemark);
            LinearLayout linCFARemark = view.findViewById(R.id.linCFARemark);
            TextView txtCFARemark = view.findViewById(R.id.txtCFARemark);
        }
    }


}
