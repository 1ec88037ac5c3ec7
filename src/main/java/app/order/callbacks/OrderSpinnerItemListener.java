package app.order.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.irctc.railneer.R;
import com.sm.railneer.ui.cfa.CFAGenerateNewOrderActivity;

/**
 * Picks on the CFA new-order screen: 0 a station, 1 a stall. The id is found by the picked text's
 * index in the parallel name list.
 */
public final class OrderSpinnerItemListener implements AdapterView.OnItemClickListener {
    public final CFAGenerateNewOrderActivity activity;
    public final int action;

    public OrderSpinnerItemListener(CFAGenerateNewOrderActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (action) {
            case 0: {
                int index = activity.stationNameList.indexOf(activity.autoStationName.getText().toString());
                if (index < 0) {
                    return;
                }
                activity.stationId = activity.stationIdList.get(index);
                // A new station voids the stall/train, customer and product chosen for the old
                // one, so the form and the customer-type radios start again.
                activity.clearForm();
                activity.rbStatic.setChecked(false);
                activity.rbMobile.setChecked(false);
                activity.findViewById(R.id.ttlStall).setVisibility(View.GONE);
                activity.findViewById(R.id.ttlTrain).setVisibility(View.GONE);
                activity.findViewById(R.id.ttlUserSelection).setVisibility(View.GONE);
                break;
            }
            default: {
                int index = activity.stallNameList.indexOf(activity.autoStallName.getText().toString());
                if (index < 0) {
                    return;
                }
                activity.stallId = activity.stallIdList.get(index);
                activity.trainId = "";
                activity.loadCustomers();
                break;
            }
        }
    }
}
