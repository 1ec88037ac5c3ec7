/*
 * Drives the support-ticket screens under Robolectric against a test server whose store the tests
 * both seed and inspect. Every test starts from a login in the shared base and walks the drawer to
 * the ticket form. It then moves screen to screen by following each started intent with next, in
 * the order a user would tap. Tickets and replies are inserted straight into the store in the
 * shape the server keeps them. Results are checked through list rows, detail views, the stored
 * rows and the attachment bytes the server serves back.
 */
package com.sm.railneer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.android.material.navigation.NavigationView;
import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.DashboardCustomerActivity;
import com.sm.railneer.ui.catress.DashboardOrderActivity;
import com.sm.railneer.ui.comman.SearchDialogFragment;
import com.sm.railneer.ui.comman.ticket.GenerateTicketActivity;
import com.sm.railneer.ui.comman.ticket.ReplyTicketActivity;
import com.sm.railneer.ui.comman.ticket.ViewTicketDetailActivity;
import com.sm.railneer.ui.comman.ticket.ViewTicketListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;
import dialogs.AlertDialogBuilder;

/** Support tickets: raise with photos, list and search, read, reply, close. */
public class TicketsTest extends AppTestBase {

    // ---- jobs ----

    @Test
    public void customerRaisesATicketWithACameraAndAGalleryPhoto() throws IOException {
        // The form is opened as customer1, so the new ticket must land under that user's id, which
        // the store lookup below relies on.
        GenerateTicketActivity form = ticketScreenFromDrawer();
        ((EditText) form.findViewById(R.id.edtSubject)).setText("Leaking jars");
        ((EditText) form.findViewById(R.id.edtIssuesDetail)).setText("Three jars leaked on delivery");

        // Tapping an empty attachment slot opens the chooser sheet, and choosePhoto answers it.
        // The camera result carries a bitmap extra and the gallery result carries a file URI, so
        // both result paths of the form are used.
        form.findViewById(R.id.imgAttachment1).performClick();
        choosePhoto(form, R.id.linCamera, MediaStore.ACTION_IMAGE_CAPTURE, cameraResult());
        form.findViewById(R.id.imgAttachment2).performClick();
        choosePhoto(form, R.id.linGallery, Intent.ACTION_PICK, galleryResult());

        // Submit only shows a confirm dialog, and the ticket is sent after its OK; the server's
        // success dialog then leads to the ticket list.
        form.findViewById(R.id.linSubmit).performClick();
        clickDialog(R.id.tvOk);
        ViewTicketListActivity list = confirmSuccess(form, ViewTicketListActivity.class);

        // The user's last stored ticket is taken as the one just created, so any earlier customer1
        // ticket must come before it in findAll's order.
        JsonObject ticket = last(server.store().findAll("tickets", "user_id", userId("customer1")));
        assertEquals("Leaking jars", ticket.get("subject").getAsString());
        assertEquals("Three jars leaked on delivery", ticket.get("description").getAsString());
        JsonArray photos = ticket.getAsJsonArray("attachment");
        assertEquals(2, photos.size());
        // The second attachment's file_name is looked up in the server's file store, and a
        // non-empty body shows the gallery photo was uploaded and not just named.
        assertTrue(server.store().file(photos.get(1).getAsJsonObject().get("file_name").getAsString()).data().length > 0);
        // The adapter is only set once the list's load has finished, so the row checks must wait
        // for it.
        waitUntil(() -> list.ticketAdapter != null);
        assertEquals("#" + ticket.get("ticket_number").getAsString(), rowText(list.ticketRecycler, 0, R.id.txtTicketNo));
        assertEquals("Open", rowText(list.ticketRecycler, 0, R.id.txtStatus));
    }

