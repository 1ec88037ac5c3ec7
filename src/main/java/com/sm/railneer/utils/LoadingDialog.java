package com.sm.railneer.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** A modal busy indicator: show() while a request runs, hide() or dismiss() when it ends. */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }

    // show() and dismiss() under the other names the screens call them by.
    public void showLoading() { show(); }

    public void showLoader() { show(); }

    public void a() { show(); }

    public void start() { show(); }

    public void hideLoading() { dismiss(); }

    public void hideLoader() { dismiss(); }

    public void dismissLoader() { dismiss(); }

    public void hideProgress() { dismiss(); }

    public void dismissLoading() { dismiss(); }
}
