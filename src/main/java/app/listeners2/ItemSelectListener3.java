/*
 * Handles item clicks in dropdown lists on three activities, with the branch picked by an action
 * code. Each branch maps the text now in the activity's input field to a value from a parallel
 * list, looking up the field text rather than the clicked position. Only action 0 triggers further
 * work, a product reload, and the other branches just store the selected value.
 */
package app.listeners2;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.sm.railneer.ui.catress.NewOrderActivity;
import com.sm.railneer.ui.catress.NewProductionDataActivity;
import com.sm.railneer.ui.comman.OrderInfoActivity;
import base.BaseActivity;

import java.util.ArrayList;

public final class ItemSelectListener3 implements AdapterView.OnItemClickListener {
    public final int action;
    public final BaseActivity host;

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        int action = this.action;
        BaseActivity host = this.host;
        switch (action) {
            case 0: {
                NewOrderActivity activity = (NewOrderActivity) host;
                // The input text must exactly match an entry of customerNames. The same index is
                // then used in customerIds, so the two lists must stay aligned one to one.
                int indexOf = activity.customerNames.indexOf(activity.customerInput.getText().toString());
                activity.customerId = activity.customerIds.get(indexOf);
                activity.loadProducts();
                return;
            }
            case 1: {
                NewProductionDataActivity activity = (NewProductionDataActivity) host;
                ArrayList<String> list = activity.transactionTypes;
                // The empty check and the try keep this branch from failing on an empty or
                // mismatched list. A text not found in transactionTypes gives index -1, the get
                // throws, and the exception is only logged.
                try {
                    if (!list.isEmpty()) {
                        // The clicked item is read only for the debug log below. The stored id
                        // comes from the field text.
                        String itemAtPosition = (String) parent.getItemAtPosition(position);
                        int indexOf = list.indexOf(activity.transactionTypeInput.getText().toString());
                        activity.selectedTransactionType = activity.transactionTypeIds.get(indexOf);
                        Log.d("AA", itemAtPosition);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            default: {
                OrderInfoActivity activity = (OrderInfoActivity) host;
                ArrayList<String> list = activity.selectedIds;
                if (!list.isEmpty()) {
                    // The search text is looked up in selectedIds, and the value at the same index
                    // of selectedNames is stored in unitDraft. Both lists must have matching order
                    // and length.
                    int indexOf = list.indexOf(activity.searchInput.getText().toString());
                    activity.unitDraft = activity.selectedNames.get(indexOf);
                }
            }
        }
    }

    public ItemSelectListener3(BaseActivity host, int action) {
        this.action = action;
        this.host = host;
    }
}
