/*
 * Binds a caller's list of order records to customer order-history rows, showing or hiding each
 * field's container row by whether the record holds a value. Money rows are derived from two
 * amounts. GST is getAmtInclTax minus getAmount, the total is getAmtInclTax, and the pending row
 * is getAmtInclTax minus the collected payment. The first status name selects one of four steps on
 * a stepper indicator. Each bind also wires a CheckToggleListener that writes back into the same
 * list, though the holder hides the checkbox. All steps run inside one catch, so a failure leaves
 * the rest of the row unbound.
 */
package app.orders;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.irctc.railneer.R;
import com.rakshakhegde.stepperindicator.StepperIndicator;
import com.sm.railneer.utils.AppUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import app.order.model.OrderRecord;

/**
 * Declared with the raw adapter type, so onBindViewHolder receives a plain ViewHolder and casts
 * it.
 */
public final class CustomerOrderAdapter extends RecyclerView.Adapter
{
    /**
     * The caller's list object itself is kept here, and CheckToggleListener replaces its elements
     * by index.
     */
    public final List<OrderRecord> orders;

    public final Context context;

    /**
     * orders must be non-null, since getItemCount calls size on it directly.
     */
    public CustomerOrderAdapter(Context context, List<OrderRecord> orders)
    {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                            int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row; every row uses the same
        // layout, so viewType is ignored.
        View mainGroup = inflater.inflate(R.layout.row_customer_order_history,
                parent, false);
        return new CustomerOrderViewHolder(mainGroup);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        CustomerOrderViewHolder customerOrderViewHolder = (CustomerOrderViewHolder) holder;
        try
        {
            // The submit row is hidden on every bind, so no row of this list shows it.
            customerOrderViewHolder.submitLayout.setVisibility(View.GONE);

            // Order No.
            if (TextUtils.isEmpty(orders.get(position).getOrderNo()))
            {
                customerOrderViewHolder.orderIdText.setText("");
            }
            else
            {
                customerOrderViewHolder.orderIdText.setText(orders.get(position)
                        .getOrderNo().trim());
            }

            // Ship Date
            if (TextUtils.isEmpty(orders.get(position).getShipDate()))
            {
                holder.itemView.findViewById(R.id.linShipDate).setVisibility(View.GONE);
            }
            else
            {
                holder.itemView.findViewById(R.id.linShipDate).setVisibility(View.VISIBLE);
                // Converts the trimmed ship date from the ISO-style pattern ending in milliseconds
                // and Z to day-month-year text through AppUtils.formatDate.
                customerOrderViewHolder.shipDateText.setText(AppUtils.formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                        "dd-MM-yyyy", orders.get(position).getShipDate().trim()));
            }

            // Actual Quantity
            if (TextUtils.isEmpty(orders.get(position).getQuantity()))
            {
                holder.itemView.findViewById(R.id.linActualQTY).setVisibility(View.GONE);
            }
            else
            {
                holder.itemView.findViewById(R.id.linActualQTY).setVisibility(View.VISIBLE);
                customerOrderViewHolder.actualQtyText.setText(orders.get(position)
                        .getQuantity().trim());
            }

            // unit cost
            if (orders.get(position).getCostPerCarton() != 0.0)
            {
                // Any nonzero cost, negative included, shows the row; the number uses its default
                // text, so 12.5 shows as "12.5" with no currency sign.
                holder.itemView.findViewById(R.id.linUnitCost).setVisibility(View.VISIBLE);
                customerOrderViewHolder.unitCostText.setText("" + orders.get(position).getCostPerCarton());
            }
            else
            {
                holder.itemView.findViewById(R.id.linUnitCost).setVisibility(View.GONE);
            }

            // GST & total amount
            if (orders.get(position).getAmtInclTax() == null && orders.get(position).getAmount() == null)
            {
                // When both are null, total and GST show "₹ 0.0" and their containers are shown.
                // If only one is null, it counts as zero in the GST check below.
                holder.itemView.findViewById(R.id.linGST).setVisibility(View.VISIBLE);
                holder.itemView.findViewById(R.id.linTotalAmt).setVisibility(View.VISIBLE);
                // These zeros use Double's default text, so they read "₹ 0.0" rather than the
                // two-decimal form used for other totals.
                customerOrderViewHolder.totalAmountText.setText("₹ " + 0.0);
                customerOrderViewHolder.gstText.setText("₹ " + 0.0);
            }
            else
            {
                // GST is hidden only when both amounts count as zero; one null with the other
                // nonzero still shows a value.
                if (amountOrZero(orders.get(position).getAmtInclTax()) == 0.0 &&
                        amountOrZero(orders.get(position).getAmount()) == 0.0)
                {
                    holder.itemView.findViewById(R.id.linGST).setVisibility(View.GONE);
                }
                else
                {
                    holder.itemView.findViewById(R.id.linGST).setVisibility(View.VISIBLE);
                    double totalGST = 0.0;
                    // For 118.0 including tax and 100.0 otherwise, this is 18.0. It is formatted
                    // to "18.00" and parsed back, so the row shows "₹ 18.0".
                    totalGST = amountOrZero(orders.get(position).getAmtInclTax())
                            - amountOrZero(orders.get(position).getAmount());
                    // Locale.US fixes the decimal separator as '.', which Double.valueOf needs to
                    // parse the string; rounding to two places happens here, and the parse then
                    // drops trailing zeros.
                    String newStr = new DecimalFormat("0.00",
                            DecimalFormatSymbols.getInstance(Locale.US)).format(totalGST);
                    customerOrderViewHolder.gstText.setText("₹ " + Double.valueOf(newStr));
                }

                // Null is tested first so the two unboxing comparisons after it never see null;
                // 0.0 and 0 make the same check once unboxed.
                if (orders.get(position).getAmtInclTax() == null ||
                        orders.get(position).getAmtInclTax() == 0.0 ||
                        orders.get(position).getAmtInclTax() == 0)
                {
                    holder.itemView.findViewById(R.id.linTotalAmt).setVisibility(View.GONE);
                }
                else
                {
                    holder.itemView.findViewById(R.id.linTotalAmt).setVisibility(View.VISIBLE);
                    // This formatter uses the default locale's symbols, so 1180.5 shows as
                    // "1180.50" with that locale's decimal separator.
                    String newStr = new DecimalFormat("0.00").format(orders.get(position).getAmtInclTax());
                    customerOrderViewHolder.totalAmountText.setText("₹ " + newStr);
                }
            }

            // Pending Amount
            if (orders.get(position).getCollectRemarksPayment() == null)
            {
                holder.itemView.findViewById(R.id.linPendingTotalAmt).setVisibility(View.GONE);
            }
            else
            {
                Double amount = orders.get(position).getCollectRemarksPayment();
                // Double.equals compares exact values, so a payment off by any fraction counts as
                // pending. If the tax-inclusive amount is null, the pending row is hidden.
                if (orders.get(position).getAmtInclTax() == null
                        || amount.equals(orders.get(position).getAmtInclTax()))
                {
                    holder.itemView.findViewById(R.id.linPendingTotalAmt).setVisibility(View.GONE);
                }
                else
                {
                    // Tax-inclusive amount minus the payment, e.g. 118.0 - 100.0 = 18.0 shown as
                    // "₹ 18.00"; a payment above the total gives a negative figure such as
                    // "-2.00".
                    double pendingAmount = orders.get(position).getAmtInclTax() - amount;
                    holder.itemView.findViewById(R.id.linPendingTotalAmt).setVisibility(View.VISIBLE);
                    customerOrderViewHolder.pendingAmountText.setText("₹ " + new DecimalFormat("0.00")
                            .format(pendingAmount));
                }
            }

            // Product Name
            if (TextUtils.isEmpty(orders.get(position).getProductName()))
            {
                holder.itemView.findViewById(R.id.linProductType).setVisibility(View.GONE);
            }
            else
            {
                holder.itemView.findViewById(R.id.linProductType).setVisibility(View.VISIBLE);
                customerOrderViewHolder.productTypeText.setText(orders.get(position)
                        .getProductName().trim());
            }

            // Order Type
            if (orders.get(position).getCustOrgInformation() == null)
            {
                // Clears the text as well as hiding the row, since a recycled holder may still
                // carry the previous record's type.
                customerOrderViewHolder.orderTypeText.setText("");
                holder.itemView.findViewById(R.id.linOrderType).setVisibility(View.GONE);
            }
            else
            {
                // Only the first organisation and its first customer type are read. An empty
                // organisation list throws and skips the rest of the row.
                if (orders.get(position).getCustOrgInformation().get(0)
                        .getAddress() == null
                        || orders.get(position).getCustOrgInformation().get(0)
                        .getCustomerTypeInfromationItems() == null
                        || orders.get(position).getCustOrgInformation().get(0)
                        .getCustomerTypeInfromationItems().isEmpty())
                {
                    // A null address hides the order type even when customer types are present.
                    customerOrderViewHolder.orderTypeText.setText("");
                    holder.itemView.findViewById(R.id.linOrderType).setVisibility(View.GONE);
                }
                else
                {
                    holder.itemView.findViewById(R.id.linOrderType).setVisibility(View.VISIBLE);
                    // Shows the first customer type's text as returned, untrimmed.
                    customerOrderViewHolder.orderTypeText.setText(orders.get(position).
                            getCustOrgInformation().get(0).getCustomerTypeInfromationItems().get(0).getCustomerType());
                }
            }

            // Status and stepper
            if (orders.get(position).getConstantOrderStatus() == null)
            {
                customerOrderViewHolder.statusText.setText("-");
                customerOrderViewHolder.stepper.setVisibility(View.GONE);
            }
            else
            {
                // A present but empty status list throws at get(0), and the catch then skips the
                // remaining steps, including the checkbox listener.
                if (TextUtils.isEmpty(orders.get(position).getConstantOrderStatus().get(0).getStatusName()))
                {
                    customerOrderViewHolder.stepper.setVisibility(View.GONE);
                    customerOrderViewHolder.statusText.setText("-");
                }
                else
                {
                    customerOrderViewHolder.statusText.setText(orders.get(position)
                            .getConstantOrderStatus().get(0).getStatusName());
                    customerOrderViewHolder.stepper.setVisibility(View.VISIBLE);

                    // Maps the status name to an index, case-sensitive, and any other name keeps
                    // -1 and reaches the default branch. For "Delivered" the index is 2 and the
                    // stepper shows step 3.
                    int order_status = -1;
                    // The name was checked as non-empty above, so this string switch never gets
                    // null.
                    switch (orders.get(position).getConstantOrderStatus().get(0).getStatusName())
                    {
                        case "Open":
                            order_status = 0;
                            break;

                        case "Confirmed":
                            order_status = 1;
                            break;

                        case "Delivered":
                            order_status = 2;
                            break;

                        case "Paid":
                            order_status = 3;
                            break;
                    }

                    switch (order_status)
                    {
                        case 0:
                            // Colors come from resources through the Context passed to the
                            // constructor, so that Context must stay usable while rows bind.
                            customerOrderViewHolder.stepper.setIndicatorColor(context.getResources().
                                    getColor(R.color.md_green_700));
                            customerOrderViewHolder.stepper.setLabelColor(context.getResources().
                                    getColor(R.color.colorPrimary));
                            customerOrderViewHolder.stepper.setLabels(AppUtils.stepLabels);
                            customerOrderViewHolder.stepper.setStepCount(4);
                            // Each named status shows the step one above its index: Open 1,
                            // Confirmed 2, Delivered 3, Paid 4, out of four.
                            customerOrderViewHolder.stepper.setCurrentStep(1);
                            break;

                        case 1:
                            customerOrderViewHolder.stepper.setIndicatorColor(context.getResources().
                                    getColor(R.color.md_green_700));
                            customerOrderViewHolder.stepper.setLabelColor(context.getResources().
                                    getColor(R.color.colorPrimary));
                            customerOrderViewHolder.stepper.setLabels(AppUtils.stepLabels);
                            customerOrderViewHolder.stepper.setStepCount(4);
                            customerOrderViewHolder.stepper.setCurrentStep(2);
                            break;

                        case 2:
                            customerOrderViewHolder.stepper.setIndicatorColor(context.getResources().
                                    getColor(R.color.md_green_700));
                            customerOrderViewHolder.stepper.setLabelColor(context.getResources().
                                    getColor(R.color.colorPrimary));
                            customerOrderViewHolder.stepper.setLabels(AppUtils.stepLabels);
                            customerOrderViewHolder.stepper.setStepCount(4);
                            customerOrderViewHolder.stepper.setCurrentStep(3);
                            break;

                        case 3:
                            customerOrderViewHolder.stepper.setIndicatorColor(context.getResources().
                                    getColor(R.color.md_green_700));
                            customerOrderViewHolder.stepper.setLabelColor(context.getResources().
                                    getColor(R.color.colorPrimary));
                            customerOrderViewHolder.stepper.setLabels(AppUtils.stepLabels);
                            customerOrderViewHolder.stepper.setStepCount(4);
                            customerOrderViewHolder.stepper.setCurrentStep(4);
                            break;

                        // This branch shows no current step.
                        default:
                            customerOrderViewHolder.stepper.setCurrentStep(0);
                            customerOrderViewHolder.stepper.setStepCount(4);
                            customerOrderViewHolder.stepper.setLabels(AppUtils.stepLabels);
                            // Only this branch sets the label size, and it leaves colors alone, so
                            // a recycled holder keeps the size and colors from whichever bind set
                            // them last.
                            customerOrderViewHolder.stepper.setLabelSize(25);
                    }
                }
            }

            // Captures the bind-time position, so the listener acts on that index even if the list
            // shifts without a rebind.
            customerOrderViewHolder.checkBox.setOnClickListener(new CheckToggleListener(
                    CustomerOrderAdapter.this, position));
        }
        catch (Exception e)
        {
            // Errors are only printed; fields not yet reached keep what the recycled holder showed
            // before.
            e.printStackTrace();
        }
    }

    @Override
    public final int getItemCount()
    {
        return orders.size();
    }

    /**
     * Unboxes a Double and treats null as zero, so null gives 0.0 and 5.0 gives 5.0.
     */
    private static double amountOrZero(Double value)
    {
        return value == null ? 0.0 : value;
    }

    // ─── View Holder ───────────────────────────────────────────────────────

    public static final class CustomerOrderViewHolder extends RecyclerView.ViewHolder
    {
        public final TextView actualQtyText;    // actual quantity shown for the order
        public final TextView orderIdText;      // order id
        public final TextView totalAmountText;  // total amount (incl. tax)
        public final TextView statusText;       // order status text
        public TextView shipDateText;           // ship date
        public final TextView orderTypeText;    // customer type
        public final TextView productTypeText;  // product type

        public final TextView unitCostText;     // cost per carton
        public final TextView gstText;          // GST amount
        public final TextView pendingAmountText; // amount still to be paid

        public final LinearLayout submitLayout; // action row (hidden while binding)

        public final CheckBox checkBox;         // selection checkbox (hidden)

        public final StepperIndicator stepper;  // order status stepper

        /**
         * Finds each text view once per holder and hides the checkbox up front, so binding never
         * has to; the container rows for each field are still looked up during binding.
         */
        public CustomerOrderViewHolder(View itemView)
        {
            super(itemView);
            orderIdText = itemView.findViewById(R.id.txtOrderID);
            statusText = itemView.findViewById(R.id.txtStatus);
            productTypeText = itemView.findViewById(R.id.txtProductType);
            orderTypeText = itemView.findViewById(R.id.txtOrderType);
            shipDateText = itemView.findViewById(R.id.txtShipDateType);
            actualQtyText = itemView.findViewById(R.id.txtActualQTY);
            unitCostText = itemView.findViewById(R.id.txtUnitCost);
            gstText = itemView.findViewById(R.id.txtGST);
            totalAmountText = itemView.findViewById(R.id.txtTotalAmt);
            TextView invoiceText = itemView.findViewById(R.id.txtviewInvoice);
            submitLayout = itemView.findViewById(R.id.linSubmit);
            checkBox = itemView.findViewById(R.id.chkSelected);
            stepper = itemView.findViewById(R.id.soronko_stepper);
            shipDateText = itemView.findViewById(R.id.txtShipDateType);
            pendingAmountText = itemView.findViewById(R.id.txtPendingAmount);
            // Hidden on creation and never shown by the adapter, so its toggle listener runs only
            // if something else makes it visible.
            checkBox.setVisibility(View.GONE);
        }
    }
}
