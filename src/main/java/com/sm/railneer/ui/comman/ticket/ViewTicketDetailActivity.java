/*
 * Shows one ticket decoded from the "jsonData" extra: its number, subject, description, creation
 * time, a coloured status, attachments and conversation. Close and reply actions appear only while
 * getFinalStatus returns 0. Close opens a TicketCloseResent dialog for the ticket, while reply
 * finishes this screen and starts ReplyTicketActivity with the same ticket re-encoded as JSON. The
 * attachment and conversation lists are filled only when the ticket carries a non-empty list, each
 * through its own adapter. A connectivity receiver is registered in onCreate and unregistered in
 * onDestroy; it dismisses the loading dialog and sends the user to InternetCheckActivity when the
 * connection drops.
 */
package com.sm.railneer.ui.comman.ticket;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.irctc.railneer.R;
import com.sm.railneer.ui.InternetCheckActivity;
import com.sm.railneer.utils.ApiConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.LoadingDialog;
import com.sm.railneer.utils.NetworkChangeReceiver;

import base.BaseActivity;

import adapter.AttachmentAdapter;
import app.support.ConversationAdapter;

import screen.ScreenHelper;

import ticket.Attachment;
import ticket.Conversation;
import ticket.Ticket;

import java.util.List;

public class ViewTicketDetailActivity extends BaseActivity {

    public static final int DEFAULT_OPTION = 0;
    public final String tag = ViewTicketDetailActivity.class.getSimpleName();
    public final ApiConfig dataHolder = new ApiConfig();
    public ImageView backButton, cameraButton;
    public TextView titleText, ticketNoText, subjectText, descriptionText, dateTimeText, currentStatusText, conversationText;
    public RelativeLayout toolbar;
    public RecyclerView attachmentList, conversationList;
    /**
     * Set once in onCreate; every view below is filled from it.
     */
    public Ticket ticket;
    public LoadingDialog loadingDialog;
    public TicketDetailNetworkReceiver networkReceiver;

    @Override
    public final void onBackPressed() {
        finish();
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenHelper.setup(this);
        setContentView(R.layout.activity_view_ticket_detail);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        toolbar = findViewById(R.id.rlToolbar);
        titleText = toolbar.findViewById(R.id.txtTitle);
        backButton = toolbar.findViewById(R.id.imgBack);
        cameraButton = toolbar.findViewById(R.id.imgPDF);
        titleText.setText(getString(R.string.view_ticket));
        backButton.setVisibility(View.VISIBLE);
        cameraButton.setVisibility(View.GONE);

        loadingDialog = new LoadingDialog(this);

        ticketNoText = findViewById(R.id.txtTicketNo);
        subjectText = findViewById(R.id.txtSubjectTitle);
        descriptionText = findViewById(R.id.txtDescription);
        dateTimeText = findViewById(R.id.txtDatetime);
        currentStatusText = findViewById(R.id.txtCurrentStatus);
        conversationText = findViewById(R.id.txtConversation);
        ImageView attachmentView1 = findViewById(R.id.imgAttachment1);
        ImageView attachmentView2 = findViewById(R.id.imgAttachment2);
        ImageView attachmentView3 = findViewById(R.id.imgAttachment3);
        attachmentList = findViewById(R.id.rvImageFile);
        conversationList = findViewById(R.id.rvOrderList);

        Gson gson = new Gson();
        String jsonData = getIntent().getStringExtra("jsonData");
        // The extra must hold a Ticket JSON, because the getters below are called without a null
        // check.
        ticket = gson.fromJson(jsonData, Ticket.class);
        networkReceiver = new TicketDetailNetworkReceiver();
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        backButton.setOnClickListener(v -> finish());
        // Each tap builds a new TicketCloseResent from this activity, the layout inflater and the
        // current ticket.
        findViewById(R.id.txtCloseTicket).setOnClickListener(v -> new TicketCloseResent(ViewTicketDetailActivity.this, getLayoutInflater(), ticket)
                .showDialog());

        findViewById(R.id.linSubmit).setOnClickListener(v -> {
            // This screen finishes before the reply screen starts, so Back from the reply screen
            // does not return here. The ticket goes under the same "jsonData" key that
            // ReplyTicketActivity reads.
            finish();
            Intent intent = new Intent(this, ReplyTicketActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("jsonData", gson.toJson(ticket));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });

        // Uses the same "[Ticket #N]" format as the reply screen, or an empty label when there is
        // no number.
        if (TextUtils.isEmpty(ticket.getTicketNumber())){
            ticketNoText.setText("");
        } else {
            ticketNoText.setText("[Ticket #" + ticket.getTicketNumber() + "]");
        }

        // Close and reply actions are only offered while the ticket is not finalised
        if (ticket.getFinalStatus() == 0){
            findViewById(R.id.txtCloseTicket).setVisibility(View.VISIBLE);
            findViewById(R.id.linSubmit).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.txtCloseTicket).setVisibility(View.GONE);
            findViewById(R.id.linSubmit).setVisibility(View.GONE);
        }

        // Status 1 shows Work In Progress in orange and 2 shows Close in green. Any other value,
        // including 0, shows Open in red.
        if (ticket.getStatus() == 1) {
            currentStatusText.setText("Work In Progress");
            currentStatusText.setTextColor(getResources().getColor(R.color.md_orange_800));
        } else if (ticket.getStatus() == 2) {
            currentStatusText.setText("Close");
            currentStatusText.setTextColor(getResources().getColor(R.color.md_green_800));
        } else {
            currentStatusText.setText("Open");
            currentStatusText.setTextColor(getResources().getColor(R.color.md_red_A700));
        }

        if (TextUtils.isEmpty(ticket.getCreatedAt())){
            dateTimeText.setText("");
        } else {
            // Expects the creation time in a pattern with a literal T and Z, milliseconds
            // included. It is shown with the weekday, day, month name, year and a 12-hour time
            // with AM/PM.
            dateTimeText.setText(AppUtils.formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "EEE, d MMM yyyy hh:mm:ss a",
                    ticket.getCreatedAt().trim()));
        }

