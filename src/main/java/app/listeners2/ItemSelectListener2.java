/*
 * Reacts to a pick from a dropdown or autocomplete list on one of several screens, chosen by a
 * type code fixed at construction, with target cast to that screen. Each branch looks up the
 * field's current text in the screen's label list and uses the found index in parallel id lists.
 * Those lists must therefore be built in step, and the text must match a label exactly. Most
 * branches then start the screen's next load, such as products, customers or production data.
 */
package app.listeners2;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.sm.railneer.ui.catress.CustomerOrderActivity;
import com.sm.railneer.ui.catress.NewOrderActivity;
import com.sm.railneer.ui.catress.NewProductionDataActivity;
import com.sm.railneer.ui.catress.StockDispatchToDepotActivity;
import com.sm.railneer.ui.catress.TransferToPlantActivity;
import com.sm.railneer.ui.cfa.CFAGenerateNewOrderActivity;
import com.sm.railneer.ui.cfa.PendingPaymentOrderListActivity;
import com.sm.railneer.ui.comman.SearchDialogFragment;
import com.sm.railneer.utils.Prefs;

import java.util.ArrayList;

public final class ItemSelectListener2 implements AdapterView.OnItemClickListener {
    /**
     * Any type other than 0 to 6 treats target as a SearchDialogFragment.
     */
    public final int type;
    public final Object target;

