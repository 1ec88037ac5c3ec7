/*
 * Runnable posted for two order-list screens. Code 6 casts target to
 * PendingPaymentOrderListActivity and any other code casts it to OrderHistoryActivity, so a code
 * that does not match its target throws ClassCastException. Both branches dismiss the screen's
 * loader, store the comma-joined selected ids on the screen, and stop with a toast when there are
 * none. Otherwise they show a bottom sheet whose PDF and Excel rows get listeners with codes that
 * differ per screen. argument is stored but run never reads it.
 */
package tasks;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.irctc.railneer.R;
import com.sm.railneer.ui.cfa.OrderHistoryActivity;
import com.sm.railneer.ui.cfa.PendingPaymentOrderListActivity;
import com.sm.railneer.utils.AppUtils;

import java.util.List;

import app.order.model.OrderRecord;
import app.orders.ActionClickListener;
import app.orders.ActionClickListener3;

/**
 * Runs after the export button's loader: it gathers the ids of the selected orders (createdAt
 * "true") as "id1,id2,...", and then offers the PDF / Excel choice, whose options call the
 * screen's downloadFile. With nothing selected it only says so. Code 6: the pending-payment list
 * (ids into exportIds); code 14: the order history (ids into selectedIds).
 */
public final class DelayedPendingAction implements Runnable {
    public final Object target;
    public final int code;
    public final Object argument;

    public DelayedPendingAction(Object target, int code, Object argument) {
        this.target = target;
        this.code = code;
        this.argument = argument;
    }

    /**
     * Shorter form with the code first and no argument.
     */
    public DelayedPendingAction(int code, Object target) {
        this(target, code, null);
    }

    @Override
    public void run() {
        // Only 6 is tested; 14 and every other code take the order-history branch.
        if (code == 6) {
            PendingPaymentOrderListActivity activity = (PendingPaymentOrderListActivity) target;
            // The loader is dismissed before the empty check, so it does not stay up when the
            // toast path returns.
            activity.loader.dismiss();
            activity.exportIds = selectedIds(activity.allOrders);
            if (activity.exportIds.isEmpty()) {
                AppUtils.showToast(activity, activity.getString(R.string.no_available_order_selection));
                return;
            }
            Dialog dialog = exportDialog(activity);
            // PDF uses app.view.ActionClickListener while Excel uses
            // app.orders.ActionClickListener; the two same-named classes come from different
            // packages.
            dialog.findViewById(R.id.linPDF).setOnClickListener(new app.view.ActionClickListener(activity, 13, dialog));
            dialog.findViewById(R.id.linExcel).setOnClickListener(new ActionClickListener(activity, 10, dialog));
            show(dialog);
        } else {
            OrderHistoryActivity activity = (OrderHistoryActivity) target;
            activity.loadingHelper.dismiss();
            activity.selectedIds = selectedIds(activity.allOrders);
            if (activity.selectedIds.isEmpty()) {
                AppUtils.showToast(activity, activity.getString(R.string.no_available_order_selection));
                return;
            }
            Dialog dialog = exportDialog(activity);
            dialog.findViewById(R.id.linPDF).setOnClickListener(new ActionClickListener(activity, 9, dialog));
            dialog.findViewById(R.id.linExcel).setOnClickListener(new ActionClickListener3(activity, 11, dialog));
            show(dialog);
        }
    }

    /** The ids of the orders marked selected, joined with commas; "" when none is. */
    public static String selectedIds(List<OrderRecord> orders) {
        StringBuilder ids = new StringBuilder();
        // orders must not be null; an empty list gives "".
        for (OrderRecord order : orders) {
            // An order counts as selected only when its createdAt text is exactly "true", and one
            // with a null id is skipped. Example: ids 5 (true), 7 (false) and 9 (true) give "5,9".
            if ("true".equals(order.getCreatedAt()) && order.getId() != null) {
                // The comma goes before every id but the first, so the result has no leading or
                // trailing comma.
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(order.getId());
            }
        }
        return ids.toString();
    }

    private static Dialog exportDialog(android.content.Context context) {
        Dialog dialog = new Dialog(context);
        // FEATURE_NO_TITLE has to be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.bottom_export_option);
        // Cancelable, so the back button closes the sheet without exporting.
        dialog.setCancelable(true);
        return dialog;
    }

    private static void show(Dialog dialog) {
        // Layout, background, animation and gravity are set after show(): the sheet spans the full
        // width, wraps its height and sits at the bottom with the bottom-up animation.
        dialog.show();
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationBottomUp;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }
}
