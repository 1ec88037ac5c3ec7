package com.sm.railneer.ui.comman;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.irctc.railneer.R;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.Prefs;

/**
 * Callback for generating Order Info PDF.
 */
public final class OrderInfoPdfCallback extends pdfgen.ProgressCallbackBase {

    public final OrderInfoActivity activity;

    public OrderInfoPdfCallback(OrderInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing runs at start or finish. onSuccess and onError clear the progress.
     */
    @Override
    public final void onStart() {
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onSuccess(pdfresult.ApiResponse response) {
        // onSuccess and onError set the same view state, so the two must be changed together.
        activity.findViewById(R.id.txtAppName).setVisibility(View.GONE);
        activity.findViewById(R.id.linViewTransaction).setVisibility(View.VISIBLE);

        // Submit rule: any role other than "customer" sees it. A customer sees it only when a
        // payment mode is set and no transaction id is recorded yet.
        if (Prefs.getString("current_role").equals("customer")) {
            if (!TextUtils.isEmpty(activity.orderDetail.getPaymentMode())) {
                if (!TextUtils.isEmpty(activity.orderDetail.getTransactionId()) && activity.orderDetail.getTransactionId() != null) {
                    activity.findViewById(R.id.linSubmit).setVisibility(View.GONE);
                } else {
                    activity.findViewById(R.id.linSubmit).setVisibility(View.VISIBLE);
                }
            } else {
                activity.findViewById(R.id.linSubmit).setVisibility(View.GONE);
            }
        } else {
            activity.findViewById(R.id.linSubmit).setVisibility(View.VISIBLE);
        }

        AppUtils.showToast(activity, activity.getString(R.string.pdf_download_success));
        Log.d("TAG", "" + response.getMessage());
        // Progress is hidden last, after the views and toast are updated.
        activity.progressHelper.hideProgress();
    }

    @Override
    public final void onError(androidx.appcompat.widget.l error) {
        Log.d("TAG", "" + (String) error.j);
        activity.findViewById(R.id.txtAppName).setVisibility(View.GONE);
        activity.findViewById(R.id.linViewTransaction).setVisibility(View.VISIBLE);

        // Same submit rule as in onSuccess.
        if (Prefs.getString("current_role").equals("customer")) {
            if (!TextUtils.isEmpty(activity.orderDetail.getPaymentMode())) {
                if (!TextUtils.isEmpty(activity.orderDetail.getTransactionId()) && activity.orderDetail.getTransactionId() != null) {
                    activity.findViewById(R.id.linSubmit).setVisibility(View.GONE);
                } else {
                    activity.findViewById(R.id.linSubmit).setVisibility(View.VISIBLE);
                }
            } else {
                activity.findViewById(R.id.linSubmit).setVisibility(View.GONE);
            }
        } else {
            activity.findViewById(R.id.linSubmit).setVisibility(View.VISIBLE);
        }

        AppUtils.showToast(activity, activity.getString(R.string.pdf_not_export));
        activity.progressHelper.hideProgress();
    }

    @Override
    public final void onMessage(String response) {
        Log.d("TAG", "" + response);
    }
}
