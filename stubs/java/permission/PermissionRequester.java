// Stand-in for the runtime-permission helper library the app uses (not served): asks for the permissions
// not yet granted through the activity's result registry and reports granted / denied / permanently denied.
package permission;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import permissions.PermissionCallback;

public class PermissionRequester {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final Activity activity;
    private final String[] permissions;

    public PermissionRequester(Activity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    public void request(PermissionCallback callback) {
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                missing.add(permission);
            }
        }
        if (missing.isEmpty() || !(activity instanceof ComponentActivity)) {
            ArrayList<String> denied = new ArrayList<>(missing);
            callback.onPermissionsResult(granted, denied, new ArrayList<>());
            return;
        }
        final ActivityResultLauncher<String[]>[] holder = new ActivityResultLauncher[1];
        holder[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "permission_request_" + NEXT_KEY.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    holder[0].unregister();
                    ArrayList<String> denied = new ArrayList<>();
                    ArrayList<String> permanentlyDenied = new ArrayList<>();
                    for (String permission : missing) {
                        Boolean ok = result.get(permission);
                        if (ok != null && ok) {
                            granted.add(permission);
                        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                            denied.add(permission);
                        } else {
                            permanentlyDenied.add(permission);
                        }
                    }
                    callback.onPermissionsResult(granted, denied, permanentlyDenied);
                });
        holder[0].launch(missing.toArray(new String[0]));
    }
}
