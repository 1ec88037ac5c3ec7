/*
 * After a permission request on the order info screen, starts a PDF export of the screen's scroll
 * view if any permission was granted. Before generating, it hides the submit and view-transaction
 * rows and shows the app name, so the exported layout has no action buttons. OrderInfoPdfCallback
 * receives the result, and output goes to a RailNeer folder under the public Downloads directory.
 */
package com.sm.railneer.ui.comman;

import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.gkemon.XMLtoPDF.PdfGenerator;
import com.irctc.railneer.R;
import com.sm.railneer.utils.AppUtils;

import java.util.ArrayList;

public final class PdfExportPermissionCallback implements permissions.PermissionCallback {
    public final OrderInfoActivity activity;

    public PdfExportPermissionCallback(OrderInfoActivity orderInfoActivity) {
        this.activity = orderInfoActivity;
    }

    @Override
    public void onPermissionsResult(
            ArrayList<String> granted,
            ArrayList<String> denied,
            ArrayList<String> permanentlyDenied) {
        int requestFlag = OrderInfoActivity.REQUEST_FLAG;
        if (!granted.isEmpty()) {
            Log.d("LOG", granted.toString());
            activity.progressHelper.show();
            // These views are changed on the live screen, so they stay this way unless something
            // later restores them.
            activity.findViewById(R.id.linSubmit).setVisibility(View.GONE);
            activity.findViewById(R.id.linViewTransaction).setVisibility(View.GONE);
            activity.findViewById(R.id.txtAppName).setVisibility(View.VISIBLE);

            PdfGenerator.a_2 portrait = new PdfGenerator.a_2();
            portrait.c = activity;
            portrait.d(activity, com.karumi.dexter.R.id.scrollView);
            portrait.f = activity.orderIdText.getText().toString().trim();
            portrait.k = activity.pdfObserver;
            portrait.h = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/RailNeer/";
            portrait.g = 1;
            portrait.a(new OrderInfoPdfCallback(activity));
        }
        // Each list is checked on its own. Any denial hides progress and shows the
        // permission-denied toast.
        if (!denied.isEmpty()) {
            Log.d("LOG", denied.toString());
            activity.progressHelper.hide();
            AppUtils.showToast(activity, activity.getResources().getString(R.string.permission_denied));
        }
        if (!permanentlyDenied.isEmpty()) {
            Log.d("LOG", permanentlyDenied.toString());
            activity.progressHelper.hide();
            AppUtils.showToast(activity, activity.getResources().getString(R.string.permission_denied));
        }
    }
}
