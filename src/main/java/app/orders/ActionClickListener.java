/*
 * Acts as one click handler for many screens. The constructor stores a target (an adapter or
 * activity), an integer that selects the action, and an argument (a view holder, an OrderRecord, a
 * TextView or a confirmation Dialog). onClick casts both objects to the classes the chosen branch
 * expects and runs that branch. The branches take a few forms: copy an order number to the
 * clipboard and tint the copy icon, dial a number read from a view, open an order detail screen,
 * start a download or share, or dismiss a dialog and post form values through ApiRequest with a
 * callback for that screen. The posting branches follow one order: show the screen's loader, build
 * the URL from the screen's ApiConfig base URL, fill the parameters, execute, and if anything
 * throws, hide the loader and show an error dialog.
 */
package app.orders;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.NewOrderActivity;
import com.sm.railneer.ui.catress.NewProductionDataActivity;
import com.sm.railneer.ui.cfa.OrderHistoryActivity;
import com.sm.railneer.ui.cfa.PendingPaymentOrderListActivity;
import com.sm.railneer.ui.comman.ChangePasswordActivity;
import com.sm.railneer.ui.comman.ChangePasswordCallback;
import com.sm.railneer.ui.comman.InvoiceActivity;
import com.sm.railneer.ui.comman.InvoiceShareCallback;
import com.sm.railneer.ui.comman.OrderInfoActivity;
import com.sm.railneer.ui.comman.PaySlipActivity;
import com.sm.railneer.ui.comman.ticket.GenerateTicketActivity;
import com.sm.railneer.ui.comman.ticket.ReplyTicketActivity;
import com.sm.railneer.utils.ApiConfig;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.Prefs;
import com.sm.railneer.utils.ThrottleGate;

import java.util.ArrayList;
import java.util.HashMap;

import request.ApiRequest;
import app.network.LogBuilder;
import app.order.model.OrderRecord;
import app.listeners2.OrderEditCallback;
import app.listeners2.OrderSubmitCallback;
import app.listeners2.ProductionAddCallback;
import permission.PermissionRequester;
import app.support.ConversationCallback;
import app.text.StringHelper;
import app.util.DelayedIntentRunnable;

/**
 * Holds only its three final fields, so one instance can be set on a view and serve every click on
 * it. A caller must pair the type with target and argument objects of the classes that branch
 * casts to, or the click throws ClassCastException. Any type outside 0 to 14 runs the reply-ticket
 * branch.
 */
public final class ActionClickListener implements View.OnClickListener {
    // Selects which of the click actions below runs
    public final int type;
    /**
     * Adapter or activity whose fields and methods the chosen branch reads, for example a
     * ChallanAdapter for type 0 or a NewOrderActivity for type 6.
     */
    public final Object target;
    /**
     * Second object for the branch: a row view holder for the copy and adapter dial actions, an
     * OrderRecord for type 3, a TextView for type 8, and the confirmation Dialog for types 6, 7
     * and 9 onward.
     */
    public final Object argument;

