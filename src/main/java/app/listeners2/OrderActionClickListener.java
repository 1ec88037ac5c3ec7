/*
 * A multi-purpose click listener chosen by an action code. Codes 0 and 1 set a language and make
 * one of three checkboxes the only checked one. Code 2 closes an order action dialog and, based on
 * a button label, either asks to confirm the order or opens its details. Code 3 submits the
 * receipt of a plant dispatch, and the default applies a date range to the challan history. Fields
 * are cast per action, so callers must pass matching types, and any code above 3 reaches the
 * challan branch.
 */
package app.listeners2;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.DashboardCustomerActivity;
import com.sm.railneer.ui.catress.DashboardOrderActivity;
import com.sm.railneer.ui.cfa.ArrivalStockActivity;
import com.sm.railneer.ui.cfa.ViewChallanHistoryActivity;
import com.sm.railneer.ui.comman.OrderInfoActivity;
import com.sm.railneer.utils.ApiConfig;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.Prefs;
import com.sm.railneer.utils.ThrottleGate;
import request.ApiRequest;
import app.network.LogBuilder;
import app.text.StringHelper;
import app.order.callbacks.ArrivalStockCallback;
import app.order.model.OrderRecord;
import base.BaseActivity;

import java.util.HashMap;

public final class OrderActionClickListener implements View.OnClickListener {
    public final int action;
    public final BaseActivity host;
    /**
     * Holds a CheckBox or a Dialog depending on the action. KeyEvent.Callback is a type that both
     * implement.
     */
    public final KeyEvent.Callback firstView;
    public final TextView textView;
    public final Object extra;

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object extra = this.extra;
        TextView textView = this.textView;
        KeyEvent.Callback firstView = this.firstView;
        BaseActivity host = this.host;
        switch (action) {
            // Hindi on the customer dashboard: only textView ends checked.
            case 0: {
                DashboardCustomerActivity activity = (DashboardCustomerActivity) host;
                CompoundButton button = (CheckBox) firstView;
                CompoundButton button1 = (CheckBox) textView;
                CompoundButton button2 = (CheckBox) extra;
                activity.language = "Hindi";
                button.setChecked(false);
                button1.setChecked(true);
                button2.setChecked(false);
                return;
            }
            // Gujarati on the order dashboard: only extra ends checked.
            case 1: {
                DashboardOrderActivity activity = (DashboardOrderActivity) host;
                CompoundButton button = (CheckBox) firstView;
                CompoundButton button1 = (CheckBox) textView;
                CompoundButton button2 = (CheckBox) extra;
                activity.selectedLanguage = "Gujarati";
                button.setChecked(false);
                button1.setChecked(false);
                button2.setChecked(true);
                return;
            }
            // Here textView is a label whose text selects the path, and extra is the OrderRecord
            // acted on. The dialog is dismissed first on both paths.
            case 2: {
                DashboardOrderActivity activity = (DashboardOrderActivity) host;
                Dialog dialog = (Dialog) firstView;
                OrderRecord orderRecord = (OrderRecord) extra;
                int initialPage = DashboardOrderActivity.INITIAL_PAGE;
                activity.getClass();
                dialog.dismiss();
                // The label of textView decides the path. "Open" asks to confirm the order by id.
                // Any other label opens OrderInfoActivity with the whole record serialised to JSON
                // under "jsonData".
                if (textView.getText().toString().equals("Open")) {
                    activity.showConfirmOrderDialog(orderRecord.getId());
                    return;
                } else {
                    // Gson serialises the whole record, and OrderInfoActivity receives it as a
                    // JSON string under "jsonData" together with the button title "Collect
                    // Payment".
                    String json = new Gson().toJson(orderRecord);
                    Intent intent = new Intent(activity, OrderInfoActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP reuses an OrderInfoActivity already in the task and
                    // closes the activities above it, so repeated opens don't stack copies.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("jsonData", json);
                    intent.putExtra("button_title", "Collect Payment");
                    activity.startActivity(intent);
                    return;
                }
            }
            // Receipt submission for ArrivalStockActivity. textView and extra are the two
            // EditTexts, and firstView is the dialog to close.
            case 3: {
                ArrivalStockActivity activity = (ArrivalStockActivity) host;
                Dialog dialog = (Dialog) firstView;
                EditText text = (EditText) textView;
                EditText text1 = (EditText) extra;
                int defaultValue = ArrivalStockActivity.DEFAULT_VALUE;
                activity.getClass();
                // When the gate reports throttling, the click does nothing and the dialog stays
                // open.
                if (!new ThrottleGate().isThrottled()) {
                    dialog.dismiss();
                    // The activity fields are reused as holders: fromDate takes the first field,
                    // toDate the second, and statusText the selected position as text. They are
                    // sent as received_qty, received_remarks and damages.
                    activity.fromDate = text.getText().toString().trim();
                    activity.toDate = StringHelper.getTrimmedText(text1);
                    activity.statusText = String.valueOf(activity.statusPosition);
                    if (AppUtils.isNetworkAvailable(activity)) {
                        Boolean debug = AppConfig.debug;
                        String userLog = "user_id-" + Prefs.getString("id");
                        String tag = activity.tag;
                        Log.d(tag, userLog);
                        // Logs each parameter name with its value under the activity's tag.
                        // LogBuilder takes the builder, a value, the tag and the next label.
                        Log.d(tag, LogBuilder.appendAndLog(LogBuilder.appendAndLog(LogBuilder.appendAndLog(new StringBuilder("plant_dispatch_txn_id-"), activity.id, tag, "received_qty-"), activity.fromDate, tag, "received_remarks-"), activity.toDate, tag, "damages-").append(activity.statusText).toString());
                        ApiConfig apiConfig = activity.apiConfig;
                        // Showing progress has its own try, so a failure there is only logged and
                        // the request still goes out.
                        try {
                            activity.progress.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The body sends user_id from Prefs and plant_dispatch_txn_id from
                        // activity.id, together with the three values above.
                        try {
                            String url = apiConfig.baseUrl + "PlantDispatchTransaction/update_receive_dispatch";
                            ApiRequest.Builder request = new ApiRequest.Builder<>(url);
                            HashMap params = request.bodyParams;
                            request.addHeaders(AppConfig.getHeaders());
                            params.put("user_id", Prefs.getString("id"));
                            params.put("plant_dispatch_txn_id", activity.id);
                            params.put("received_qty", activity.fromDate);
                            params.put("received_remarks", activity.toDate);
                            params.put("damages", activity.statusText);
                            request.tag = "test";
                            request.requestType = 4;
                            // ArrivalStockCallback handles the asynchronous reply.
                            new ApiRequest<>(request).execute(new ArrivalStockCallback(activity));
                        } catch (Exception e) {
                            activity.progress.hide();
                            e.printStackTrace();
                            String string = activity.getString(R.string.exeption_error);
                            String message = AppConfig.debug.booleanValue() ? e.getMessage() : string;
                            AppUtils.showAlert(activity, activity.getString(R.string.opps), message);
                        }
                    } else {
                        AppUtils.showNoInternet(activity);
                    }
                }
                return;
            }
            // Date-range filter for ViewChallanHistoryActivity. firstView and textView hold the
            // from and to dates, and extra is the popup. The checks follow the same order as the
            // dashboard filters, including refusal of the "end date" placeholder.
            default: {
                ViewChallanHistoryActivity activity = (ViewChallanHistoryActivity) host;
                TextView view1 = (TextView) firstView;
                Dialog popup = (Dialog) extra;
                int defaultOffset = ViewChallanHistoryActivity.DEFAULT_OFFSET;
                activity.getClass();
                // A refused range leaves the dates the list was loaded with (checked at the end).
                String shownFrom = activity.fromDate, shownTo = activity.toDate;
                activity.fromDate = view1.getText().toString().trim();
                activity.toDate = textView.getText().toString().trim();
                if (activity.fromDate.equals("")) {
                    AppUtils.showMessage(activity, activity.getString(R.string.pls_start_date));
                } else if (activity.toDate.equals("")) {
                    AppUtils.showMessage(activity, activity.getString(R.string.pls_select_end_date));
                } else if (activity.toDate.equals(activity.getResources().getString(R.string.end_date))) {
                    AppUtils.showMessage(activity, activity.getString(R.string.pls_select_end_date));
                } else {
                    popup.dismiss();
                    activity.dateText.setText(activity.fromDate + " to " + activity.toDate);
                    activity.loadChallans("1");
                }
                // Only the accepted path dismisses, so a popup still showing means the range was
                // refused. The fields then get back their earlier values, and the loaded list and
                // its label stay consistent.
                if (popup.isShowing()) {
                    activity.fromDate = shownFrom;
                    activity.toDate = shownTo;
                }
            }
        }
    }

    public OrderActionClickListener(int action, KeyEvent.Callback firstView, TextView textView, BaseActivity host, Object extra) {
        this.action = action;
        this.host = host;
        this.firstView = firstView;
        this.textView = textView;
        this.extra = extra;
    }
}
