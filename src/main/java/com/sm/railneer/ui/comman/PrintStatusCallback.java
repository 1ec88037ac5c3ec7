/*
 * Reports the result of a print job for the invoice screen. On success it shows a success dialog
 * that leads to the dashboard order screen. Every error is logged, and error code 2 also shows a
 * no-printer alert whose button takes the invoice screen back.
 */
package com.sm.railneer.ui.comman;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.DashboardOrderActivity;
import com.sm.railneer.utils.AppUtils;

public final class PrintStatusCallback extends printing.PrintTask.OnPrintFinished {
    public final InvoiceActivity activity;

    public PrintStatusCallback(InvoiceActivity invoiceActivity) {
        this.activity = invoiceActivity;
    }

    @Override
    public void onError(int errorCode) {
        // Error codes other than 2 only produce the log line, with no message to the user.
        if (errorCode == 2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("The application can't find any printer connected.Please connect with printer.");
            builder.setTitle("No Printer!");
            // The alert is not cancelable, so the Okay button and its back navigation are the only
            // way to close it.
            builder.setCancelable(false);
            builder.setPositiveButton("Okay", new DismissBackClickListener(this));
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
        Log.e("Async.OnPrintFinished", "AsyncEscPosPrint.OnPrintFinished : An error occurred !");
    }

    @Override
    public void onSuccess() {
        AppUtils.showSuccessDialog(activity,
                activity.getString(R.string.print),
                activity.getString(R.string.success_print),
                new Intent(activity, DashboardOrderActivity.class));
        Log.i("Async.OnPrintFinished", "AsyncEscPosPrint.OnPrintFinished : Print is finished !");
    }
}
