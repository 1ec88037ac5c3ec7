/*
 * Runs after a permission request on the invoice screen. When at least one permission was granted,
 * it closes the dialog, captures the activity's content layout as a bitmap, saves it and offers it
 * through a share chooser. The denied and permanently denied lists are only logged, so in those
 * cases the dialog stays open and nothing is shown to the user.
 */
package com.sm.railneer.ui.comman;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.sm.railneer.utils.AppUtils;

import java.util.ArrayList;

public final class InvoiceShareCallback implements permissions.PermissionCallback {
    public final Dialog dialog;
    public final InvoiceActivity activity;

    public InvoiceShareCallback(InvoiceActivity invoiceActivity, Dialog dialog) {
        this.activity = invoiceActivity;
        this.dialog = dialog;
    }

    @Override
    public void onPermissionsResult(
            ArrayList<String> granted,
            ArrayList<String> denied,
            ArrayList<String> permanentlyDenied) {
        if (!granted.isEmpty()) {
            Log.d("LOG", granted.toString());
            dialog.dismiss();
            Bitmap bitmap = AppUtils.captureView(activity.contentLayout);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/png");

            // A null uri means the bitmap could not be saved, and the user is told to grant
            // permissions from settings instead of getting the chooser.
            Uri uri = AppUtils.saveBitmapToUri(activity, bitmap);
            if (uri != null) {
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // The chooser opens 2000 ms later. The lambda captures the intent, so it carries
                // the stream extra set just above.
                new Handler().postDelayed(() -> activity.startActivity(Intent.createChooser(intent, "Share Via")), 2000);
            } else {
                AppUtils.showToast(activity, "Please give permissions from settings.");
            }
        }
        if (!denied.isEmpty()) {
            Log.d("LOG", denied.toString());
        }
        if (!permanentlyDenied.isEmpty()) {
            Log.d("LOG", permanentlyDenied.toString());
        }
    }
}
