/*
 * Reacts to a pick from a dropdown list on one of five screens, with mode choosing the screen and
 * the target cast to match. Each branch finds the chosen entry by looking the input field's text
 * up in a names list, then uses that index into parallel lists of ids, codes and prices held by
 * the same screen. The two order screens go on to fill unit cost and GST and compute the GST
 * amount and total; the dispatch, transfer and train-search screens store the ids, and the last
 * two start a follow-up load. The caller must pass a target of the type the mode expects, or the
 * cast throws.
 */
package app.listeners2;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.CustomerOrderActivity;
import com.sm.railneer.ui.catress.NewOrderActivity;
import com.sm.railneer.ui.catress.StockDispatchToDepotActivity;
import com.sm.railneer.ui.catress.TransferToPlantActivity;
import com.sm.railneer.ui.comman.SearchDialogFragment;
import com.sm.railneer.utils.Prefs;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public final class ItemSelectListener implements AdapterView.OnItemClickListener {

    // Selects which screen's selection this listener handles
    public final int mode;
    /**
     * Screen this listener reads and writes; its runtime type must match mode:
     * CustomerOrderActivity for 0, NewOrderActivity for 1, StockDispatchToDepotActivity for 2,
     * TransferToPlantActivity for 3, SearchDialogFragment otherwise.
     */
    public final Object target;

    public ItemSelectListener(int mode, Object obj) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        switch (this.mode) {
            case 0: {
                CustomerOrderActivity customerOrderActivity = (CustomerOrderActivity) this.target;
                ArrayList<String> productNames = customerOrderActivity.productNames;
                try {
                    if (!productNames.isEmpty()) {
                        // The clicked item is only logged; the index comes from looking up
                        // productInput's text in productNames, so every list read below must share
                        // that list's order.
                        String selectedItem = (String) adapterView.getItemAtPosition(position);
                        int index = productNames.indexOf(customerOrderActivity.productInput.getText().toString());
                        // If the text is not in productNames, indexOf gives -1 and this get
                        // throws; the catch prints the trace and the screen keeps its earlier
                        // values.
                        customerOrderActivity.productId = customerOrderActivity.productIds.get(index);
                        customerOrderActivity.productPlantId = customerOrderActivity.plantProductIds.get(index);
                        customerOrderActivity.orderCode = customerOrderActivity.productCodes.get(index);
                        customerOrderActivity.productUnitId = customerOrderActivity.productUnits.get(index);
                        Log.d("AA", selectedItem);
                        customerOrderActivity.unitCostInput.setText(customerOrderActivity.unitCosts.get(index));
                        customerOrderActivity.gstText.setText(customerOrderActivity.gstValues.get(index));
                        // A stored default quantity prefills the field; without one it is cleared,
                        // and parsing the empty text below throws into the catch after cost, GST
                        // and carton text are already shown.
                        if (!TextUtils.isEmpty(Prefs.getString("default_quantity"))) {
                            customerOrderActivity.quantityInput.setText(Prefs.getString("default_quantity"));
                        } else {
                            customerOrderActivity.quantityInput.setText("");
                        }
                        customerOrderActivity.cartonText.setVisibility(View.VISIBLE);
                        customerOrderActivity.cartonText.setText(customerOrderActivity.getString(R.string.qty_cartoon) + " " + ((String) customerOrderActivity.cartonQuantities.get(index)));
                        // Worked example: quantity 10 at unit cost 12.5 gives base 125.0; a GST
                        // rate of 18 gives 18 × 125.0 / 100 = 22.5, and the total shown is 147.5.
                        double baseValue = Double.parseDouble(customerOrderActivity.quantityInput.getText().toString()) * Double.parseDouble(customerOrderActivity.unitCostInput.getText().toString());
                        double gstValue = (Double.parseDouble(customerOrderActivity.gstText.getText().toString()) * baseValue) / 100.0d;
                        // Formatting with "0.00" rounds to two places, using US symbols so the
                        // separator is a dot that Double.valueOf can parse; going back through
                        // Double drops trailing zeros, so 22.50 is shown as "22.5".
                        String gstAmountText = String.valueOf(Double.valueOf(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(gstValue)));
                        customerOrderActivity.gstAmount = gstAmountText;
                        customerOrderActivity.gstInput.setText(gstAmountText);
                        // The rate text and both amounts are kept in activity fields as strings,
                        // as well as being shown in the views.
                        customerOrderActivity.gstRate = customerOrderActivity.gstText.getText().toString();
                        customerOrderActivity.baseAmount = String.valueOf(Double.valueOf(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(baseValue)));
                        customerOrderActivity.amountText.setText(String.valueOf(Double.valueOf(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(baseValue + gstValue))));
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 1: {
                NewOrderActivity newOrderActivity = (NewOrderActivity) this.target;
                try {
                    String selectedItem = (String) adapterView.getItemAtPosition(position);
                    // Same lookup and pricing as mode 0, but the quantity comes from qtyInput as
                    // typed, with no default prefill, and the id, quantity and code lists are this
                    // screen's own.
                    int index = newOrderActivity.productNames.indexOf(newOrderActivity.productInput.getText().toString());
                    newOrderActivity.productId = newOrderActivity.productIds.get(index);
                    newOrderActivity.productQuantity = newOrderActivity.quantities.get(index);
                    newOrderActivity.orderNo = newOrderActivity.productCodes.get(index);
                    Log.d("AA", selectedItem);
                    newOrderActivity.unitCostInput.setText(newOrderActivity.unitPrices.get(index));
                    newOrderActivity.gstText.setText(newOrderActivity.gstRates.get(index));
                    newOrderActivity.qtyCartoonText.setVisibility(View.VISIBLE);
                    newOrderActivity.qtyCartoonText.setText(newOrderActivity.getString(R.string.qty_cartoon) + " " + ((String) newOrderActivity.cartoonCounts.get(index)));
                    double baseValue = Double.parseDouble(newOrderActivity.qtyInput.getText().toString()) * Double.parseDouble(newOrderActivity.unitCostInput.getText().toString());
                    double gstValue = (Double.parseDouble(newOrderActivity.gstText.getText().toString()) * baseValue) / 100.0d;
                    String gstAmountText = String.valueOf(Double.valueOf(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(gstValue)));
                    newOrderActivity.gstAmount = gstAmountText;
                    newOrderActivity.gstInput.setText(gstAmountText);
                    newOrderActivity.gstPercent = newOrderActivity.gstText.getText().toString();
                    newOrderActivity.baseAmount = String.valueOf(Double.valueOf(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(baseValue)));
                    newOrderActivity.amountText.setText(String.valueOf(Double.valueOf(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(baseValue + gstValue))));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 2: {
                StockDispatchToDepotActivity stockDispatchToDepotActivity = (StockDispatchToDepotActivity) this.target;
                ArrayList<String> productNames = stockDispatchToDepotActivity.productNames;
                if (!productNames.isEmpty()) {
                    // The id at the name's index is stored in plantName; the names and ids come
                    // from StockDispatchErrorCallback, which adds them in pairs.
                    stockDispatchToDepotActivity.plantName = stockDispatchToDepotActivity.productIds.get(productNames.indexOf(stockDispatchToDepotActivity.productTypeInput.getText().toString()));
                    return;
                }
                return;
            }
            case 3: {
                TransferToPlantActivity transferToPlantActivity = (TransferToPlantActivity) this.target;
                ArrayList<String> plantNames = transferToPlantActivity.plantNames;
                if (!plantNames.isEmpty()) {
                    int index = plantNames.indexOf(transferToPlantActivity.productInput.getText().toString());
                    // Stores the picked entry's id and code in productId and productPlantMappingId
                    // before loadPlants runs, so that call sees the new values.
                    transferToPlantActivity.productId = transferToPlantActivity.plantIds.get(index);
                    transferToPlantActivity.productPlantMappingId = transferToPlantActivity.plantCodes.get(index);
                    transferToPlantActivity.loadPlants();
                    return;
                }
                return;
            }
            default: {
                SearchDialogFragment searchDialogFragment = (SearchDialogFragment) this.target;
                ArrayList<String> trainNames = searchDialogFragment.trainNames;
                if (!trainNames.isEmpty()) {
                    int index = trainNames.indexOf(searchDialogFragment.autoTrain.getText().toString());
                    // Choosing a train clears any earlier stall, both in the fragment and in the
                    // saved last_stall preferences, before customers for the new train are
                    // fetched.
                    searchDialogFragment.stallId = "";
                    searchDialogFragment.trainId = searchDialogFragment.trainIds.get(index);
                    Log.d("Dialog", "Train : " + searchDialogFragment.autoTrain.getText().toString().trim() + " - " + searchDialogFragment.trainId);
                    searchDialogFragment.userSelectionLayout.setVisibility(View.VISIBLE);
                    // The train name and id are written to preferences under the last_train keys,
                    // outside the fragment's own fields.
                    Prefs.putString("last_train_name", searchDialogFragment.autoTrain.getText().toString());
                    Prefs.putString("last_train_id", searchDialogFragment.trainId);
                    Prefs.putString("last_stall_id", "");
                    Prefs.putString("last_stall_name", "");
                    searchDialogFragment.fetchCustomers();
                    return;
                }
                return;
            }
        }
    }
}
