// Stand-in for the app's backend server, which can't be had here: the Ticket/* endpoints (support tickets and replies).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Tickets live in the table "tickets": {id, ticket_id (= id), ticket_number, user_id, subject,
 * description, from, status 0 Open / 1 Work In Progress / 2 Close, final_status 0 open / 1 closed,
 * attachment:[{id, file_name}], created_at, updated_at}. Replies live in "ticket_conversations":
 * {id, ticket_id, description, created_user (the writer's user id; null for a support reply),
 * attachment:[...], created_at without a zone suffix}. Uploaded photos (any file part; the app
 * sends them as "files") are kept with Store.saveFile and served under /uploads/; answers add
 * file_url = server root + "uploads/" + file_name.
 */
final class TicketApi {
    static final String TICKETS = "tickets", CONVERSATIONS = "ticket_conversations";
    static final int OPEN = 0, CLOSE = 2;
    /** The reply time as the app parses it: no zone suffix. */
    private static final DateTimeFormatter LOCAL_TIME =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS").withZone(ZoneOffset.UTC);

    private final Store store;
    private StubServer server;

    TicketApi(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        this.server = server;
        server.route("Ticket/setTicket", this::create);
        server.route("Ticket/getTicket", this::list);
        server.route("Ticket/setConversation", this::reply);
        server.route("Ticket/updateTicket", this::update);
    }

    /** user_id, subject, description, from, files -> a new Open ticket of that user. */
    private JsonObject create(Form f) {
        JsonObject user = store.find("users", "id", f.str("user_id"));
        if (user == null) {
            return Json.fail("Invalid user");
        }
        if (!f.has("subject")) {
            return Json.fail("Please enter the subject");
        }
        if (!f.has("description")) {
            return Json.fail("Please describe the issue");
        }
        long id = store.nextId(TICKETS, "id");
        JsonObject ticket = new JsonObject();
        ticket.addProperty("id", String.valueOf(id));
        ticket.addProperty("ticket_id", String.valueOf(id));
        ticket.addProperty("ticket_number", String.format("TKT%05d", id));
        ticket.addProperty("user_id", f.str("user_id"));
        ticket.addProperty("subject", f.str("subject"));
        ticket.addProperty("description", f.str("description"));
        ticket.addProperty("from", f.str("from"));
        ticket.addProperty("status", OPEN);
        ticket.addProperty("final_status", 0);
        ticket.add("attachment", saveUploads(f));
        store.insert(TICKETS, ticket);
        JsonObject answer = Json.ok("Ticket " + Json.str(ticket, "ticket_number") + " generated successfully");
        answer.add("data", view(ticket));
        return answer;
    }

    /**
     * user_id and the filters ticket_id, ticket_status, ticket_final_status, ticket_number (part of
     * the number; when given, the dates are not applied), start_date/end_date (dd-MM-yyyy, on the
     * creation day), per_page -> data:[ticket with attachment[] and conversation[]], newest first.
     */
    private JsonObject list(Form f) {
        if (store.find("users", "id", f.str("user_id")) == null) {
            return Json.fail("Invalid user");
        }
        String number = f.str("ticket_number").toLowerCase();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : store.findAll(TICKETS, "user_id", f.str("user_id"))) {
            if (!Json.same(f.str("ticket_id"), Json.str(t, "id"))
                    || !Json.same(f.str("ticket_status"), Json.str(t, "status"))
                    || !Json.same(f.str("ticket_final_status"), Json.str(t, "final_status"))) {
                continue;
            }
            if (!number.isEmpty()) {
                if (!Json.str(t, "ticket_number").toLowerCase().contains(number)) continue;
            } else if (!Json.inRange(createdDay(t), f.str("start_date"), f.str("end_date"))) {
                continue;
            }
            rows.add(t);
        }
        rows.sort(Comparator.comparingLong((JsonObject t) -> Json.num(t, "id", 0)).reversed());
        long perPage;
        try {
            perPage = Long.parseLong(f.str("per_page"));
        } catch (NumberFormatException e) {
            perPage = 0;
        }
        JsonArray data = new JsonArray();
        for (JsonObject t : rows) {
            if (perPage > 0 && data.size() >= perPage) break;
            data.add(view(t));
        }
        return Json.ok(data.size() == 0 ? "No ticket found" : "Ticket list", data);
    }

    /** user_id, ticket_id, description, files -> a reply on the user's open ticket. */
    private JsonObject reply(Form f) {
        JsonObject ticket = store.find(TICKETS, "id", f.str("ticket_id"));
        if (ticket == null) {
            return Json.fail("Ticket not found");
        }
        if (!f.str("user_id").equals(Json.str(ticket, "user_id"))) {
            return Json.fail("This ticket belongs to another user");
        }
        if (Json.num(ticket, "final_status", 0) == 1) {
            return Json.fail("Ticket is already closed");
        }
        if (!f.has("description")) {
            return Json.fail("Type message");
        }
        JsonObject message = new JsonObject();
        message.addProperty("id", String.valueOf(store.nextId(CONVERSATIONS, "id")));
        message.addProperty("ticket_id", Json.str(ticket, "id"));
        message.addProperty("description", f.str("description"));
        message.addProperty("created_user", f.str("user_id"));
        message.add("attachment", saveUploads(f));
        String now = LOCAL_TIME.format(Instant.now());
        message.addProperty("created_at", now);
        message.addProperty("updated_at", now);
        store.insert(CONVERSATIONS, message);
        ticket.addProperty("updated_at", Json.now());
        JsonObject answer = Json.ok("Reply sent successfully");
        answer.add("data", view(ticket));
        return answer;
    }

    /** user_id, ticket_id, status (0/1/2), final_status (0/1) -> the ticket's new state. */
    private JsonObject update(Form f) {
        JsonObject ticket = store.find(TICKETS, "id", f.str("ticket_id"));
        if (ticket == null) {
            ticket = store.find(TICKETS, "ticket_id", f.str("ticket_id"));
        }
        if (ticket == null) {
            return Json.fail("Ticket not found");
        }
        if (!f.str("user_id").equals(Json.str(ticket, "user_id"))) {
            return Json.fail("This ticket belongs to another user");
        }
        if (Json.num(ticket, "final_status", 0) == 1) {
            return Json.fail("Ticket is already closed");
        }
        String status = f.str("status");
        String finalStatus = f.str("final_status");
        if (!status.isEmpty() && !List.of("0", "1", "2").contains(status)
                || !finalStatus.isEmpty() && !List.of("0", "1").contains(finalStatus)) {
            return Json.fail("Invalid ticket status");
        }
        if (!status.isEmpty()) ticket.addProperty("status", Integer.parseInt(status));
        if (!finalStatus.isEmpty()) ticket.addProperty("final_status", Integer.parseInt(finalStatus));
        ticket.addProperty("updated_at", Json.now());
        JsonObject answer = Json.ok(Json.num(ticket, "status", OPEN) == CLOSE
                ? "Ticket closed successfully" : "Ticket updated successfully");
        answer.add("data", view(ticket));
        return answer;
    }

    /** Keeps every uploaded file part and returns the attachment rows. */
    private JsonArray saveUploads(Form f) {
        JsonArray attachments = new JsonArray();
        for (Form.Upload upload : f.files()) {
            if (upload.data().length == 0) continue;
            // A wildcard type ("image/*", as the app's client sends) is replaced by one guessed from the name.
            String type = upload.contentType() == null || upload.contentType().contains("*") ? null : upload.contentType();
            String name = store.saveFile(upload.fileName(), type, upload.data());
            JsonObject a = new JsonObject();
            a.addProperty("id", String.valueOf(store.nextId("ticket_attachments", "id")));
            a.addProperty("file_name", name);
            store.insert("ticket_attachments", a.deepCopy());
            attachments.add(a);
        }
        return attachments;
    }

    /** The ticket as the app reads it: its attachments with file_url, and its conversation. */
    private JsonObject view(JsonObject ticket) {
        JsonObject row = ticket.deepCopy();
        row.add("attachment", withUrls(ticket.getAsJsonArray("attachment")));
        JsonArray conversation = new JsonArray();
        for (JsonObject m : store.findAll(CONVERSATIONS, "ticket_id", Json.str(ticket, "id"))) {
            JsonObject c = m.deepCopy();
            c.add("attachment", withUrls(m.getAsJsonArray("attachment")));
            conversation.add(c);
        }
        row.add("conversation", conversation);
        return row;
    }

    private JsonArray withUrls(JsonArray attachments) {
        JsonArray out = new JsonArray();
        if (attachments == null) return out;
        for (JsonElement e : attachments) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            a.addProperty("file_url", (server != null ? server.root() : "/") + "uploads/" + Json.str(a, "file_name"));
            out.add(a);
        }
        return out;
    }

    /** The creation day in this machine's zone (as the app picks "today"); null when unreadable. */
    private static LocalDate createdDay(JsonObject ticket) {
        try {
            return Instant.parse(Json.str(ticket, "created_at")).atZone(ZoneId.systemDefault()).toLocalDate();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
