/*
 * A delayed Runnable whose code picks both the job and the type that target is cast to; argument
 * is used only by the Excel job. The dashboard job turns the current selection into an id string
 * and opens a bottom sheet. The Excel job sends the ids to the export endpoint; on success,
 * downloadExport fetches the returned file through the shared request queue and opens it. The
 * loader shown before posting stays up until a result, and every end of the Excel path dismisses
 * it.
 */
package app.tasks;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.DashboardOrderActivity;
import com.sm.railneer.ui.comman.PDFGenerateActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;

import org.json.JSONObject;

import java.io.File;

import app.listeners2.OrderDialogClickListener;
import app.listeners2.OrderDialogClickListener2;
import app.order.model.OrderRecord;
import callbacks.ApiCallback;
import errors.ApiError;
import interfaces.DownloadListener;
import netqueue.CacheSetup;
import request.ApiRequest;

/**
 * Runs two seconds after an export button showed the loader. Code 8: the order dashboard's PDF
 * button; the ids of the selected orders (createdAt "true") become the dashboard's
 * selectedOrderIds and the PDF / Excel choice opens, each option starting the download sheet.
 * Code 9: the PDF-generate screen's Excel row; argument holds its order ids ("4,7,"), which are
 * exported as Excel, downloaded to Downloads/RailNeer and opened.
 */
public final class PrintDelayedTask implements Runnable {
    /**
     * Cast in run to DashboardOrderActivity for code 8 and to PDFGenerateActivity for any other
     * code.
     */
    public final Object target;
    public final int code;
    public final Object argument;

    public PrintDelayedTask(Object target, int code, Object argument) {
        this.target = target;
        this.code = code;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (code) {
            case 8: {
                DashboardOrderActivity activity = (DashboardOrderActivity) target;
                // The loader is dismissed first, so it is gone on both the toast path and the
                // dialog path.
                activity.progressHelper.dismiss();
                StringBuilder ids = new StringBuilder();
                for (OrderRecord order : activity.allOrders) {
                    // Selected orders with a null id are skipped. A comma goes only between ids,
                    // so ids 4 and 7 give "4,7" with no trailing comma.
                    if ("true".equals(order.getCreatedAt()) && order.getId() != null) {
                        if (ids.length() > 0) {
                            ids.append(",");
                        }
                        ids.append(order.getId());
                    }
                }
                // Assigned before the empty check, so an empty selection also replaces any earlier
                // value with "".
                activity.selectedOrderIds = ids.toString();
                // Nothing selected: only a toast, no export.
                if (activity.selectedOrderIds.isEmpty()) {
                    AppUtils.showToast(activity, activity.getString(R.string.no_available_order_selection));
                    return;
                }
                Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.bottom_export_option);
                dialog.setCancelable(true);
                // Each option gets the activity and the dialog, so its handler can act on the
                // activity and close the sheet.
                dialog.findViewById(R.id.linPDF).setOnClickListener(new OrderDialogClickListener(activity, dialog, 1));
                dialog.findViewById(R.id.linExcel).setOnClickListener(new OrderDialogClickListener2(activity, dialog, 2));
                dialog.show();
                // The window settings follow show(). The sheet fills the width, wraps its height,
                // sits at the bottom on a transparent background and slides with
                // DialogAnimationBottomUp.
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationBottomUp;
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                return;
            }
            default: {
                final PDFGenerateActivity activity = (PDFGenerateActivity) target;
                // A null argument becomes "null". "4,7," is trimmed to "4,7", and an empty string
                // stays empty and is sent as it is.
                String ids = String.valueOf(argument);
                // The ids come with a trailing comma, which is not sent.
                if (ids.endsWith(",")) {
                    ids = ids.substring(0, ids.length() - 1);
                }
                try {
                    ApiRequest.Builder request = new ApiRequest.Builder<>(activity.apiConfig.baseUrl + activity.apiConfig.exportPath);
                    request.setHeaders(AppConfig.getHeaders());
                    request.bodyParams.put("IDs", ids);
                    request.bodyParams.put("ExportType", "Excel");
                    request.tag = "test";
                    request.method = 4;
                    // On success the loader is left up for the download, which dismisses it; every
                    // failure branch dismisses it itself.
                    new ApiRequest<>(request).execute(new ApiCallback() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            try {
                                if (response.getBoolean("status")) {
                                    // getString throws when filepath or filename is missing,
                                    // landing in the catch below.
                                    downloadExport(activity, response.getString("filepath"), response.getString("filename"));
                                } else {
                                    activity.loader.dismiss();
                                    AppUtils.showAlert(activity, activity.getString(R.string.opps), response.getString("message"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                activity.loader.dismiss();
                                String message = activity.getString(R.string.exeption_error);
                                if (AppConfig.debug) {
                                    message = e.getMessage();
                                }
                                AppUtils.showAlert(activity, activity.getString(R.string.opps), message);
                            }
                        }

                        @Override
                        public void onError(ApiError error) {
                            activity.loader.dismiss();
                            String message = activity.getString(R.string.something_went_wrong);
                            if (AppConfig.debug) {
                                message = error.errorDetail;
                            }
                            AppUtils.showAlert(activity, activity.getString(R.string.opps), message);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.loader.dismiss();
                    AppUtils.showAlert(activity, activity.getString(R.string.opps), activity.getString(R.string.exeption_error));
                }
            }
        }
    }

    /** Downloads filePath + fileName into Downloads/RailNeer and opens it once saved. */
    private static void downloadExport(final PDFGenerateActivity activity, String filePath, final String fileName) {
        // The folder ends with a slash, so the same folder + fileName is both the save target and
        // the file opened after completion.
        final String folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/RailNeer/";
        ApiRequest.Builder builder = new ApiRequest.Builder<>(filePath + fileName, folder, fileName);
        builder.tag = "downloadTest";
        builder.method = 2;
        ApiRequest request = new ApiRequest<>(builder);
        request.downloadListener = new DownloadListener() {
            @Override
            public void onDownloadComplete() {
                activity.loader.dismiss();
                AppUtils.showToast(activity, activity.getString(R.string.pdf_download_success));
                AppUtils.openFile(activity, new File(folder + fileName));
            }

            @Override
            public void onError(ApiError error) {
                // The error detail is always logged, while the user sees only the generic message.
                Log.d("PDFGenerateActivity", String.valueOf(error.errorDetail));
                activity.loader.dismiss();
                AppUtils.showAlert(activity, activity.getString(R.string.opps), activity.getString(R.string.something_went_wrong));
            }
        };
        // Queued on the shared CacheSetup queue, rather than run through execute like the export
        // call.
        CacheSetup.getInstance().addRequest(request);
    }
}
