/*
 * Handles taps in a Dialog shown over InvoiceActivity. Action 0 closes the dialog, hides the
 * scroll view and calls generateIrn. Any other action asks for storage or media permissions and
 * hands the result to PdfPermissionCallback with action 0.
 */
package com.sm.railneer.ui.comman;

import android.Manifest;
import android.app.Dialog;
import android.os.Build;
import android.util.Log;
import android.view.View;

import permission.PermissionRequester;

public final class InvoiceDialogClickListener implements View.OnClickListener {
    private final int action;
    private final InvoiceActivity activity;
    private final Dialog dialog;

    public InvoiceDialogClickListener(InvoiceActivity invoiceActivity, Dialog dialog, int action) {
        this.action = action;
        activity = invoiceActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                dialog.dismiss();
                activity.scrollView.setVisibility(View.GONE);
                activity.generateIrn();
                break;
            default:
                String[] permissions;
                PermissionRequester permissionRequester;
                // On TIRAMISU and later, the media-image permission replaces read external
                // storage; both sets also ask for write external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Log.d("TAG", "checkPermissionApp: above 11");
                    permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    permissionRequester = new PermissionRequester(activity, permissions);
                } else {
                    Log.d("TAG", "checkPermissionApp: below 11");
                    permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    permissionRequester = new PermissionRequester(activity, permissions);
                }
                // Action 0 selects the callback's InvoiceActivity branch, which dismisses this
                // same dialog once any permission is granted.
                permissionRequester.request(new PdfPermissionCallback(activity, dialog, 0));
                break;
        }
    }

}
