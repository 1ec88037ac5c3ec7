/*
 * Receives the outcome of a runtime permission request from the order dashboard. Each non-empty
 * list is logged, and a permission_denied toast is shown for denials.
 */
package app.listeners2;

import android.util.Log;

import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.DashboardOrderActivity;
import com.sm.railneer.utils.AppUtils;

import permissions.PermissionCallback;

import java.util.ArrayList;

public final class DashboardPermissionCallback implements PermissionCallback {

    public final DashboardOrderActivity activity;


    public DashboardPermissionCallback(DashboardOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsResult(ArrayList<String> granted, ArrayList<String> denied, ArrayList<String> permanentlyDenied) {
        DashboardOrderActivity host = activity;
        if (!granted.isEmpty()) {
            Log.d("LOG", granted.toString());
        }

        if (!denied.isEmpty()) {
            Log.d("LOG", denied.toString());
            AppUtils.showToast(host, activity.getResources().getString(R.string.permission_denied));
        }

        // This is checked separately from the denied list, so a result with both kinds of denial
        // shows the same toast twice. When everything was granted, only the log line appears.
        if (!permanentlyDenied.isEmpty()) {
            Log.d("LOG", permanentlyDenied.toString());
            AppUtils.showToast(host, activity.getResources().getString(R.string.permission_denied));
        }
    }
}
