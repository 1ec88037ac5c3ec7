/*
 * Turns a click into one of several order, payment, support-ticket and account actions, chosen by
 * the integer action code given at construction. The constructor stores the code, a target and a
 * data object. onClick switches on the code, casts target to the adapter or activity that owns the
 * clicked view, and casts data to whatever that action consumes: an order record, a view holder, a
 * dialog or a text view. The code's pairing with both object types is therefore fixed when the
 * listener is built, and a mismatch only shows up as a ClassCastException at click time. Handlers
 * either act locally (clipboard, dialer, dialogs, navigation) or start an asynchronous API request
 * whose result is handled by a callback object given the owning activity.
 */
package app.orders;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.listeners2.LogoutCallback;
import app.order.callbacks.OrderPlacedCallback;
import app.order.callbacks.OrderResponseCallback;
import app.order.model.OrderRecord;
import app.order.model.OrderStatus;
import app.support.TicketCallback;

import com.google.gson.Gson;
import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.DashboardCustomerActivity;
import com.sm.railneer.ui.catress.DashboardOrderActivity;
import com.sm.railneer.ui.catress.DeliveryOrderActivity;
import com.sm.railneer.ui.cfa.CFAGenerateNewOrderActivity;
import com.sm.railneer.ui.cfa.OrderHistoryActivity;
import com.sm.railneer.ui.cfa.PendingPaymentOrderListActivity;
import com.sm.railneer.ui.comman.OrderInfoActivity;
import com.sm.railneer.ui.comman.PaySlipActivity;
import com.sm.railneer.ui.comman.PdfPermissionCallback;
import com.sm.railneer.ui.comman.ticket.GenerateTicketActivity;
import com.sm.railneer.ui.comman.ticket.ReplyTicketActivity;
import com.sm.railneer.utils.ApiConfig;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.LoadingDialog;
import com.sm.railneer.utils.Prefs;
import com.sm.railneer.utils.ThrottleGate;

import dialogs.AlertDialogBuilder;
import permission.PermissionRequester;
import request.ApiRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The fields are final and nothing is written during onClick, so one instance gives the same
 * behaviour on every click and can be reused for repeated taps on the same view.
 */
public final class ActionClickListener3 implements View.OnClickListener {
    /**
     * Codes 0 to 14 each have their own branch; any other value falls to the default branch, which
     * expects a ReplyTicketActivity target and a Dialog as data.
     */
    public final int action;
    /**
     * The payload for the chosen action; its runtime type must be the one that the matching case
     * casts to, or onClick throws before doing any work.
     */
    public final Object data;
    /**
     * The adapter or activity that owns the clicked view; each case reads its context, fields or
     * helpers from it.
     */
    public final Object target;

