package com.sm.railneer.ui.comman;

import android.util.Log;

import com.irctc.railneer.R;
import com.sm.railneer.utils.AppUtils;

import listener.PdfExportListener;
import response.PdfExportResponse;

/**
 * Reports the pay-slip PDF export. Both error and success hide the activity loader and then show a
 * message, so the loader never stays up after a result.
 */
public final class PaySlipPdfCallback extends PdfExportListener {
    private final PaySlipActivity activity;

    public PaySlipPdfCallback(PaySlipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(String progress) {
        Log.d("TAG", "" + progress);
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(androidx.appcompat.widget.l e) {
        Log.d("TAG", "" + e.j);
        activity.loader.hide();
        AppUtils.showToast(activity, activity.getString(R.string.pdf_not_export));
    }

    @Override
    public void onSuccess(PdfExportResponse response) {
        activity.loader.hide();
        AppUtils.showToast(activity, activity.getString(R.string.pdf_download_success));
        Log.d("TAG", "" + response.details());
    }
}
