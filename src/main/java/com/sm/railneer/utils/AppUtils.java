/*
 * Gathers static helpers that screens call without an instance: connectivity checks, toasts and
 * one-button dialogs built on AlertDialogBuilder, date text conversion and date pickers writing
 * dd-MM-yyyy into a TextView, bitmap, file and clipboard work through system services, the content
 * resolver and FileProvider, and navigation to the role dashboard or the store's update flow. The
 * toast, alert, success-dialog and picker helpers are reused by several others, and the long run
 * of one-line methods near the end forwards to them under other names. Besides the label arrays,
 * the only state is a Calendar created when the class loads.
 */
package com.sm.railneer.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.irctc.railneer.R;
import com.sm.railneer.ui.InternetCheckActivity;
import com.sm.railneer.ui.catress.DashboardCustomerActivity;
import com.sm.railneer.ui.catress.DashboardOrderActivity;

import java.io.File;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import dialogs.AlertDialogBuilder;

/** Shared helpers: connectivity, messages and dialogs, dates, files and clipboard. */
public final class AppUtils {
    /** The steps an order goes through, as the order rows' step indicators label them. */
    public static final String[] stepLabels = {"Open", "Confirmed", "Delivered", "Paid"};
    /**
     * Created once at class load, so its time is the load moment, not the moment of any later use.
     */
    public static final Calendar calendar = Calendar.getInstance();

    /**
     * The app hides its server addresses; here every hidden address stands for the one configured
     * server root (ApiConfig), and nothing is decoded.
     */
    public static String decode(String hidden) {
        // The argument is ignored; each call returns whatever ApiConfig.serverRoot gives at that
        // moment.
        return ApiConfig.serverRoot();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network both leave info null, which reports
        // offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showNoInternetDialog(Activity activity) {
        // Shown through showAlert, so it is the error-style dialog with an OK button and a fixed
        // English message.
        showAlert(activity, activity.getString(R.string.opps), "No internet connection");
    }

