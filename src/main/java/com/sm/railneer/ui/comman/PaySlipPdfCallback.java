/*
 * Receives PDF export events for PaySlipActivity. u logs the string it gets and k and s do
 * nothing. i hides the loader and shows the pdf_not_export error, while t hides the loader and
 * shows the pdf_download_success message.
 */
package com.sm.railneer.ui.comman;

import android.util.Log;

import com.irctc.railneer.R;
import com.sm.railneer.utils.AppUtils;

import com.gkemon.XMLtoPDF.model.FailureResponse;

public final class PaySlipPdfCallback extends a1.a_2 {
    private final PaySlipActivity activity;

    public PaySlipPdfCallback(PaySlipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void u(String progress) {
        Log.d("TAG", "" + progress);
    }

    @Override
    public void k() {
    }

    @Override
    public void s() {
    }

    @Override
    public void i(FailureResponse e) {
        Log.d("TAG", "" + e.getErrorMessage());
        // The loader is hidden in both i and t, undoing the show that PdfPermissionCallback
        // performs before generation starts.
        activity.loader.hide();
        AppUtils.showError(activity, activity.getString(R.string.pdf_not_export));
    }

    @Override
    public void t(o3.a_2 response) {
        activity.loader.hide();
        AppUtils.showSuccess(activity, activity.getString(R.string.pdf_download_success));
        Log.d("TAG", "" + response.a());
    }
}
