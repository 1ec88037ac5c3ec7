/*
 * One handler type serves several callback interfaces, so a single class can be registered with
 * the login, update, dialog and event-store APIs. kind and owner are fixed at construction. Each
 * entry point casts owner to the type its job needs, and only onButtonClick reads kind. A handler
 * must therefore be handed only to the API that matches its kind, or the cast fails. The login
 * path builds its request itself and writes the session to Prefs before opening the dashboard.
 */
package app.tasks;

import android.content.IntentSender;
import android.database.Cursor;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.irctc.railneer.R;
import com.sm.railneer.ui.LoginActivity;
import com.sm.railneer.ui.catress.DashboardOrderActivity;
import com.sm.railneer.ui.cfa.CFAGenerateNewOrderActivity;
import com.sm.railneer.ui.comman.InvoiceActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.Prefs;

import org.json.JSONObject;

import java.util.HashMap;

import app.eventstore.SqliteEventStore;
import app.listeners2.ConfirmOrderCallback;
import app.text.StringHelper;
import callbacks.ApiCallback;
import dialogs.AlertDialogBuilder;
import errors.ApiError;
import metrics.LogEventDropped;
import request.ApiRequest;

/**
 * kind selects the job and the type owner must have: 10 the login step once the messaging token is
 * known (LoginActivity), 11 the update state on resume (DashboardOrderActivity), 12 the confirmed
 * order dialog (ConfirmOrderCallback), 13 the challan dialog (CFAGenerateNewOrderActivity), 14 the
 * invoice print callback (InvoiceActivity), 15 the IRN "View Invoice" dialog (InvoiceActivity). Kind 4
 * is the event store's cursor step that counts events dropped after too many retries.
 */
public final class DismissHandler implements OnCompleteListener<String>, OnSuccessListener<AppUpdateInfo>,
        AlertDialogBuilder.DialogCallback, InvoiceActivity.PrintCallback, SqliteEventStore.SqlFunction {
    /**
     * Checked only in onButtonClick. There, 12 and 13 are matched, and every other value, 15
     * included, takes the invoice path.
     */
    public final int kind;
    public final Object owner;

    public DismissHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Kind 10: the token task has finished. Without a token (no messaging app set up here, or the
     * request failed) the login goes on with an empty one.
     */
    @Override
    public final void onComplete(Task<String> task) {
        // Throws ClassCastException unless owner is a LoginActivity; kind is not checked here.
        final LoginActivity activity = (LoginActivity) owner;
        String fcmToken = "";
        // Both a successful task and a non-null result are required; otherwise the empty token is
        // kept and the failure is only logged.
        if (task.isSuccessful() && task.getResult() != null) {
            fcmToken = task.getResult();
        } else {
            Log.w("LoginActivity", "No messaging token, logging in without one", task.getException());
        }
        // A final copy, so the anonymous callback can store the same token in Prefs after login.
        final String token = fcmToken;
        // A failure to show the loader is only printed, so the login request is still sent.
        try {
            activity.progressHelper.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ApiRequest.Builder request = new ApiRequest.Builder<>(activity.apiConfig.baseUrl + "User/userLogin");
            // The map is taken from the builder and filled in place with the trimmed username and
            // password and the token.
            HashMap bodyParams = request.bodyParams;
            request.setHeaders(AppConfig.getHeaders());
            bodyParams.put("username", StringHelper.getTrimmedText(activity.usernameInput));
            bodyParams.put("password", StringHelper.getTrimmedText(activity.passwordInput));
            bodyParams.put("fcm_token", token);
            request.tag = "test";
            request.method = 4;
            new ApiRequest<>(request).execute(new ApiCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    activity.progressHelper.dismiss();
                    try {
                        // On status true, the session keys are written before openDashboard picks
                        // the screen by role_name. The optString fields fall back to "". A missing
                        // id or user_login_info_id throws into the catch below; by then any
                        // earlier keys are already stored, and is_login is still unset.
                        if (response.getBoolean("status")) {
                            JSONObject data = response.getJSONObject("data");
                            String roleName = data.optString("role_name");
                            Prefs.putString("id", data.getString("id"));
                            Prefs.putString("user_login_info_id", data.getString("user_login_info_id"));
                            Prefs.putString("token", token);
                            Prefs.putBoolean("is_login", true);
                            Prefs.putBoolean("isSmApp", true);
                            Prefs.putString("role_name", roleName);
                            Prefs.putString("username", data.optString("username"));
                            AppUtils.openDashboard(activity, roleName);
                        } else {
                            AppUtils.showAlert(activity, activity.getString(R.string.opps), response.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        String message = activity.getString(R.string.exeption_error);
                        // Debug builds show the raw exception message instead of the generic text.
                        if (AppConfig.debug) {
                            message = e.getMessage();
                        }
                        AppUtils.showAlert(activity, activity.getString(R.string.opps), message);
                    }
                }

                @Override
                public void onError(ApiError error) {
                    activity.progressHelper.dismiss();
                    String message = activity.getString(R.string.something_went_wrong);
                    if (AppConfig.debug) {
                        Log.d("error", String.valueOf(error.errorDetail));
                        message = error.errorDetail;
                    }
                    AppUtils.showAlert(activity, activity.getString(R.string.opps), message);
                }
            });
        } catch (Exception e) {
            activity.progressHelper.dismiss();
            e.printStackTrace();
            String message = activity.getString(R.string.exeption_error);
            if (AppConfig.debug) {
                message = e.getMessage();
            }
            AppUtils.showAlert(activity, activity.getString(R.string.opps), message);
        }
    }

    /**
     * Kind 11: back on the dashboard, a downloaded update offers the restart snackbar, and an
     * immediate update that was started earlier is resumed.
     */
    @Override
    public final void onSuccess(AppUpdateInfo info) {
        DashboardOrderActivity activity = (DashboardOrderActivity) owner;
        // The two checks are independent, so one call can both show the snackbar and restart the
        // flow.
        if (info.installStatus() == InstallStatus.DOWNLOADED) {
            activity.showUpdateSnackbar();
        }
        if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            try {
                // The flow's result comes back to the activity's onActivityResult with request
                // code 11.
                activity.appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, 11);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onButtonClick(AlertDialogBuilder dialog) {
        switch (kind) {
            case 12: {
                ConfirmOrderCallback callback = (ConfirmOrderCallback) owner;
                dialog.close(false);
                callback.activity.loadOrders("1");
                return;
            }
            case 13: {
                CFAGenerateNewOrderActivity activity = (CFAGenerateNewOrderActivity) owner;
                dialog.close(false);
                // Unchecking both radio buttons after clearForm leaves no option chosen, so the
                // next challan starts with no choice made.
                activity.clearForm();
                activity.rbMobile.setChecked(false);
                activity.rbStatic.setChecked(false);
                return;
            }
            default: {
                // 15: the IRN was generated; the invoice is fetched and shown again with it.
                dialog.dismiss();
                ((InvoiceActivity) owner).refreshInvoice();
            }
        }
    }

    /** Kind 4: each row (count, log source) is recorded as dropped for too many retries. */
    @Override
    public final Object apply(Object input) {
        Cursor cursor = (Cursor) input;
        // moveToNext starts before the first row, so every row is visited once, and a cursor with
        // no rows records nothing.
        while (cursor.moveToNext()) {
            ((SqliteEventStore) owner).recordDropped(cursor.getInt(0),
                    LogEventDropped.DropReason.MAX_RETRIES_REACHED, cursor.getString(1));
        }
        // Nothing is produced; the work is the recordDropped calls.
        return null;
    }
}
