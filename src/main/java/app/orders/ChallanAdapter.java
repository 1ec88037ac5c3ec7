/*
 * Binds order records kept in a LinkedList to challan history rows, and the last row turns into a
 * loading row while showProgress is true. getItemViewType picks the loading layout only for the
 * final position with the flag set, yet onBindViewHolder still fetches items.get(position) for
 * that row, so the last element stands for the loading row. addItems appends records one at a time
 * with an insertion notice for each, and removeLoadingItem clears the flag before dropping the
 * last element. Each item row gets three listeners: a selection toggle, a submit action and a copy
 * action on the order-number image.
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
import com.sm.railneer.utils.ApiConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.LoadingDialog;

import app.order.model.CustomerOrg;
import app.order.model.OrderRecord;
import app.order.model.StationInfo;
import app.order.model.TrainInfo;

import java.util.LinkedList;
import java.util.List;

/**
 * Adapter for the challan order list, with an optional loading row at the end.
 */
public final class ChallanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    // View types.
    private static final int VIEW_LOAD_ITEM = 0;
    private static final int VIEW_ITEM = 1;

    // List of records.
    public final LinkedList items;

    // Whether the last row is shown as the loading indicator.
    public boolean showProgress = false;

    // Helpers/utils.
    public final ApiConfig helper = new ApiConfig();
    public final LoadingDialog utils;

    // Context.
    public final Context context;

    /**
     * Starts with an empty list; records reach it through addItems.
     */
    public ChallanAdapter(Context context)
    {
        this.context = context;
        this.items = new LinkedList();
        utils = new LoadingDialog(context);
    }

    // ─── RecyclerView.Adapter overrides ────────────────────────────────────

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                            int viewType)
    {
        View v;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Stays null for a view type other than the two below, and getItemViewType only ever
        // returns those two.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType)
        {
            case VIEW_LOAD_ITEM:
                // attachToRoot is false because RecyclerView attaches the row itself; parent is
                // passed only so the row gets layout parameters.
                v = inflater.inflate(R.layout.item_progresss, parent,
                        false);
                viewHolder = new ProgressViewHolder(v);
                break;
            case VIEW_ITEM:
                v = inflater.inflate(R.layout.row_challan_history, parent,
                        false);
                viewHolder = new ChallanViewHolder(v);
                break;
        }
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder,
                                       final int position)
    {
        // Fetched before the view type is checked and outside the try, so the loading row's
        // element is also read and cast, and an element that is not an OrderRecord throws here.
        final OrderRecord cartonOrder = (OrderRecord) items.get(position);
        int viewType = getItemViewType(position);

        switch (viewType)
        {
            case VIEW_ITEM:
                ChallanViewHolder mainHolder = (ChallanViewHolder) holder;
                // Any exception in the item binding, such as a null getter result, skips every
                // field after it and is only printed, so a recycled row can keep text from the
                // record it showed before.
                try
                {
                    // TextUtils.isEmpty is true for null and for length zero; a string of spaces
                    // passes and trims to empty text.
                    if (!TextUtils.isEmpty(cartonOrder.getOrderNo()))
                    {
                        mainHolder.orderIdText.setText(cartonOrder.getOrderNo().trim());
                    }
                    else
                    {
                        // Fall back to empty text if the order number is null/blank.
                        mainHolder.orderIdText.setText("");
                    }
                    // Train Name
                    if (cartonOrder.getTrainInformation() != null
                            && !cartonOrder.getTrainInformation().isEmpty())
                    {
                        // Only the first entry is shown. An empty list hides the train row.
                        TrainInfo trainInformation =
                                cartonOrder.getTrainInformation().get(0);

                        // Only the name decides visibility; the number is appended as returned,
                        // untrimmed, and a null number prints as "null".
                        if (TextUtils.isEmpty(trainInformation.getTrainName()))
                        {
                            mainHolder.trainLayout.setVisibility(View.GONE);
                        }
                        else
                        {
                            mainHolder.trainLayout.setVisibility(View.VISIBLE);
                            // For name " Express " and number 12345 the text is "Express (12345)".
                            mainHolder.trainNameText.setText(
                                    trainInformation.getTrainName().trim()
                                            + " ("
                                            + trainInformation.getTrainNumber()
                                            + ")");
                        }
                    }
                    else
                    {
                        mainHolder.trainLayout.setVisibility(View.GONE);
                    }

                    // Customer Name
                    if (cartonOrder.getCustOrgInformation() != null
                            && !cartonOrder.getCustOrgInformation().isEmpty())
                    {
                        CustomerOrg customerOrg =
                                cartonOrder.getCustOrgInformation().get(0);

                        // Unlike the other text fields, the customer name is shown untrimmed.
                        if (TextUtils.isEmpty(customerOrg.getCustomerName()))
                        {
                            mainHolder.customerLayout.setVisibility(View.GONE);
                        }
                        else
                        {
                            mainHolder.customerLayout.setVisibility(View.VISIBLE);
                            mainHolder.customerNameText.setText(
                                    customerOrg.getCustomerName());
                        }
                    }
                    else
                    {
                        mainHolder.customerLayout.setVisibility(View.GONE);
                    }

                    // Station Name
                    if (cartonOrder.getStationInformation() != null
                            && !cartonOrder.getStationInformation().isEmpty())
                    {
                        StationInfo stationInfo =
                                cartonOrder.getStationInformation().get(0);

                        // The station row is never hidden; a missing name only clears its text.
                        if (TextUtils.isEmpty(stationInfo.getStationName()))
                        {
                            mainHolder.stationNameText.setText("");
                        }
                        else
                        {
                            mainHolder.stationNameText.setText(
                                    stationInfo.getStationName().trim()
                                            + " ("
                                            + stationInfo.getStationCode()
                                            + ")");
                        }
                    }
                    else
                    {
                        mainHolder.stationNameText.setText("");
                    }

                    // Ship Date
                    if (TextUtils.isEmpty(cartonOrder.getShipDate()))
                    {
                        // The container rows are found by id on every bind instead of being cached
                        // in the holder.
                        holder.itemView.findViewById(
                                R.id.linShipDate).setVisibility(View.GONE);
                    }
                    else
                    {
                        holder.itemView.findViewById(
                                R.id.linShipDate).setVisibility(View.VISIBLE);
                        // Converts the trimmed value from the ISO-style pattern with milliseconds
                        // and a Z suffix to day-month-year; a value in another shape is handled
                        // however AppUtils.formatDate handles it.
                        mainHolder.shipDateText.setText(
                                AppUtils.formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                        "dd-MM-yyyy", cartonOrder.getShipDate().trim()));
                    }

                    // Product Name
                    if (TextUtils.isEmpty(cartonOrder.getProductName()))
                    {
                        holder.itemView.findViewById(
                                R.id.linProductType).setVisibility(View.GONE);
                    }
                    else
                    {
                        holder.itemView.findViewById(
                                R.id.linProductType)
                                .setVisibility(View.VISIBLE);
                        mainHolder.productTypeText.setText(cartonOrder.getProductName().trim());
                    }

                    // Requested Quantity
                    if (TextUtils.isEmpty(cartonOrder.getQuantity()))
                    {
                        holder.itemView.findViewById(R.id.linActualQTY)
                                .setVisibility(View.GONE);
                    }
                    else
                    {
                        holder.itemView.findViewById(R.id.linActualQTY)
                                .setVisibility(View.VISIBLE);
                        mainHolder.actualQtyText.setText(
                                cartonOrder.getQuantity().trim());
                    }

                    // Total Amount
                    if (cartonOrder.getAmtInclTax() == null ||
                            cartonOrder.getAmtInclTax() == 0 ||
                            cartonOrder.getAmtInclTax() == 0.0)
                    {
                        // Reached for a null or zero amount; the null test runs first, so the
                        // unboxing comparisons after it never see null.
                        holder.itemView.findViewById(R.id.linTotalAmt).setVisibility(View.GONE);
                    }
                    else
                    {
                        holder.itemView.findViewById(R.id.linTotalAmt).setVisibility(View.VISIBLE);
                        // The Double is appended with its default text, so 150.5 shows as "₹
                        // 150.5" with no fixed two decimals.
                        mainHolder.amountText.setText("₹ " + cartonOrder.getAmtInclTax());
                    }

                    // The position is captured at bind time; if rows are inserted or removed
                    // without a rebind, the listener acts on the old index.
                    mainHolder.checkBox.setOnClickListener(new SelectToggleListener(
                            ChallanAdapter.this, cartonOrder, position));

                    // The fully qualified name selects the app.view class, while the unqualified
                    // ActionClickListener below resolves to the class of that name in this
                    // package.
                    mainHolder.submitLayout.setOnClickListener(
                            new app.view.ActionClickListener(ChallanAdapter.this,
                                    1,
                                    cartonOrder));

                    // Gets the holder rather than the record, with code 0.
                    mainHolder.copyOrderImage.setOnClickListener(new ActionClickListener(
                            ChallanAdapter.this,
                            0,
                            mainHolder));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;

            case VIEW_LOAD_ITEM:
                ProgressViewHolder loadMoreViewHolder = (ProgressViewHolder) holder;
                // Hide progress loader for smaller lists.
                if (items.size() < 5)
                {
                    // The row keeps its slot with the spinner gone, so with four elements the last
                    // position renders as a blank loading row.
                    loadMoreViewHolder.progressBar.setVisibility(View.GONE);
                }
                else
                {
                    loadMoreViewHolder.progressBar.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    // Appends the records one by one and notifies each insertion.
    public final void addItems(List<OrderRecord> list)
    {
        // Each record gets its own insertion notice at the new last index, so adding two records
        // to a list of three notifies positions 3 and 4. A null list throws before anything is
        // added.
        for (OrderRecord record : list)
        {
            LinkedList items = this.items;
            items.add(record);
            notifyItemInserted(items.size() - 1);
        }
    }

    // Clears the loading flag and drops the last row when the list has more than five rows.
    public final void removeLoadingItem()
    {
        // The flag is cleared first so that getItemViewType treats whatever ends up last as an
        // item row.
        showProgress = false;
        LinkedList items = this.items;
        // An empty list gives -1 here and the get below throws, so this needs at least one
        // element.
        int lastIndex = items.size() - 1;
        // The last element is removed only when it is non-null and the list holds more than five.
        // With five or fewer it stays and now binds as an item row, because showProgress is false.
        if ((OrderRecord) items.get(lastIndex) != null && items.size() > 5)
        {
            items.remove(lastIndex);
            notifyItemRemoved(lastIndex);
        }
    }

    @Override
    public final int getItemViewType(int position)
    {
        // With ten elements and showProgress true, position 9 uses the loading layout and
        // positions 0 to 8 use item rows; with the flag false, every position is an item row.
        return (position == items.size() - 1 && showProgress)
                ? VIEW_LOAD_ITEM : VIEW_ITEM;
    }

    @Override
    public final int getItemCount()
    {
        return items == null ? 0 : items.size();
    }

    // ─── Internal ViewHolders ──────────────────────────────────────────────

    public final class ChallanViewHolder extends RecyclerView.ViewHolder
    {
        public final TextView  orderIdText;
        public final TextView  trainNameText;
        public final TextView  productTypeText;
        public final TextView  shipDateText;
        public final TextView  actualQtyText;
        public final TextView  amountText;
        public final TextView  stationNameText;
        public final TextView  customerNameText;
        public final LinearLayout trainLayout;
        public final ImageView copyOrderImage;
        public final LinearLayout submitLayout;
        public final CheckBox  checkBox;
        public final LinearLayout customerLayout;

        /**
         * Looks the row's views up once per holder so binding can reuse them; the container rows
         * for ship date, product, quantity and amount are not cached and are found again in
         * onBindViewHolder.
         */
        public ChallanViewHolder(View itemView)
        {
            super(itemView);
            submitLayout      = itemView.findViewById(R.id.linSubmit);
            orderIdText       = itemView.findViewById(R.id.txtOrderID);
            copyOrderImage    = itemView.findViewById(R.id.imgCopyOrderNo);
            stationNameText   = itemView.findViewById(R.id.txtStationName);
            trainNameText     = itemView.findViewById(R.id.txtTrainName);
            productTypeText   = itemView.findViewById(R.id.txtProductType);
            TextView orderTypeText = itemView.findViewById(R.id.txtOrderType);
            shipDateText      = itemView.findViewById(R.id.txtShipDateType);
            actualQtyText     = itemView.findViewById(R.id.txtActualQTY);
            amountText        = itemView.findViewById(R.id.txtAmount);
            trainLayout       = itemView.findViewById(R.id.linTrainName);
            RelativeLayout linearItem = itemView.findViewById(R.id.rlItem);
            checkBox          = itemView.findViewById(R.id.chkSelected);
            customerLayout    = itemView.findViewById(R.id.linCustomerName);
            customerNameText  = itemView.findViewById(R.id.txtCustomerName);
        }
    }

    public final class ProgressViewHolder extends RecyclerView.ViewHolder
    {
        public final ProgressBar progressBar;

        public ProgressViewHolder(View v)
        {
            super(v);
            // Looked up in the item_progresss layout inflated for the loading view type.
            progressBar = v.findViewById(R.id.loadmore_progress);
        }
    }
}
