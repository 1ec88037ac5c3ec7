/*
 * Click listener that takes an integer mode; onClick switches on it, but the case 0 branch and the
 * default branch both just read AppUtils.calendar and return, so every mode behaves the same.
 */
package com.sm.railneer.utils;

import android.view.View;

import java.util.Calendar;

public final class ModeClickListener implements View.OnClickListener {
    public final int mode;
    public ModeClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                {
                    Calendar calendar = AppUtils.calendar;
                    return;
                }
            default:
                {
                    Calendar calendar = AppUtils.calendar;
                    return;
                }
        }
    }
}
