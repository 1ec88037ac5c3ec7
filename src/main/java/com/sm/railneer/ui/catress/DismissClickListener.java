/*
 * Dismisses the dialog passed to the constructor when the view it is attached to is clicked.
 */
package com.sm.railneer.ui.catress;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
