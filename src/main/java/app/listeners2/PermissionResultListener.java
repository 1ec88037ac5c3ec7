/*
 * Reacts to the result of a runtime permission request, with the mode deciding which activity the
 * target is cast to. Three lists arrive. Mode 0, the customer dashboard, only logs the first list
 * and shows a permission-denied toast when the second or third list is non-empty. Any other mode,
 * the PDF screen, starts PDF generation with a path in a RailNeer folder under the public
 * Downloads directory when the first list is non-empty, and for the other two lists dismisses the
 * loader and shows the same toast. The three checks in each mode are independent, so several can
 * run in one call.
 */
package app.listeners2;

import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.gkemon.XMLtoPDF.PdfGenerator;
import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.DashboardCustomerActivity;
import com.sm.railneer.ui.comman.PDFGenerateActivity;
import com.sm.railneer.ui.comman.PdfGenerateCallback;
import com.sm.railneer.utils.AppUtils;

import base.BaseActivity;
import permissions.PermissionCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class PermissionResultListener implements PermissionCallback {
    public final int mode;

    /**
     * Must be a DashboardCustomerActivity for mode 0 and a PDFGenerateActivity otherwise, or the
     * cast in onPermissionsResult throws ClassCastException.
     */
    public final BaseActivity target;

    public PermissionResultListener(final BaseActivity target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onPermissionsResult(final ArrayList<String> list, final ArrayList<String> list2, final ArrayList<String> list3) {
        switch (this.mode) {
            case 0:
                // The cast happens before any list is checked, so a wrong target fails even when
                // all three lists are empty.
                final DashboardCustomerActivity dashboardCustomerActivity = (DashboardCustomerActivity) this.target;
                if (!list.isEmpty()) {
                    Log.d("LOG", list.toString());
                }
                if (!list2.isEmpty()) {
                    Log.d("LOG", list2.toString());
                    AppUtils.showToast(dashboardCustomerActivity, dashboardCustomerActivity.getResources().getString(R.string.permission_denied));
                }
                if (!list3.isEmpty()) {
                    Log.d("LOG", list3.toString());
                    AppUtils.showToast(dashboardCustomerActivity, dashboardCustomerActivity.getResources().getString(R.string.permission_denied));
                    break;
                }
                break;
            default:
                final PDFGenerateActivity pdfActivity = (PDFGenerateActivity) this.target;
                if (!list.isEmpty()) {
                    Log.d("LOG", list.toString());
                    // The loader is shown before generation starts; the second and third checks
                    // below dismiss it.
                    pdfActivity.loader.show();
                    // Made visible before the PDF builder is set up on R.id.linVerticalView.
                    pdfActivity.findViewById(R.id.txtAppName).setVisibility(View.VISIBLE);
                    // The pattern yyyyMMdd_HHmmss gives 15 characters in the default locale, so
                    // "PDF_" plus it is 19 characters.
                    final String format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                    final PdfGenerator.a_2 builder = new PdfGenerator.a_2();
                    builder.c = pdfActivity;
                    builder.d(pdfActivity, R.id.linVerticalView);
                    builder.f = "PDF_" + format;
                    builder.k = pdfActivity.pdfObserver;
                    final String string = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
                    // The Downloads path plus "/RailNeer/", ending in a slash.
                    builder.h = string + '/' + "RailNeer" + '/';
                    builder.g = 1;
                    builder.a(new PdfGenerateCallback(pdfActivity));
                }
                // Runs even when the first list also had entries; in that case the loader shown
                // above is dismissed here.
                if (!list2.isEmpty()) {
                    pdfActivity.loader.dismiss();
                    Log.d("LOG", list2.toString());
                    AppUtils.showToast(pdfActivity, pdfActivity.getResources().getString(R.string.permission_denied));
                }
                if (!list3.isEmpty()) {
                    pdfActivity.loader.dismiss();
                    Log.d("LOG", list3.toString());
                    AppUtils.showToast(pdfActivity, pdfActivity.getResources().getString(R.string.permission_denied));
                    break;
                }
                break;
        }
    }
}
