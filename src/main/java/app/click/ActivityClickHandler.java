/*
 * Handles clicks for many different screens through a single View.OnClickListener, choosing the
 * behaviour by the integer action id fixed at construction. onClick switches on that id and casts
 * the stored target to the activity class that branch expects. Each branch reads that activity's
 * fields and then validates input, opens a dialog or date picker, attaches further click
 * listeners, or navigates. Branches that start network work first check connectivity and otherwise
 * show the no-internet dialog. Ids 1 to 15 have their own branches and any other id goes to the
 * ticket-list default.
 */
package app.click;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.irctc.railneer.R;
import com.sm.railneer.ui.LoginActivity;
import com.sm.railneer.ui.catress.DashboardCustomerActivity;
import com.sm.railneer.ui.catress.DeliveryOrderActivity;
import com.sm.railneer.ui.catress.NewOrderActivity;
import com.sm.railneer.ui.catress.NewOrderDispatchActivity;
import com.sm.railneer.ui.catress.NewProductionDataActivity;
import com.sm.railneer.ui.cfa.ArrivalStockActivity;
import com.sm.railneer.ui.cfa.CFAGenerateNewOrderActivity;
import com.sm.railneer.ui.cfa.ViewChallanHistoryActivity;
import com.sm.railneer.ui.comman.ChangePasswordActivity;
import com.sm.railneer.ui.comman.GoToDashboardActivity;
import com.sm.railneer.ui.comman.InvoiceActivity;
import com.sm.railneer.ui.comman.InvoiceDialogClickListener;
import com.sm.railneer.ui.comman.PDFGenerateActivity;
import com.sm.railneer.ui.comman.ticket.ReplyTicketActivity;
import com.sm.railneer.ui.comman.ticket.ViewTicketDetailActivity;
import com.sm.railneer.ui.comman.ticket.ViewTicketListActivity;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.Prefs;
import com.sm.railneer.utils.ThrottleGate;

import app.view.ActionClickListener;

import app.listeners2.DialogDismissListener;
import app.listeners2.MultiActionClickListener;
import app.listeners2.DismissDialogClickListener;
import app.listeners2.DashboardClickListener;
import app.listeners2.DeliveryDateClickListener;

import app.orders.MultiActionListener;

import app.tasks.PrintDelayedTask;

import java.util.Calendar;

/**
 * Click handler shared by several activities; {@code actionId} selects
 * which activity {@code target} is and what the click does.
 */
public final class ActivityClickHandler implements View.OnClickListener {

    /**
     * Picks the branch in onClick; any value outside 1 to 15, including 0 or a negative, reaches
     * the default branch.
     */
    public final int actionId;
    /**
     * Typed as KeyEvent.Callback, which every Activity implements, so one field can hold any of
     * the screens; each branch casts it to its own class.
     */
    public final KeyEvent.Callback target;

