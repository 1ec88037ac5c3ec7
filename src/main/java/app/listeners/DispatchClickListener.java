/*
 * Routes a click to one of twenty-one screen-specific handlers, chosen by the integer code given
 * at construction. The target object is cast to the type that code expects, so a code paired with
 * the wrong target throws ClassCastException at click time. Most handlers either go back, open a
 * follow-up screen, or validate a form and then show a confirmation dialog whose Yes and No
 * buttons get further listeners. Several handlers run only when a freshly built ThrottleGate
 * reports it is not throttled. The order and password confirmations also check connectivity first.
 */
package app.listeners;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.irctc.railneer.R;
import com.sm.railneer.ui.InternetCheckActivity;
import com.sm.railneer.ui.catress.DeliveryOrderActivity;
import com.sm.railneer.ui.catress.NewOrderActivity;
import com.sm.railneer.ui.catress.NewOrderDispatchActivity;
import com.sm.railneer.ui.catress.NewProductionDataActivity;
import com.sm.railneer.ui.catress.TransferToPlantActivity;
import com.sm.railneer.ui.cfa.ArrivalStockActivity;
import com.sm.railneer.ui.cfa.CFAGenerateNewOrderActivity;
import com.sm.railneer.ui.cfa.OrderHistoryActivity;
import com.sm.railneer.ui.cfa.OrderPaymentTransactionActivity;
import com.sm.railneer.ui.cfa.ReceivedOrderHistoryActivity;
import com.sm.railneer.ui.cfa.ViewChallanHistoryActivity;
import com.sm.railneer.ui.comman.ChangePasswordActivity;
import com.sm.railneer.ui.comman.InvoiceActivity;
import com.sm.railneer.ui.comman.InvoiceDialogClickListener;
import com.sm.railneer.ui.comman.OrderInfoActivity;
import com.sm.railneer.ui.comman.PDFGenerateActivity;
import com.sm.railneer.ui.comman.PaySlipActivity;
import com.sm.railneer.ui.comman.PdfExportPermissionCallback;
import com.sm.railneer.ui.comman.ProductionHistoryActivity;
import com.sm.railneer.ui.comman.ProfileDetailActivity;
import com.sm.railneer.ui.comman.SearchDialogFragment;
import com.sm.railneer.ui.comman.TransferHistoryActivity;
import com.sm.railneer.ui.comman.ticket.ViewTicketDetailActivity;
import com.sm.railneer.ui.comman.ticket.ViewTicketListActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.ApiConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.Prefs;
import com.sm.railneer.utils.ThrottleGate;

import app.order.callbacks.StallListCallback;
import app.orders.ActionClickListener;
import app.listeners2.CommonDialogDismissListener;
import app.listeners2.PermissionResultListener;
import app.listeners2.ResultDialogDismissListener;

import java.util.Calendar;
import java.util.HashMap;

import permission.PermissionRequester;
import request.ApiRequest;

/**
 * Dispatches click events based on the provided action and target object.
 */
