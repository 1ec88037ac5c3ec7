/*
 * Handles a click using an adapter, a row position and a type code, all fixed when the listener is
 * built. On click it casts the adapter to the class that its type code expects and reads that
 * adapter's list at the stored position. Type codes other than 1 and 2 do nothing.
 */
package app.orders;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sm.railneer.ui.cfa.OrderPaymentTransactionActivity;
import com.sm.railneer.utils.AppUtils;

import app.order.callbacks.PaySlipLauncher;
import payments.Payment;

/**
 * Click on a row's control, by type. Type 2 (PaymentHistoryAdapter): opens the pay slip of that
 * payment, with its amount, payment mode and time, after the loader has shown for a moment.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter adapter;
    /**
     * Because the position is fixed at construction, a new listener is needed on each bind to keep
     * it matched to the row.
     */
    public final int position;
    public final int type;

    public ItemClickListener(RecyclerView.Adapter adapter, int position, int type) {
        this.adapter = adapter;
        this.position = position;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 1: {
                // DeliveryOrderAdapter's row checkbox: toggles the selection flag kept in createdAt.
                DeliveryOrderAdapter deliveryAdapter = (DeliveryOrderAdapter) adapter;
                app.order.model.OrderRecord order = deliveryAdapter.orders.get(position);
                // "true" becomes "false", and any other value, null included, becomes "true". No
                // notify is made here, so the row shows the new flag only on its next bind.
                order.setCreatedAt("true".equals(order.getCreatedAt()) ? "false" : "true");
                break;
            }
            case 2: {
                PaymentHistoryAdapter paymentAdapter = (PaymentHistoryAdapter) adapter;
                // The payment adapter's context must be an OrderPaymentTransactionActivity, or
                // this cast throws ClassCastException.
                OrderPaymentTransactionActivity activity = (OrderPaymentTransactionActivity) paymentAdapter.context;
                Payment payment = paymentAdapter.payments.get(position);
                // Only the first payment mode's name is used. A null or empty list gives an empty
                // mode.
                String mode = payment.getPaymentModes() == null || payment.getPaymentModes().isEmpty()
                        ? "" : payment.getPaymentModes().get(0).getName();
                // Turns an ISO UTC timestamp with milliseconds into a weekday, day, month name,
                // year and 12-hour time with AM or PM. An empty date gives "".
                String dateTime = TextUtils.isEmpty(payment.getTransactionDate()) ? ""
                        : AppUtils.formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "EEE, d MMM yyyy hh:mm:ss a", payment.getTransactionDate().trim());
                activity.progress.show();
                // The launcher runs on the main thread 1000 ms after the loader appears, with the
                // amount passed as its String.valueOf text.
                new Handler(Looper.getMainLooper()).postDelayed(
                        new PaySlipLauncher(activity, String.valueOf(payment.getAmount()), mode, dateTime), 1000L);
                break;
            }
            default:
                break;
        }
    }
}