    public static void openInternetCheck(Activity activity) {
        Intent intent = new Intent(activity, InternetCheckActivity.class);
        // With CLEAR_TOP, if the check screen is already in the task the screens above it are
        // closed rather than another copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** A modal error dialog with one OK button. */
    public static void showAlert(Context context, String title, String message) {
        AlertDialogBuilder dialog = new AlertDialogBuilder(context, AlertDialogBuilder.ERROR_TYPE);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setPositiveButton(context.getString(R.string.dialog_ok));
        dialog.show();
    }

    /** A success dialog whose OK starts the intent. */
    public static void showSuccessDialog(Context context, String title, String message, Intent intent) {
        AlertDialogBuilder dialog = new AlertDialogBuilder(context, AlertDialogBuilder.SUCCESS_TYPE);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setPositiveButton(context.getString(R.string.dialog_ok));
        // Not cancelable, so OK is the only way out and the only path that starts the intent.
        dialog.setCancelable(false);
        // The dialog is closed before navigating; NEW_TASK lets startActivity work from a
        // non-Activity context, and only an Activity context is finished so it does not stay
        // behind the target.
        dialog.confirmListener = d -> {
            d.close(false);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        };
        dialog.show();
    }

    public static String getCurrentDate(String pattern) {
        // Locale.ENGLISH makes the same pattern give the same month names and digits on every
        // device.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date());
    }

    /** Re-formats a date text; a text that doesn't parse comes back as it was. */
    public static String formatDate(String fromPattern, String toPattern, String value) {
        try {
            // SimpleDateFormat is lenient by default, so an out-of-range day such as 32 rolls into
            // the next month instead of failing; a text that fails outright, or a
            // NullPointerException, returns value unchanged.
            Date date = new SimpleDateFormat(fromPattern, Locale.ENGLISH).parse(value);
            return new SimpleDateFormat(toPattern, Locale.ENGLISH).format(date);
        } catch (ParseException | NullPointerException e) {
            return value;
        }
    }

    /** Whole days from the first to the second "dd-MM-yyyy" date. */
    public static long daysBetween(String from, String to) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            // Both texts parse to local midnight, and toDays drops any remainder; a "to" three
            // days before "from" gives -3.
            long millis = format.parse(to).getTime() - format.parse(from).getTime();
            return TimeUnit.MILLISECONDS.toDays(millis);
        } catch (ParseException e) {
            // An unparsable text gives 0, the same as two equal dates.
            return 0;
        }
    }

    /**
     * A date picker that writes "dd-MM-yyyy" into the view, from daysBack days before today to
     * daysAhead days after it (0 and 0: today only).
     */
    public static void showDatePicker(Activity activity, TextView target, int daysBack, int daysAhead) {
        DatePickerDialog dialog = datePicker(activity, target);
        Calendar day = Calendar.getInstance();
        // Example: daysBack 3 and daysAhead 2 put the minimum three days before now, minus one
        // second.
        day.add(Calendar.DAY_OF_MONTH, -daysBack);
        dialog.getDatePicker().setMinDate(day.getTimeInMillis() - 1000);
        // Adding daysBack + daysAhead (5 in the example) from the lowered day lands two days after
        // now, the maximum.
        day.add(Calendar.DAY_OF_MONTH, daysBack + daysAhead);
        dialog.getDatePicker().setMaxDate(day.getTimeInMillis());
        dialog.show();
    }

    /** A date picker up to today. */
    public static void pickDate(Context context, TextView target) {
        DatePickerDialog dialog = datePicker(context, target);
        // Only an upper bound: any past date can be picked, nothing after the current moment.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    /** A date picker from the given "dd-MM-yyyy" start date up to today. */
    public static void pickEndDate(Context context, String startDate, TextView target) {
        DatePickerDialog dialog = datePicker(context, target);
        try {
            // A start that fails to parse only loses the lower bound; the upper bound at now is
            // still set below.
            Date start = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).parse(startDate);
            dialog.getDatePicker().setMinDate(start.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    private static DatePickerDialog datePicker(Context context, TextView target) {
        Calendar now = Calendar.getInstance();
        // The picker opens on today; its month is zero-based like Calendar's (0 is January), so it
        // goes straight into set before being written as dd-MM-yyyy.
        return new DatePickerDialog(context, (view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            picked.set(year, month, day);
            target.setText(new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(picked.getTime()));
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
    }

    public static void setLightStatusBar(Window window, boolean light) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit is set or cleared; every other visibility flag is kept,
        // and with the bit set the system draws dark status icons.
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /** Copies the text to the clipboard and marks the copy icon. */
    public static void copyText(Context context, String text, View copyIcon) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "order_no" is only the clip's label; the text itself is what gets pasted.
        clipboard.setPrimaryClip(ClipData.newPlainText("order_no", text));
        showCopiedFeedback(context, copyIcon);
    }

    public static void showCopiedFeedback(Context context, View copyIcon) {
        // The icon stays at half opacity; nothing here restores it.
        copyIcon.setAlpha(0.5f);
        showToast(context, context.getString(R.string.copy_order_no));
    }

    public static void dialPhone(Context context, String number) {
        // Null, empty or blank numbers give a toast; a usable one is trimmed before going into the
        // tel: Uri.
        if (number == null || number.trim().isEmpty()) {
            showToast(context, context.getString(R.string.contact_not_available));
            return;
        }
        try {
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is involved; any failure, such as no dialer app, is printed and ignored.
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number.trim())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, "Share"));
    }

    /** Opens a downloaded file in whatever app views its type. */
    public static void openFile(Context context, File file) {
        // getUriForFile needs a FileProvider declared with the authority "<package>.provider"
        // whose paths cover the file, or it throws, and that exception is not caught here.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        // The read grant lets the receiving app open the content Uri it could not read otherwise.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // When no app handles the type, the exception's message becomes a toast instead of a
            // crash.
            showToast(context, e.getMessage());
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // The drawable's own bitmap is returned, not a copy.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no fixed size report -1, and createBitmap rejects sizes below 1, so each
        // side is raised to at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must cover the canvas before draw, or the drawable draws into an empty rectangle.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap captureView(View view) {
        // Uses the laid-out size; before layout that is 0 by 0, which becomes a 1 by 1 bitmap.
        return captureScrollView(view, view.getHeight(), view.getWidth());
    }

    /** Draws the view, at the given size, on a white bitmap. */
    public static Bitmap captureScrollView(View view, int height, int width) {
        // The caller's size may exceed the visible one, such as a scroll view's full content
        // height; sizes below 1 are raised to 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filling white first makes transparent parts of the view come out white.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /** Saves the bitmap as a PNG in the pictures collection and returns its content Uri. */
    public static Uri saveBitmapToUri(Context context, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        // The millisecond timestamp keeps each saved slip's name distinct.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "slip_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            // The quality 100 has no effect on PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Write failures are only printed, so the caller gets the inserted Uri either way.
        return uri;
    }

    /** The file path behind a picked image's content Uri. */
    public static String getPathFromUri(Context context, Uri uri) {
        // A file: Uri already carries the path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // Content Uris are queried for the DATA column; a null cursor is allowed in
        // try-with-resources and simply skipped.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        }
        // With no row found, the Uri's own path part is returned, which for a content Uri need not
        // be a file system path.
        return uri.getPath();
    }

    public static boolean isValidId(String id) {
        // "15" passes; null, "", the text "null" and "0" all fail.
        return id != null && !id.isEmpty() && !id.equals("null") && !id.equals("0");
    }

    // The same helpers under the other names the screens call them by.
    public static final String[] STEP_LABELS = stepLabels;
    /**
     * All three names refer to one array object, so changing an element through any name changes
     * it for all.
     */
    public static final String[] orderStatusLabels = stepLabels;

    /**
     * Like decode, the argument is ignored.
     */
    public static String decodeString(String hidden) { return decode(hidden); }

    public static boolean isInternetAvailable(Context context) { return isNetworkAvailable(context); }

    public static boolean isOnline(Context context) { return isNetworkAvailable(context); }

    public static void showNoInternet(Activity activity) { showNoInternetDialog(activity); }

    public static void showNoNetwork(Activity activity) { showNoInternetDialog(activity); }

    public static void showNoInternetMessage(Activity activity) { showNoInternetDialog(activity); }

    public static void showMessage(Context context, String message) { showToast(context, message); }

    public static void showError(Context context, String message) { showToast(context, message); }

    public static void showInfo(Context context, String message) { showToast(context, message); }

    public static void showSuccess(Context context, String message) { showToast(context, message); }

    public static void showSuccessToast(Context context, String message) { showToast(context, message); }

    public static void showShortToast(Context context, String message) { showToast(context, message); }

    public static void showMessage(Context context, String title, String message) { showAlert(context, title, message); }

    public static void showErrorDialog(Context context, String title, String message) { showAlert(context, title, message); }

    public static void showAlertDialog(Context context, String title, String message) { showAlert(context, title, message); }

    public static void showMessageDialog(Context context, String title, String message) { showAlert(context, title, message); }

    public static void showInfoDialog(Context context, String title, String message) { showAlert(context, title, message); }

    public static void showAlertDialog(Context context, String title, String message, Intent intent) { showSuccessDialog(context, title, message, intent); }

    public static void showInfoDialog(Context context, String title, String message, Intent intent) { showSuccessDialog(context, title, message, intent); }

    public static void showSuccessAndNavigate(Context context, String title, String message, Intent intent) { showSuccessDialog(context, title, message, intent); }

    public static void showDialogThenNavigate(Context context, String title, String message, Intent intent) { showSuccessDialog(context, title, message, intent); }

    public static void showAlertWithAction(Context context, String title, String message, Intent intent) { showSuccessDialog(context, title, message, intent); }

    public static void showAlertAndNavigate(Context context, String title, String message, Intent intent) { showSuccessDialog(context, title, message, intent); }

    public static String formatCurrentDate(String pattern) { return getCurrentDate(pattern); }

    public static String getDate(String pattern) { return getCurrentDate(pattern); }

    public static String getFormattedDate(String pattern) { return getCurrentDate(pattern); }

    public static String currentDate(String pattern) { return getCurrentDate(pattern); }

    public static String getCurrentDateTime(String pattern) { return getCurrentDate(pattern); }

    /**
     * Despite sharing a name with the three-argument formatDate, this one takes only a pattern and
     * returns the current date.
     */
    public static String formatDate(String pattern) { return getCurrentDate(pattern); }

    public static String convertDate(String from, String to, String value) { return formatDate(from, to, value); }

    public static String convertDateFormat(String from, String to, String value) { return formatDate(from, to, value); }

    /**
     * The two-argument showDatePicker gives the past-only picker, not the ranged four-argument
     * one.
     */
    public static void showDatePicker(Activity activity, TextView target) { pickDate(activity, target); }

    public static void pickStartDate(Context context, TextView target) { pickDate(context, target); }

    public static void showDatePickerWithDate(Context context, String startDate, TextView target) { pickEndDate(context, startDate, target); }

    public static void showDatePickerFor(Context context, String startDate, TextView target) { pickEndDate(context, startDate, target); }

    public static void showCopyToast(Context context, View copyIcon) { showCopiedFeedback(context, copyIcon); }

    public static void showCopiedToast(Context context, View copyIcon) { showCopiedFeedback(context, copyIcon); }

    public static void showCopiedMessage(Context context, View copyIcon) { showCopiedFeedback(context, copyIcon); }

    public static void dial(Context context, String number) { dialPhone(context, number); }

    public static Uri saveBitmap(Context context, Bitmap bitmap) { return saveBitmapToUri(context, bitmap); }

    /**
     * Forwards to isValidId, so "0" and "null" also count as empty.
     */
    public static boolean isNotEmpty(String id) { return isValidId(id); }

    public static String getPath(Context context, Uri uri) { return getPathFromUri(context, uri); }

    /**
     * Opens the dashboard for the user's role and closes the opener: a customer gets the customer
     * dashboard, every other role (cfa, plant) the order dashboard, which checks the role itself.
     */
    public static void openDashboard(Activity activity, String roleName) {
        // Only an exact "customer" matches; null or any other role goes to the order dashboard.
        Class<?> dashboard = "customer".equals(roleName) ? DashboardCustomerActivity.class : DashboardOrderActivity.class;
        Intent intent = new Intent(activity, dashboard);
        // NEW_TASK with CLEAR_TASK empties the task first, so back from the dashboard leaves the
        // app instead of returning to earlier screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Asks the store whether a newer version is out: an available update starts the store's
     * immediate update flow (request code 11, which the dashboards handle), otherwise a toast says
     * the app is up to date.
     */
    public static void checkForUpdate(Activity activity) {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(activity);
        // The check runs asynchronously; these listeners fire after the method has returned.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(info -> {
            // An update that exists but does not allow the immediate type also falls to the toast
            // branch.
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                try {
                    // A failure to launch the flow is only printed, with no message to the user.
                    appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, 11);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            } else {
                showToast(activity, "You are using the latest version");
            }
        }).addOnFailureListener(e -> {
            e.printStackTrace();
            // A failed check, such as one without store access, prints the error and shows the
            // generic failure toast.
            showToast(activity, activity.getString(R.string.something_went_wrong));
        });
    }
}
