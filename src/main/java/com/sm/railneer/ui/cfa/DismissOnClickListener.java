/*
 * Click listener that dismisses the dialog passed to its constructor; downloadFile uses it for the
 * cancel option.
 */
package com.sm.railneer.ui.cfa;

import android.app.Dialog;
import android.view.View;

public final class DismissOnClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissOnClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