public final class DispatchClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick. Codes 0 through 19 have their own cases, and any other
     * value falls to the ticket-list search.
     */
    public final int action;
    /**
     * Object the chosen branch casts and works on, so it must match the code. For example, code 2
     * needs a NewOrderActivity and code 10 an AlertDialog.
     */
    public final Object target;

    public DispatchClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            case 0: {
                InternetCheckActivity activity = (InternetCheckActivity) target;
                InternetCheckActivity.onContinueClicked(activity);
                break;
            }
            case 1: {
                // Codes 1, 3 and 4 just go back with the default transition, while codes 5, 8, 15,
                // 17 and 19 also fade.
                DeliveryOrderActivity activity = (DeliveryOrderActivity) target;
                int value = DeliveryOrderActivity.DEFAULT_FLAG;
                activity.onBackPressed();
                break;
            }
            case 2: {
                NewOrderActivity activity = (NewOrderActivity) target;
                // Fields are checked in a fixed order (station, product, quantity, ship date), and
                // each empty one breaks out with its own message, so one click shows at most one
                // message. The quantity test compares raw text, rejecting an empty field or
                // exactly "0".
                if (TextUtils.isEmpty(activity.stationInput.getText().toString())) {
                    AppUtils.showMessage(activity, activity.getString(R.string.choose_station_name));
                    break;
                } else if (TextUtils.isEmpty(activity.productInput.getText().toString())) {
                    AppUtils.showMessage(activity, activity.getString(R.string.choose_product_type));
                    break;
                } else if (TextUtils.isEmpty(activity.qtyInput.getText().toString())
                        || activity.qtyInput.getText().toString().equals("0")) {
                    AppUtils.showMessage(activity, activity.getString(R.string.enter_quantity));
                    break;
                } else if (TextUtils.isEmpty(activity.shipDateInput.getText().toString())) {
                    AppUtils.showMessage(activity, activity.getString(R.string.select_ship_date));
                    break;
                } else {
                    // The confirmation dialog appears only with a network. Without one, the
                    // no-internet message shows and no dialog is built.
                    if (AppUtils.isNetworkAvailable(activity)) {
                        Dialog dialog = new Dialog(activity);
                        dialog.setContentView(R.layout.common_dialog);
                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width dialog
                        // as tall as its content. The ColorDrawable(0) replaces the window
                        // background with a transparent one.
                        dialog.getWindow().setLayout(-1, -2);
                        // Back presses and outside taps cannot close this dialog, so the user has
                        // to answer through one of its two buttons.
                        dialog.setCancelable(false);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        dialog.show();

                        TextView dialogTitle = dialog.findViewById(R.id.txtLable);
                        TextView dialogMessage = dialog.findViewById(R.id.tvMessage);
                        TextView dialogNoBtn = dialog.findViewById(R.id.txtNo);
                        TextView dialogYesBtn = dialog.findViewById(R.id.tvOk);

                        // Edit mode only changes the title and message. The Yes button gets
                        // ActionClickListener code 6 in both modes.
                        if (activity.isEditMode) {
                            dialogTitle.setText(activity.getString(R.string.edit_order));
                            dialogMessage.setText(activity.getString(R.string.sure_edit_order));
                        } else {
                            dialogTitle.setText(activity.getString(R.string.new_order));
                            dialogMessage.setText(activity.getString(R.string.sure_new_order));
                        }

                        dialogNoBtn.setOnClickListener(new ResultDialogDismissListener(dialog, 0));
                        dialogYesBtn.setOnClickListener(new ActionClickListener(activity, 6, dialog));
                        break;
                    } else {
                        AppUtils.showNoInternetMessage(activity);
                    }
                    break;
                }
            }
            case 3: {
                NewOrderDispatchActivity activity = (NewOrderDispatchActivity) target;
                int value = NewOrderDispatchActivity.DEFAULT_STATUS;
                activity.onBackPressed();
                break;
            }
            case 4: {
                TransferToPlantActivity activity = (TransferToPlantActivity) target;
                int value = TransferToPlantActivity.defaultSelection;
                activity.onBackPressed();
                break;
            }
            case 5: {
                ArrivalStockActivity activity = (ArrivalStockActivity) target;
                int value = ArrivalStockActivity.DEFAULT_VALUE;
                activity.onBackPressed();
                // Overriding the pending transition right after onBackPressed swaps the default
                // closing animation for a fade.
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            }
            case 6: {
                CFAGenerateNewOrderActivity activity = (CFAGenerateNewOrderActivity) target;
                // Static-stall mode needs a chosen station. With an empty stationId, the radio
                // button is unchecked again and the user is asked to pick a station.
                if (!activity.stationId.equals("")) {
                    activity.rbStatic.setChecked(true);
                    activity.rbMobile.setChecked(false);
                    activity.findViewById(R.id.ttlStall).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.ttlTrain).setVisibility(View.GONE);
                    // The form and both stall lists are cleared before the request, so entries
                    // from an earlier station cannot mix into the new list.
                    activity.clearForm();

                    ApiConfig apiConfig = activity.apiConfig;
                    try {
                        // Showing the loader sits in its own try, so a failure there does not stop
                        // the stall request.
                        activity.mLoader.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    activity.stallNameList.clear();
                    activity.stallIdList.clear();

                    try {
                        // Builds the stall-master request for the chosen station, with every
                        // filter flag sent as a string. StallListCallback receives the reply.
                        String url = apiConfig.baseUrl + "StallMaster/getStallMaster";
                        ApiRequest.Builder apiRequest = new ApiRequest.Builder<>(url);
                        HashMap postData = apiRequest.bodyParams;
                        apiRequest.setHeaders(AppConfig.getHeaders());
                        postData.put("station_id", activity.stationId);
                        postData.put("is_stall_user_list", "false");
                        postData.put("is_from_admin", "false");
                        postData.put("is_delete", "0");
                        postData.put("is_active", "1");
                        apiRequest.tag = "test";
                        apiRequest.method = 4;
                        new ApiRequest<>(apiRequest).execute(new StallListCallback(activity));
                    } catch (Exception e) {
                        // If building or sending the request throws, the loader is dismissed here
                        // so the screen is not left behind it.
                        activity.mLoader.dismiss();
                        e.printStackTrace();
                    }
                } else {
                    activity.rbStatic.setChecked(false);
                    AppUtils.showMessage(activity, activity.getResources().getString(R.string.choose_station_name));
                }
                break;
            }
            case 7: {
                OrderHistoryActivity activity = (OrderHistoryActivity) target;
                int value = OrderHistoryActivity.defaultStatusCode;
                activity.getClass();
                // A new ThrottleGate is made on every click and asked isThrottled. The handler
                // body runs only when it answers false, and the same gate guards codes 11 to 14.
                if (!new ThrottleGate().isThrottled()) {
                    Boolean enabled = AppConfig.enabled;

                    String role = Prefs.getString("current_role");

                    // The plant role is sent straight to the received-order history screen and the
                    // handler returns. Any other role sees the loader, and DelayedPendingAction
                    // code 14 runs 2000 ms later.
                    if (role.equals("plant")) {
                        Intent i = new Intent(activity, ReceivedOrderHistoryActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance
                        // of the target in the task, so repeated taps do not stack copies. Codes
                        // 16 and 18 use the same flag.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(i);
                        return;
                    }
                    try {
                        activity.loadingHelper.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A Handler built with no arguments posts to the current thread's Looper, here
                    // the UI thread that delivered the click.
                    new Handler().postDelayed(new tasks.DelayedPendingAction(14, activity), 2000L);
                }
                break;
            }
            case 8: {
                OrderPaymentTransactionActivity activity = (OrderPaymentTransactionActivity) target;
                int value = OrderPaymentTransactionActivity.DEFAULT_VALUE;
                activity.onBackPressed();
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            }
            case 9: {
                ReceivedOrderHistoryActivity activity = (ReceivedOrderHistoryActivity) target;
                int value = ReceivedOrderHistoryActivity.DEFAULT_OFFSET;
                activity.getClass();
                // The picker opens on today's date. Calendar fields 5, 2 and 1 are DAY_OF_MONTH,
                // MONTH and YEAR, and MONTH is zero-based, so March is 2, which is the form
                // DatePickerDialog expects.
                Calendar calendar1 = Calendar.getInstance();
                int day = calendar1.get(5);
                int month = calendar1.get(2);
                int year = calendar1.get(1);
                DatePickerDialog datePickerDialog = new DatePickerDialog(activity,
                        new com.sm.railneer.ui.cfa.DatePickerListener(activity), year, month, day);
                // Setting the maximum date to now blocks future dates. DatePickerListener gets the
                // activity so it can receive the chosen date.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
                break;
            }
            case 10: {
                // For this code the target is an AlertDialog rather than an activity, and the
                // click only dismisses it.
                androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) target;
                int value = ViewChallanHistoryActivity.DEFAULT_OFFSET;
                dialog.dismiss();
                break;
            }
            case 11: {
                ChangePasswordActivity activity = (ChangePasswordActivity) target;
                int value = ChangePasswordActivity.defaultRequestCode;
                activity.getClass();
                if (!new ThrottleGate().isThrottled()) {
                    // Each check breaks out at the first failure. Old, new and confirm must be
                    // non-blank after trimming, new must equal confirm, and old must differ from
                    // confirm. Example: old "abc", new "abc", confirm "abc" passes the match test
                    // and is then rejected as unchanged.
                    if (TextUtils.isEmpty(activity.oldPasswordEdit.getText().toString().trim())) {
                        AppUtils.showMessage(activity, activity.getString(R.string.enter_old_pass));
                        break;
                    } else if (TextUtils.isEmpty(activity.newPasswordEdit.getText().toString().trim())) {
                        AppUtils.showMessage(activity, activity.getString(R.string.enter_new_pass));
                        break;
                    } else if (TextUtils.isEmpty(activity.confirmPasswordEdit.getText().toString().trim())) {
                        AppUtils.showMessage(activity, activity.getString(R.string.enter_cnfm_pass));
                        break;
                    } else if (!app.text.StringHelper.getTrimmedText(activity.newPasswordEdit).equals(activity.confirmPasswordEdit.getText().toString().trim())) {
                        AppUtils.showMessage(activity, activity.getString(R.string.enter_cnfm_pass_not_match));
                        break;
                    } else if (app.text.StringHelper.getTrimmedText(activity.oldPasswordEdit).equals(activity.confirmPasswordEdit.getText().toString().trim())) {
                        AppUtils.showMessage(activity, activity.getString(R.string.enter_new_pass_is_same_old_pass));
                        break;
                    } else if (AppUtils.isNetworkAvailable(activity)) {
                        Dialog alertDialog = new Dialog(activity);
                        alertDialog.setContentView(R.layout.common_dialog);
                        alertDialog.getWindow().setLayout(-1, -2);
                        alertDialog.setCancelable(false);
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        alertDialog.show();

                        TextView dialogTitle = alertDialog.findViewById(R.id.txtLable);
                        TextView dialogMessage = alertDialog.findViewById(R.id.tvMessage);
                        TextView dialogNoBtn = alertDialog.findViewById(R.id.txtNo);
                        TextView dialogYesBtn = alertDialog.findViewById(R.id.tvOk);

                        dialogMessage.setText(activity.getString(R.string.sure_reset_pass));
                        dialogTitle.setText(activity.getString(R.string.reset_pass));

                        // Yes goes to ActionClickListener code 11 and No to
                        // ResultDialogDismissListener code 4, and both receive the dialog.
                        dialogYesBtn.setOnClickListener(new ActionClickListener(activity, 11, alertDialog));
                        dialogNoBtn.setOnClickListener(new ResultDialogDismissListener(alertDialog, 4));
                        break;
                    } else {
                        AppUtils.showNoInternetMessage(activity);
                    }
                    break;
                }
                break;
            }
            case 12: {
                InvoiceActivity activity = (InvoiceActivity) target;
                int value = InvoiceActivity.defaultRequestCode;
                activity.getClass();
                if (!new ThrottleGate().isThrottled()) {
                    Dialog dialog = new Dialog(activity);
                    dialog.setContentView(R.layout.common_dialog);
                    dialog.getWindow().setLayout(-1, -2);
                    dialog.setCancelable(false);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    dialog.show();

                    TextView dialogTitle = dialog.findViewById(R.id.txtLable);
                    TextView dialogMessage = dialog.findViewById(R.id.tvMessage);
                    TextView dialogNoBtn = dialog.findViewById(R.id.txtNo);
                    TextView dialogYesBtn = dialog.findViewById(R.id.tvOk);

                    dialogTitle.setText(activity.getString(R.string.regenerate_irn));
                    dialogMessage.setText(activity.getString(R.string.sure_regenerate_irn));

                    // This click only shows the confirmation. No goes to
                    // CommonDialogDismissListener code 6, and Yes goes to
                    // InvoiceDialogClickListener code 0 with the activity and dialog.
                    dialogNoBtn.setOnClickListener(new CommonDialogDismissListener(dialog, 6));
                    dialogYesBtn.setOnClickListener(new InvoiceDialogClickListener(activity, dialog, 0));
                    break;
                }
                break;
            }
            case 13: {
                OrderInfoActivity activity = (OrderInfoActivity) target;
                int value = OrderInfoActivity.REQUEST_FLAG;
                activity.getClass();
                if (!new ThrottleGate().isThrottled()) {
                    String[] permission;
                    // The permission set depends on the API level. From 33 on it asks for
                    // READ_MEDIA_IMAGES, and below that for READ_EXTERNAL_STORAGE, with
                    // WRITE_EXTERNAL_STORAGE requested in both cases.
                    if (Build.VERSION.SDK_INT >= 33) {
                        Log.d("TAG", "checkPermissionApp: above 11");
                        permission = new String[]{
                                Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        };
                    } else {
                        Log.d("TAG", "checkPermissionApp: below 11");
                        permission = new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        };
                    }
                    // The requester reports its result to PdfExportPermissionCallback for this
                    // activity, so nothing more is done on this click.
                    PermissionRequester request = new PermissionRequester(activity, permission);
                    request.request(new PdfExportPermissionCallback(activity));
                    break;
                }
                break;
            }
            case 14: {
                PDFGenerateActivity activity = (PDFGenerateActivity) target;
                int value = PDFGenerateActivity.defaultRequestCode;
                activity.getClass();
                if (!new ThrottleGate().isThrottled()) {
                    String[] permission;
                    // Uses the same permission choice as code 13, but the result goes to
                    // PermissionResultListener code 1.
                    if (Build.VERSION.SDK_INT >= 33) {
                        Log.d("TAG", "checkPermissionApp: above 11");
                        permission = new String[]{
                                Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        };
                    } else {
                        Log.d("TAG", "checkPermissionApp: below 11");
                        permission = new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        };
                    }
                    new PermissionRequester(activity, permission)
                            .request(new PermissionResultListener(activity, 1));
                    break;
                }
                break;
            }
            case 15: {
                PaySlipActivity activity = (PaySlipActivity) target;
                int value = PaySlipActivity.defaultRequestCode;
                activity.onBackPressed();
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            }
            case 16: {
                ProductionHistoryActivity activity = (ProductionHistoryActivity) target;
                int value = ProductionHistoryActivity.ZERO;
                activity.getClass();
                // Opens the new-production-data screen with a fade instead of the default
                // transition.
                Intent i = new Intent(activity, NewProductionDataActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(i);
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            }
            case 17: {
                ProfileDetailActivity activity = (ProfileDetailActivity) target;
                int value = ProfileDetailActivity.ZERO;
                activity.onBackPressed();
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            }
            case 18: {
                TransferHistoryActivity activity = (TransferHistoryActivity) target;
                int value = TransferHistoryActivity.DEFAULT_VALUE;
                activity.getClass();
                // Opens the transfer-to-plant screen with a fade. That screen's own back button is
                // code 4 above.
                Intent i = new Intent(activity, TransferToPlantActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(i);
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            }
            case 19: {
                ViewTicketDetailActivity activity = (ViewTicketDetailActivity) target;
                int value = ViewTicketDetailActivity.DEFAULT_OPTION;
                activity.onBackPressed();
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            }
            default: {
                // Every code from 20 up, and any negative code, lands here and needs a
                // ViewTicketListActivity target.
                ViewTicketListActivity activity = (ViewTicketListActivity) target;
                int value = ViewTicketListActivity.DEFAULT_TICKET_STATUS;
                // The search dialog is shown through the activity's support fragment manager,
                // passing the activity and the string "Ticket".
                SearchDialogFragment.show(activity.getSupportFragmentManager(), activity, "Ticket");
                break;
            }
        }

    }
}