    /**
     * Nothing here checks that target matches actionId, so a wrong pairing surfaces only on click,
     * as a ClassCastException in the branch's cast.
     */
    public ActivityClickHandler(KeyEvent.Callback target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Every case ends with return, so no branch falls through into the next.
        switch (actionId) {
            case 1: {
                // Validate credentials and captcha, then sign in
                LoginActivity a = (LoginActivity) target;
                // Trimming makes a username of only spaces count as empty; the password check
                // below trims the same way.
                if (TextUtils.isEmpty(a.usernameInput.getText().toString().trim())) {
                    AppUtils.showToast(a, a.getString(R.string.enter_username));
                } else if (TextUtils.isEmpty(a.passwordInput.getText().toString().trim())) {
                    AppUtils.showToast(a, a.getString(R.string.enter_password));
                } else {
                    // The captcha is compared exactly, untrimmed and case-sensitive, so "ab12 "
                    // does not match "ab12".
                    if (a.captchaInput.getText().toString().equals(a.captchaView.getCaptchaCode())) {
                        // Clears an error left by an earlier failed attempt before continuing.
                        a.captchaLayout.setErrorEnabled(false);
                        if (AppUtils.isNetworkAvailable(a)) {
                            InputMethodManager inputMethodManager = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
                            View view2 = a.getCurrentFocus();
                            // When nothing has focus, a fresh View stands in so getWindowToken can
                            // still be called without a null reference.
                            if (view2 == null) {
                                view2 = new View(a);
                            }
                            inputMethodManager.hideSoftInputFromWindow(view2.getWindowToken(), 0);
                            // Sign-in continues only through fetchFcmToken, after the keyboard has
                            // been dismissed.
                            a.fetchFcmToken();
                        } else {
                            AppUtils.showNoInternetDialog(a);
                        }
                    } else {
                        a.captchaLayout.setError("Captcha not match");
                    }
                }
                return;
            }
            case 2: {
                DashboardCustomerActivity a = (DashboardCustomerActivity) target;
                if (AppUtils.isNetworkAvailable(a)) {
                    // The loader starts before loadUserRole so progress is visible while the role
                    // loads.
                    a.loader.start();
                    a.loadUserRole();
                } else {
                    AppUtils.showNoInternetDialog(a);
                }
                return;
            }
            case 3: {
                // Date range filter dialog
                DeliveryOrderActivity a = (DeliveryOrderActivity) target;
                View dialogView = LayoutInflater.from(a).inflate(R.layout.view_date_filter, null);
                AlertDialog alertDialog = new AlertDialog.Builder(a).create();
                alertDialog.setView(dialogView);
                TextView ToDate = dialogView.findViewById(R.id.ToDate);
                TextView FromDate = dialogView.findViewById(R.id.FromDate);
                // Both fields are prefilled from the range the activity currently holds, so
                // reopening the dialog shows the last chosen dates.
                ToDate.setText(a.startDate);
                FromDate.setText(a.endDate);
                // Every date listener receives both TextViews, so each can read or update either
                // bound; the trailing numbers select the listener's mode.
                ToDate.setOnClickListener(new DeliveryDateClickListener(a, ToDate, FromDate, 0));
                FromDate.setOnClickListener(new MultiActionListener(a, ToDate, FromDate, 5));
                dialogView.findViewById(R.id.imgTODate).setOnClickListener(new MultiActionClickListener(a, ToDate, FromDate, 2));
                dialogView.findViewById(R.id.imgFromDate).setOnClickListener(new DeliveryDateClickListener(a, ToDate, FromDate, 1));
                dialogView.findViewById(R.id.imgCancel).setOnClickListener(new DismissDialogClickListener(alertDialog, 1));
                // Submit receives the AlertDialog along with both fields, so applying the filter
                // and closing the dialog can happen in one listener.
                dialogView.findViewById(R.id.linSubmit).setOnClickListener(new DashboardClickListener(a, ToDate, FromDate, alertDialog, 4));
                alertDialog.show();
                return;
            }
            case 4: {
                NewOrderActivity a = (NewOrderActivity) target;
                // Passes the input view so the picked date lands in it; case 8 uses the same
                // trailing 30 but reads the second argument from prefs key "1", which gives the
                // same call as here when nothing is stored.
                AppUtils.showDatePicker(a, a.shipDateInput, 0, 30);
                return;
            }
            case 5: {
                // Validate dispatch form, then ask for confirmation
                NewOrderDispatchActivity a = (NewOrderDispatchActivity) target;
                // Checks run in order and only the first failure is toasted, so the user fixes one
                // field at a time.
                if (TextUtils.isEmpty(a.transactionDateInput.getText().toString())) {
                    AppUtils.showToast(a, a.getString(R.string.select_transaction_date));
                } else if (TextUtils.isEmpty(a.productTypeInput.getText().toString())) {
                    AppUtils.showToast(a, a.getString(R.string.choose_product_type));
                } else if (TextUtils.isEmpty(a.qtyInput.getText().toString())) {
                    AppUtils.showToast(a, a.getString(R.string.enter_quantity));
                } else if (a.availableQty < Integer.parseInt(a.qtyInput.getText().toString())) {
                    AppUtils.showToast(a, a.getString(R.string.enter_valid_quantity));
                } else if (TextUtils.isEmpty(a.fromLocationInput.getText().toString())) {
                    AppUtils.showToast(a, a.getString(R.string.select_from_location));
                } else {
                    // A filled to-location returns early from inside this block; an empty one
                    // drops to the toast after it.
                    if (!TextUtils.isEmpty(a.toLocationInput.getText().toString())) {
                        if (AppUtils.isNetworkAvailable(a)) {
                            Dialog dialog = new Dialog(a);
                            dialog.setContentView(R.layout.common_dialog);
                            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height
                            // fitted to the content.
                            dialog.getWindow().setLayout(-1, -2);
                            // Not cancelable, so back presses and outside touches leave it open
                            // and only the Ok and No views wired below act on it.
                            dialog.setCancelable(false);
                            // A transparent window background lets the layout's own shape show
                            // without the default frame.
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                            dialog.show();
                            TextView txtLable = dialog.findViewById(R.id.txtLable);
                            TextView tvMessage = dialog.findViewById(R.id.tvMessage);
                            View txtNo = dialog.findViewById(R.id.txtNo);
                            View txtOk = dialog.findViewById(R.id.tvOk);
                            txtLable.setText(a.getString(R.string.order_dispatch));
                            tvMessage.setText(a.getString(R.string.sure_dispatch_order));
                            // Ok and No both receive the dialog instance, the only handle to it
                            // outside this branch.
                            txtOk.setOnClickListener(new ActionClickListener(a, 10, dialog));
                            txtNo.setOnClickListener(new DialogDismissListener(dialog, 4));
                        } else {
                            AppUtils.showNoInternetDialog(a);
                        }
                        return;
                    }
                    AppUtils.showToast(a, a.getString(R.string.select_to_location));
                }
                return;
            }
            case 6: {
                NewProductionDataActivity a = (NewProductionDataActivity) target;
                a.onBackPressed();
                return;
            }
            case 7: {
                // Date picker limited to today
                ArrivalStockActivity a = (ArrivalStockActivity) target;
                // The picker opens on today's date, and setMaxDate with the current time blocks
                // any future date.
                Calendar calendar = Calendar.getInstance();
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);
                DatePickerDialog dialog = new DatePickerDialog(a, new com.sm.railneer.ui.cfa.ArrivalDateSetListener(a), year,
                        month, day);
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                dialog.show();
                return;
            }
            case 8: {
                CFAGenerateNewOrderActivity a = (CFAGenerateNewOrderActivity) target;
                AppUtils.showDatePicker(a, a.edtShipDate, Prefs.prefs.getInt("1", 0), 30);
                return;
            }
            case 9: {
                ViewChallanHistoryActivity a = (ViewChallanHistoryActivity) target;
                a.onBackPressed();
                // Calling overridePendingTransition right after onBackPressed replaces the default
                // closing animation with a fade; the same pair is used in cases 10 and 16-default.
                a.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                return;
            }
            case 10: {
                ChangePasswordActivity a = (ChangePasswordActivity) target;
                a.onBackPressed();
                a.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                return;
            }
            case 11: {
                GoToDashboardActivity a = (GoToDashboardActivity) target;
                ThrottleGate gate = new ThrottleGate();
                // A new gate is created on every click. The action runs only when isThrottled
                // returns false.
                if (!gate.isThrottled()) {
                    // onClick already runs on the UI thread, so runOnUiThread executes the lambda
                    // immediately; the stored role name decides which dashboard opens.
                    a.runOnUiThread(() -> AppUtils.openDashboard(a, Prefs.getString("role_name")));
                }
                return;
            }
            case 12: {
                // Bottom sheet with share, download and print options
                InvoiceActivity a = (InvoiceActivity) target;
                Dialog dialog = new Dialog(a);
                // Feature 1 is FEATURE_NO_TITLE, and it must be requested before setContentView or
                // the call throws.
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.bottom_layout_option);
                dialog.setCancelable(true);
                LinearLayout linShare = dialog.findViewById(R.id.LinShare);
                LinearLayout linDownload = dialog.findViewById(R.id.LinDownload);
                LinearLayout linPrint = dialog.findViewById(R.id.LinPrint);
                // Each option gets a different listener class, and all three receive the dialog
                // they were opened from.
                linShare.setOnClickListener(new app.orders.ActionClickListener(a, 12, dialog));
                linDownload.setOnClickListener(new InvoiceDialogClickListener(a, dialog, 1));
                linPrint.setOnClickListener(new ActionClickListener(a, 14, dialog));
                dialog.show();
                // Window settings are applied after show; gravity 80 is Gravity.BOTTOM, which
                // together with the bottom-up animation makes the dialog behave as a bottom sheet.
                dialog.getWindow().setLayout(-1, -2);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationBottomUp;
                dialog.getWindow().setGravity(80);
                return;
            }
            case 13: {
                // Collect the ids as a comma-separated list and print after a short delay
                PDFGenerateActivity a = (PDFGenerateActivity) target;
                ThrottleGate gate = new ThrottleGate();
                if (!gate.isThrottled()) {
                    StringBuilder pids = new StringBuilder();
                    // Every id is followed by a comma: ids 4, 7 and 9 give "4,7,9,".
                    for (int i = 0; i < a.orders.size(); i++) {
                        pids.append(a.orders.get(i).getId()).append(",");
                    }
                    String joined = String.valueOf(pids);
                    Log.d("PDFGenerateActivity", "onClick: "
                            + (joined.length() != 0 ? joined.substring(0, joined.length() - 1) : joined));
                    // A failure to show the loader is caught so the print task is still scheduled.
                    try {
                        a.loader.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The no-argument Handler binds to the current thread's looper, here the main
                    // thread, and the task runs 2000 ms later with the builder that still ends in
                    // a comma.
                    new Handler().postDelayed(new PrintDelayedTask(a, 9, pids), 2000L);
                }
                return;
            }
            case 14: {
                ReplyTicketActivity a = (ReplyTicketActivity) target;
                // The slot is set before showPhotoOptions so the photo flow that follows can read
                // which slot it is filling.
                a.selectedSlot = "2";
                a.showPhotoOptions();
                return;
            }
            case 15: {
                ViewTicketDetailActivity a = (ViewTicketDetailActivity) target;
                ThrottleGate gate = new ThrottleGate();
                if (!gate.isThrottled()) {
                    Intent intent = new Intent(a, ReplyTicketActivity.class);
                    // CLEAR_TOP finishes any activities above an existing ReplyTicketActivity in
                    // the task, and the jsonData extra is forwarded unchanged from this screen's
                    // intent.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("jsonData", a.getIntent().getStringExtra("jsonData"));
                    a.startActivity(intent);
                    a.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                return;
            }
            default: {
                // Reached for every id not matched above, so target must be a
                // ViewTicketListActivity for any such id.
                ViewTicketListActivity a = (ViewTicketListActivity) target;
                a.onBackPressed();
                a.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                return;
            }
        }
    }
}
