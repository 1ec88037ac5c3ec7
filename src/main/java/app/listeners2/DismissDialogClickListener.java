/*
 * Closes an AppCompat AlertDialog when its view is clicked; every actionType value, 0 or
 * otherwise, ends in the same dismiss.
 */
package app.listeners2;

import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {

    public final int actionType;
    public final androidx.appcompat.app.AlertDialog dialog;

    /**
     * The constructor takes the dialog first and actionType second.
     */
    public DismissDialogClickListener(androidx.appcompat.app.AlertDialog dialog, int actionType) {
        this.actionType = actionType;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (this.actionType) {
            case 0:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