        if (TextUtils.isEmpty(ticket.getSubject())){
            subjectText.setText("");
        } else {
            // Trims the subject and puts a bullet character in front of it.
            subjectText.setText("\u25cf " + ticket.getSubject().trim());
        }

        if (TextUtils.isEmpty(ticket.getDescription())){
            descriptionText.setText("");
        } else {
            // Trims the description and puts "- " in front of it.
            descriptionText.setText("- " + ticket.getDescription().trim());
        }

        // A null list and an empty list both hide the attachment header and its container.
        if (ticket.getAttachment() != null){
            List<Attachment> list = ticket.getAttachment();
            if (!list.isEmpty()){
                findViewById(R.id.txtAttachment).setVisibility(View.VISIBLE);
                findViewById(R.id.linAttachment).setVisibility(View.VISIBLE);

                @SuppressLint("WrongConstant")
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, true);
                attachmentList.setLayoutManager(layoutManager);

                AttachmentAdapter attachmentAdapter = new AttachmentAdapter(this, list);
                attachmentList.setAdapter(attachmentAdapter);
            } else {
                findViewById(R.id.txtAttachment).setVisibility(View.GONE);
                findViewById(R.id.linAttachment).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.txtAttachment).setVisibility(View.GONE);
            findViewById(R.id.linAttachment).setVisibility(View.GONE);
        }

        if (ticket.getConversation() != null) {
            List<Conversation> list = ticket.getConversation();
            if (!list.isEmpty()) {
                conversationText.setText(R.string.conversation);
                conversationList.setVisibility(View.VISIBLE);
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
                conversationList.setLayoutManager(layoutManager);
                // Turns off nested scrolling for the conversation list; the attachment list keeps
                // its default.
                conversationList.setNestedScrollingEnabled(false);
                ConversationAdapter conversationAdapter = new ConversationAdapter(this, list);
                conversationList.setAdapter(conversationAdapter);
            } else {
                conversationText.setText(R.string.conversation_not_start);
                // INVISIBLE keeps the list's space in the layout, unlike the GONE used for the
                // attachment section.
                conversationList.setVisibility(View.INVISIBLE);
            }
        } else {
            conversationText.setText(R.string.conversation_not_start);
            conversationList.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onCreate registered.
        unregisterReceiver(networkReceiver);
    }

    private class TicketDetailNetworkReceiver extends NetworkChangeReceiver {
        @Override
        public final void onConnected() {
            loadingDialog.dismiss();
        }

        @Override
        public final void onDisconnected() {
            loadingDialog.dismiss();
            // When the connection drops, the user is sent to InternetCheckActivity with CLEAR_TOP,
            // as on the reply screen.
            Intent intent = new Intent(ViewTicketDetailActivity.this, InternetCheckActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }
}
