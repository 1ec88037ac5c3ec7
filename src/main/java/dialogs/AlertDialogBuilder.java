package dialogs;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The app's alert dialog (types 1 error, 2 success, 3 warning): title, message, a confirm and an
 * optional cancel button, each with its callback. Without a confirm callback, confirm closes it.
 */
public class AlertDialogBuilder extends SweetAlertDialog {
    public DialogCallback confirmListener;
    public DialogCallback cancelListener;

    public interface DialogCallback {
        void onButtonClick(AlertDialogBuilder dialog);
    }

    public AlertDialogBuilder(Context context, int type) {
        super(context, type);
    }

    public AlertDialogBuilder setTitle(String title) {
        setTitleText(title);
        return this;
    }

    public AlertDialogBuilder setMessage(String message) {
        setContentText(message);
        return this;
    }

    public AlertDialogBuilder setPositiveButton(String text) {
        setConfirmText(text);
        return this;
    }

    public AlertDialogBuilder setNegativeButton(String text) {
        setCancelText(text);
        showCancelButton(true);
        return this;
    }

    @Override
    public void show() {
        setConfirmClickListener(d -> {
            if (confirmListener != null) {
                confirmListener.onButtonClick(this);
            } else {
                close(true);
            }
        });
        setCancelClickListener(d -> {
            if (cancelListener != null) {
                cancelListener.onButtonClick(this);
            } else {
                close(true);
            }
        });
        super.show();
    }

    /** Closes the dialog, with its closing animation or at once. */
    public void close(boolean animate) {
        if (animate) {
            dismissWithAnimation();
        } else {
            dismiss();
        }
    }

    /** The same as close(animate), under the name the merged dispatcher calls. */
    public void b(boolean animate) {
        close(animate);
    }
}