    @Test
    public void ticketListShowsTheUsersTicketsAndSearchesByStatus() {
        // Status codes as the later assertions show them: 0 reads Open, 1 Work In Progress and 2
        // Close. The customer2 ticket exists only to prove the list is filtered by user.
        JsonObject open = newTicket(userId("customer1"), "Short supply", 0, 0);
        JsonObject closed = newTicket(userId("customer1"), "Wrong invoice", 2, 1);
        newTicket(userId("customer2"), "Other user's ticket", 0, 0);
        GenerateTicketActivity form = ticketScreenFromDrawer();
        form.findViewById(R.id.linViewTicket).performClick();
        ViewTicketListActivity list = next(form, ViewTicketListActivity.class);
        waitUntil(() -> list.ticketAdapter != null);
        assertTrue(list.tickets.stream().allMatch(t -> userId("customer1").equals(t.getUserId())));
        assertEquals("Close", statusOf(list, closed));
        assertEquals("Open", statusOf(list, open));

        // This icon opens the search dialog fragment under the tag "Dialog". The idle lets the
        // fragment transaction commit so its view exists before it is looked up.
        list.findViewById(R.id.imgPDF).performClick();
        idle();
        SearchDialogFragment search = (SearchDialogFragment) list.getSupportFragmentManager().findFragmentByTag("Dialog");
        search.getView().findViewById(R.id.rbClose).performClick();
        search.getView().findViewById(R.id.linSubmit).performClick();
        // ticketStatus changes before the reload finishes, so the wait also needs the loading
        // dialog gone before the rows are read.
        waitUntil(() -> "2".equals(list.ticketStatus) && !list.loadingDialog.isShowing());
        assertTrue(list.tickets.stream().allMatch(t -> t.getStatus() == 2));
        assertEquals("Close", statusOf(list, closed));
    }

    @Test
    public void cfaUserReachesTheTicketListFromTheDrawer() {
        JsonObject mine = newTicket(userId("cfa_controller"), "Depot stock short", 1, 0);
        DashboardOrderActivity dashboard = loginAs("cfa_controller", DashboardOrderActivity.class);
        // The ticket entry in the drawer is only visible once the dashboard has set up its menu,
        // so the wait comes before the item is triggered.
        waitUntil(() -> dashboard.navigationView.getMenu().findItem(R.id.nav_generate_ticket).isVisible());
        // performIdentifierAction runs the drawer's item handler as a tap would, without opening
        // the drawer.
        dashboard.navigationView.getMenu().performIdentifierAction(R.id.nav_generate_ticket, 0);
        GenerateTicketActivity form = next(dashboard, GenerateTicketActivity.class);
        form.findViewById(R.id.linViewTicket).performClick();
        ViewTicketListActivity list = next(form, ViewTicketListActivity.class);
        waitUntil(() -> list.ticketAdapter != null);
        assertEquals("Work In Progress", statusOf(list, mine));
    }

