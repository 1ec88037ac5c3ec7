/*
 * Closes the given dialog on click. Every type code, listed or not, reaches the same dismiss call,
 * so type does not change behaviour.
 */
package app.listeners2;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int type;

    public DialogDismissListener(Dialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: dialog.dismiss(); break;
            case 2:
            case 3: dialog.dismiss(); break;
            case 1: dialog.dismiss(); break;
            case 4: dialog.dismiss(); break;
            case 6: dialog.dismiss(); break;
            default: dialog.dismiss(); break;
        }
    }
}
