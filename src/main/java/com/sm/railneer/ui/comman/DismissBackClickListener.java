/*
 * Positive-button handler for the no-printer alert built in PrintStatusCallback; it ignores which
 * button was pressed and calls onBackPressed on the invoice screen held by that callback.
 */
package com.sm.railneer.ui.comman;

import android.content.DialogInterface;

public final class DismissBackClickListener implements DialogInterface.OnClickListener {
    public final PrintStatusCallback owner;

    public DismissBackClickListener(PrintStatusCallback printStatusCallback) {
        this.owner = printStatusCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.onBackPressed();
    }
}
