/*
 * Receives the outcome of a print task started from PaySlipActivity and makes the slip's top image
 * visible on either outcome. Success shows a print-success dialog carrying an intent for
 * DashboardOrderActivity. An error is always logged, and only error number 2 also shows a
 * no-printer dialog whose single button leaves the slip screen through ExitDialogClickListener.
 */
package com.sm.railneer.ui.comman;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.irctc.railneer.R;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.ui.catress.DashboardOrderActivity;

import printing.PrintTask;

public final class PrintCallback extends PrintTask.OnPrintFinished {
    public final PaySlipActivity activity;

    public PrintCallback(PaySlipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int errorNum) {
        activity.topImage.setVisibility(View.VISIBLE);
        if (errorNum == 2) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
            builder.setMessage("The application can't find any printer connected.Please connect with printer.");
            builder.setTitle("No Printer!");
            // With cancelling turned off, back presses and outside taps cannot close this dialog,
            // so the Okay button and its back navigation are the only way out; other error numbers
            // leave the user on the slip screen.
            builder.setCancelable(false);
            builder.setPositiveButton("Okay", new ExitDialogClickListener(this));
            android.app.AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
        Log.e("Async.OnPrintFinished", "AsyncEscPosPrint.OnPrintFinished : An error occurred !");
    }

    @Override
    public final void onSuccess() {
        activity.topImage.setVisibility(View.VISIBLE);
        AppUtils.showSuccessDialog(activity, activity.getString(R.string.print), activity.getString(R.string.success_print), new Intent(activity, DashboardOrderActivity.class));

        Log.i("Async.OnPrintFinished", "AsyncEscPosPrint.OnPrintFinished : Print is finished !");
    }
}
