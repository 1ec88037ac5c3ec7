// Stand-in for the callback of the runtime-permission helper library the app uses (not served).
package permissions;

import java.util.ArrayList;

/** Hears the outcome of one permission request, split into three lists of permission names. */
public interface PermissionCallback {
    void onPermissionsResult(ArrayList<String> granted, ArrayList<String> denied, ArrayList<String> permanentlyDenied);
}
