/*
 * Button handler for the no-printer dialog built by PrintCallback; pressing it runs back
 * navigation on the PaySlipActivity that callback holds, whatever button index arrives.
 */
package com.sm.railneer.ui.comman;

import android.content.DialogInterface;

public final class ExitDialogClickListener implements DialogInterface.OnClickListener {
    public final PrintCallback printCallback;

    public ExitDialogClickListener(PrintCallback printCallback) {
        this.printCallback = printCallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        printCallback.activity.onBackPressed();
    }
}
