package com.sm.railneer.ui.comman;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.gkemon.XMLtoPDF.model.FailureResponse;
import com.irctc.railneer.R;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.Prefs;

/**
 * Callback for generating Order Info PDF.
 */
public final class OrderInfoPdfCallback extends a1.a_2 {

    public final OrderInfoActivity activity;

    public OrderInfoPdfCallback(OrderInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing runs at start or finish. Success (t) and failure (i) clear the progress.
     */
    @Override
    public final void s() {
    }

    @Override
    public final void k() {
    }

    @Override
    public final void t(o3.a_2 response) {
        // Success and failure set the same view state, so the two must be changed together.
        activity.findViewById(R.id.txtAppName).setVisibility(View.GONE);
        activity.findViewById(R.id.linViewTransaction).setVisibility(View.VISIBLE);

        // Submit rule: any role other than "customer" sees it. A customer sees it only when the
        // order is delivered and not acknowledged yet.
        if (Prefs.getString("current_role").equals("customer")) {
            if (!TextUtils.isEmpty(activity.orderDetail.getDeliveredOn())) {
                if (!TextUtils.isEmpty(activity.orderDetail.getAcknowledgedOn()) && activity.orderDetail.getAcknowledgedOn() != null) {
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

        AppUtils.showSuccessToast(activity, activity.getString(R.string.pdf_download_success));
        Log.d("TAG", "" + response.a());
        // Progress is hidden last, after the views and toast are updated.
        activity.progressHelper.hideProgress();
    }

    @Override
    public final void i(FailureResponse error) {
        Log.d("TAG", "" + error.getErrorMessage());
        activity.findViewById(R.id.txtAppName).setVisibility(View.GONE);
        activity.findViewById(R.id.linViewTransaction).setVisibility(View.VISIBLE);

        // Same submit rule as on success.
        if (Prefs.getString("current_role").equals("customer")) {
            if (!TextUtils.isEmpty(activity.orderDetail.getDeliveredOn())) {
                if (!TextUtils.isEmpty(activity.orderDetail.getAcknowledgedOn()) && activity.orderDetail.getAcknowledgedOn() != null) {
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
    public final void u(String response) {
        Log.d("TAG", "" + response);
    }
}
