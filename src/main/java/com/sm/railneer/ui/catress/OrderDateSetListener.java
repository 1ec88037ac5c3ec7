/*
 * Stores a picked date as the dashboard activity's start date in day-month-year form and reloads.
 * The plant role reloads plant stock, and any other role reloads orders with the argument "1".
 */
package com.sm.railneer.ui.catress;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.sm.railneer.utils.Prefs;

public final class OrderDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final DashboardOrderActivity activity;

    public OrderDateSetListener(DashboardOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker DP, int year, int month, int day) {
        // The picker's month is zero-based, hence the plus one.
        String t = day+"-"+(month+1)+"-"+year;
        activity.startDate = t;
        if(Prefs.get("current_role").equals("plant")){ activity.loadPlantStock(); }else{ activity.loadOrders("1");}
    }

}
