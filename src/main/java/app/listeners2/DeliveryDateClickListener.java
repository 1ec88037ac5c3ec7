/*
 * Opens the date pickers for the delivery-order range popup. Action 0 picks a start date into
 * firstView and resets the end field to its placeholder label. Any other action picks an end date
 * into secondView, bounded by the start text read from firstView.
 */
package app.listeners2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.DeliveryOrderActivity;
import com.sm.railneer.utils.AppUtils;

public final class DeliveryDateClickListener implements View.OnClickListener {
    public final int action;
    public final DeliveryOrderActivity activity;
    public final TextView firstView;
    public final TextView secondView;

    @Override
    public final void onClick(View view) {
        int action = this.action;
        TextView secondView = this.secondView;
        TextView firstView = this.firstView;
        // Typed as Context here because the AppUtils pickers and getString need only a Context.
        Context activity = this.activity;
        switch (action) {
            case 0: {
                int defaultFlag = DeliveryOrderActivity.DEFAULT_FLAG;
                activity.getClass();
                AppUtils.pickStartDate(activity, firstView);
                // Resetting the end field to the "end date" label makes a new start date always
                // require a new end date. DashboardClickListener refuses a range whose end still
                // equals this label.
                secondView.setText(activity.getString(R.string.end_date));
                return;
            }
            default: {
                int defaultFlag = DeliveryOrderActivity.DEFAULT_FLAG;
                activity.getClass();
                // The start date is passed as plain text. An empty start field yields an empty
                // string, not null.
                AppUtils.pickEndDate(activity, firstView.getText().toString(), secondView);
            }
        }
    }

    public DeliveryDateClickListener(DeliveryOrderActivity activity, TextView firstView, TextView secondView, int action) {
        this.action = action;
        this.activity = activity;
        this.firstView = firstView;
        this.secondView = secondView;
    }
}
