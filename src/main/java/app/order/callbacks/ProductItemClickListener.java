/*
 * Handles drop-down picks on the CFA new-order screen. Each pick looks up the entered text's
 * position in the activity's name list, then reads the entry at that index from each parallel
 * list. A train pick clears the stall and loads customers. A product pick copies its ids, price
 * and GST into the form before the quantity.
 */
package app.order.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.irctc.railneer.R;
import com.sm.railneer.ui.cfa.CFAGenerateNewOrderActivity;

/**
 * Picks on the CFA new-order screen: 0 a train (then customers load), 1 a product (fills unit
 * cost, GST rate, carton size and the customer's default quantity).
 */
public final class ProductItemClickListener implements AdapterView.OnItemClickListener {
    public final CFAGenerateNewOrderActivity activity;
    public final int action;

    public ProductItemClickListener(CFAGenerateNewOrderActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (action) {
            case 0: {
                // The text is searched rather than the adapter position, because a filtered
                // drop-down's position does not match the full list. Text that is not in the list
                // gives -1, and the pick is ignored.
                int index = activity.trainNameList.indexOf(activity.autoTrainName.getText().toString());
                if (index < 0) {
                    return;
                }
                activity.trainId = activity.trainIdList.get(index);
                // Train and stall modes exclude each other, so the stall id is cleared before
                // customers load.
                activity.stallId = "";
                activity.loadCustomers();
                break;
            }
            default: {
                int index = activity.productNameList.indexOf(activity.autoProductType.getText().toString());
                if (index < 0) {
                    return;
                }
                // Every product list is read at the same index. If one list is shorter, the
                // exception stops the remaining assignments and is only logged, leaving the
                // earlier fields set.
                try {
                    activity.ProductId = activity.productIdList.get(index);
                    activity.selectedProductCode = activity.productPlantIdList.get(index);
                    activity.PPM_Id = activity.product_plant_mapping_list.get(index);
                    activity.edtUnitCost.setText(activity.productRateList.get(index));
                    activity.txtGSTAmount.setText(activity.gstRateList.get(index));
                    // The quantity goes last: its watcher computes the totals from the cost and
                    // rate set above.
                    activity.edtQTY.setText(activity.used_qty);
                    activity.txtQTYCartoon.setVisibility(View.VISIBLE);
                    // Shows the qty_cartoon label, a space, and the carton size at the same index.
                    activity.txtQTYCartoon.setText(activity.getString(R.string.qty_cartoon) + " " + activity.productQtyCartoonList.get(index));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
