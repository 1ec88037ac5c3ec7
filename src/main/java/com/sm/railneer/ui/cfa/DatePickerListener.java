/*
 * Writes the date picked in a DatePickerDialog into the order-history screen's dateText, which
 * loadOrders later reads as the day to fetch.
 */
package com.sm.railneer.ui.cfa;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

public class DatePickerListener implements DatePickerDialog.OnDateSetListener {

    final ReceivedOrderHistoryActivity activity;

    public DatePickerListener(ReceivedOrderHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The month arrives zero-based, so month 2 with day 5 gives "5-3-" before the year, with
        // no zero padding.
        activity.dateText.setText(dayOfMonth + "-" + (month + 1) + "-" + year);
    }
}
