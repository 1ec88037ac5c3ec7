/*
 * Closes the payment screen's progress dialog and opens the pay slip screen. It passes on the
 * calling intent's jsonData extra unchanged and adds the received amount, payment mode and
 * date-time strings given to the constructor. FLAG_ACTIVITY_CLEAR_TOP means that if a pay slip
 * screen is already in the task, it comes to the front and the activities above it close.
 */
package app.order.callbacks;

import android.content.Intent;

import com.sm.railneer.ui.cfa.OrderPaymentTransactionActivity;
import com.sm.railneer.ui.comman.PaySlipActivity;

public final class PaySlipLauncher implements Runnable {
    public final String dateTime;
    public final String receivedAmt;
    public final OrderPaymentTransactionActivity activity;
    public final String paymentMode;

    public PaySlipLauncher(OrderPaymentTransactionActivity activity, String amt, String paymanetMode, String TimeDate) {
        this.activity = activity;
        this.paymentMode = paymanetMode;
        this.receivedAmt = amt;
        this.dateTime = TimeDate;
    }

    @Override
    public void run() {
        OrderPaymentTransactionActivity activity = this.activity;
        activity.progress.dismiss();
        Intent intent = new Intent(activity, PaySlipActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("jsonData", activity.getIntent().getStringExtra("jsonData"));
        intent.putExtra("ReceivedAmt", receivedAmt);
        intent.putExtra("PaymentMode", paymentMode);
        intent.putExtra("DateTime", dateTime);
        activity.startActivity(intent);
    }
}
