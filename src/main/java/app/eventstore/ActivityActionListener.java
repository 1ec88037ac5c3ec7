/*
 * Routes several unrelated callbacks through one class: one query step that reads dropped-event
 * counts from SQLite, and the button handlers of three different dialogs. The four Object fields
 * are untyped slots, and the value of kind decides what each slot holds and which branch of
 * onButtonClick casts and uses them. The apply method ignores kind and always treats its slots as
 * a store, an SQL string, a map and a state builder. A mismatch between kind and the objects
 * supplied fails with a ClassCastException at the first cast.
 */
package app.eventstore;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.EditText;

import com.irctc.railneer.R;
import com.sm.railneer.ui.cfa.PendingPaymentOrderListActivity;
import com.sm.railneer.ui.comman.OrderInfoActivity;
import com.sm.railneer.utils.ApiConfig;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.Prefs;

import java.util.HashMap;
import java.util.Map;

import cfa.PaymentDialogCallback;
import delayed.DelayedRunnable;
import dialogs.AlertDialogBuilder;
import metrics.EventStoreState;
import request.ApiRequest;
import app.network.LogBuilder;
import com.sm.railneer.ui.comman.CollectPaymentCallback;
import app.text.StringHelper;

/**
 * A single instance serves either as a SqlFunction or as a dialog button callback, and the creator
 * must fill the slots to match the role and kind it intends.
 */
public final class ActivityActionListener implements SqliteEventStore.SqlFunction, AlertDialogBuilder.DialogCallback {
  /**
   * The first, second and third slots are read only after casting, so their types are fixed by
   * kind: dialogs and edit texts for kinds 1 and 3, strings for kind 2, and the SQL, map and
   * builder for apply.
   */
  public final Object first;
  public final Object second;
  public final Object third;
  public final Object owner;
  /**
   * Only 1, 2 and 3 are handled in onButtonClick; any other value throws when a button is clicked.
   */
  public final int kind;

  @Override
  public final Object apply(Object input) {
    SqliteEventStore owner = (SqliteEventStore) this.owner;
    String sql = (String) this.first;
    Map map = (Map) this.second;
    EventStoreState.Builder builder = (EventStoreState.Builder) this.third;
    SQLiteDatabase db = (SQLiteDatabase) input;
    // The query runs with an empty argument array, so the SQL in first must be complete with no
    // placeholders, and its rows are handed to QueryFunction kind 1, which fills the map and
    // builder and returns the built EventStoreState.
    return SqliteEventStore.mapCursor(db.rawQuery(sql, new String[0]), new QueryFunction(owner, map, builder, 1));
  }

