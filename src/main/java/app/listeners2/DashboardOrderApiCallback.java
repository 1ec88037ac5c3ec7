/*
 * Handles a dashboard API reply whose success only triggers loadUserRole on the activity. Every
 * failure, whether an ApiError, a false status or an exception, goes to the static
 * showErrorDialog. Its text is the message followed by "at line #" and a line number.
 */
package app.listeners2;

import android.util.Log;

import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.DashboardOrderActivity;
import com.sm.railneer.utils.AppConfig;

import app.text.StringHelper;
import errors.ApiError;
import callbacks.ApiCallback;

import org.json.JSONObject;

public final class DashboardOrderApiCallback implements ApiCallback {

 public final DashboardOrderActivity activity;

 public DashboardOrderApiCallback(DashboardOrderActivity activity) {
  this.activity = activity;
 }

 @Override
 public void onError(ApiError error) {
  DashboardOrderActivity target = activity;
  String message;
  String location = target.getString(R.string.something_went_wrong);
  if (AppConfig.debugMode) {
   Log.d("error", error.message);
   message = error.message;
  } else {
   message = location;
  }
  // new Throwable().getStackTrace()[0] is the frame of this method, so the number is the source
  // line of this statement in the callback, not where the error arose.
  DashboardOrderActivity.showErrorDialog(target, StringHelper.startBuilder(message, "at line #").append(new Throwable().getStackTrace()[0].getLineNumber()).toString());
 }

 @Override
 public void onSuccess(JSONObject result) {
  DashboardOrderActivity target = activity;
  try {
   if (result.getBoolean("status")) {
    target.loadUserRole();
   } else {
    // Plain concatenation joins the server message and "at line #" with no space between them.
    DashboardOrderActivity.showErrorDialog(target, result.getString("message") + "at line #" + new Throwable().getStackTrace()[0].getLineNumber());
   }
  } catch (Exception e) {
   e.printStackTrace();
   DashboardOrderActivity host = activity;
   String fallback = host.getString(R.string.exeption_error);
   DashboardOrderActivity.showErrorDialog(host, StringHelper.startBuilder(AppConfig.debugMode.booleanValue() ? e.getMessage() : fallback, "at line #").append(new Throwable().getStackTrace()[0].getLineNumber()).toString());
  }
 }
}
