/*
 * Writes the date picked in a date picker into the arrival screen's date field, which loadStock
 * then sends as both the start and end date.
 */
package com.sm.railneer.ui.cfa;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

public final class ArrivalDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final ArrivalStockActivity activity;

    public ArrivalDateSetListener(ArrivalStockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
        // The month arrives zero-based, so 1 is added. Day and month are not zero-padded, unlike
        // the dd-MM-yyyy text set when the screen opens.
        activity.dateText.setText(selectedDay + "-" + (selectedMonth + 1) + "-" + selectedYear);
    }
}
