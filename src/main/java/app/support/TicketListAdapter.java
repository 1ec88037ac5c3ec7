/*
 * Binds support tickets to rows showing the number, a status badge, the creation time, the subject
 * and the description. The tickets field is public and not final, so the owning screen can swap in
 * another list and call refresh to redraw. The row's submit layout gets an ItemClickListener2
 * carrying this adapter and the bound position.
 */
package app.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.irctc.railneer.R;
import com.sm.railneer.ui.comman.ticket.ViewTicketListActivity;
import com.sm.railneer.utils.AppUtils;

import app.orders.ItemClickListener2;
import ticket.Ticket;

import java.util.List;

public final class TicketListAdapter extends RecyclerView.Adapter {
    /**
     * getItemCount and onBindViewHolder read this field on each call, so a replaced list takes
     * effect at the next refresh.
     */
    public List<Ticket> tickets;
    public final Context context;

    /**
     * The raw List is assigned unchecked; a non-Ticket element would fail with a
     * ClassCastException at bind time, which the catch block prints.
     */
    public TicketListAdapter(ViewTicketListActivity activity, List ticketList) {
        this.context = activity;
        this.tickets = ticketList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_view_ticket, parent, false);
        return new TicketHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        TicketHolder holder1 = (TicketHolder) holder;
        try {
            if (TextUtils.isEmpty(this.tickets.get(position).getTicketNumber())) {
                holder1.ticketNo.setText("");
            } else {
                // The trimmed number gets a "#" prefix, so " 42 " is shown as "#42".
                holder1.ticketNo.setText("#" + this.tickets.get(position).getTicketNumber().trim());
            }

            // Status 1 shows an orange "Work In Progress" badge, 2 shows a green "Close" badge,
            // and any other value, including 0 or a negative value, falls through to a red "Open"
            // badge.
            if (this.tickets.get(position).getStatus() == 1) {
                holder1.status.setText("Work In Progress");
                holder1.status.setTextColor(this.context.getResources().getColor(R.color.md_orange_800));
                holder1.status.setBackground(this.context.getResources().getDrawable(R.drawable.bg_wip));
            } else if (this.tickets.get(position).getStatus() == 2) {
                holder1.status.setText("Close");
                holder1.status.setTextColor(this.context.getResources().getColor(R.color.md_green_800));
                holder1.status.setBackground(this.context.getResources().getDrawable(R.drawable.bg_close));
            } else {
                holder1.status.setText("Open");
                holder1.status.setTextColor(this.context.getResources().getColor(R.color.md_red_A700));
                holder1.status.setBackground(this.context.getResources().getDrawable(R.drawable.bg_open));
            }

            if (TextUtils.isEmpty(this.tickets.get(position).getCreatedAt())) {
                holder1.datetime.setText("");
            } else {
                // This pattern needs a literal trailing 'Z'; a timestamp without it goes to
                // formatDate in a form that does not match.
                holder1.datetime.setText(AppUtils.formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "EEE, d MMM yyyy hh:mm:ss a", this.tickets.get(position).getCreatedAt().trim()));
            }

            if (TextUtils.isEmpty(this.tickets.get(position).getSubject())) {
                holder1.title.setText("");
            } else {
                // The subject gets a "● " bullet and the description a "- " dash, each after
                // trimming; empty values clear the view so recycled rows keep no old text.
                holder1.title.setText("● " + this.tickets.get(position).getSubject().trim());
            }

            if (TextUtils.isEmpty(this.tickets.get(position).getDescription())) {
                holder1.description.setText("");
            } else {
                holder1.description.setText("- " + this.tickets.get(position).getDescription().trim());
            }

            // The listener is built on every bind with the current position and the value 1.
            holder1.submitLayout.setOnClickListener(new ItemClickListener2(this, position, 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Redraws every row after tickets was replaced (the search filter). */
    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A replaced list changes this count immediately, and refresh makes the RecyclerView
        // re-read it.
        return this.tickets.size();
    }

    /**
     * Caches the six row views once per inflated row so binds do not repeat findViewById.
     */
    public static final class TicketHolder extends RecyclerView.ViewHolder {
        public final TextView ticketNo, status, datetime, title, description;
        public final LinearLayout submitLayout;

        public TicketHolder(View holder) {
            super(holder);
            ticketNo = holder.findViewById(R.id.txtTicketNo);
            status = holder.findViewById(R.id.txtStatus);
            datetime = holder.findViewById(R.id.txtDatetime);
            title = holder.findViewById(R.id.txtTitle);
            description = holder.findViewById(R.id.txtDescription);
            submitLayout = holder.findViewById(R.id.linSubmit);
        }
    }
}
