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
}
