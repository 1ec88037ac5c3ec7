/*
 * Writes the date picked in TransferHistoryActivity's picker into its date text as day-month-year,
 * adding one to the zero-based month without zero padding, so day 5 with month index 2 reads
 * 5-3-year.
 */
package com.sm.railneer.ui.comman;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final TransferHistoryActivity activity;

    public DateSetListener(TransferHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        activity.dateText.setText(dayOfMonth + "-" + (month + 1) + "-" + year);
    }
}
