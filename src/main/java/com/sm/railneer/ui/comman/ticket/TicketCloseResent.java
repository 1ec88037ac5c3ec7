/*
 * Builds and shows the close-ticket confirmation for the ticket detail screen, using the activity,
 * inflater and ticket given to the constructor. showDialog first checks connectivity; when offline
 * it shows the no-internet alert and builds no dialog. Otherwise it inflates common_dialog full
 * width on a transparent window, so the layout's own background is what shows. Yes hands the
 * activity, code 18 and the dialog to ActionClickListener, and No only dismisses.
 */
package com.sm.railneer.ui.comman.ticket;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.irctc.railneer.R;
import com.sm.railneer.utils.AppUtils;

import app.view.ActionClickListener;
import ticket.Ticket;

/**
 * The "close ticket" confirmation of the ticket detail screen. Yes sends the close request
 * (app.view.ActionClickListener's default branch: status 2, final status 1); No only closes it.
 */
public final class TicketCloseResent {
    /** Any code without its own case in app.view.ActionClickListener reaches the ticket close. */
    public static final int CLOSE_TICKET = 18;

    public final ViewTicketDetailActivity activity;
    public final LayoutInflater inflater;
    public final Ticket ticket;

    public TicketCloseResent(ViewTicketDetailActivity activity, LayoutInflater inflater, Ticket ticket) {
        this.activity = activity;
        this.inflater = inflater;
        this.ticket = ticket;
    }

    public final void showDialog() {
        if (!AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showNoInternetDialog(activity);
            return;
        }
        View view = inflater.inflate(R.layout.common_dialog, null);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Not cancelable, so back and outside touches do nothing and the user must choose Yes or
        // No.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) view.findViewById(R.id.txtLable)).setText(activity.getString(R.string.close_ticket));
        // A null ticket number leaves the plain question; a number 42 appends " #42" to the
        // sure_close_ticket text.
        String number = ticket.getTicketNumber() == null ? "" : " #" + ticket.getTicketNumber();
        ((TextView) view.findViewById(R.id.tvMessage)).setText(activity.getString(R.string.sure_close_ticket) + number);
        view.findViewById(R.id.tvOk).setOnClickListener(new ActionClickListener(activity, CLOSE_TICKET, dialog));
        view.findViewById(R.id.txtNo).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
