/*
 * Listener for a PDF export on the invoice screen. Success hides the progress dialog and shows a
 * saved message, and failure hides it and shows a not-exported toast. Progress text is only
 * logged, and the two empty overrides leave the screen unchanged.
 */
package com.sm.railneer.ui.comman;

import android.util.Log;

import com.gkemon.XMLtoPDF.model.FailureResponse;
import com.irctc.railneer.R;
import com.sm.railneer.utils.AppUtils;

public final class PdfExportCallback extends a1.a_2 {
    public final InvoiceActivity activity;

    public PdfExportCallback(InvoiceActivity invoiceActivity) {
        this.activity = invoiceActivity;
    }
    @Override
    public void k() {
    }

    @Override
    public void s() {

    }

    @Override
    public void t(o3.a_2 responseSuccess) {
        activity.progressDialog.hide();
        AppUtils.showMessage(activity, activity.getString(R.string.pdf_download_success));
        Log.d("TAG", "" + responseSuccess.a());
    }

    @Override
    public void i(FailureResponse failure) {
        Log.d("TAG", "" + failure.getErrorMessage());
        activity.progressDialog.hide();
        AppUtils.showToast(activity, activity.getString(R.string.pdf_not_export));
    }

    @Override
    public void u(String progress) {
        Log.d("TAG", "" + progress);
    }
}
