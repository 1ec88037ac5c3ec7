package cancel;

import dialogs.AlertDialogBuilder;

/** The cancel button of a confirmation dialog: it only closes the dialog, whatever the code. */
public final class DialogCancelCallback implements AlertDialogBuilder.DialogCallback {
    public final int code;

    public DialogCancelCallback(int code) {
        this.code = code;
    }

    @Override
    public void onButtonClick(AlertDialogBuilder dialog) {
        dialog.close(true);
    }
}
