package delayed;

import android.content.Intent;

import com.sm.railneer.ui.comman.CollectPaymentCallback;
import com.sm.railneer.ui.comman.OrderInfoActivity;
import com.sm.railneer.ui.comman.PaySlipActivity;

/**
 * A step run a moment after a dialog choice. Kind 1: after a payment was collected on the order
 * screen, closes the loader and opens the pay slip with the collected amount, payment mode and time.
 */
public final class DelayedRunnable implements Runnable {
    public final Object owner;
    public final String first;
    public final String second;
    public final String third;
    public final int kind;

    public DelayedRunnable(Object owner, String first, String second, String third, int kind) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                OrderInfoActivity activity = ((CollectPaymentCallback) owner).activity;
                activity.progressHelper.dismiss();
                Intent intent = new Intent(activity, PaySlipActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("jsonData", activity.getIntent().getStringExtra("jsonData"));
                intent.putExtra("ReceivedAmt", first);
                intent.putExtra("PaymentMode", second);
                intent.putExtra("DateTime", third);
                activity.startActivity(intent);
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
