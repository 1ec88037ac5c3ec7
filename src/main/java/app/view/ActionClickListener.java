/*
 * Turns a single View click into one of many screen actions, chosen by an integer action code
 * fixed when the listener is built. The target field holds the object the action works on (a
 * snackbar, list adapter, activity or callback), and the payload field holds a second object,
 * usually the confirmation dialog or the data row behind the click. Each branch casts both fields
 * to the types it expects. Most dialog branches follow one pattern: dismiss the dialog, log the
 * form values, show a loader, then post an ApiRequest built from form fields and stored
 * preferences to a path under the configured base URL, handing the activity to a response
 * callback. If building or starting that request throws, the loader is hidden and an alert is
 * shown.
 */
package app.view;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.CustomerOrderActivity;
import com.sm.railneer.ui.catress.DashboardCustomerActivity;
import com.sm.railneer.ui.catress.DashboardOrderActivity;
import com.sm.railneer.ui.catress.DeliveryOrderActivity;
import com.sm.railneer.ui.catress.NewOrderDispatchActivity;
import com.sm.railneer.ui.catress.StockDispatchToDepotActivity;
import com.sm.railneer.ui.catress.TransferToPlantActivity;
import com.sm.railneer.ui.cfa.OrderHistoryActivity;
import com.sm.railneer.ui.cfa.OrderPaymentTransactionActivity;
import com.sm.railneer.ui.cfa.PendingPaymentOrderListActivity;
import com.sm.railneer.ui.comman.InvoiceActivity;
import com.sm.railneer.ui.comman.OrderInfoActivity;
import com.sm.railneer.ui.comman.PaySlipActivity;
import com.sm.railneer.ui.comman.ticket.GenerateTicketActivity;
import com.sm.railneer.ui.comman.ticket.ReplyTicketActivity;
import com.sm.railneer.ui.comman.ticket.ViewTicketDetailActivity;
import com.sm.railneer.utils.ApiConfig;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.Prefs;
import com.sm.railneer.utils.ThrottleGate;

import request.ApiRequest;
import app.text.StringHelper;

import app.input.CallbackDispatcher;
import app.listeners2.CustomerOrderEditCallback;
import app.listeners2.CustomerOrderPlaceCallback;
import app.listeners2.CustomerResponseCallback;
import app.listeners2.NewOrderDispatchCallback;
import app.listeners2.PlantTransferCallback;
import app.listeners2.StockAvailabilityCallback;
import app.listeners2.StockDispatchResponseCallback;
import app.order.model.OrderRecord;
import app.orders.ChallanAdapter;
import app.orders.DeliveryOrderAdapter;
import app.orders.OrderAdapter;
import app.orders.OrderHistoryAdapter2;
import app.orders.OrderHistoryAdapter3;
import app.orders.PendingPaymentAdapter;
import app.support.TicketDetailCallback;
import app.tasks.DismissHandler;

import app.common.DelayedTask;

import java.io.File;
import java.util.HashMap;

