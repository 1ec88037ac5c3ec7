/*
 * Routes clicks from several order screens through one View.OnClickListener. The integer action
 * chosen at construction selects a branch, and each branch casts the three stored objects to the
 * types it expects: a host adapter or activity, then a dialog or view, then an order. Branches
 * open another screen with the order serialized to JSON under the "jsonData" extra, drive an
 * end-date picker, copy an order number to the clipboard, or set two radio buttons. Passing
 * objects of the wrong type for an action fails with ClassCastException at click time.
 */
package app.orders;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.DashboardCustomerActivity;
import com.sm.railneer.ui.catress.DashboardOrderActivity;
import com.sm.railneer.ui.catress.DeliveryOrderActivity;
import com.sm.railneer.ui.catress.NewOrderActivity;
import com.sm.railneer.ui.catress.NewOrderDispatchActivity;
import com.sm.railneer.ui.cfa.OrderHistoryActivity;
import com.sm.railneer.ui.cfa.OrderPaymentTransactionActivity;
import com.sm.railneer.ui.cfa.PendingPaymentOrderListActivity;
import com.sm.railneer.ui.comman.InvoiceActivity;
import com.sm.railneer.ui.comman.OrderInfoActivity;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.Prefs;
import com.sm.railneer.utils.ThrottleGate;

import app.order.model.OrderRecord;

/**
 * Click listener shared by several screens; {@link #action} selects the
 * handler and the three arguments hold the objects it works on.
 */
public final class MultiActionListener implements View.OnClickListener
{

    /**
     * firstArg is always the host adapter or activity, while secondArg and thirdArg change meaning
     * per action; no type check is done before the casts.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    /**
     * Values 0 to 6 have their own branches; every other value falls to the default
     * pending-payment branch.
     */
    public final int action;

