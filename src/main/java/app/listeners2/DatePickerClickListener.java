/*
 * Opens a date picker for one of the two date fields in the dashboard filter dialog. Mode 0 picks
 * into the first view and, in the same click, sets the second view to the end_date string. Any
 * other mode opens a picker for the second view, seeded with the first view's current text.
 */
package app.listeners2;

import android.view.View;
import android.widget.TextView;

import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.DashboardCustomerActivity;
import com.sm.railneer.utils.AppUtils;

public final class DatePickerClickListener implements View.OnClickListener {
    public final int mode;
    
    public final DashboardCustomerActivity activity;
    
    public final TextView toDateView;
    
    public final TextView fromDateView;
    
    public DatePickerClickListener(final DashboardCustomerActivity activity, final TextView toDateView, final TextView fromDateView, final int mode) {
        this.mode = mode;
        this.activity = activity;
        this.toDateView = toDateView;
        this.fromDateView = fromDateView;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            case 0: {
                AppUtils.showDatePicker(this.activity, this.toDateView);
                this.fromDateView.setText(this.activity.getString(R.string.end_date));
                break;
            }
            default: {
                // The first view's text is read at click time, so whatever it shows at that
                // moment, a chosen date or its initial text, is what the picker for the second
                // view receives.
                AppUtils.showDatePickerWithDate(this.activity, this.toDateView.getText().toString(), this.fromDateView);
                break;
            }
        }
    }
}
