/*
 * Dialog button callback that only dismisses the dialog it is given.
 */
package app.orders;

import dialogs.AlertDialogBuilder;

public final class DismissDialogListener implements AlertDialogBuilder.DialogCallback {
    @Override
    public final void onButtonClick(AlertDialogBuilder alertDialogBuilder) {
        alertDialogBuilder.dismiss();
    }
}