    @Override
    public final void onClick(View view)
    {
        switch (action)
        {
            case 0: // common click method
                OrderHistoryAdapter host = (OrderHistoryAdapter) firstArg;
                OrderHistoryAdapter.OrderViewHolder holder = (OrderHistoryAdapter.OrderViewHolder) secondArg;
                final OrderRecord order = (OrderRecord) thirdArg;
                // A fresh gate is created on every click, and a throttled click is dropped before
                // any role or status check.
                if (new ThrottleGate().isThrottled())
                {
                    return;
                }
                // A plant user's "Dispatch" button opens the dispatch form for the order.
                if (Prefs.get("current_role").equals("plant"))
                {
                    Intent dispatch = new Intent(host.context, NewOrderDispatchActivity.class);
                    dispatch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    dispatch.putExtra("jsonData", new Gson().toJson(order));
                    host.context.startActivity(dispatch);
                    return;
                }
                // For other roles, a row whose status view reads exactly "Open" asks the dashboard
                // to confirm the order by id, which requires host.context to be a
                // DashboardOrderActivity. Any other status opens the order info screen with a
                // "Collect Payment" button title.
                if (holder.status.getText().toString().equals("Open"))
                {
                    ((DashboardOrderActivity) host.context).showConfirmOrderDialog(order.getId());
                } else
                {
                    Gson gson = new Gson();
                    String json = gson.toJson(order);
                    Intent intent = new Intent(host.context, OrderInfoActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("jsonData", json);
                    intent.putExtra("button_title", "Collect Payment");
                    host.context.startActivity(intent);
                }
                return;

            case 1:
                DashboardCustomerActivity activity = (DashboardCustomerActivity) firstArg;
                TextView firstView = (TextView) secondArg;
                TextView secondView = (TextView) thirdArg;

                // End-date picker: the first view holds the start date, and the picked end date is
                // written into the second view.
                AppUtils.pickEndDate(activity, firstView.getText().toString(), secondView);
                break;

            case 2:
                DashboardOrderActivity activity2 = (DashboardOrderActivity) firstArg;
                final Dialog dialog = (Dialog) secondArg;
                final OrderRecord order2 = (OrderRecord) thirdArg;
                // The dialog is dismissed before the ownership check, so it closes even when the
                // edit screen is not opened.
                dialog.dismiss();
                // Edit goes ahead only when the order records a CFA user and that user equals the
                // stored "id" preference; an empty or null owner, or another user's id, does
                // nothing further.
                if (!TextUtils.isEmpty(order2.getOrderByCfaUser())) {
                    if (Prefs.get("id").equals(order2.getOrderByCfaUser())) {
                        // Opens the edit screen with the order as JSON.
                        Gson gson2 = new Gson();
                        String json2 = gson2.toJson(order2);
                        Intent intent2 = new Intent(activity2, NewOrderActivity.class);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent2.putExtra("jsonData", json2);
                        intent2.putExtra("Type", "Edit");
                        activity2.startActivity(intent2);
                    }
                }

                break;

            case 3:
                DashboardOrderActivity dashboardOrderActivity = (DashboardOrderActivity) firstArg;
                final TextView orderNoTxt = (TextView) secondArg;
                ImageView copyIcon = (ImageView) thirdArg;
                // Copies the text of the order number view to the clipboard under the label "Order
                // No", shows a copied toast anchored on the clicked view, then tints the copy icon
                // black.
                ClipboardManager clipboard = (ClipboardManager) dashboardOrderActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Order No", orderNoTxt.getText());
                clipboard.setPrimaryClip(clip);
                AppUtils.showCopiedToast(dashboardOrderActivity, view);
                copyIcon.setImageTintList(dashboardOrderActivity.getResources().getColorStateList(R.color.black));
                break;

            case 4:
                DashboardOrderActivity dashboardOrderActivity1 = (DashboardOrderActivity) firstArg;
                RadioButton chkCfaExist1 = (RadioButton) secondArg;
                RadioButton chkOrderExist1 = (RadioButton) thirdArg;
                // The two radio buttons are kept exclusive here by hand, and the activity's
                // selectedRole is set to "cfa-Collection".
                dashboardOrderActivity1.selectedRole = "cfa-Collection";
                chkCfaExist1.setChecked(true);
                chkOrderExist1.setChecked(false);
                break;

            case 5:
                DeliveryOrderActivity dledlir = (DeliveryOrderActivity) firstArg;
                TextView firstView2 = (TextView) secondArg;
                TextView secondView2 = (TextView) thirdArg;
                // Same end-date picker as case 1, for the delivery screen.
                AppUtils.pickEndDate(dledlir, firstView2.getText().toString(), secondView2);
                break;

            case 6:
                OrderHistoryActivity ohst = (OrderHistoryActivity) firstArg;
                final Dialog dialog1 = (Dialog) secondArg;
                OrderRecord order1 = (OrderRecord) thirdArg;

                // Dismisses the dialog, then opens the invoice screen with the order JSON and an
                // empty button title.
                dialog1.dismiss();
                Gson gson1 = new Gson();
                String json1 = gson1.toJson(order1);
                Intent intent1 = new Intent(ohst, InvoiceActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent1.putExtra("jsonData", json1);
                intent1.putExtra("button_title", "");
                ohst.startActivity(intent1);
                break;

            default:
                // In the default branch the first argument must be a
                // PendingPaymentOrderListActivity. The dialog is dismissed and the payment
                // transaction screen opens with the order JSON and no button title.
                PendingPaymentOrderListActivity pps = (PendingPaymentOrderListActivity) firstArg;
                final Dialog pendingPaymentdialog = (Dialog) secondArg;
                final OrderRecord pendingPaymentOrder = (OrderRecord) thirdArg;
                pendingPaymentdialog.dismiss();

                String json3 = new Gson().toJson(pendingPaymentOrder);
                Intent intent4 = new Intent(pps, OrderPaymentTransactionActivity.class);
                intent4.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent4.putExtra("jsonData", json3);
                pps.startActivity(intent4);
                break;
        }
    }

    /**
     * Arguments are stored as given, so the object types must already match the branch that the
     * action value selects.
     */
    public MultiActionListener(Object firstArg, Object secondArg, Object thirdArg, int action)
    {
        this.action = action;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }
}
