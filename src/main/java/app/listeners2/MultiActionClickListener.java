/*
 * Dispatches clicks for several order screens through one listener selected by actionType. target,
 * firstView and extra are cast differently in each case, so each caller must pass the matching
 * activity and view or model types. The cases cover date pickers, a delete confirmation, opening
 * order details or an invoice from a serialized record, and copying an order number to the
 * clipboard.
 */
package app.listeners2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.DashboardCustomerActivity;
import com.sm.railneer.ui.catress.DashboardOrderActivity;
import com.sm.railneer.ui.catress.DeliveryOrderActivity;
import com.sm.railneer.ui.cfa.OrderHistoryActivity;
import com.sm.railneer.ui.cfa.PendingPaymentOrderListActivity;
import com.sm.railneer.ui.cfa.ViewChallanHistoryActivity;
import com.sm.railneer.ui.comman.InvoiceActivity;
import com.sm.railneer.ui.comman.OrderInfoActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.Prefs;

import base.BaseActivity;
import dialogs.AlertDialogBuilder;
import app.order.model.OrderRecord;

public final class MultiActionClickListener implements View.OnClickListener {

 /**
  * 0 and 2 are date pickers, 1 is the delete confirmation, 3 opens order info, 4 and 6 copy the
  * order number, and 5 opens an invoice. Any other value is the challan history date picker.
  */
 public final int actionType;
 public final BaseActivity target;
 public final KeyEvent.Callback firstView;
 public final Object extra;

 public MultiActionClickListener(BaseActivity target, KeyEvent.Callback firstView, Object extra, int actionType) {
  this.actionType = actionType;
  this.target = target;
  this.firstView = firstView;
  this.extra = extra;
 }

 @Override
 public void onClick(View view) {
  switch (this.actionType) {
   case 0:
    DashboardCustomerActivity host = (DashboardCustomerActivity) target;
    // Opens a date picker that writes into firstView, then puts the end_date label back into
    // extra.
    AppUtils.showDatePicker(host, (TextView) firstView);
    ((TextView) extra).setText(host.getString(R.string.end_date));
    break;

   case 1:
    DashboardOrderActivity host2 = (DashboardOrderActivity) target;
    Dialog dialog = (Dialog) firstView;
    OrderRecord orderInfo = (OrderRecord) extra;
    dialog.dismiss();
    // The confirmation appears only when the order has a non-empty getOrderByCfaUser value equal
    // to the id saved in Prefs. Otherwise the click only dismisses the dialog.
    if (!TextUtils.isEmpty(orderInfo.getOrderByCfaUser())) {
     Boolean bool = AppConfig.debugMode;
     if (Prefs.getString("id").equals(orderInfo.getOrderByCfaUser())) {
      AlertDialogBuilder builder = new AlertDialogBuilder(host2, 3);
      builder.setTitle(host2.getString(R.string.alert));
      builder.setMessage(host2.getString(R.string.are_sure_to_delete_order));
      // OK only closes the confirmation.
      builder.confirmListener = alert -> alert.close(true);
      builder.show();
     }
    }
    break;
   case 2:
    DeliveryOrderActivity deliveryOrderActivity = (DeliveryOrderActivity) target;
    AppUtils.showDatePicker(deliveryOrderActivity, (TextView) firstView);
    ((TextView) extra).setText(deliveryOrderActivity.getString(R.string.end_date));
    break;

   case 3:
    OrderHistoryActivity orderHistoryActivity = (OrderHistoryActivity) target;
    Dialog dialog2 = (Dialog) firstView;
    OrderRecord listItem = (OrderRecord) extra;
    dialog2.dismiss();
    // The record is passed as a Gson JSON string under "jsonData", with an empty "button_title"
    // extra. FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing instance of the target
    // in the task.
    Gson gson = new Gson();
    String jsonData = gson.toJson(listItem);
    Intent orderInfoIntent = new Intent(orderHistoryActivity, OrderInfoActivity.class);
    orderInfoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    orderInfoIntent.putExtra("jsonData", jsonData);
    orderInfoIntent.putExtra("button_title", "");
    orderHistoryActivity.startActivity(orderInfoIntent);
    break;

   case 4:
    OrderHistoryActivity orderHistoryActivity1 = (OrderHistoryActivity) target;
    TextView orderNo = (TextView) firstView;
    ImageView copyIcon = (ImageView) extra;
    // Copies the visible order number as plain text labelled "Order No", shows copied feedback
    // using the clicked view, and tints the copy icon black.
    ClipboardManager clipboard = (ClipboardManager) orderHistoryActivity1.getSystemService(Context.CLIPBOARD_SERVICE);
    clipboard.setPrimaryClip(ClipData.newPlainText("Order No", orderNo.getText()));
    AppUtils.showCopiedFeedback(orderHistoryActivity1, view);
    copyIcon.setImageTintList(orderHistoryActivity1.getResources().getColorStateList(R.color.black));
    break;

   case 5:
    PendingPaymentOrderListActivity orderListActivity = (PendingPaymentOrderListActivity) target;
    Dialog dialog2_1 = (Dialog) firstView;
    OrderRecord listItem2 = (OrderRecord) extra;
    dialog2_1.dismiss();
    Gson gson2 = new Gson();
    String jsonData2 = gson2.toJson(listItem2);
    // Same hand-off as case 3, but from the pending-payment list to InvoiceActivity.
    Intent orderInfoIntent2 = new Intent(orderListActivity, InvoiceActivity.class);
    orderInfoIntent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    orderInfoIntent2.putExtra("jsonData", jsonData2);
    orderInfoIntent2.putExtra("button_title", "");
    orderListActivity.startActivity(orderInfoIntent2);
    break;

   case 6:
    PendingPaymentOrderListActivity orderListActivity1 = (PendingPaymentOrderListActivity) target;
    TextView orderNo2 = (TextView) firstView;
    ImageView copyIcon2 = (ImageView) extra;
    ClipboardManager clipboard2 = (ClipboardManager) orderListActivity1.getSystemService(Context.CLIPBOARD_SERVICE);
    clipboard2.setPrimaryClip(ClipData.newPlainText("Order No", orderNo2.getText()));
    AppUtils.showCopiedFeedback(orderListActivity1, view);
    copyIcon2.setImageTintList(orderListActivity1.getResources().getColorStateList(R.color.black));
    break;

   default:
    // Any actionType other than 0 to 6, including negative values, lands here. showDatePickerFor
    // receives firstView's current text and the extra TextView.
    ViewChallanHistoryActivity challanHistoryActivity = (ViewChallanHistoryActivity) target;
    AppUtils.showDatePickerFor(challanHistoryActivity, ((TextView) firstView).getText().toString(), (TextView) extra);
    break;
  }
 }
}
