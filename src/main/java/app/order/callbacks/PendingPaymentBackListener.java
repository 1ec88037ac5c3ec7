/*
 * Handles clicks for two controls of the pending payment screen, and the id given to the
 * constructor picks the behaviour. Mode 0 goes back with a fade transition and has no throttle
 * check. Any other mode, if a new ThrottleGate allows it, shows the loader. Two seconds later, a
 * Handler on the current thread's looper runs a DelayedPendingAction built with the activity, 6
 * and the clicked view.
 */
package app.order.callbacks;

import android.os.Handler;
import android.view.View;

import com.sm.railneer.ui.cfa.PendingPaymentOrderListActivity;
import com.sm.railneer.utils.ThrottleGate;

import tasks.DelayedPendingAction;

public final class PendingPaymentBackListener implements View.OnClickListener {
    public final PendingPaymentOrderListActivity activity;
    public final int mode;

    public PendingPaymentBackListener(PendingPaymentOrderListActivity activity, int id) {
        this.mode = id;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {

                int initialState = PendingPaymentOrderListActivity.INITIAL_STATE;

                PendingPaymentOrderListActivity binding=activity;
                binding.onBackPressed();
                binding.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            }
            default: {

                int initialState = PendingPaymentOrderListActivity.INITIAL_STATE;

                PendingPaymentOrderListActivity binding=activity;
                if (!new ThrottleGate().isThrottled()) {
                    try {
                        binding.loader.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    (new Handler()).postDelayed(new DelayedPendingAction(binding,6 ,v), 2000L);
                }

                break;
            }
        }
    }
}
