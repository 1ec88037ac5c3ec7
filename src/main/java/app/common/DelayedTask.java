package app.common;

import android.content.Intent;

import com.google.gson.Gson;
import com.sm.railneer.ui.comman.OrderInfoActivity;

import app.order.model.OrderRecord;
import app.orders.ChallanAdapter;

/**
 * A row action run a moment after the tap, while the adapter's loader shows. Kind 7 (the only
 * kind): the challan row's submit, which opens the challan with that order number in the order
 * details screen (no action button) and then hides the loader.
 */
public final class DelayedTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Object argument;

    public DelayedTask(Object target, int kind, Object argument) {
        this.target = target;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public void run() {
        ChallanAdapter adapter = (ChallanAdapter) target;
        String orderNo = (String) argument;
        try {
            for (Object item : adapter.items) {
                OrderRecord record = (OrderRecord) item;
                if (record != null && orderNo != null && orderNo.equals(record.getOrderNo())) {
                    Intent intent = new Intent(adapter.context, OrderInfoActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("jsonData", new Gson().toJson(record));
                    intent.putExtra("button_title", "");
                    adapter.context.startActivity(intent);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.utils.dismiss();
    }
}
