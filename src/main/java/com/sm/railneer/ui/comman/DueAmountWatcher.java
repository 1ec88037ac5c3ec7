/*
 * Recomputes the outstanding amount each time the collect-amount field changes, and shows the due
 * row only while the entry is below the activity's deliveredAmount. That baseline is set by the
 * collection sheet before this watcher is attached, and the watcher only reads it. Only
 * onTextChanged does any work.
 */
package com.sm.railneer.ui.comman;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

public final class DueAmountWatcher implements TextWatcher {
    public final LinearLayout dueLayout;
    public final TextView dueTextView;
    public final EditText amountField;
    public final OrderInfoActivity activity;

    public DueAmountWatcher(OrderInfoActivity orderInfoActivity, EditText editText, LinearLayout linearLayout, TextView textView) {
        this.activity = orderInfoActivity;
        this.amountField = editText;
        this.dueLayout = linearLayout;
        this.dueTextView = textView;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        try {
            // An empty field hides the due row instead of being treated as zero.
            if (amountField.getText().toString().length() == 0) {
                dueLayout.setVisibility(View.GONE);
            } else {
                // Text such as "." or "-" makes parsing throw. The catch below only logs it, and
                // the due row keeps its last state.
                Double enterAmount = Double.parseDouble(amountField.getText().toString());
                // Example: with a baseline of 150.00, an entry of 100 shows "₹ 50.00"; an entry of
                // 150 or more hides the row.
                if (activity.deliveredAmount > enterAmount) {
                    Double remainingAmount = activity.deliveredAmount - enterAmount;
                    DecimalFormat df = new DecimalFormat("0.00");
                    dueTextView.setText("₹ " + df.format(remainingAmount));
                    dueLayout.setVisibility(View.VISIBLE);
                } else {
                    dueLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
