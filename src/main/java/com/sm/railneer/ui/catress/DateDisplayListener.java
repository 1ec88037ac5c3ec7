/*
 * Writes a date picked in a date picker into the dashboard activity's selected-date text as
 * day-month-year, without zero padding.
 */
package com.sm.railneer.ui.catress;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

public final class DateDisplayListener implements DatePickerDialog.OnDateSetListener {
    public final DashboardOrderActivity activity;

    public DateDisplayListener(DashboardOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker DP, int year, int month, int day) {
        // The picker's month is zero-based, so one is added: January arrives as 0 and is shown as
        // 1.
        activity.selectDateText.setText(new StringBuilder().append(day).append("-").append(month + 1).append("-").append(year));
    }

}