    /**
     * The parameters come as (target, type, argument), which is not the order the fields are
     * declared in.
     */
    public ActionClickListener(Object obj, int i, Object obj2) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(final View v) {
        // Every case ends in a return, so no case falls through into the next.
        switch (this.type) {
            case 0:
                // Type 0 copies the challan row's order number into the clipboard under the label
                // "Order No", shows the copy toast for the clicked view, and then sets the row's
                // copy image tint to the black colour resource.
                final ChallanAdapter challanHistoryAdapter = (ChallanAdapter) this.target;
                ChallanAdapter.ChallanViewHolder challanViewHolder = (ChallanAdapter.ChallanViewHolder) this.argument;
                Context context = challanHistoryAdapter.context;
                ((ClipboardManager) context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Order No", challanViewHolder.orderIdText.getText()));
                AppUtils.showCopyToast(context, v);
                ColorStateList colorStateList = context.getResources().getColorStateList(R.color.black);
                challanViewHolder.copyOrderImage.setImageTintList(colorStateList);
                return;
            case 1:
                // Type 1 runs the same copy steps as type 0, for rows of OrderHistoryAdapter,
                // using that holder's orderId text and copyOrderButton image.
                final OrderHistoryAdapter orderHistoryAdapter = (OrderHistoryAdapter) this.target;
                OrderHistoryAdapter.OrderViewHolder orderViewHolder = (OrderHistoryAdapter.OrderViewHolder) this.argument;
                Context context2 = orderHistoryAdapter.context;
                ((ClipboardManager) context2.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Order No", orderViewHolder.orderId.getText()));
                AppUtils.showCopyToast(context2, v);
                ColorStateList colorStateList2 = context2.getResources().getColorStateList(R.color.black);
                orderViewHolder.copyOrderButton.setImageTintList(colorStateList2);
                return;
            case 2:
                // Type 2 dials the customer mobile number shown in an OrderHistoryAdapter2 row.
                OrderHistoryAdapter2 orderHistoryAdapter2 = (OrderHistoryAdapter2) this.target;
                OrderHistoryAdapter2.OrderViewHolder orderViewHolder2 = (OrderHistoryAdapter2.OrderViewHolder) this.argument;
                orderHistoryAdapter2.getClass();
                // The text is trimmed so that spaces around the number in the layout do not reach
                // AppUtils.dial.
                AppUtils.dial(orderHistoryAdapter2.context, orderViewHolder2.customerMobile.getText().toString().trim());
                return;
            case 3:
                // Type 3 opens the detail screen for one OrderRecord, but only when the adapter's
                // context is an OrderHistoryActivity. From any other host the click does nothing.
                OrderHistoryAdapter3 orderHistoryAdapter3 = (OrderHistoryAdapter3) this.target;
                OrderRecord orderRecord = (OrderRecord) this.argument;
                Context context3 = orderHistoryAdapter3.context;
                if (context3 instanceof OrderHistoryActivity) {
                    // The record is passed as a Gson JSON string in the "jsonData" extra, so the
                    // receiving screen has to parse it back. Gson leaves out null fields by
                    // default, so those fields are absent from the string.
                    String json = new Gson().toJson(orderRecord);
                    Intent intent = new Intent(context3, (Class<?>) OrderInfoActivity.class);
                    intent.addFlags(67108864);
                    intent.putExtra("jsonData", json);
                    // The "button_title" extra is always sent, as an empty string, from this path.
                    intent.putExtra("button_title", "");
                    context3.startActivity(intent);
                    return;
                }
                return;
            case 4:
                // Type 4 is the copy action again, for OrderHistoryAdapter3 rows, tinting the
                // holder's copyOrderNo image.
                OrderHistoryAdapter3 orderHistoryAdapter32 = (OrderHistoryAdapter3) this.target;
                OrderHistoryAdapter3.OrderViewHolder orderViewHolder3 = (OrderHistoryAdapter3.OrderViewHolder) this.argument;
                Context context4 = orderHistoryAdapter32.context;
                ((ClipboardManager) context4.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Order No", orderViewHolder3.orderId.getText()));
                AppUtils.showCopyToast(context4, v);
                ColorStateList colorStateList3 = context4.getResources().getColorStateList(R.color.black);
                orderViewHolder3.copyOrderNo.setImageTintList(colorStateList3);
                return;
            case 5:
                // Type 5 dials the trimmed customer mobile number from a pending-payment row, the
                // same way type 2 does.
                PendingPaymentAdapter paymentOrderAdapter = (PendingPaymentAdapter) this.target;
                PendingPaymentAdapter.PendingPaymentHolder paymentOrderViewHolder = (PendingPaymentAdapter.PendingPaymentHolder) this.argument;
                paymentOrderAdapter.getClass();
                AppUtils.dial(paymentOrderAdapter.context, paymentOrderViewHolder.customerMobile.getText().toString().trim());
                return;
            case 6:
                // Type 6 is the confirm button of the order form. It closes the dialog, logs the
                // values it is about to send, and then updates the existing order or creates a new
                // one according to isEditMode.
                final NewOrderActivity newOrderActivity = (NewOrderActivity) this.target;
                Dialog dialog = (Dialog) this.argument;
                int i2 = NewOrderActivity.DEFAULT_MODE;
                newOrderActivity.getClass();
                // The dialog is closed before the request is built, so it is already gone even if
                // building the request fails and the error dialog appears.
                dialog.dismiss();
                String orderTag = newOrderActivity.TAG;
                Log.d(orderTag, "===================setNewOrder=====================");
                Boolean bool = AppConfig.isDebug;
                Log.d(orderTag, "user_id-" + Prefs.get("id"));
                // Each nested LogBuilder.appendAndLog call receives the builder, a value, the tag
                // and the next label. The outermost result then gets the trimmed quantity appended
                // before Log.d writes the last line.
                Log.d(orderTag, LogBuilder.appendAndLog(LogBuilder.appendAndLog(LogBuilder.appendAndLog(new StringBuilder("strOrderID-"), newOrderActivity.orderStatus, orderTag, "station_id-"),
                        newOrderActivity.stationId, orderTag, "product_id-"), newOrderActivity.productId, orderTag, "quantity-")
                        .append(newOrderActivity.qtyInput.getText().toString().trim()).toString());
                Log.d(orderTag, "unit_cost-" + newOrderActivity.unitCostInput.getText().toString().trim());
                Log.d(orderTag, LogBuilder.appendAndLog(new StringBuilder("unit_cost_id-"), newOrderActivity.productQuantity, orderTag, "ship_dt-")
                        .append(newOrderActivity.shipDateInput.getText().toString().trim()).toString());
                Log.d(orderTag, LogBuilder.appendAndLog(LogBuilder.appendAndLog(LogBuilder.appendAndLog(new StringBuilder("gstamount-"), newOrderActivity.gstAmount, orderTag, "gst_tot_perc-"),
                        newOrderActivity.gstPercent, orderTag, "amount-"), newOrderActivity.baseAmount, orderTag, "amt_incl_tax-")
                        .append(newOrderActivity.amountText.getText().toString().trim()).toString());
                // Edit mode posts to Order/updateOrder and create mode posts to
                // Order/setNewOrder1. Some of the same values go out under different keys in the
                // two modes: cost_per_carton versus unit_cost, and gst_tot versus gstamount.
                boolean isEditMode = newOrderActivity.isEditMode;
                ApiConfig apiConfig = newOrderActivity.apiConfig;
                if (isEditMode) {
                    // A failure to show the loader is only printed, so the request is still sent.
                    try {
                        newOrderActivity.loadingHelper.show();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    Boolean debugFlag = AppConfig.isDebug;
                    String orderRemark;
                    String cfaRemark;
                    // For role "customer" the remark goes into order_remark and order_cfa_remark
                    // is empty. For every other role it is the reverse. A null current_role would
                    // make equals throw NullPointerException here.
                    if (Prefs.get("current_role").equals("customer")) {
                        orderRemark = StringHelper.trimmedText(newOrderActivity.remarkInput);
                        cfaRemark = "";
                    } else {
                        cfaRemark = StringHelper.trimmedText(newOrderActivity.remarkInput);
                        orderRemark = "";
                    }
                    try {
                        String url = apiConfig.baseUrl + "Order/updateOrder";
                        ApiRequest.Builder postBuilder = new ApiRequest.Builder<>(url);
                        HashMap params = postBuilder.params;
                        postBuilder.setHeaders(AppConfig.getHeaders());
                        // The "id" key is filled from orderStatus and "prod_hsn_number" from
                        // orderNo, so for an edit those fields must hold the values the server
                        // expects under those keys.
                        params.put("id", newOrderActivity.orderStatus);
                        params.put("updated_by", Prefs.get("id"));
                        params.put("product_id", newOrderActivity.productId);
                        params.put("prod_hsn_number", newOrderActivity.orderNo);
                        params.put("product_name", newOrderActivity.productInput.getText().toString().trim());
                        params.put("quantity", newOrderActivity.qtyInput.getText().toString().trim());
                        params.put("cost_per_carton", newOrderActivity.unitCostInput.getText().toString().trim());
                        params.put("unit_cost_id", newOrderActivity.productQuantity);
                        params.put("ship_dt", newOrderActivity.shipDateInput.getText().toString().trim());
                        params.put("gst_tot", newOrderActivity.gstAmount);
                        params.put("gst_tot_perc", newOrderActivity.gstPercent);
                        params.put("amount", newOrderActivity.baseAmount);
                        // The GST amount, GST percent and base amount are sent as the activity
                        // already holds them, and the total is the displayed text. Nothing is
                        // recalculated here.
                        params.put("amt_incl_tax", newOrderActivity.amountText.getText().toString().trim());
                        params.put("order_remark", orderRemark);
                        params.put("order_cfa_remark", cfaRemark);
                        postBuilder.tag = "test";
                        postBuilder.method = 4;
                        // OrderEditCallback is bound to the activity. In this branch the loader is
                        // hidden only when building or starting the request throws.
                        new ApiRequest<>(postBuilder).execute(new OrderEditCallback(newOrderActivity));
                    } catch (Exception e3) {
                        newOrderActivity.loadingHelper.hide();
                        e3.printStackTrace();
                        String string = newOrderActivity.getString(R.string.exeption_error);
                        // In debug builds the dialog shows the exception message; otherwise it
                        // shows the generic error string resource.
                        String message = AppConfig.isDebug.booleanValue() ? e3.getMessage() : string;
                        AppUtils.showErrorDialog(newOrderActivity, newOrderActivity.getString(R.string.opps), message);
                    }
                } else {
                    try {
                        newOrderActivity.loadingHelper.show();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    Boolean debugFlag = AppConfig.isDebug;
                    String userId;
                    String orderRemark;
                    String cfaUserId;
                    String cfaRemark;
                    // A customer creates the order for itself: user_id is its own id and
                    // order_by_cfa_user is empty. Any other role creates it for customerId and
                    // records its own id in order_by_cfa_user.
                    if (Prefs.get("current_role").equals("customer")) {
                        userId = Prefs.get("id");
                        orderRemark = StringHelper.trimmedText(newOrderActivity.remarkInput);
                        cfaUserId = "";
                        cfaRemark = "";
                    } else {
                        cfaUserId = Prefs.get("id");
                        userId = newOrderActivity.customerId;
                        cfaRemark = StringHelper.trimmedText(newOrderActivity.remarkInput);
                        orderRemark = "";
                    }
                    try {
                        String url = apiConfig.baseUrl + "Order/setNewOrder1";
                        ApiRequest.Builder postBuilder = new ApiRequest.Builder<>(url);
                        HashMap params = postBuilder.params;
                        postBuilder.setHeaders(AppConfig.getHeaders());
                        params.put("user_id", userId);
                        // Every order created from this branch has order_type "1".
                        params.put("order_type", "1");
                        params.put("order_by_cfa_user", cfaUserId);
                        // plant_id and user_role_mapping_id come from Prefs, not from the form.
                        params.put("plant_id", Prefs.get("plant_id"));
                        params.put("user_role_mapping_id", Prefs.get("user_role_mapping_id"));
                        params.put("station_id", newOrderActivity.stationId);
                        params.put("product_id", newOrderActivity.productId);
                        params.put("quantity", newOrderActivity.qtyInput.getText().toString().trim());
                        params.put("unit_cost", newOrderActivity.unitCostInput.getText().toString().trim());
                        params.put("unit_cost_id", newOrderActivity.productQuantity);
                        params.put("ship_dt", newOrderActivity.shipDateInput.getText().toString().trim());
                        params.put("gstamount", newOrderActivity.gstAmount);
                        params.put("gst_tot_perc", newOrderActivity.gstPercent);
                        params.put("amount", newOrderActivity.baseAmount);
                        params.put("amt_incl_tax", newOrderActivity.amountText.getText().toString().trim());
                        params.put("order_remark", orderRemark);
                        params.put("order_cfa_remark", cfaRemark);
                        postBuilder.tag = "test";
                        postBuilder.method = 4;
                        new ApiRequest<>(postBuilder).execute(new OrderSubmitCallback(newOrderActivity));
                    } catch (Exception e3) {
                        newOrderActivity.loadingHelper.hide();
                        e3.printStackTrace();
                        String string = newOrderActivity.getString(R.string.exeption_error);
                        String message = AppConfig.isDebug.booleanValue() ? e3.getMessage() : string;
                        AppUtils.showErrorDialog(newOrderActivity, newOrderActivity.getString(R.string.opps), message);
                    }
                }
                return;
            case 7:
                // Type 7 is the confirm button of the production entry form. It closes the dialog,
                // logs the entry, and posts it to
                // PlantProductionTransfer/setPlantProductionTransferData1, with
                // ProductionAddCallback handling the response.
                final NewProductionDataActivity newProductionDataActivity = (NewProductionDataActivity) this.target;
                Dialog dialog2 = (Dialog) this.argument;
                int i3 = NewProductionDataActivity.DEFAULT_STATUS;
                newProductionDataActivity.getClass();
                dialog2.dismiss();
                String productionTag = newProductionDataActivity.logTag;
                Log.d(productionTag, "===================SetPlantProductionTransferData=====================");
                Boolean bool2 = AppConfig.isDebug;
                Log.d(productionTag, "plant_id-" + Prefs.get("plant_id"));
                Log.d(productionTag, LogBuilder.appendAndLog(new StringBuilder("plant_prod_mapping_id-"), newProductionDataActivity.selectedProductId, productionTag, "date-")
                        .append(newProductionDataActivity.transactionDateInput.getText().toString().trim()).toString());
                Log.d(productionTag, LogBuilder.appendAndLog(new StringBuilder("plant_txn_type_id-"), newProductionDataActivity.selectedTransactionType, productionTag, "plant_txn_type_name-")
                        .append(newProductionDataActivity.transactionTypeInput.getText().toString().trim()).toString());
                Log.d(productionTag, "quantity-" + newProductionDataActivity.qtyInput.getText().toString().trim());
                Log.d(productionTag, "remarks-" + newProductionDataActivity.remarkInput.getText().toString().trim());
                ApiConfig apiConfig2 = newProductionDataActivity.apiConfig;
                try {
                    newProductionDataActivity.loader.show();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                try {
                    String url = apiConfig2.baseUrl + "PlantProductionTransfer/setPlantProductionTransferData1";
                    ApiRequest.Builder postBuilder = new ApiRequest.Builder<>(url);
                    HashMap params = postBuilder.params;
                    postBuilder.setHeaders(AppConfig.getHeaders());
                    params.put("user_id", Prefs.get("id"));
                    params.put("plant_id", Prefs.get("plant_id"));
                    // selectedProductId is sent under product_plant_mapping_id, although the log
                    // line above labels it plant_prod_mapping_id.
                    params.put("product_plant_mapping_id", newProductionDataActivity.selectedProductId);
                    params.put("date", newProductionDataActivity.transactionDateInput.getText().toString().trim());
                    params.put("plant_txn_type_id", newProductionDataActivity.selectedTransactionType);
                    // Both the selected transaction type id and the type name shown in the input
                    // are sent.
                    params.put("plant_txn_type_name", newProductionDataActivity.transactionTypeInput.getText().toString().trim());
                    params.put("quantity", newProductionDataActivity.qtyInput.getText().toString().trim());
                    params.put("remarks", newProductionDataActivity.remarkInput.getText().toString().trim());
                    postBuilder.tag = "test";
                    postBuilder.method = 4;
                    new ApiRequest<>(postBuilder).execute(new ProductionAddCallback(newProductionDataActivity));
                } catch (Exception e3) {
                    newProductionDataActivity.loader.hide();
                    e3.printStackTrace();
                    String string = newProductionDataActivity.getString(R.string.exeption_error);
                    String message = AppConfig.isDebug.booleanValue() ? e3.getMessage() : string;
                    AppUtils.showErrorDialog(newProductionDataActivity, newProductionDataActivity.getString(R.string.opps), message);
                }
                return;
            case 8:
                // Type 8 dials the trimmed number from the given TextView, with the order history
                // activity as the context.
                OrderHistoryActivity orderHistoryActivity = (OrderHistoryActivity) this.target;
                TextView textView = (TextView) this.argument;
                int i4 = OrderHistoryActivity.defaultStatusCode;
                orderHistoryActivity.getClass();
                AppUtils.dial(orderHistoryActivity, textView.getText().toString().trim());
                return;
            case 9:
                // Type 9 is the PDF download choice in the order history dialog.
                OrderHistoryActivity orderHistoryActivity2 = (OrderHistoryActivity) this.target;
                Dialog dialog3 = (Dialog) this.argument;
                int i5 = OrderHistoryActivity.defaultStatusCode;
                orderHistoryActivity2.getClass();
                Boolean bool3 = AppConfig.isDebug;
                // The boolean pref "isReportPdf" controls the download. When it is false, a toast
                // is shown and the dialog stays open.
                if (Prefs.getBoolean("isReportPdf")) {
                    // The dialog is dismissed and the download starts only when isThrottled()
                    // returns false. The Excel and reply-ticket actions use the same condition.
                    if (!new ThrottleGate().isThrottled()) {
                        dialog3.dismiss();
                        orderHistoryActivity2.downloadFile("PDF");
                    }
                } else {
                    Toast.makeText(orderHistoryActivity2, "Currently pdf not available for download.", Toast.LENGTH_SHORT).show();
                }
                return;
            case 10:
                // Type 10 is the Excel download choice on the pending-payment list. It has no pref
                // check, unlike the PDF case.
                PendingPaymentOrderListActivity pendingPaymentOrderListActivity = (PendingPaymentOrderListActivity) this.target;
                Dialog dialog4 = (Dialog) this.argument;
                int i6 = PendingPaymentOrderListActivity.INITIAL_STATE;
                pendingPaymentOrderListActivity.getClass();
                // When isThrottled() returns true, the click is ignored and the dialog stays open.
                if (new ThrottleGate().isThrottled()) {
                    return;
                }
                dialog4.dismiss();
                pendingPaymentOrderListActivity.downloadFile("Excel");
                return;
            case 11:
                // Type 11 submits a password change. It closes the dialog, shows the loader, and
                // posts userID plus the trimmed old and new passwords to User/resetPassword, with
                // ChangePasswordCallback handling the response. Trimming means spaces typed at
                // either end of a password are not sent.
                final ChangePasswordActivity changePasswordActivity = (ChangePasswordActivity) this.target;
                Dialog dialog5 = (Dialog) this.argument;
                int i7 = ChangePasswordActivity.defaultRequestCode;
                changePasswordActivity.getClass();
                dialog5.dismiss();
                ApiConfig apiConfig3 = changePasswordActivity.apiConfig;
                // Here loader.show() is not inside its own try, so an exception it throws leaves
                // onClick before the request is built.
                changePasswordActivity.loader.show();
                try {
                    String url = apiConfig3.baseUrl + "User/resetPassword";
                    ApiRequest.Builder postBuilder = new ApiRequest.Builder<>(url);
                    HashMap params = postBuilder.params;
                    postBuilder.setHeaders(AppConfig.getHeaders());
                    params.put("userID", Prefs.get("id"));
                    params.put("oldPassword", changePasswordActivity.oldPasswordEdit.getText().toString().trim());
                    params.put("newPassword", changePasswordActivity.newPasswordEdit.getText().toString().trim());
                    postBuilder.tag = "test";
                    postBuilder.method = 4;
                    new ApiRequest<>(postBuilder).execute(new ChangePasswordCallback(changePasswordActivity));
                    return;
                } catch (Exception e3) {
                    changePasswordActivity.loader.hide();
                    e3.printStackTrace();
                    String string = changePasswordActivity.getString(R.string.exeption_error);
                    // The generic message is replaced by the exception text only when isDebug is
                    // true.
                    if (AppConfig.isDebug.booleanValue()) {
                        string = e3.getMessage();
                    }
                    AppUtils.showErrorDialog(changePasswordActivity, changePasswordActivity.getString(R.string.opps), string);
                    return;
                }
            case 12:
                // Type 12 shares an invoice after asking for storage or media permissions. The
                // dialog is dismissed first and is still passed to InvoiceShareCallback.
                InvoiceActivity invoiceActivity = (InvoiceActivity) this.target;
                Dialog dialog6 = (Dialog) this.argument;
                int i8 = InvoiceActivity.defaultRequestCode;
                invoiceActivity.getClass();
                dialog6.dismiss();
                // On API level 33 and above the request asks for READ_MEDIA_IMAGES; below that it
                // asks for READ_EXTERNAL_STORAGE. WRITE_EXTERNAL_STORAGE is asked for on both
                // paths.
                if (Build.VERSION.SDK_INT >= 33) {
                    Log.d("TAG", "checkPermissionApp: above 11");
                    new PermissionRequester(invoiceActivity, new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.WRITE_EXTERNAL_STORAGE"}).request(new InvoiceShareCallback(invoiceActivity, dialog6));
                    return;
                } else {
                    Log.d("TAG", "checkPermissionApp: below 11");
                    new PermissionRequester(invoiceActivity, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}).request(new InvoiceShareCallback(invoiceActivity, dialog6));
                    return;
                }
            case 13:
                // Type 13 shares the pay slip as an image.
                PaySlipActivity paySlipActivity = (PaySlipActivity) this.target;
                Dialog dialog7 = (Dialog) this.argument;
                int i9 = PaySlipActivity.defaultRequestCode;
                paySlipActivity.getClass();
                dialog7.dismiss();
                // The scroll view is drawn into a bitmap, saved through AppUtils.saveBitmap, and
                // attached as the stream of an ACTION_SEND intent with type image/png.
                Bitmap captureView = AppUtils.captureView(paySlipActivity.scrollView);
                Intent intent2 = new Intent("android.intent.action.SEND");
                intent2.setType("image/png");
                Uri saveBitmap = AppUtils.saveBitmap(paySlipActivity, captureView);
                // A null Uri from saveBitmap means nothing is shared. Instead the user sees a
                // toast asking them to grant permissions in settings.
                if (saveBitmap != null) {
                    intent2.putExtra("android.intent.extra.STREAM", saveBitmap);
                    // The intent is not started right away. DelayedIntentRunnable runs it after
                    // 2000 ms on a Handler created for the calling thread's Looper, which is the
                    // main thread inside onClick.
                    new Handler().postDelayed(new DelayedIntentRunnable(paySlipActivity, 8, intent2), 2000L);
                    return;
                } else {
                    AppUtils.showToast(paySlipActivity, "Please give permissions from settings.");
                    return;
                }
            case 14:
                // Type 14 closes the attachment dialog of the new-ticket screen and opens an image
                // picker (ACTION_PICK on external media images) through the activity's
                // galleryLauncher.
                GenerateTicketActivity generateTicketActivity = (GenerateTicketActivity) this.target;
                Dialog dialog8 = (Dialog) this.argument;
                int i10 = GenerateTicketActivity.requestCode;
                generateTicketActivity.getClass();
                dialog8.dismiss();
                try {
                    // An exception from launch, such as no app to handle the pick, is only
                    // printed, and the screen stays as it was.
                    generateTicketActivity.galleryLauncher.launch(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
                    return;
                } catch (Exception e4) {
                    e4.printStackTrace();
                    return;
                }
            default:
                // Every type other than 0 to 14 lands here and sends a reply on a ticket, with any
                // attached files.
                final ReplyTicketActivity replyTicketActivity = (ReplyTicketActivity) this.target;
                Dialog dialog9 = (Dialog) this.argument;
                int i11 = ReplyTicketActivity.DEFAULT_OPTION;
                replyTicketActivity.getClass();
                // A true result from isThrottled() drops the click before the dialog closes or
                // anything is sent.
                if (new ThrottleGate().isThrottled()) {
                    return;
                }
                dialog9.dismiss();
                String tag = replyTicketActivity.tag;
                Log.d(tag, "===================setConversation=====================");
                // The ticket id, the untrimmed description and the attachment count are logged
                // before sending. The request itself sends the trimmed description.
                Log.d(tag, "--->" + replyTicketActivity.ticket.getId());
                Log.d(tag, "--->" + replyTicketActivity.descriptionEdit.getText().toString());
                ArrayList arrayList = replyTicketActivity.attachments;
                Log.d(tag, "--->" + arrayList.size());
                ApiConfig apiConfig4 = replyTicketActivity.dataHolder;
                try {
                    replyTicketActivity.loadingDialog.show();
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
                try {
                    // Unlike the other posting branches, the path comes from the conversationUrl
                    // field of the activity's dataHolder, not from a fixed string.
                    String url = apiConfig4.baseUrl + apiConfig4.conversationUrl;
                    // A multipart request is used so that the attachments list can be sent as
                    // files beside the user_id, ticket_id and description fields.
                    ApiRequest.ApiMultipartRequest apiMultipartRequest = new ApiRequest.ApiMultipartRequest<>(url);
                    apiMultipartRequest.setHeaders(AppConfig.getHeaders());
                    apiMultipartRequest.setFiles(arrayList);
                    apiMultipartRequest.addField("user_id", Prefs.get("id"));
                    apiMultipartRequest.addField("ticket_id", replyTicketActivity.ticket.getId());
                    apiMultipartRequest.addField("description", replyTicketActivity.descriptionEdit.getText().toString().trim());
                    apiMultipartRequest.tag = "test";
                    apiMultipartRequest.method = 4;
                    // ConversationCallback is bound to the activity. As in the other posting
                    // branches, this code hides the loader only when building or starting the
                    // request throws.
                    new ApiRequest<>(apiMultipartRequest).execute(new ConversationCallback(replyTicketActivity));
                    return;
                } catch (Exception e6) {
                    replyTicketActivity.loadingDialog.hide();
                    e6.printStackTrace();
                    String string = replyTicketActivity.getString(R.string.exeption_error);
                    String message = AppConfig.isDebug.booleanValue() ? e6.getMessage() : string;
                    AppUtils.showErrorDialog(replyTicketActivity, replyTicketActivity.getString(R.string.opps), message);
                    return;
                }
        }
    }
}