    @Test
    public void detailShowsTheConversationAndTheAttachments() throws IOException {
        JsonObject ticket = newTicket(userId("customer1"), "Damaged cartons", 1, 0);
        // A null writer stores a JsonNull created_user, which the detail screen shows as a
        // received bubble; customer1's reply is shown as sent.
        addReply(ticket, null, "We are checking with the plant");
        addReply(ticket, userId("customer1"), "Thank you");
        ViewTicketDetailActivity detail = openDetail(ticket);

        assertEquals("Work In Progress", ((TextView) detail.findViewById(R.id.txtCurrentStatus)).getText().toString());
        assertEquals("\u25cf Damaged cartons", detail.subjectText.getText().toString());
        // newTicket always stores exactly one photo, hence one attachment row and a visible
        // attachment heading.
        assertEquals(1, detail.attachmentList.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.txtAttachment).getVisibility());
        assertEquals(2, detail.conversationList.getAdapter().getItemCount());
        assertEquals("We are checking with the plant", rowText(detail.conversationList, 0, R.id.txtDescription));
        assertEquals("Thank you", rowText(detail.conversationList, 1, R.id.txtDescription));
        // Row 0 is the support reply and row 1 the user's own, matching the order in which they
        // were inserted.
        assertEquals(10, bubbleMargin(detail.conversationList, 0));
        assertEquals(100, bubbleMargin(detail.conversationList, 1));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.linSubmit).getVisibility());

        row(detail.attachmentList, 0).findViewById(R.id.imgAttachment).performClick();
        // newTicket saved the bytes 1, 2, 3 as the photo, so the tap must open a view intent whose
        // address returns exactly those bytes.
        assertArrayEquals(new byte[]{1, 2, 3}, served(shadowOf(detail).getNextStartedActivity()));
    }

    @Test
    public void replyWithAPhotoAppearsInTheDetail() throws IOException {
        JsonObject ticket = newTicket(userId("customer1"), "Late delivery", 0, 0);
        ViewTicketDetailActivity detail = openDetail(ticket);
        // With no stored replies the conversation area shows the placeholder text instead of a
        // list.
        assertEquals(string(R.string.conversation_not_start), detail.conversationText.getText().toString());
        detail.findViewById(R.id.linSubmit).performClick();
        ReplyTicketActivity reply = next(detail, ReplyTicketActivity.class);

        reply.descriptionEdit.setText("Still waiting since Monday");
        reply.findViewById(R.id.imgAttachment1).performClick();
        Intent photo = galleryResult();
        choosePhoto(reply, R.id.linGallery, Intent.ACTION_PICK, photo);
        // Tapping the filled slot again and cancelling the chooser keeps its photo.
        reply.findViewById(R.id.imgAttachment1).performClick();
        // Cancelling the chooser sheet must return no result, so the slot keeps the photo picked
        // before.
        ShadowDialog.getLatestDialog().cancel();
        reply.findViewById(R.id.linSubmit).performClick();
        clickDialog(R.id.tvOk);
        // After a reply the app goes to the ticket list, not back to the detail, so the row is
        // opened again from there.
        ViewTicketListActivity list = confirmSuccess(reply, ViewTicketListActivity.class);

        waitUntil(() -> list.ticketAdapter != null);
        ViewTicketDetailActivity again = openRow(list, ticket);
        RecyclerView conversation = again.conversationList;
        assertEquals(1, conversation.getAdapter().getItemCount());
        assertEquals("Still waiting since Monday", rowText(conversation, 0, R.id.txtDescription));
        row(conversation, 0).findViewById(R.id.linAttachment).performClick();
        // The served bytes must equal the temp file's bytes, so the upload sent the picked file
        // unchanged.
        assertArrayEquals(Files.readAllBytes(new File(photo.getData().getPath()).toPath()),
                served(shadowOf(again).getNextStartedActivity()));
    }

    @Test
    public void closingATicketStopsFurtherReplies() {
        JsonObject ticket = newTicket(userId("customer1"), "Seal broken", 0, 0);
        ViewTicketDetailActivity detail = openDetail(ticket);
        detail.findViewById(R.id.txtCloseTicket).performClick();
        clickDialog(R.id.tvOk);
        DashboardCustomerActivity dashboard = confirmSuccess(detail, DashboardCustomerActivity.class);
        // These checks read the object insert returned, so they rely on it being the row the
        // server updates when the ticket is closed.
        assertEquals(2, ticket.get("status").getAsInt());
        assertEquals(1, ticket.get("final_status").getAsInt());

        // Closing returns to the dashboard, and the detail is reopened from that same dashboard
        // without a second login.
        ViewTicketDetailActivity closed = openDetail(dashboard, ticket);
        assertEquals("Close", closed.currentStatusText.getText().toString());
        // With status 2 both the reply and the close controls are hidden, so no further replies
        // can be sent.
        assertEquals(View.GONE, closed.findViewById(R.id.linSubmit).getVisibility());
        assertEquals(View.GONE, closed.findViewById(R.id.txtCloseTicket).getVisibility());
    }

    // ---- harmless mistakes ----

    @Test
    public void aTicketNeedsASubjectAndADescription() {
        GenerateTicketActivity form = ticketScreenFromDrawer();
        // The row count taken before and the dialog captured here let the test prove that invalid
        // input sends nothing and shows no confirm dialog.
        int before = server.store().table("tickets").size();
        Dialog shown = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.linSubmit).performClick();
        assertEquals(string(R.string.pls_enter_subject), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edtSubject)).setText("No water");
        ((EditText) form.findViewById(R.id.edtIssuesDetail)).setText("   ");
        // A description of only spaces is rejected like an empty one, so the form must trim before
        // checking.
        form.findViewById(R.id.linSubmit).performClick();
        assertEquals(string(R.string.pls_enter_issue_detail), ShadowToast.getTextOfLatestToast());
        // The latest dialog is unchanged, so neither empty-field case reached the confirm step.
        assertSame(shown, ShadowDialog.getLatestDialog());
        assertEquals(before, server.store().table("tickets").size());
    }

    @Test
    public void aReplyNeedsAMessage() {
        ViewTicketDetailActivity detail = openDetail(newTicket(userId("customer1"), "Cap missing", 0, 0));
        detail.findViewById(R.id.linSubmit).performClick();
        ReplyTicketActivity reply = next(detail, ReplyTicketActivity.class);
        Dialog shown = ShadowDialog.getLatestDialog();
        reply.findViewById(R.id.linSubmit).performClick();
        // This toast text is a literal string, unlike the form's messages, which come from
        // resources.
        assertEquals("Type message", ShadowToast.getTextOfLatestToast());
        assertSame(shown, ShadowDialog.getLatestDialog());
    }

    // ---- helpers ----

    /** customer1 from the app's start to the ticket screen through the drawer. */
    private static GenerateTicketActivity ticketScreenFromDrawer() {
        // Logs in as customer1 first; the overload below can then reuse a dashboard that is
        // already open.
        return ticketScreenFromDrawer(loginAs("customer1", DashboardCustomerActivity.class));
    }

    private static GenerateTicketActivity ticketScreenFromDrawer(DashboardCustomerActivity dashboard) {
        NavigationView drawer = dashboard.navigationView;
        waitUntil(() -> drawer.getMenu().findItem(R.id.nav_generate_ticket).isVisible());
        drawer.getMenu().performIdentifierAction(R.id.nav_generate_ticket, 0);
        return next(dashboard, GenerateTicketActivity.class);
    }

    /** customer1 from the app's start: drawer, ticket screen, list, then the ticket's row. */
    private static ViewTicketDetailActivity openDetail(JsonObject ticket) {
        return openDetail(loginAs("customer1", DashboardCustomerActivity.class), ticket);
    }

    /**
     * Goes form, then list, then row, because the ticket list is reached only from the form's
     * view-ticket button.
     */
    private static ViewTicketDetailActivity openDetail(DashboardCustomerActivity dashboard, JsonObject ticket) {
        GenerateTicketActivity form = ticketScreenFromDrawer(dashboard);
        form.findViewById(R.id.linViewTicket).performClick();
        ViewTicketListActivity list = next(form, ViewTicketListActivity.class);
        waitUntil(() -> list.ticketAdapter != null);
        return openRow(list, ticket);
    }

    private static ViewTicketDetailActivity openRow(ViewTicketListActivity list, JsonObject ticket) {
        // The row index comes from the ticket's id, not from where it was inserted, so list order
        // does not matter.
        int row = rowOf(list, ticket);
        // The row's own linSubmit is what opens the detail screen for that ticket.
        list.ticketRecycler.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.linSubmit).performClick();
        return next(list, ViewTicketDetailActivity.class);
    }

    /** Picks an option of the photo chooser sheet and hands back the launcher's result as Android would. */
    private static void choosePhoto(Activity screen, int option, String expectedAction, Intent result) {
        // The option is clicked on the latest dialog, which must be the chooser sheet the slot tap
        // just opened.
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        Intent launched = shadowOf(screen).getNextStartedActivity();
        assertEquals(expectedAction, launched.getAction());
        // receiveResult feeds the result back to the screen as the finished camera or gallery
        // activity would. The idle then lets the screen process it before the next step.
        shadowOf(screen).receiveResult(launched, Activity.RESULT_OK, result);
        idle();
    }

    private static Intent cameraResult() {
        // An 8 by 8 bitmap in the "data" extra is how a camera capture without an output URI
        // returns its thumbnail.
        return new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
    }

    private static Intent galleryResult() throws IOException {
        // A small JPEG is written at quality 90 into the app's cache directory, and the result
        // points to it with a file URI.
        File file = File.createTempFile("picked", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new Intent().setData(Uri.fromFile(file));
    }

    private static void clickDialog(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    /** Waits for the server's success dialog, presses OK and follows the screen it opens. */
    private static <T extends Activity> T confirmSuccess(Activity from, Class<T> expected) {
        // The wait needs both the dialog type and its showing state, because the latest dialog may
        // still be the confirm or loading dialog while the request runs.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialogBuilder
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialogBuilder done = (AlertDialogBuilder) ShadowDialog.getLatestDialog();
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, done.getAlertType());
        done.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // Runs the main looper one second ahead so that any navigation posted after the OK press
        // takes place before next is called.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return next(from, expected);
    }

    /** A ticket of the user as the server keeps it, with one photo, created now. */
    private static JsonObject newTicket(String userId, String subject, int status, int finalStatus) {
        // The ids come from the store's next free id; for example, id 7 gives ticket_number
        // TKT00007 through the five-digit zero-padded format.
        String id = String.valueOf(server.store().nextId("tickets", "id"));
        JsonObject t = new JsonObject();
        t.addProperty("id", id);
        t.addProperty("ticket_id", id);
        t.addProperty("ticket_number", String.format("TKT%05d", Long.parseLong(id)));
        t.addProperty("user_id", userId);
        t.addProperty("subject", subject);
        t.addProperty("description", subject + " at the stall");
        t.addProperty("from", "1");
        t.addProperty("status", status);
        t.addProperty("final_status", finalStatus);
        JsonArray photos = new JsonArray();
        JsonObject photo = new JsonObject();
        photo.addProperty("id", id);
        // saveFile keeps the three bytes and returns the name under which the server serves them,
        // and that name is stored as the photo's file_name.
        photo.addProperty("file_name", server.store().saveFile("photo.jpg", "image/jpeg", new byte[]{1, 2, 3}));
        photos.add(photo);
        t.add("attachment", photos);
        // The object insert returns is what the tests pass around to find rows and read back their
        // status.
        return server.store().insert("tickets", t);
    }

    /** A reply as the server keeps it; a null writer is the support side. */
    private static void addReply(JsonObject ticket, String writer, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(server.store().nextId("ticket_conversations", "id")));
        m.addProperty("ticket_id", ticket.get("id").getAsString());
        m.addProperty("description", text);
        // JsonNull is stored explicitly so the field is present with a null value rather than left
        // out.
        m.add("created_user", writer == null ? JsonNull.INSTANCE : new JsonPrimitive(writer));
        m.add("attachment", new JsonArray());
        m.addProperty("created_at", "2024-03-05T10:15:00.000");
        server.store().insert("ticket_conversations", m);
    }

    private static String userId(String username) {
        // Maps a username to the store's user id string, which is the form tickets and list items
        // use.
        return server.store().find("users", "username", username).get("id").getAsString();
    }

    private static int rowOf(ViewTicketListActivity list, JsonObject ticket) {
        // A linear search that compares ids as strings, since both the JSON id and getId are read
        // as strings here.
        for (int i = 0; i < list.tickets.size(); i++) {
            if (ticket.get("id").getAsString().equals(list.tickets.get(i).getId())) {
                return i;
            }
        }
        // A ticket missing from the list fails the test with this message rather than returning an
        // index.
        throw new AssertionError("ticket not listed");
    }

    private static String statusOf(ViewTicketListActivity list, JsonObject ticket) {
        return rowText(list.ticketRecycler, rowOf(list, ticket), R.id.txtStatus);
    }

    private static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) row(list, row).findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int row) {
        // A zero measure followed by a 1080 by 10000 layout gives the RecyclerView room to bind
        // rows. Scrolling and idling then bind the requested row, so its view holder is not null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        list.scrollToPosition(row);
        idle();
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    /** Left margin of a message bubble: 10 for the support side's (received), 100 for the user's (sent). */
    private static int bubbleMargin(RecyclerView conversation, int row) {
        // The bubble's layout params are cast to margin params to read the left margin that the
        // adapter sets per side.
        return ((ViewGroup.MarginLayoutParams) row(conversation, row).findViewById(R.id.linLayout).getLayoutParams()).leftMargin;
    }

    /** The bytes the server serves at the address an attachment tap opened. */
    private static byte[] served(Intent view) throws IOException {
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The data URI is fetched as a plain URL, so the bytes come from the server itself and not
        // from the app.
        try (InputStream in = new URL(view.getData().toString()).openStream()) {
            return in.readAllBytes();
        }
    }

    private static JsonObject last(List<JsonObject> rows) {
        // Throws on an empty list, which fails the test when the user has no tickets.
        return rows.get(rows.size() - 1);
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
