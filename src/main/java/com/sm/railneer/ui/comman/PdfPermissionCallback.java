/*
 * Acts on the outcome of a storage permission request for one of two screens, chosen by the action
 * code: 0 treats the host as InvoiceActivity and any other value as PaySlipActivity. When at least
 * one permission is granted, it dismisses the dialog and shows that screen's progress indicator.
 * It then fills a PdfGenerator.a_2 object from the screen's scroll view, trimmed order number and
 * observer, and passes PdfExportCallback or PaySlipPdfCallback for the result. A non-empty denied
 * or permanently denied list hides the indicator and shows the permission-denied error.
 */
package com.sm.railneer.ui.comman;

import android.app.Dialog;
import android.os.Environment;
import android.util.Log;

import com.gkemon.XMLtoPDF.PdfGenerator;
import com.karumi.dexter.R;
import com.sm.railneer.utils.AppUtils;

import java.util.ArrayList;

import base.BaseActivity;
import permissions.PermissionCallback;

public final class PdfPermissionCallback implements PermissionCallback {
    private final int action;
    private final Dialog dialog;
    private final BaseActivity host;

    public PdfPermissionCallback(BaseActivity baseActivity, Dialog dialog, int action) {
        this.action = action;
        host = baseActivity;
        this.dialog = dialog;
    }

    @Override
    public void onPermissionsResult(ArrayList<String> granted, ArrayList<String> denied, ArrayList<String> permanentDenied) {
        switch (action) {
            case 0:
                // Action 0 requires an InvoiceActivity host, or this cast throws
                // ClassCastException; InvoiceDialogClickListener supplies one.
                InvoiceActivity activity = (InvoiceActivity) host;

                // The three lists are checked independently. With some permissions granted and
                // others denied, the export starts, then the denied check hides the progress
                // dialog just shown and still shows the error.
                if (!granted.isEmpty()) {
                    Log.d("LOG", granted.toString());
                    dialog.dismiss();
                    activity.progressDialog.show();
                    PdfGenerator.a_2 generator = new PdfGenerator.a_2();
                    generator.c = activity;
                    generator.d(activity, R.id.scrollView);
                    generator.f = activity.orderNumberText.getText().toString().trim();
                    generator.k = activity.pdfLifecycleObserver;
                    // Output goes under a RailNeer folder in the public Downloads directory, and
                    // the path string ends with a slash.
                    generator.h = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/RailNeer/";
                    generator.g = 1;
                    generator.a(new PdfExportCallback(activity));
                }
                if (!denied.isEmpty()) {
                    Log.d("LOG", denied.toString());
                    activity.progressDialog.hide();
                    AppUtils.showError(activity, activity.getResources().getString(com.irctc.railneer.R.string.permission_denied));
                }
                if (!permanentDenied.isEmpty()) {
                    Log.d("LOG", permanentDenied.toString());
                    activity.progressDialog.hide();
                    AppUtils.showError(activity, activity.getResources().getString(com.irctc.railneer.R.string.permission_denied));
                }
                break;
            default:
                // Any action other than 0 requires a PaySlipActivity host and follows the same
                // steps as the invoice branch, using its loader, orderNoText and pdfObserver.
                PaySlipActivity activity1 = (PaySlipActivity) host;
                if (!granted.isEmpty()) {
                    Log.d("LOG", granted.toString());
                    dialog.dismiss();
                    activity1.loader.show();
                    PdfGenerator.a_2 generator = new PdfGenerator.a_2();
                    generator.c = activity1;
                    generator.d(activity1, R.id.scrollView);
                    generator.f = activity1.orderNoText.getText().toString().trim();
                    generator.k = activity1.pdfObserver;
                    generator.h = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/RailNeer/";
                    generator.g = 1;
                    // PaySlipPdfCallback hides this loader again on both failure and success.
                    generator.a(new PaySlipPdfCallback(activity1));
                }
                if (!denied.isEmpty()) {
                    Log.d("LOG", denied.toString());
                    activity1.loader.hide();
                    AppUtils.showError(activity1, activity1.getResources().getString(com.irctc.railneer.R.string.permission_denied));
                }
                if (!permanentDenied.isEmpty()) {
                    Log.d("LOG", permanentDenied.toString());
                    activity1.loader.hide();
                    AppUtils.showError(activity1, activity1.getResources().getString(com.irctc.railneer.R.string.permission_denied));
                }
                break;
        }
    }
}
