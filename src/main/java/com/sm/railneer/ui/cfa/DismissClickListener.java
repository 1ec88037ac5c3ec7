/*
 * Dismisses the dialog passed to the constructor on any click; downloadFile attaches it to the
 * export dialog's cancel row.
 */
package com.sm.railneer.ui.cfa;

import android.app.Dialog;
import android.view.View;

/** Dismisses the download dialog on cancel. */
public final class DismissClickListener implements View.OnClickListener {
    private final Dialog dialog;
    public DismissClickListener(Dialog dialog) { this.dialog = dialog; }
    @Override public final void onClick(View v) { dialog.dismiss(); }
}
