/*
 * Receives the outcome of the invoice PDF export for PDFGenerateActivity and updates that screen.
 * Success and failure both hide the app-name text and the activity's loader, and differ only in
 * the toast they show. The string hook only logs its argument.
 */
package com.sm.railneer.ui.comman;

import android.util.Log;
import android.view.View;

import com.gkemon.XMLtoPDF.model.FailureResponse;
import com.irctc.railneer.R;
import com.sm.railneer.utils.AppUtils;

/**
 * Callback for generating invoice PDF.
 */
public final class PdfGenerateCallback extends a1.a_2 {

    public final PDFGenerateActivity activity;

    public PdfGenerateCallback(PDFGenerateActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing runs at start or finish. The loader is hidden on success (t) and on failure (i).
     */
    @Override
    public final void s() {
    }

    @Override
    public final void k() {
    }

    @Override
    public final void t(o3.a_2 response) {
        // The app-name view is hidden on both outcomes, so a change here should be mirrored in the
        // failure handler.
        activity.findViewById(R.id.txtAppName).setVisibility(View.GONE);

        AppUtils.showSuccessToast(activity, activity.getString(R.string.pdf_download_success));
        Log.d("TAG", "" + response.a());
        activity.loader.hideProgress();
    }

    @Override
    public final void i(FailureResponse error) {
        Log.d("TAG", "" + error.getErrorMessage());

        AppUtils.showToast(activity, activity.getString(R.string.pdf_not_export));
        activity.findViewById(R.id.txtAppName).setVisibility(View.GONE);
        activity.loader.hideProgress();
    }

    @Override
    public final void u(String response) {
        Log.d("TAG", "" + response);
    }
}