/**
 * Instances are immutable: all three fields are final and set only in the constructor, so one
 * listener is bound to exactly one target, action and payload for its whole life.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. Codes 0 to 17 each have their own case. Any other value,
     * including negatives, falls through to default and runs the ticket status update.
     */
    public final int actionId;
    /**
     * Its runtime type must match the cast in the branch chosen by actionId, for example
     * ChallanAdapter for 1 or CustomerOrderActivity for 7. A mismatch throws ClassCastException on
     * click, not at construction.
     */
    public final Object target;
    /**
     * Either the dialog the branch dismisses, the OrderRecord to open, or the view holder or
     * TextView whose text is used. Which one depends on actionId.
     */
    public final Object payload;

    /**
     * The parameter order (target, actionId, payload) differs from the field declaration order.
     * Callers must pass the action code second.
     */
    public ActionClickListener(Object target, int actionId, Object payload) {
        this.actionId = actionId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        // The fields are read into locals once. Each case works from these copies or reads payload
        // directly, and neither field can change because both are final.
        int id = actionId;
        OrderRecord orderRecord;
        Object target1 = target;
        // Cases that end with return, such as 4, 5, 6, 8 and 13, leave onClick at once. Nothing
        // after the switch runs in either case, because nothing follows it.
        switch (id) {
            case 0:
                // Case 0 wraps a snackbar action. The wrapped listener runs first with the same
                // clicked view, and only then is the snackbar dismissed, so the listener still
                // sees it on screen.
                final Snackbar snackbar = (Snackbar) target1;
                final View.OnClickListener listener = (View.OnClickListener) payload;
                // getClass is called only for its effect: on a null reference it throws
                // NullPointerException, so a null target stops the branch here before any work.
                snackbar.getClass();
                listener.onClick(view);
                snackbar.dismiss();
        
                break;
            case 1:

                // Case 1: the progress display is shown at once, and the challan work for this
                // order is deferred through a DelayedTask with code 7.
                final ChallanAdapter challanHistoryAdapter = (ChallanAdapter) target1;
                final OrderRecord order = (OrderRecord) payload;
                challanHistoryAdapter.getClass();

                // The order number is read now and captured into the delayed task. Later changes
                // to the record cannot alter which order the task handles.
                String orderNo = order.getOrderNo();

                // If showing the progress display throws, the exception is only printed. The
                // delayed task is still scheduled, so the order work happens anyway.
                try {
                    challanHistoryAdapter.utils.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The no-argument Handler binds to the looper of the calling thread, which for a
                // click callback is the main thread. The task therefore runs on the UI thread 2000
                // ms later.
                new Handler().postDelayed(new DelayedTask(challanHistoryAdapter, 7, orderNo), 2000);
    
                break;
            case 2:
                // Case 2 opens the order detail screen. The whole OrderRecord goes through Gson as
                // a JSON string under "jsonData", and an empty "button_title" is added.
                final OrderAdapter orderAdapter = (OrderAdapter) target1;
                orderRecord = (OrderRecord) payload;

                orderAdapter.getClass();
                // A new gate is built for each click. When isThrottled reports true, the click
                // does nothing: no screen opens and no error is shown.
                ThrottleGate throttleGate = new ThrottleGate();

                if (!throttleGate.isThrottled()) {
                    String jsonData = new Gson().toJson(orderRecord);

                    Intent intent = new Intent(orderAdapter.context, OrderInfoActivity.class);
                    // With FLAG_ACTIVITY_CLEAR_TOP, if an OrderInfoActivity is already in the
                    // task, the activities above it are closed instead of another copy being
                    // stacked on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("jsonData", jsonData);
                    intent.putExtra("button_title", "");
                    orderAdapter.context.startActivity(intent);
                }
    
                break;
            case 3:

                // Case 3 copies the order number shown in the row to the clipboard, then shows a
                // copied message anchored on the clicked view.
                final DeliveryOrderAdapter deliveryOrderAdapter = (DeliveryOrderAdapter) target1;
                final DeliveryOrderAdapter.OrderViewHolder orderViewHolder = (DeliveryOrderAdapter.OrderViewHolder) payload;

                Context context = deliveryOrderAdapter.context;
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

                // The clip label is "Order No". The copied text is whatever the orderId view
                // currently shows, not a value read from the data model.
                clipboard.setPrimaryClip(ClipData.newPlainText("Order No", orderViewHolder.orderId.getText()));

                AppUtils.showCopiedMessage(context, view);

                ColorStateList imageTint;
                // The copy icon is tinted black after the copy, so the icon visibly changes once
                // its row has been copied.
                imageTint = context.getResources().getColorStateList(R.color.black);
                orderViewHolder.copyOrderImage.setImageTintList(imageTint);
    
                break;
            case 4:
                // Case 4 serializes the tapped order to JSON and opens OrderInfoActivity, but only
                // when the adapter lives in a DeliveryOrderActivity or DashboardOrderActivity.
                final OrderHistoryAdapter2 orderHistoryAdapter2 = (OrderHistoryAdapter2) target1;
                OrderRecord order1 = (OrderRecord) payload;

                Context context1 = orderHistoryAdapter2.context;

                // Any other host context leaves onClick silently through return, so the same
                // adapter placed in another screen does nothing on tap.
                if (!(context1 instanceof DeliveryOrderActivity) && !(context1 instanceof DashboardOrderActivity))
                    return;

                String jsonData = new Gson().toJson(order1);

                Intent intent = new Intent(context1, OrderInfoActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("jsonData", jsonData);
                intent.putExtra("button_title", "");
                context1.startActivity(intent);
    
                break;
            case 5:
                // Case 5 works like case 4, but it opens InvoiceActivity and acts only when the
                // adapter's context is an OrderHistoryActivity.
                final OrderHistoryAdapter3 orderHistoryAdapter3 = (OrderHistoryAdapter3) target1;
                OrderRecord order2 = (OrderRecord) payload;

                Context context2 = orderHistoryAdapter3.context;

                if (!(context2 instanceof OrderHistoryActivity))
                    return;

                String jsonData1 = new Gson().toJson(order2);

                Intent intent1 = new Intent(context2, InvoiceActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent1.putExtra("jsonData", jsonData1);
                intent1.putExtra("button_title", "");
                context2.startActivity(intent1);
    
                break;
            case 6:
                // Case 6 opens the payment transaction screen for the order, and only from
                // PendingPaymentOrderListActivity. Unlike cases 2, 4 and 5, it sends no
                // "button_title" extra.
                final PendingPaymentAdapter pendingPaymentAdapter = (PendingPaymentAdapter) target1;
                OrderRecord order3 = (OrderRecord) payload;

                Context context3 = pendingPaymentAdapter.context;

                if (!(context3 instanceof PendingPaymentOrderListActivity))
                    return;

                String jsonData2 = new Gson().toJson(order3);

                Intent intent2 = new Intent(context3, OrderPaymentTransactionActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent2.putExtra("jsonData", jsonData2);
                context3.startActivity(intent2);
    
                break;
            case 7:

                // Case 7 confirms a customer order form. It takes one of three paths: editMode
                // posts Order/updateOrder; otherwise isCustomer posts Order/setChallan1; otherwise
                // Order/setNewOrder1 is posted. Each path uses its own response callback.
                final CustomerOrderActivity customerOrderActivity = (CustomerOrderActivity) target1;
                final Dialog dialog = (Dialog) payload;
                int defaultCode = CustomerOrderActivity.DEFAULT_CODE;
                customerOrderActivity.getClass();

                // The dialog is dismissed first, so it closes even when the request below fails to
                // build or start.
                dialog.dismiss();
                // The log block prints the values the requests below send, keyed by their request
                // names. unit_cost_id is productPlantId, and ProductPlantMappingID is
                // productUnitId.
                Log.d(customerOrderActivity.logTag, "===================setNewOrder=====================");
                Boolean isDebug = AppConfig.isDebug;
                Log.d(customerOrderActivity.logTag, "user_id-" + Prefs.getString("id"));
                Log.d(customerOrderActivity.logTag, "strOrderID-" + customerOrderActivity.orderNumber);
                Log.d(customerOrderActivity.logTag, "station_id-" + customerOrderActivity.stationId);
                Log.d(customerOrderActivity.logTag, "product_id-" + customerOrderActivity.productId);
                Log.d(customerOrderActivity.logTag, "quantity-" + customerOrderActivity.quantityInput.getText().toString().trim());
                Log.d(customerOrderActivity.logTag, "unit_cost-" + customerOrderActivity.unitCostInput.getText().toString().trim());
                Log.d(customerOrderActivity.logTag, "unit_cost_id-" + customerOrderActivity.productPlantId);
                Log.d(customerOrderActivity.logTag, "ship_dt-" + customerOrderActivity.shipDateInput.getText().toString().trim());
                Log.d(customerOrderActivity.logTag, "gstamount-" + customerOrderActivity.gstAmount);
                Log.d(customerOrderActivity.logTag, "gst_tot_perc-" + customerOrderActivity.gstRate);
                Log.d(customerOrderActivity.logTag, "amount-" + customerOrderActivity.baseAmount);
                Log.d(customerOrderActivity.logTag, "ProductPlantMappingID-" + customerOrderActivity.productUnitId);
                Log.d(customerOrderActivity.logTag, "amt_incl_tax-" + customerOrderActivity.amountText.getText().toString().trim());
                ApiConfig dataHolder = customerOrderActivity.apiConfig;

                // In edit mode the existing order is updated in place. The activity's orderNumber
                // is sent as "id" and the logged-in user as "updated_by".
                if (customerOrderActivity.editMode) {
                    try {
                        customerOrderActivity.loader.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Boolean isDebug1 = AppConfig.isDebug;
                    String orderRemark;
                    String cfaRemark;

                    // The remark text goes into one of two keys by role. A "customer" role fills
                    // order_remark; any other role fills order_cfa_remark. The unused key is sent
                    // as an empty string, so both keys are always present.
                    if (Prefs.getString("current_role").equals("customer")) {
                        cfaRemark = "";
                        orderRemark = StringHelper.getText(customerOrderActivity.remarkInput);
                    } else {
                        cfaRemark = StringHelper.getText(customerOrderActivity.remarkInput);
                        orderRemark = "";
                    }

                    try {
                        // The URL is the configured base URL plus a fixed path. baseUrl must
                        // already end with the separator the path needs, because nothing is
                        // inserted between them.
                        String url = dataHolder.baseUrl + "Order/updateOrder";
                        ApiRequest.Builder requestBuilder = new ApiRequest.Builder(url);
                        // params is the builder's own map, taken by reference. Entries put into it
                        // after this line go into the request built from this builder.
                        HashMap params = requestBuilder.params;
                        requestBuilder.setHeaders(AppConfig.getHeaders());
                        params.put("id", customerOrderActivity.orderNumber);
                        params.put("updated_by", Prefs.getString("id"));
                        params.put("product_id", customerOrderActivity.productId);
                        params.put("prod_hsn_number", customerOrderActivity.orderCode);
                        // Text fields are trimmed before sending. A field containing only spaces
                        // is sent as an empty string.
                        params.put("product_name", customerOrderActivity.productInput.getText().toString().trim());
                        params.put("quantity", customerOrderActivity.quantityInput.getText().toString().trim());
                        params.put("cost_per_carton", customerOrderActivity.unitCostInput.getText().toString().trim());
                        params.put("unit_cost_id", customerOrderActivity.productPlantId);
                        params.put("ship_dt", customerOrderActivity.shipDateInput.getText().toString().trim());
                        params.put("gst_tot", customerOrderActivity.gstAmount);
                        params.put("gst_tot_perc", customerOrderActivity.gstRate);
                        params.put("amount", customerOrderActivity.baseAmount);
                        params.put("amt_incl_tax", customerOrderActivity.amountText.getText().toString().trim());
                        params.put("order_remark", orderRemark);
                        params.put("order_cfa_remark", cfaRemark);
                        // Every request in this class sets the same tag and method values on the
                        // builder before executing.
                        requestBuilder.tag = "test";
                        requestBuilder.method = 4;
                        new ApiRequest(requestBuilder).execute(new CustomerOrderEditCallback(customerOrderActivity));
                    } catch (Exception e) {
                        customerOrderActivity.loader.hide();
                        e.printStackTrace();
                        String errorMsg = customerOrderActivity.getString(R.string.exeption_error);
                        if (AppConfig.isDebug)
                            errorMsg = e.getMessage();

                        AppUtils.showAlert(customerOrderActivity, customerOrderActivity.getString(R.string.opps), errorMsg);
                    }
                } else {
                    // Customer path: the plant, depot, station and train ids come from stored
                    // preferences rather than from the form, and the logged-in id is sent as both
                    // user_id and created_by.
                    if (customerOrderActivity.isCustomer) {
                        try {
                            customerOrderActivity.loader.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            String url = dataHolder.baseUrl + "Order/setChallan1";
                            ApiRequest.Builder requestBuilder = new ApiRequest.Builder(url);
                            HashMap params = requestBuilder.params;
                            requestBuilder.setHeaders(AppConfig.getHeaders());
                            params.put("user_id", Prefs.getString("id"));
                            params.put("created_by", Prefs.getString("id"));
                            params.put("plant_id", Prefs.getString("plant_id"));
                            params.put("depot_id", Prefs.getString("depot_id"));
                            params.put("station_id", Prefs.getString("station_id"));
                            params.put("train_id", Prefs.getString("train_id"));
                            params.put("product_id", customerOrderActivity.productId);
                            params.put("plant_prod_mapping_id", customerOrderActivity.productUnitId);
                            params.put("quantity", customerOrderActivity.quantityInput.getText().toString().trim());
                            params.put("unit_cost", customerOrderActivity.unitCostInput.getText().toString().trim());
                            params.put("unit_cost_id", customerOrderActivity.productPlantId);
                            params.put("ship_dt", customerOrderActivity.shipDateInput.getText().toString().trim());
                            params.put("gstamount", customerOrderActivity.gstAmount);
                            params.put("amount", customerOrderActivity.baseAmount);
                            params.put("amt_incl_tax", customerOrderActivity.amountText.getText().toString().trim());
                            params.put("gst_tot_perc", customerOrderActivity.gstRate);
                            // Here the remark is read straight from the input, not through
                            // StringHelper. It is sent under "remarks" whatever the role.
                            params.put("remarks", customerOrderActivity.remarkInput.getText().toString().trim());
                            // order_type differs from the new-order path below, which sends "1".
                            // challan_type is sent only on this path.
                            params.put("order_type", "2");
                            params.put("challan_type", "8");
                            requestBuilder.tag = "test";
                            requestBuilder.method = 4;
                            new ApiRequest(requestBuilder).execute(new CustomerResponseCallback(customerOrderActivity));
                        } catch (Exception e) {
                            customerOrderActivity.loader.hide();
                            e.printStackTrace();
                            String errorMsg = customerOrderActivity.getString(R.string.exeption_error);
                            if (AppConfig.isDebug)
                                errorMsg = e.getMessage();

                            AppUtils.showAlert(customerOrderActivity, customerOrderActivity.getString(R.string.opps), errorMsg);
                        }
                    } else {
                        try {
                            customerOrderActivity.loader.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Boolean isDebug1 = AppConfig.isDebug;

                        // orderBy starts as an empty string, but both branches below assign it
                        // again before use.
                        String userId, remark, remark1, orderBy = "";

                        // When the role is "customer", user_id is the logged-in id and
                        // order_by_cfa_user is empty. For any other role, user_id is the
                        // activity's salesOrderId and the logged-in id goes into
                        // order_by_cfa_user.
                        if (Prefs.getString("current_role").equals("customer")) {
                            orderBy = "";
                            userId = Prefs.getString("id");
                            remark1 = StringHelper.getText(customerOrderActivity.remarkInput);
                            remark = "";
                        } else {
                            orderBy = Prefs.getString("id");
                            userId = customerOrderActivity.salesOrderId;
                            remark1 = "";
                            remark = StringHelper.getText(customerOrderActivity.remarkInput);
                        }

                        try {
                            String url = dataHolder.baseUrl + "Order/setNewOrder1";
                            ApiRequest.Builder requestBuilder = new ApiRequest.Builder(url);
                            HashMap params = requestBuilder.params;
                            requestBuilder.setHeaders(AppConfig.getHeaders());
                            params.put("user_id", userId);
                            params.put("order_type", "1");
                            params.put("order_by_cfa_user", orderBy);
                            params.put("plant_id", Prefs.getString("plant_id"));
                            params.put("depot_id", Prefs.getString("depot_id"));
                            params.put("user_role_mapping_id", Prefs.getString("user_role_mapping_id"));
                            // station_id comes from the activity's selection here, while the
                            // challan path above reads it from preferences.
                            params.put("station_id", customerOrderActivity.stationId);
                            params.put("product_id", customerOrderActivity.productId);
                            params.put("quantity", customerOrderActivity.quantityInput.getText().toString().trim());
                            params.put("unit_cost", customerOrderActivity.unitCostInput.getText().toString().trim());
                            params.put("unit_cost_id", customerOrderActivity.productPlantId);
                            params.put("ship_dt", customerOrderActivity.shipDateInput.getText().toString().trim());
                            params.put("gstamount", customerOrderActivity.gstAmount);
                            params.put("gst_tot_perc", customerOrderActivity.gstRate);
                            params.put("amount", customerOrderActivity.baseAmount);
                            params.put("amt_incl_tax", customerOrderActivity.amountText.getText().toString().trim());
                            params.put("order_remark", remark1);
                            params.put("order_cfa_remark", remark);
                            requestBuilder.tag = "test";
                            requestBuilder.method = 4;
                            new ApiRequest(requestBuilder).execute(new CustomerOrderPlaceCallback(customerOrderActivity));
                        } catch (Exception e) {
                            customerOrderActivity.loader.hide();
                            e.printStackTrace();
                            String errorMsg = customerOrderActivity.getString(R.string.exeption_error);
                            if (AppConfig.isDebug)
                                errorMsg = e.getMessage();

                            AppUtils.showAlert(customerOrderActivity, customerOrderActivity.getString(R.string.opps), errorMsg);
                        }
                    }
                }
    
                break;
            case 8:
                // Case 8 applies a language choice. An empty choice only closes the dialog.
                // Choosing the language already in use shows an alert and leaves the dialog open.
                // Any other choice stores the language flags and restarts the app.
                final DashboardCustomerActivity dashboardCustomerActivity = (DashboardCustomerActivity) target1;
                final Dialog dialog1 = (Dialog) payload;

                if (TextUtils.isEmpty(dashboardCustomerActivity.language)) {
                    dialog1.dismiss();
                    return;
                } else if (dashboardCustomerActivity.language.equals(dashboardCustomerActivity.currentLanguage)) {
                    AppUtils.showAlert(dashboardCustomerActivity, dashboardCustomerActivity.getString(R.string.opps), dashboardCustomerActivity.getString(R.string.change_app_lang));
                } else {
                    dialog1.dismiss();
                    // Only the exact string "Hindi" selects Hindi. Any other non-empty value
                    // stores English. is_Gujarati is set false in both branches.
                    if (dashboardCustomerActivity.language.equals("Hindi")) {
                        Boolean isDebug2 = AppConfig.isDebug;
                        Prefs.putBoolean("is_Hindi", true);
                        Prefs.putBoolean("is_Gujarati", false);
                        Prefs.putBoolean("is_English", false);
                    } else {
                        Boolean isDebug3 = AppConfig.isDebug;
                        Prefs.putBoolean("is_Hindi", false);
                        Prefs.putBoolean("is_Gujarati", false);
                        Prefs.putBoolean("is_English", true);
                    }
                    // The app's launcher intent is fetched before finishAffinity closes the
                    // activities of this task's affinity. The app then starts again from its entry
                    // screen with the new flags, and overridePendingTransition(0, 0) suppresses
                    // the switch animation.
                    Intent mStartActivity = dashboardCustomerActivity.getPackageManager().getLaunchIntentForPackage(dashboardCustomerActivity.getPackageName());
                    dashboardCustomerActivity.finishAffinity();
                    dashboardCustomerActivity.startActivity(mStartActivity);
                    dashboardCustomerActivity.overridePendingTransition(0, 0);
                }
    
                break;
            case 9:
                // Case 9 passes the TextView's trimmed text to the share helper. The text is read
                // at click time, so it reflects whatever the view currently shows.
                final DashboardOrderActivity dashboardOrderActivity = (DashboardOrderActivity) target1;
                final TextView textView = (TextView) payload;
                int initialPage = DashboardOrderActivity.INITIAL_PAGE;
                dashboardOrderActivity.getClass();

                AppUtils.shareText(dashboardOrderActivity, textView.getText().toString().trim());
    
                break;
            case 10:

                // Case 10 posts a stock dispatch tied to an existing order. Its order_id and
                // plant_prod_mapping_id come from the activity's orderData. The activity's remark
                // field is sent as plant_production_data_id.
                final NewOrderDispatchActivity newOrderDispatchActivity = (NewOrderDispatchActivity) target1;
                final Dialog dialog2 = (Dialog) payload;
                int defaultStatus = NewOrderDispatchActivity.DEFAULT_STATUS;
                newOrderDispatchActivity.getClass();

                dialog2.dismiss();

                Log.d(newOrderDispatchActivity.logTag + "", "===================StockDispatch=====================");
                // In this block the key is appended to the log tag, and the value is the message
                // itself.
                Log.d(newOrderDispatchActivity.logTag + "plant_prod_data_id-", newOrderDispatchActivity.remark);
                Log.d(newOrderDispatchActivity.logTag + "order_id-", newOrderDispatchActivity.orderData.getId());
                Boolean isDebugMode = AppConfig.isDebug;
                Log.d(newOrderDispatchActivity.logTag + "user_id-", Prefs.getString("id"));
                Log.d(newOrderDispatchActivity.logTag + "plant_prod_mapping_id-", newOrderDispatchActivity.orderData.getPlantProdMappingId());
                Log.d(newOrderDispatchActivity.logTag + "quantity-", newOrderDispatchActivity.qtyInput.getText().toString().trim());
                Log.d(newOrderDispatchActivity.logTag + "plant_id-", newOrderDispatchActivity.fromLocationValue);
                Log.d(newOrderDispatchActivity.logTag + "to_depot_id-", newOrderDispatchActivity.toLocationValue);
                Log.d(newOrderDispatchActivity.logTag + "IRCTC_invoice_id-", newOrderDispatchActivity.invoiceIdInput.getText().toString().trim());
                Log.d(newOrderDispatchActivity.logTag + "GCID-", newOrderDispatchActivity.gcIdInput.getText().toString().trim());
                Log.d(newOrderDispatchActivity.logTag + "vehicle_no-", newOrderDispatchActivity.vehicleNoInput.getText().toString().trim());
                Log.d(newOrderDispatchActivity.logTag + "date-", newOrderDispatchActivity.transactionDateInput.getText().toString().trim());

                ApiConfig dataHolder2 = newOrderDispatchActivity.apiConfig;

                try {
                    // If showing the loader throws, the exception is only printed. The request is
                    // still attempted.
                    newOrderDispatchActivity.loader.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String url = dataHolder2.baseUrl + "StockOnHand/stockDispatch";
                    ApiRequest.Builder requestBuilder = new ApiRequest.Builder(url);
                    HashMap params = requestBuilder.params;
                    requestBuilder.setHeaders(AppConfig.getHeaders());
                    params.put("plant_production_data_id", newOrderDispatchActivity.remark);
                    params.put("order_id", newOrderDispatchActivity.orderData.getId());
                    params.put("user_id", Prefs.getString("id"));
                    params.put("plant_prod_mapping_id", newOrderDispatchActivity.orderData.getPlantProdMappingId());
                    params.put("quantity", newOrderDispatchActivity.qtyInput.getText().toString().trim());
                    // The from and to location selections become plant_id and to_depot_id.
                    params.put("plant_id", newOrderDispatchActivity.fromLocationValue);
                    params.put("to_depot_id", newOrderDispatchActivity.toLocationValue);
                    params.put("IRCTC_invoice_id", newOrderDispatchActivity.invoiceIdInput.getText().toString().trim());
                    params.put("GCID", newOrderDispatchActivity.gcIdInput.getText().toString().trim());
                    params.put("vehicle_no", newOrderDispatchActivity.vehicleNoInput.getText().toString().trim());
                    params.put("date", newOrderDispatchActivity.transactionDateInput.getText().toString().trim());
                    requestBuilder.tag = "test";
                    requestBuilder.method = 4;
                    new ApiRequest(requestBuilder).execute(new NewOrderDispatchCallback(newOrderDispatchActivity));
                } catch (Exception e) {
                    newOrderDispatchActivity.loader.hide();
                    e.printStackTrace();
                    String errorMsg = newOrderDispatchActivity.getString(R.string.exeption_error);
                    if (AppConfig.isDebug)
                        errorMsg = e.getMessage();

                    AppUtils.showAlert(newOrderDispatchActivity, newOrderDispatchActivity.getString(R.string.opps), errorMsg);
                }
    
                break;
            case 11:
                // Case 11 is handled by submitStockDispatch. That method reads target as a
                // StockAvailabilityCallback, not as an activity.
                this.submitStockDispatch();
    
                break;
            case 12:
                // Case 12 is handled by submitRejectionTransfer, with target a
                // TransferToPlantActivity.
                this.submitRejectionTransfer();
    
                break;
            case 13:
                // Case 13 downloads the pending payment report as PDF. When the isReportPdf
                // preference is false, a toast is shown and the method returns with the dialog
                // still open.
                final PendingPaymentOrderListActivity pendingPaymentOrderListActivity = (PendingPaymentOrderListActivity) target1;
                final Dialog dialog3 = (Dialog) payload;
                int nitialState = PendingPaymentOrderListActivity.INITIAL_STATE;
                pendingPaymentOrderListActivity.getClass();
                Boolean isDebug1 = AppConfig.isDebug;
                if (!Prefs.getBoolean("isReportPdf")) {
                    Toast.makeText(pendingPaymentOrderListActivity, "Currently pdf not available for download.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // When throttled, the dialog is not dismissed and no download starts, so the user
                // can tap again.
                ThrottleGate throttleGate1 = new ThrottleGate();
                if (!throttleGate1.isThrottled()) {
                    dialog3.dismiss();
                    pendingPaymentOrderListActivity.downloadFile("PDF");
                }

                break;
            case 14:
                // Cases 14 to 17 each delegate to one helper. The helper reinterprets target and
                // payload for its own screen.
                sharePaySlipScreenshot();
                break;
            case 15:
                sharePaySlip();
                break;
            case 16:
                openCamera();
                break;
            case 17:
                pickImageFromGallery();
                break;
            default:
                updateTicketStatus();
    
                break;
        }

    }

    /**
     * Posts a plant-to-depot stock dispatch without an order. The target callback only carries the
     * StockDispatchToDepotActivity, which supplies the form values, the progress helper and the
     * response callback's argument.
     */
    private void submitStockDispatch() {
        final StockAvailabilityCallback callback = (StockAvailabilityCallback) target;
        final Dialog dialog = (Dialog) payload;
        callback.getClass();

        dialog.dismiss();

        StockDispatchToDepotActivity activity = callback.activity;
        Log.d(activity.tag + "", "===================StockDispatch=====================");
        Log.d(activity.tag + "plant_prod_data_id-", activity.selectedItemCode);
        Boolean isDebug3 = AppConfig.isDebug;
        Log.d(activity.tag + "user_id-", Prefs.getString("id"));
        Log.d(activity.tag + "plant_prod_mapping_id-", activity.plantName);
        Log.d(activity.tag + "quantity-", activity.quantityInput.getText().toString().trim());
        Log.d(activity.tag + "plant_id-", activity.plantId);
        Log.d(activity.tag + "to_depot_id-", activity.depotId);
        Log.d(activity.tag + "IRCTC_invoice_id-", activity.invoiceIdInput.getText().toString().trim());
        Log.d(activity.tag + "GCID-", activity.gcIdInput.getText().toString().trim());
        Log.d(activity.tag + "vehicle_no-", activity.vehicleNoInput.getText().toString().trim());
        Log.d(activity.tag + "date-", activity.transactionDateInput.getText().toString().trim());
        Log.d(activity.tag + "remarks_by_create_user-", activity.remarksInput.getText().toString().trim());
        ApiConfig apiConfig = activity.apiConfig;

        try {
            activity.progressHelper.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Besides the logged fields, this request also sends cfa_org_id from the activity's
            // depotCode. The activity's plantName is sent as plant_prod_mapping_id.
            String url = apiConfig.baseUrl + "StockOnHand/stockDispatchToDepotByPlantUser";
            ApiRequest.Builder requestBuilder = new ApiRequest.Builder(url);
            HashMap params = requestBuilder.params;
            requestBuilder.setHeaders(AppConfig.getHeaders());
            params.put("plant_production_data_id", activity.selectedItemCode);
            params.put("user_id", Prefs.getString("id"));
            params.put("plant_prod_mapping_id", activity.plantName);
            params.put("quantity", activity.quantityInput.getText().toString().trim());
            params.put("plant_id", activity.plantId);
            params.put("to_depot_id", activity.depotId);
            params.put("cfa_org_id", activity.depotCode);
            params.put("IRCTC_invoice_id", activity.invoiceIdInput.getText().toString().trim());
            params.put("GCID", activity.gcIdInput.getText().toString().trim());
            params.put("vehicle_no", activity.vehicleNoInput.getText().toString().trim());
            params.put("date", activity.transactionDateInput.getText().toString().trim());
            params.put("remarks_by_create_user", activity.remarksInput.getText().toString().trim());
            requestBuilder.tag = "test";
            requestBuilder.method = 4;
            new ApiRequest(requestBuilder).execute(new StockDispatchResponseCallback(activity));
        } catch (Exception e) {
            // The progress helper is hidden only on this synchronous failure. On success it stays
            // visible for the response callback to handle.
            activity.progressHelper.hide();
            e.printStackTrace();
            String errorMsg = activity.getString(R.string.exeption_error);
            if (AppConfig.isDebug)
                errorMsg = e.getMessage();

            AppUtils.showAlert(activity, activity.getString(R.string.opps), errorMsg);
        }
    }

    /**
     * Posts a plant production transfer, fixed to the rejection type by the constants below. The
     * plant comes from stored preferences, and quantity, date and remarks come from the form.
     */
    private void submitRejectionTransfer() {

        final TransferToPlantActivity callback = (TransferToPlantActivity) target;
        final Dialog dialog = (Dialog) payload;
        int defaultSelection = TransferToPlantActivity.defaultSelection;
        callback.getClass();

        dialog.dismiss();

        Log.d(callback.tag, "===================SetPlantProductionTransferData=====================");
        Boolean isDebug4 = AppConfig.isDebug;
        Log.d(callback.tag, "plant_id-" + Prefs.getString("plant_id"));
        Log.d(callback.tag, "plant_prod_mapping_id-" + callback.productId);
        Log.d(callback.tag, "date-" + callback.dateInput.getText().toString().trim());
        Log.d(callback.tag, "plant_txn_type_id-");
        Log.d(callback.tag, "plant_txn_type_name-");
        Log.d(callback.tag, "quantity-" + callback.quantityInput.getText().toString().trim());
        Log.d(callback.tag, "remarks-" + callback.remarkInput.getText().toString().trim());
        ApiConfig apiConfig = callback.apiConfig;

        try {
            callback.progressHelper.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String url = apiConfig.baseUrl + "PlantProductionTransfer/setPlantProductionTransferData1";
            ApiRequest.Builder requestBuilder = new ApiRequest.Builder(url);
            HashMap params = requestBuilder.params;
            requestBuilder.setHeaders(AppConfig.getHeaders());
            params.put("user_id", Prefs.getString("id"));
            params.put("plant_id", Prefs.getString("plant_id"));
            // The sent mapping id is the activity's productPlantMappingId. The log line above
            // prints productId for the same key.
            params.put("product_plant_mapping_id", callback.productPlantMappingId);
            params.put("date", callback.dateInput.getText().toString().trim());
            // Always sent as a rejection transfer
            params.put("plant_txn_type_id", "2");
            params.put("plant_txn_type_name", "Rejection");
            params.put("quantity", callback.quantityInput.getText().toString().trim());
            params.put("remarks", callback.remarkInput.getText().toString().trim());
            // stock_from repeats the stored plant_id, so the transfer source is the user's own
            // plant.
            params.put("stock_from", Prefs.getString("plant_id"));
            requestBuilder.tag = "test";
            requestBuilder.method = 4;
            new ApiRequest(requestBuilder).execute(new PlantTransferCallback(callback));
        } catch (Exception e) {
            callback.progressHelper.hide();
            e.printStackTrace();
            String errorMsg = callback.getString(R.string.exeption_error);
            if (AppConfig.isDebug)
                errorMsg = e.getMessage();

            AppUtils.showAlert(callback, callback.getString(R.string.opps), errorMsg);
        }
    }

    /**
     * Case 14 on the invoice screen: it closes the share dialog, captures the scroll view's
     * content, then prints through DismissHandler code 14.
     */
    private void sharePaySlipScreenshot() {
        final InvoiceActivity invoiceActivity = (InvoiceActivity) target;
        final Dialog shareDialog = (Dialog) payload;
        int defaultRequestCode = InvoiceActivity.defaultRequestCode;
        invoiceActivity.getClass();

        shareDialog.dismiss();

        try {
            // The capture uses the first child's full height and width, so content scrolled out of
            // view is included. If the scroll view has no child, getChildAt returns null, and the
            // resulting NullPointerException is caught below, which skips printing.
            AppUtils.captureScrollView(invoiceActivity.scrollView, invoiceActivity.scrollView.getChildAt(0).getHeight(), invoiceActivity.scrollView.getChildAt(0).getWidth());
            invoiceActivity.printInvoice(new DismissHandler(14, invoiceActivity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Case 15 is the pay slip version of the invoice capture. It prints through
     * checkPermissionsAndPrint with CallbackDispatcher code 20.
     */
    private void sharePaySlip() {
        final PaySlipActivity paySlip = (PaySlipActivity) target;
        final Dialog shareDialog = (Dialog) payload;
        int defaultRequestCode = PaySlipActivity.defaultRequestCode;
        paySlip.getClass();

        shareDialog.dismiss();
        // The top image is hidden before the capture so it is left out of the image. Nothing in
        // this method makes it visible again.
        paySlip.topImage.setVisibility(View.GONE);
        try {
            AppUtils.captureScrollView(paySlip.scrollView, paySlip.scrollView.getChildAt(0).getHeight(), paySlip.scrollView.getChildAt(0).getWidth());
            paySlip.checkPermissionsAndPrint(new CallbackDispatcher(20, paySlip));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Case 16 opens the device camera for a ticket image, and the result is delivered to the
     * activity's cameraLauncher.
     */
    private void openCamera() {
        final GenerateTicketActivity ticketActivity = (GenerateTicketActivity) target;
        final Dialog imageSelectDialog = (Dialog) payload;
        int defaultOption = GenerateTicketActivity.DEFAULT_OPTION;
        ticketActivity.getClass();

        imageSelectDialog.dismiss();
        try {
            // The directory under external storage is created if missing, and the result of mkdirs
            // is ignored. The path is not passed to the camera intent.
            String path = Environment.getExternalStorageDirectory().toString() + "/Railneer";
            File file = new File(path);
            file.mkdirs();
            // Without EXTRA_OUTPUT, ACTION_IMAGE_CAPTURE returns only a small thumbnail bitmap in
            // the result's "data" extra, not a full-size file.
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ticketActivity.cameraLauncher.launch(cameraIntent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Case 17 opens the system image picker for a ticket reply. The chosen image's URI comes back
     * through the activity's galleryLauncher.
     */
    private void pickImageFromGallery() {
        final ReplyTicketActivity replyTicketActivity = (ReplyTicketActivity) target;
        final Dialog imageSelectDialog = (Dialog) payload;
        int defaultOption = ReplyTicketActivity.DEFAULT_OPTION;
        replyTicketActivity.getClass();

        imageSelectDialog.dismiss();

        try {
            Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            replyTicketActivity.galleryLauncher.launch(galleryIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached for any actionId outside 0 to 17. It sends status "2" and final_status "1" for the
     * ticket shown on the detail screen.
     */
    private void updateTicketStatus() {
        final ViewTicketDetailActivity ticketDetailActivity = (ViewTicketDetailActivity) this.target;
        final Dialog confirmDialog = (Dialog) this.payload;
        int defaultOption = ViewTicketDetailActivity.DEFAULT_OPTION;
        ticketDetailActivity.getClass();

        // When isThrottled returns true, the method returns before anything else, leaving the
        // dialog open and sending no request.
        if (new ThrottleGate().isThrottled())return;
        confirmDialog.dismiss();
        Log.d(ticketDetailActivity.tag, "===================updateTicket=====================");
        Log.d(ticketDetailActivity.tag, "ticket_id" + ticketDetailActivity.ticket.getTicketId());
        ApiConfig dataHolder = ticketDetailActivity.dataHolder;

        try {
            ticketDetailActivity.loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Unlike the other requests, the path is taken from the config's ticketUpdatePath
            // instead of being written inline.
            String url = dataHolder.baseUrl + dataHolder.ticketUpdatePath;
            ApiRequest.Builder requestBuilder = new ApiRequest.Builder(url);
            HashMap params = requestBuilder.params;
            requestBuilder.setHeaders(AppConfig.getHeaders());
            params.put("user_id", Prefs.getString("id"));
            params.put("ticket_id", ticketDetailActivity.ticket.getTicketId());
            params.put("status", "2");
            params.put("final_status", "1");
            requestBuilder.tag = "test";
            requestBuilder.method = 4;
            new ApiRequest(requestBuilder).execute(new TicketDetailCallback(ticketDetailActivity));
        } catch (Exception e) {
            // On a synchronous failure the loading dialog is hidden and the exception printed. No
            // alert is shown here, unlike the other request branches.
            ticketDetailActivity.loadingDialog.hide();
            e.printStackTrace();
        }
    }
}
