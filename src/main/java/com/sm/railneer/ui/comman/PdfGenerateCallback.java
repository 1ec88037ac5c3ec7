package com.sm.railneer.ui.comman;

import android.util.Log;
import android.view.View;

import com.irctc.railneer.R;
import com.sm.railneer.utils.AppUtils;

/**
 * Callback for generating invoice PDF.
 */
public final class PdfGenerateCallback extends pdfgen.ProgressCallbackBase {

    public final PDFGenerateActivity activity;

    public PdfGenerateCallback(PDFGenerateActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing runs at start or finish. The loader is hidden in onSuccess and onError.
     */
    @Override
    public final void onStart() {
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onSuccess(pdfresult.ApiResponse response) {
        // The app name is hidden on both outcomes.
        activity.findViewById(R.id.txtAppName).setVisibility(View.GONE);

        AppUtils.showToast(activity, activity.getString(R.string.pdf_download_success));
        Log.d("TAG", "" + response.getMessage());
        // This screen's progress is held in loader, not progressHelper.
        activity.loader.hideProgress();
    }

    @Override
    public final void onError(androidx.appcompat.widget.l error) {
        Log.d("TAG", "" + (String) error.j);

        AppUtils.showToast(activity, activity.getString(R.string.pdf_not_export));
        activity.findViewById(R.id.txtAppName).setVisibility(View.GONE);
        activity.loader.hideProgress();
    }

    @Override
    public final void onMessage(String response) {
        Log.d("TAG", "" + response);
    }
}