    /**
     * The parameter order (target, action, data) differs from the field order, so callers must
     * pass the owner first and the code second.
     */
    public ActionClickListener3(Object target, int action, Object data) {
        this.action = action;
        this.target = target;
        this.data = data;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The fields are copied into locals once, and every branch of the switch below casts these
        // locals.
        Object target = this.target;
        Object data = this.data;
        // The action id decides how target and data are interpreted.
        switch (this.action) {
            case 0:
                // Action 0 pairs an OrderAdapter with the OrderRecord of the tapped row and asks
                // for confirmation before deleting it.
                OrderAdapter orderAdapter = (OrderAdapter) target;
                OrderRecord orderRecord = (OrderRecord) data;
                // getClass() is called only for its side effect: a null adapter throws
                // NullPointerException here rather than partway through building the dialog.
                orderAdapter.getClass();
                // A true result from isThrottled drops the click. Only orders whose first status
                // entry is named exactly "Open" get the delete prompt. An empty status list throws
                // at get(0) instead of returning.
                if (new ThrottleGate().isThrottled() || !((OrderStatus) orderRecord.getConstantOrderStatus().get(0)).getStatusName().equals("Open")) {
                    return;
                }
                // The dialog is built on the adapter's context, so that context must be able to
                // host a dialog window.
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(orderAdapter.context, 3);
                Context context = orderAdapter.context;
                alertDialogBuilder.setTitle(context.getString(R.string.alert));
                alertDialogBuilder.setMessage(context.getString(R.string.are_sure_to_delete_order));
                // Declining only dismisses the dialog through this listener; no order state
                // changes on that path.
                DismissDialogListener dismissDialogListener = new DismissDialogListener();
                alertDialogBuilder.setNegativeButton("No");
                alertDialogBuilder.cancelListener = dismissDialogListener;
                // The delete listener captures both the adapter and this exact record, so a
                // confirmed delete acts on the row that was tapped even if the list changes while
                // the dialog is open.
                DeleteOrderListener deleteOrderListener = new DeleteOrderListener(orderAdapter, orderRecord);
                alertDialogBuilder.setPositiveButton("Delete");
                alertDialogBuilder.confirmListener = deleteOrderListener;
                // show() returns at once; the deletion itself only happens later, inside
                // DeleteOrderListener, when the user presses Delete.
                alertDialogBuilder.show();
                return;
            case 1:
                // Action 1 copies the order number shown in the row; data is the row's view
                // holder, not a record.
                OrderAdapter adapterForCopy = (OrderAdapter) target;
                OrderAdapter.OrderViewHolder orderViewHolder = (OrderAdapter.OrderViewHolder) data;
                Context copyContext = adapterForCopy.context;
                // The clip text is read from the holder's on-screen TextView, so whatever the row
                // currently displays is what gets copied.
                ClipData orderNoClip = ClipData.newPlainText("Order No", orderViewHolder.orderIdText.getText());
                // "clipboard" is the string value of Context.CLIPBOARD_SERVICE, so the cast to
                // ClipboardManager on the next line matches what the system returns.
                Object clipboardService = copyContext.getSystemService("clipboard");
                android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) clipboardService;
                // setPrimaryClip replaces whatever was on the clipboard before.
                clipboardManager.setPrimaryClip(orderNoClip);
                AppUtils.showCopiedFeedback(copyContext, view);
                // Tinting the copy icon with the black color resource is the row's visual mark
                // that a copy happened; it is applied after the feedback call.
                ColorStateList colorStateList = copyContext.getResources().getColorStateList(R.color.black);
                orderViewHolder.copyIcon.setImageTintList(colorStateList);
                return;
            case 2:
                // Action 2 dials the customer's mobile number as shown in an order-history row.
                OrderHistoryAdapter orderHistoryAdapter = (OrderHistoryAdapter) target;
                OrderHistoryAdapter.OrderViewHolder historyHolder = (OrderHistoryAdapter.OrderViewHolder) data;
                orderHistoryAdapter.getClass();
                // The number comes from the displayed text, trimmed of surrounding spaces; an
                // empty field passes an empty string to the dialer helper.
                String customerMobile = historyHolder.customerMobile.getText().toString().trim();
                Context historyContext = orderHistoryAdapter.context;
                AppUtils.dialPhone(historyContext, customerMobile);
                return;
            case 3:
                // Action 3 is the same dial flow as action 2, but for a delivery-order row and its
                // own text view.
                DeliveryOrderAdapter deliveryOrderAdapter = (DeliveryOrderAdapter) target;
                DeliveryOrderAdapter.OrderViewHolder deliveryHolder = (DeliveryOrderAdapter.OrderViewHolder) data;
                deliveryOrderAdapter.getClass();
                String deliveryMobile = deliveryHolder.customerMobileText.getText().toString().trim();
                Context deliveryContext = deliveryOrderAdapter.context;
                AppUtils.dialPhone(deliveryContext, deliveryMobile);
                return;
            case 4:
                // Action 4 opens the details screen for a tapped order, but only when the adapter
                // sits in one of two activities; in any other context the click does nothing.
                OrderHistoryAdapter2 orderHistoryAdapter2 = (OrderHistoryAdapter2) target;
                OrderRecord selectedOrder = (OrderRecord) data;
                Context orderContext = orderHistoryAdapter2.context;
                if (orderContext instanceof DeliveryOrderActivity) {
                    // The whole record is serialized with Gson and passed as the "jsonData" extra,
                    // so the details screen rebuilds the order from that string and makes no
                    // lookup by id.
                    String orderJson = new Gson().toJson(selectedOrder);
                    Intent intent = new Intent(orderContext, OrderInfoActivity.class);
                    intent.addFlags(67108864);
                    intent.putExtra("jsonData", orderJson);
                    // The literal "Deliver Order" is passed under the "button_title" key; both
                    // accepted host activities send the same label.
                    intent.putExtra("button_title", "Deliver Order");
                    orderContext.startActivity(intent);
                } else if (orderContext instanceof DashboardOrderActivity) {
                    // This branch builds the same intent as the one above; only the type of the
                    // host activity differs.
                    String dashboardOrderJson = new Gson().toJson(selectedOrder);
                    Intent dashboardIntent = new Intent(orderContext, OrderInfoActivity.class);
                    dashboardIntent.addFlags(67108864);
                    dashboardIntent.putExtra("jsonData", dashboardOrderJson);
                    dashboardIntent.putExtra("button_title", "Deliver Order");
                    orderContext.startActivity(dashboardIntent);
                    return;
                }
                return;
            case 5:
                OrderHistoryAdapter2 orderHistoryAdapterForCopy = (OrderHistoryAdapter2) target;
                OrderHistoryAdapter2.OrderViewHolder historyCopyHolder = (OrderHistoryAdapter2.OrderViewHolder) data;
                Context historyCopyContext = orderHistoryAdapterForCopy.context;
                ClipData historyOrderNoClip = ClipData.newPlainText("Order No", historyCopyHolder.orderId.getText());
                Object historyClipboardService = historyCopyContext.getSystemService("clipboard");
                android.content.ClipboardManager historyClipboardManager = (android.content.ClipboardManager) historyClipboardService;
                historyClipboardManager.setPrimaryClip(historyOrderNoClip);
                AppUtils.showCopiedFeedback(historyCopyContext, view);
                ColorStateList historyTint = historyCopyContext.getResources().getColorStateList(R.color.black);
                historyCopyHolder.copyOrderNoButton.setImageTintList(historyTint);
                return;
            case 6:
                // Action 6 repeats the dial flow for rows of the third history adapter.
                OrderHistoryAdapter3 orderHistoryAdapter3 = (OrderHistoryAdapter3) target;
                OrderHistoryAdapter3.OrderViewHolder thirdHistoryHolder = (OrderHistoryAdapter3.OrderViewHolder) data;
                orderHistoryAdapter3.getClass();
                String thirdHistoryMobile = thirdHistoryHolder.customerMobile.getText().toString().trim();
                Context thirdHistoryContext = orderHistoryAdapter3.context;
                AppUtils.dialPhone(thirdHistoryContext, thirdHistoryMobile);
                return;
            case 7:
                // Action 7 hands the tapped order, serialized to JSON, to the pending-payment list
                // screen so that it can show its collection form.
                PendingPaymentAdapter pendingPaymentAdapter = (PendingPaymentAdapter) target;
                OrderRecord pendingOrder = (OrderRecord) data;
                Context pendingPaymentContext = pendingPaymentAdapter.context;
                // The instanceof check keeps the cast below from throwing; if the adapter is
                // hosted anywhere else the click is ignored.
                if (pendingPaymentContext instanceof PendingPaymentOrderListActivity) {
                    String pendingOrderJson = new Gson().toJson(pendingOrder);
                    ((PendingPaymentOrderListActivity) pendingPaymentContext).showCollectionForm(pendingOrderJson);
                    return;
                }
                return;
            case 8:
                // Action 8 is the copy-order-number flow of action 1, reading the pending-payment
                // holder's order id and tinting its copy icon.
                PendingPaymentAdapter pendingPaymentAdapterForCopy = (PendingPaymentAdapter) target;
                PendingPaymentAdapter.PendingPaymentHolder pendingPaymentHolder = (PendingPaymentAdapter.PendingPaymentHolder) data;
                Context pendingCopyContext = pendingPaymentAdapterForCopy.context;
                ClipData pendingOrderNoClip = ClipData.newPlainText("Order No", pendingPaymentHolder.orderId.getText());
                Object pendingClipboardService = pendingCopyContext.getSystemService("clipboard");
                android.content.ClipboardManager pendingClipboardManager = (android.content.ClipboardManager) pendingClipboardService;
                pendingClipboardManager.setPrimaryClip(pendingOrderNoClip);
                AppUtils.showCopiedFeedback(pendingCopyContext, view);
                ColorStateList pendingTint = pendingCopyContext.getResources().getColorStateList(R.color.black);
                pendingPaymentHolder.copyOrderNoIcon.setImageTintList(pendingTint);
                return;
            case 9:
                // Action 9 logs the user out after they confirm in a dialog; data is that dialog,
                // closed first so that it is not left above the loader.
                DashboardCustomerActivity dashboardCustomerActivity = (DashboardCustomerActivity) target;
                int defaultState = DashboardCustomerActivity.ZERO;
                dashboardCustomerActivity.getClass();
                ((Dialog) data).dismiss();
                ApiConfig apiConfig = dashboardCustomerActivity.apiConfig;
                // Creating and showing the loader sits in its own try, so a failure there is only
                // printed and the logout request is still sent.
                try {
                    dashboardCustomerActivity.loader = new LoadingDialog(dashboardCustomerActivity);
                    dashboardCustomerActivity.loader.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The path is appended directly to baseUrl, so baseUrl must supply any
                    // trailing slash.
                    ApiRequest.Builder apiRequest = new ApiRequest.Builder<>(apiConfig.baseUrl + "User/userLogOut");
                    apiRequest.setHeaders(AppConfig.getHeaders());
                    String userLoginInfoId = Prefs.getString("user_login_info_id");
                    // The server is told which login session to end through the
                    // "user_login_info_id" value kept in preferences.
                    apiRequest.bodyParams.put("id", userLoginInfoId);
                    apiRequest.tag = "test";
                    apiRequest.method = 4;
                    // Success and failure of the network call are handled inside LogoutCallback,
                    // which is given the activity; this method returns right after dispatch.
                    new ApiRequest<>(apiRequest).execute(new LogoutCallback(dashboardCustomerActivity));
                    return;
                } catch (Exception e) {
                    dashboardCustomerActivity.loader.dismiss();
                    e.printStackTrace();
                    String errorMessage = dashboardCustomerActivity.getString(R.string.exeption_error);
                    // Users see the generic error string resource; in debug mode the exception's
                    // own message replaces it.
                    if (AppConfig.isDebugMode.booleanValue()) {
                        errorMessage = e.getMessage();
                    }
                    AppUtils.showErrorDialog(dashboardCustomerActivity, dashboardCustomerActivity.getString(R.string.opps), errorMessage);
                    return;
                }
            case 10:
                // Action 10 submits the order form of the new-order screen after the confirm
                // dialog closes: it logs every field, then posts to one of two endpoints depending
                // on orderType.
                final CFAGenerateNewOrderActivity cFAGenerateNewOrderActivity = (CFAGenerateNewOrderActivity) target;
                int defaultFlag = CFAGenerateNewOrderActivity.DEFAULT_FLAG;
                cFAGenerateNewOrderActivity.getClass();
                ((Dialog) data).dismiss();
                String logTag = cFAGenerateNewOrderActivity.TAG;
                Log.d(logTag, "===================CFAGenerateNew=====================");
                Boolean debugMode = AppConfig.isDebugMode;
                StringBuilder createdByLog = new StringBuilder();
                createdByLog.append("created_by-");
                createdByLog.append(Prefs.getString("id"));
                Log.d(logTag, createdByLog.toString());
                // The activity's TAG string is appended between fields as a separator. For
                // example, with a customerId of 5 and a TAG of T, this line begins
                // "user_id-5Tstrorder..." built from each field in turn.
                StringBuilder orderLog = new StringBuilder("user_id-");
                orderLog.append(cFAGenerateNewOrderActivity.customerId);
                orderLog.append(logTag);
                orderLog.append("strOrderID-");
                orderLog.append(cFAGenerateNewOrderActivity.defaultText);
                orderLog.append(logTag);
                orderLog.append("station_id-");
                orderLog.append(cFAGenerateNewOrderActivity.stationId);
                orderLog.append(logTag);
                orderLog.append("product_id-");
                orderLog.append(cFAGenerateNewOrderActivity.ProductId);
                orderLog.append(logTag);
                orderLog.append("product_plant_mapping_id-");
                orderLog.append(cFAGenerateNewOrderActivity.PPM_Id);
                orderLog.append(logTag);
                orderLog.append("customer_id-");
                orderLog.append(cFAGenerateNewOrderActivity.customerId);
                orderLog.append(logTag);
                orderLog.append("quantity-");
                orderLog.append(cFAGenerateNewOrderActivity.edtQTY.getText().toString().trim());
                Log.d(logTag, orderLog.toString());
                Log.d(logTag, "unit_cost-" + cFAGenerateNewOrderActivity.edtUnitCost.getText().toString().trim());
                StringBuilder shipLog = new StringBuilder("unit_cost_id-");
                shipLog.append(cFAGenerateNewOrderActivity.selectedProductCode);
                shipLog.append(logTag);
                shipLog.append("ship_dt-");
                shipLog.append(cFAGenerateNewOrderActivity.edtShipDate.getText().toString().trim());
                Log.d(logTag, shipLog.toString());
                StringBuilder amountLog = new StringBuilder("gstamount-");
                amountLog.append(cFAGenerateNewOrderActivity.GSTAmount);
                amountLog.append(logTag);
                amountLog.append("gst_tot_perc-");
                amountLog.append(cFAGenerateNewOrderActivity.GSTRate);
                amountLog.append(logTag);
                amountLog.append("amount-");
                amountLog.append(cFAGenerateNewOrderActivity.unitCostAmount);
                amountLog.append(logTag);
                amountLog.append("amt_incl_tax-");
                amountLog.append(cFAGenerateNewOrderActivity.txtAmountWithTax.getText().toString().trim());
                Log.d(logTag, amountLog.toString());
                Log.d(logTag, "order_cfa_remark-" + cFAGenerateNewOrderActivity.edtRemark.getText().toString().trim());
                StringBuilder typeLog = new StringBuilder("OrderType-");
                typeLog.append(cFAGenerateNewOrderActivity.orderType);
                typeLog.append(logTag);
                typeLog.append("DepotID-");
                typeLog.append(cFAGenerateNewOrderActivity.depotId);
                typeLog.append(logTag);
                typeLog.append("TrainID-");
                typeLog.append(cFAGenerateNewOrderActivity.trainId);
                Log.d(logTag, typeLog.toString());
                // Order type "2" goes to the challan endpoint and always returns from inside this
                // block, whether or not the request is built, so the CFA order request below only
                // runs for other order types.
                if (cFAGenerateNewOrderActivity.orderType.equals("2")) {
                    ApiConfig challanApiConfig = cFAGenerateNewOrderActivity.apiConfig;
                    try {
                        // As in action 9, a loader failure is printed and the request still goes
                        // ahead.
                        cFAGenerateNewOrderActivity.mLoader.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        ApiRequest.Builder challanRequest = new ApiRequest.Builder<>(challanApiConfig.baseUrl + "Order/setChallan1");
                        // The builder's own body map is fetched once and filled directly; the keys
                        // set on it become the request body.
                        HashMap challanParams = challanRequest.bodyParams;
                        challanRequest.setHeaders(AppConfig.getHeaders());
                        challanParams.put("user_id", cFAGenerateNewOrderActivity.customerId);
                        challanParams.put("created_by", Prefs.getString("id"));
                        // Only the challan request sends plant_id, depot_id and train_id, with the
                        // plant taken from stored preferences rather than from the form.
                        challanParams.put("plant_id", Prefs.getString("plant_id"));
                        challanParams.put("depot_id", cFAGenerateNewOrderActivity.depotId);
                        challanParams.put("station_id", cFAGenerateNewOrderActivity.stationId);
                        challanParams.put("train_id", cFAGenerateNewOrderActivity.trainId);
                        challanParams.put("product_id", cFAGenerateNewOrderActivity.ProductId);
                        challanParams.put("plant_prod_mapping_id", cFAGenerateNewOrderActivity.PPM_Id);
                        // Form values are read from the views at click time and trimmed, then sent
                        // as strings; no numeric parsing or validation happens here.
                        challanParams.put("quantity", cFAGenerateNewOrderActivity.edtQTY.getText().toString().trim());
                        challanParams.put("unit_cost", cFAGenerateNewOrderActivity.edtUnitCost.getText().toString().trim());
                        challanParams.put("unit_cost_id", cFAGenerateNewOrderActivity.selectedProductCode);
                        challanParams.put("ship_dt", cFAGenerateNewOrderActivity.edtShipDate.getText().toString().trim());
                        challanParams.put("gstamount", cFAGenerateNewOrderActivity.GSTAmount);
                        challanParams.put("amount", cFAGenerateNewOrderActivity.unitCostAmount);
                        challanParams.put("amt_incl_tax", cFAGenerateNewOrderActivity.txtAmountWithTax.getText().toString().trim());
                        challanParams.put("gst_tot_perc", cFAGenerateNewOrderActivity.GSTRate);
                        challanParams.put("remarks", cFAGenerateNewOrderActivity.edtRemark.getText().toString().trim());
                        // order_type and challan_type are fixed values for this branch,
                        // independent of any form input.
                        challanParams.put("order_type", "2");
                        challanParams.put("challan_type", "8");
                        challanRequest.tag = "test";
                        challanRequest.method = 4;
                        // The challan request reports to OrderResponseCallback, while the regular
                        // order below uses OrderPlacedCallback, so each path has its own result
                        // handling.
                        new ApiRequest<>(challanRequest).execute(new OrderResponseCallback(cFAGenerateNewOrderActivity));
                        return;
                    } catch (Exception e) {
                        cFAGenerateNewOrderActivity.mLoader.dismiss();
                        e.printStackTrace();
                        String challanError = cFAGenerateNewOrderActivity.getString(R.string.exeption_error);
                        if (AppConfig.isDebugMode.booleanValue()) {
                            challanError = e.getMessage();
                        }
                        AppUtils.showErrorDialog(cFAGenerateNewOrderActivity, cFAGenerateNewOrderActivity.getString(R.string.opps), challanError);
                        return;
                    }
                }
                // Every order type other than "2" reaches this point and posts a regular order
                // with order_type fixed to "1".
                ApiConfig orderApiConfig = cFAGenerateNewOrderActivity.apiConfig;
                try {
                    cFAGenerateNewOrderActivity.mLoader.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Boolean debugModeForOrder = AppConfig.isDebugMode;
                // The signed-in user's id from preferences is sent as order_by_cfa_user, while
                // user_id carries the customer chosen on the form.
                String createdById = Prefs.getString("id");
                String customerId = cFAGenerateNewOrderActivity.customerId;
                String remark = cFAGenerateNewOrderActivity.edtRemark.getText().toString().trim();
                try {
                    ApiRequest.Builder orderRequest = new ApiRequest.Builder<>(orderApiConfig.baseUrl + "Order/setNewOrderForCFA1");
                    HashMap orderParams = orderRequest.bodyParams;
                    orderRequest.setHeaders(AppConfig.getHeaders());
                    orderParams.put("user_id", customerId);
                    orderParams.put("order_type", "1");
                    orderParams.put("order_by_cfa_user", createdById);
                    orderParams.put("product_plant_mapping_id", cFAGenerateNewOrderActivity.PPM_Id);
                    orderParams.put("station_id", cFAGenerateNewOrderActivity.stationId);
                    orderParams.put("product_id", cFAGenerateNewOrderActivity.ProductId);
                    orderParams.put("quantity", cFAGenerateNewOrderActivity.edtQTY.getText().toString().trim());
                    orderParams.put("unit_cost", cFAGenerateNewOrderActivity.edtUnitCost.getText().toString().trim());
                    orderParams.put("unit_cost_id", cFAGenerateNewOrderActivity.selectedProductCode);
                    orderParams.put("ship_dt", cFAGenerateNewOrderActivity.edtShipDate.getText().toString().trim());
                    orderParams.put("gstamount", cFAGenerateNewOrderActivity.GSTAmount);
                    orderParams.put("amount", cFAGenerateNewOrderActivity.unitCostAmount);
                    orderParams.put("amt_incl_tax", cFAGenerateNewOrderActivity.txtAmountWithTax.getText().toString().trim());
                    orderParams.put("gst_tot_perc", cFAGenerateNewOrderActivity.GSTRate);
                    // The remark goes under order_cfa_remark here, whereas the challan request
                    // above sends it under remarks.
                    orderParams.put("order_cfa_remark", remark);
                    orderRequest.tag = "test";
                    orderRequest.method = 4;
                    new ApiRequest<>(orderRequest).execute(new OrderPlacedCallback(cFAGenerateNewOrderActivity));
                    return;
                } catch (Exception e) {
                    // As in the other request branches, this catch only covers build and dispatch
                    // errors, and it dismisses the loader because no callback will follow.
                    cFAGenerateNewOrderActivity.mLoader.dismiss();
                    e.printStackTrace();
                    String orderError = cFAGenerateNewOrderActivity.getString(R.string.exeption_error);
                    if (AppConfig.isDebugMode.booleanValue()) {
                        orderError = e.getMessage();
                    }
                    AppUtils.showErrorDialog(cFAGenerateNewOrderActivity, cFAGenerateNewOrderActivity.getString(R.string.opps), orderError);
                    return;
                }
            case 11:
                // Action 11 starts an Excel download from order history after the user picks that
                // option in a dialog.
                OrderHistoryActivity orderHistoryActivity = (OrderHistoryActivity) target;
                int defaultStatusCode = OrderHistoryActivity.defaultStatusCode;
                orderHistoryActivity.getClass();
                // The throttle check runs before the dialog is dismissed, so a throttled click
                // leaves the dialog open for another try.
                if (new ThrottleGate().isThrottled()) {
                    return;
                }
                ((Dialog) data).dismiss();
                orderHistoryActivity.downloadFile("Excel");
                return;
            case 12:
                PendingPaymentOrderListActivity pendingPaymentOrderListActivity = (PendingPaymentOrderListActivity) target;
                TextView mobileView = (TextView) data;
                int initialState = PendingPaymentOrderListActivity.INITIAL_STATE;
                pendingPaymentOrderListActivity.getClass();
                String mobileNumber = mobileView.getText().toString().trim();
                Context listContext = pendingPaymentOrderListActivity;
                AppUtils.dialPhone(listContext, mobileNumber);
                return;
            case 13:
                // Action 13 asks for storage or media permissions before the pay slip is turned
                // into a PDF; the dialog is passed on, not closed here, so the permission callback
                // decides when to close it.
                final PaySlipActivity paySlipActivity = (PaySlipActivity) target;
                Dialog dialog = (Dialog) data;
                paySlipActivity.getClass();
                String[] permissions;
                // On API level 33 and above the read permission requested is READ_MEDIA_IMAGES;
                // below that it is READ_EXTERNAL_STORAGE. WRITE_EXTERNAL_STORAGE is requested at
                // every level.
                if (Build.VERSION.SDK_INT >= 33) {
                    Log.d("TAG", "checkPermissionApp: above 11");
                    permissions = new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.WRITE_EXTERNAL_STORAGE"};
                } else {
                    Log.d("TAG", "checkPermissionApp: below 11");
                    permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                }
                // The work continues inside PdfPermissionCallback, which gets the activity, the
                // dialog and the constant 1 once the request finishes.
                new PermissionRequester(paySlipActivity, permissions).request(new PdfPermissionCallback(paySlipActivity, dialog, 1));
                return;
            case 14:
                // Action 14 submits a new support ticket with its attachments; like action 11, it
                // checks the throttle before closing the dialog.
                GenerateTicketActivity generateTicketActivity = (GenerateTicketActivity) target;
                generateTicketActivity.getClass();
                if (new ThrottleGate().isThrottled()) {
                    return;
                }
                ((Dialog) data).dismiss();
                String ticketLogTag = generateTicketActivity.tag;
                Log.d(ticketLogTag, "===================setTicket=====================");
                StringBuilder subjectLog = new StringBuilder("--->");
                subjectLog.append(generateTicketActivity.subjectEdit.getText().toString());
                Log.d(ticketLogTag, subjectLog.toString());
                StringBuilder detailLog = new StringBuilder("--->");
                detailLog.append(generateTicketActivity.detailEdit.getText().toString());
                Log.d(ticketLogTag, detailLog.toString());
                // The attachment list is handed to the request as it is; an empty list sends the
                // ticket with no files, and its size is logged first.
                ArrayList attachmentFiles = generateTicketActivity.attachmentFiles;
                Log.d(ticketLogTag, "--->" + attachmentFiles.size());
                // The config used for the ticket URL is read from the activity's progressHelper
                // field, and the loader from loadingHelper.
                ApiConfig ticketApiConfig = generateTicketActivity.progressHelper;
                try {
                    generateTicketActivity.loadingHelper.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // A multipart request is used so that the attachment files and the text fields
                    // travel together in one body; the URL is the config's baseUrl plus its
                    // ticketEndpoint.
                    ApiRequest.ApiMultipartRequest apiMultipartRequest = new ApiRequest.ApiMultipartRequest<>(ticketApiConfig.baseUrl + ticketApiConfig.ticketEndpoint);
                    apiMultipartRequest.setHeaders(AppConfig.getHeaders());
                    apiMultipartRequest.setFiles(attachmentFiles);
                    apiMultipartRequest.addField("user_id", Prefs.getString("id"));
                    apiMultipartRequest.addField("subject", generateTicketActivity.subjectEdit.getText().toString().trim());
                    apiMultipartRequest.addField("description", generateTicketActivity.detailEdit.getText().toString().trim());
                    // "from" is always sent as "1" on this path, whatever the form holds.
                    apiMultipartRequest.addField("from", "1");
                    apiMultipartRequest.tag = "test";
                    apiMultipartRequest.method = 4;
                    // The server's reply is handled by TicketCallback, which is given the
                    // activity; a build or dispatch failure goes to the catch below, which closes
                    // the loader.
                    new ApiRequest<>(apiMultipartRequest).execute(new TicketCallback(generateTicketActivity));
                    return;
                } catch (Exception e) {
                    generateTicketActivity.loadingHelper.dismiss();
                    e.printStackTrace();
                    String ticketError = generateTicketActivity.getString(R.string.exeption_error);
                    if (AppConfig.isDebugMode.booleanValue()) {
                        ticketError = e.getMessage();
                    }
                    AppUtils.showErrorDialog(generateTicketActivity, generateTicketActivity.getString(R.string.opps), ticketError);
                    return;
                }
            default:
                // Every action code outside 0 to 14 lands here: it closes the dialog and opens the
                // camera to capture an image for a ticket reply.
                ReplyTicketActivity replyTicketActivity = (ReplyTicketActivity) target;
                int defaultOption = ReplyTicketActivity.DEFAULT_OPTION;
                replyTicketActivity.getClass();
                ((Dialog) data).dismiss();
                try {
                    // A folder is created under the external storage root before capture; mkdirs
                    // returns false when the folder already exists, and the camera is launched
                    // either way.
                    String appFolder = Environment.getExternalStorageDirectory().toString() + "/Railneer";
                    new File(appFolder).mkdirs();
                    Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // The capture result comes back through the activity's cameraLauncher
                    // callback, not through this listener.
                    replyTicketActivity.cameraLauncher.launch(captureIntent);
                    return;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    String cameraError = replyTicketActivity.getString(R.string.exeption_error);
                    if (AppConfig.isDebugMode.booleanValue()) {
                        cameraError = e.getMessage();
                    }
                    AppUtils.showErrorDialog(replyTicketActivity, replyTicketActivity.getString(R.string.opps), cameraError);
                    return;
                }
        }
    }
}