    public ItemSelectListener2(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (type) {
            case 0: {
                CustomerOrderActivity stationSelectActivity = (CustomerOrderActivity) target;
                ArrayList<String> stationIdList = stationSelectActivity.stationIdList;
                if (!stationIdList.isEmpty()) {
                    // The index comes from the field text, not from the clicked position argument.
                    // For example, if the field reads "ABC - Some Station" and that label sits at
                    // index 2 of stationIdList, then productIdList.get(2) becomes stationId.
                    int pos = stationIdList.indexOf(stationSelectActivity.stationInput.getText().toString());
                    stationSelectActivity.stationId = stationSelectActivity.productIdList.get(pos);
                    stationSelectActivity.loadProducts();
                }
                break;
            }
            case 1: {
                NewOrderActivity newOrderActivity = (NewOrderActivity) target;
                int pos = newOrderActivity.stationNames.indexOf(newOrderActivity.stationInput.getText().toString());
                newOrderActivity.stationId = newOrderActivity.stationIds.get(pos);
                // A saved "customer" role loads products for the station directly, and any other
                // role loads customers first.
                if (Prefs.getString("current_role").equals("customer"))
                    newOrderActivity.loadProducts();
                else newOrderActivity.loadCustomers();
                break;
            }
            case 2: {
                NewProductionDataActivity newProductionDataActivity = (NewProductionDataActivity) target;
                ArrayList<String> productNames = newProductionDataActivity.productNames;
                try {
                    if (!productNames.isEmpty()) {
                        // item is used only for the debug log, while the id comes from matching
                        // productTypeInput text in productNames. Exceptions are printed and
                        // swallowed, leaving selectedProductId as it was.
                        String item = (String) parent.getItemAtPosition(position);
                        int productPos = productNames.indexOf(newProductionDataActivity.productTypeInput.getText().toString());
                        newProductionDataActivity.selectedProductId = newProductionDataActivity.productIds.get(productPos);
                        Log.d("AA", item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 3: {
                StockDispatchToDepotActivity stockDispatchToDepotActivity = (StockDispatchToDepotActivity) target;
                ArrayList<String> depotNames = stockDispatchToDepotActivity.depotLabels;
                if (!depotNames.isEmpty()) {
                    // One index feeds both depotIds and depotCodes, so all three depot lists must
                    // share order.
                    int posx = depotNames.indexOf(stockDispatchToDepotActivity.toLocationInput.getText().toString());
                    stockDispatchToDepotActivity.depotId = stockDispatchToDepotActivity.depotIds.get(posx);
                    stockDispatchToDepotActivity.depotCode = stockDispatchToDepotActivity.depotCodes.get(posx);
                }
                break;
            }
            case 4: {
                TransferToPlantActivity transferToPlantActivity = (TransferToPlantActivity) target;
                // The label list here is the activity's productNames, and the matching index picks
                // plantId from productIds before production data loads.
                ArrayList<String> plantNames = transferToPlantActivity.productNames;
                if (!plantNames.isEmpty()) {
                    int posx = plantNames.indexOf(transferToPlantActivity.plantInput.getText().toString());
                    transferToPlantActivity.plantId = transferToPlantActivity.productIds.get(posx);
                    transferToPlantActivity.loadProductionData();
                }
                break;
            }
            case 5: {
                CFAGenerateNewOrderActivity cfaGenerateNewOrderActivity = (CFAGenerateNewOrderActivity) target;
                ArrayList<String> customerNames = cfaGenerateNewOrderActivity.customerNameList;
                if (!customerNames.isEmpty()) {
                    // The same index drives four parallel lists: customer id, order type, depot id
                    // and default quantity.
                    int posx = customerNames.indexOf(cfaGenerateNewOrderActivity.autoCustomer.getText().toString());
                    cfaGenerateNewOrderActivity.customerId = cfaGenerateNewOrderActivity.customerIdList.get(posx);
                    cfaGenerateNewOrderActivity.orderType = cfaGenerateNewOrderActivity.custTypeList.get(posx);
                    cfaGenerateNewOrderActivity.depotId = cfaGenerateNewOrderActivity.depotIdList.get(posx);
                    // A "0" default means no default, so the quantity stays empty, as it does for
                    // a sole customer.
                    if (!cfaGenerateNewOrderActivity.customerQuantityList.get(posx).equals("0")) {
                        cfaGenerateNewOrderActivity.used_qty = cfaGenerateNewOrderActivity.customerQuantityList.get(posx);
                    } else cfaGenerateNewOrderActivity.used_qty = "";
                    cfaGenerateNewOrderActivity.loadProductTypes();
                }
                break;
            }
            case 6: {
                PendingPaymentOrderListActivity pendingPaymentOrderListActivity = (PendingPaymentOrderListActivity) target;
                // Here the text of paymentModeInput is searched in selectedOrderIds, and the match
                // indexes selectedItemIds to set supplierId. No load follows.
                int paymentModePos = pendingPaymentOrderListActivity.selectedOrderIds.indexOf(pendingPaymentOrderListActivity.paymentModeInput.getText().toString());
                pendingPaymentOrderListActivity.supplierId = pendingPaymentOrderListActivity.selectedItemIds.get(paymentModePos);
                break;
            }
            default: {
                SearchDialogFragment searchDialogFragment = (SearchDialogFragment) target;
                ArrayList<String> stallNames = searchDialogFragment.stallNames;
                if (!stallNames.isEmpty()) {
                    int posx = stallNames.indexOf(searchDialogFragment.autoStall.getText().toString());
                    // Choosing a stall clears the train selection in both the fragment and the
                    // saved prefs, then stores the stall id and name under the last_stall keys.
                    searchDialogFragment.trainId = "";
                    searchDialogFragment.stallId = searchDialogFragment.stallIds.get(posx);
                    Log.d("Dialog", "Stall : " + searchDialogFragment.autoStall.getText().toString().trim() + " - " + searchDialogFragment.stallId);
                    // The user selection area becomes visible only once a stall is chosen, after
                    // which customers are fetched for it.
                    searchDialogFragment.userSelectionLayout.setVisibility(View.VISIBLE);
                    Prefs.putString("last_train_name", "");
                    Prefs.putString("last_train_id", "");
                    Prefs.putString("last_stall_id", searchDialogFragment.stallId);
                    Prefs.putString("last_stall_name", searchDialogFragment.autoStall.getText().toString());
                    searchDialogFragment.fetchCustomers();
                }
                break;
            }
        }
    }
}