  @Override
  public final void onButtonClick(AlertDialogBuilder dialog) {
    int kind = this.kind;
    Object third = this.third;
    Object second = this.second;
    Object first = this.first;
    Object owner = this.owner;
    switch (kind) {
      case 1: {
        Dialog alertDialog = (Dialog) first;
        EditText edtTxtRemarksPopup = (EditText) second;
        EditText edtTxtRemarksCollectorPopup = (EditText) third;
        PendingPaymentOrderListActivity activity = (PendingPaymentOrderListActivity) owner;
        int initialState = PendingPaymentOrderListActivity.INITIAL_STATE;
        // The input dialog is closed and the cancel button hidden before the request starts, so
        // the user cannot submit the same payment twice from these dialogs.
        alertDialog.dismiss();
        dialog.showCancelButton(false);
        // The amount the activity already holds, not text from the dialog, becomes the collected
        // amount that is sent as collect_remarks_payment below.
        String enteredAmount = String.valueOf(activity.enteredAmount);
        activity.fromStation = enteredAmount;
        String remarks = StringHelper.getText(edtTxtRemarksPopup);
        activity.productType = remarks;
        String collectorRemarks = StringHelper.getText(edtTxtRemarksCollectorPopup);
        activity.collectorId = collectorRemarks;
        String paymentMode = activity.paymentModeInput.getText().toString();
        String collectedAmount = activity.fromStation;
        ApiConfig apiConfig = activity.apiConfig;
        // A failure to show the loader is only logged, so the payment request still goes out.
        try {
          activity.loader.show();
        } catch (Exception e) {
          e.printStackTrace();
        }
        Log.d("Order ID: ", activity.orderId);
        try {
          Boolean debugMode = AppConfig.debugMode;
          String formatDate = AppUtils.formatDate("EEE, d MMM yyyy hh:mm:ss a");
          // The request URL is the configured base URL with this endpoint appended, and each
          // parameter below is read from the activity fields that were assigned just above.
          ApiRequest.Builder reqCollectPayment = new ApiRequest.Builder<>(apiConfig.baseUrl + "Order/recivePaymentByCFAUser");
          HashMap params = reqCollectPayment.params;
          reqCollectPayment.addHeaders(AppConfig.getHeaders());
          params.put("user_id", Prefs.getString("id"));
          params.put("order_id", activity.orderId);
          params.put("collect_remarks_payment", collectedAmount);
          params.put("collect_remarks", activity.productType);
          params.put("payment_type", activity.supplierId);
          params.put("payment_description", activity.collectorId);
          params.put("payment_description1", "");
          reqCollectPayment.tag = "test";
          reqCollectPayment.method = 4;
          // The collected amount, payment mode and formatted timestamp are captured now and passed
          // to the callback, so the result dialog shows the values from submission time.
          new ApiRequest<>(reqCollectPayment).execute(new PaymentDialogCallback(activity, collectedAmount, paymentMode, formatDate));
        } catch (Exception e) {
          // Any exception while building or starting the request hides the loader and shows an
          // error dialog. In debug mode that dialog shows the exception's own message instead of
          // the generic string resource.
          activity.loader.dismiss();
          e.printStackTrace();
          String message = activity.getString(R.string.exeption_error);
          if (AppConfig.debugMode.booleanValue()) {
            message = e.getMessage();
          }
          AppUtils.showMessage(activity, activity.getString(R.string.opps), message);
        }
        return;
      }
      case 2: {
        String amountText = (String) first;
        String strPaymentType = (String) second;
        String dateText = (String) third;
        CollectPaymentCallback callback = (CollectPaymentCallback) owner;
        dialog.dismiss();
        try {
          callback.activity.progressHelper.show();
        } catch (Exception e) {
          e.printStackTrace();
        }
        // The work is posted to the main looper and runs after 2000 ms, with the progress
        // indicator shown in the meantime, carrying the amount, payment type and date taken from
        // the slots.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedRunnable(callback, amountText, strPaymentType, dateText, 1), 2000L);
        return;
      }
      case 3: {
        Dialog remarksDialog = (Dialog) first;
        EditText edtTxtRemarksPopup = (EditText) second;
        EditText edtTxtRemarksCompanyPopup = (EditText) third;
        OrderInfoActivity activity = (OrderInfoActivity) owner;
        int requestFlag = OrderInfoActivity.REQUEST_FLAG;
        remarksDialog.dismiss();
        dialog.showCancelButton(false);
        HashMap<String, String> map = activity.paramMap;
        // The shared parameter map is tagged with this order's id and appended to the activity's
        // order list; the same map object is reused, not copied.
        map.put("order_id", activity.orderDetail.getId());
        activity.orderList.add(map);
        Double gstPercent = activity.orderDetail.getGstPercent();
        Double cartoonPrice = activity.orderDetail.getCartonPrice();
        double pendingCount = activity.pendingCount;
        // Amount is carton price times pending count, and the tax is that amount times the GST
        // percent over 100. For example, a price of 50 and 4 pending give 200, 18 percent GST
        // gives 36, and the total is 236.0.
        Double amount = cartoonPrice * pendingCount;
        double amountValue = amount;
        Double gstAmount = gstPercent * amountValue / 100.0d;
        Double amountWithTax = gstAmount + amount.doubleValue();
        // The delivered values are stored as text, so String.valueOf on a Double gives forms such
        // as "200.0".
        String deliveredAmtInclTax = String.valueOf(activity.orderDetail.getDeliveredAmtInclTax());
        activity.deliveredAmtInclTax = deliveredAmtInclTax;
        String deliveredAmount = String.valueOf(activity.orderDetail.getDeliveredAmount());
        activity.deliveredAmount2 = deliveredAmount;
        String deliveryQty = String.valueOf(activity.orderDetail.getDeliveryQty());
        activity.deliveryRemarksQty = deliveryQty;
        String amountText = String.valueOf(amount);
        activity.amount = amountText;
        String amountInclTaxText = String.valueOf(amountWithTax);
        activity.amountInclTax = amountInclTaxText;
        String quantity = StringHelper.getText(edtTxtRemarksPopup);
        activity.quantity = quantity;
        String deliveryRemarks = StringHelper.getText(edtTxtRemarksCompanyPopup);
        activity.deliveryRemarks = deliveryRemarks;
        String tag = activity.TAG;
        Log.d(tag, "--------------------------------------");
        Log.d(tag, "OrderID:" + activity.orderDetail.getId());
        Log.d(tag, "gstPer:" + activity.orderDetail.getGstPercent());
        Log.d(tag, "cartoonPrice:" + activity.orderDetail.getCartonPrice());
        Log.d(tag, "gstAmt:" + gstAmount);
        // Each appendAndLog call adds a value, logs the line under tag and starts the next label,
        // so this chain logs every amount and remark field in turn and ends with the remark text.
        Log.d(tag,
            LogBuilder.appendAndLog(LogBuilder.appendAndLog(LogBuilder.appendAndLog(LogBuilder.appendAndLog(LogBuilder.appendAndLog(LogBuilder.appendAndLog(new StringBuilder("finalAmt:"),
            activity.amount, tag, "finalAmtWithTax:"), activity.amountInclTax, tag, "strOldFinalAmt:"), activity.deliveredAmount2, tag,
            "strOldFinalAmtWithTax:"), activity.deliveredAmtInclTax, tag, "strOldQty:"), activity.deliveryRemarksQty, tag, "DeliveryQty:"),
            activity.quantity, tag, "strRemark:").append(activity.deliveryRemarks).toString());
        Log.d(tag, "--------------------------------------");
        // This call is made last, after every activity field above has been set from the dialog
        // inputs and the order details.
        activity.checkStock("2");
        return;
      }
      default: {
        // No other kind is created; the "slip" choice of the collect-payment success dialog is kind 2.
        throw new IllegalArgumentException("Unknown kind " + kind);
      }
    }
  }

  /**
   * The parameter order (owner, slots, kind) differs from the field order, so call sites must pass
   * the owner first.
   */
  public ActivityActionListener(Object owner, Object first, Object second, Object third, int kind) {
    this.kind = kind;
    this.owner = owner;
    this.first = first;
    this.second = second;
    this.third = third;
  }
}
