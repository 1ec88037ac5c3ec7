// Stand-in for the app's backend server, which can't be had here: small JSON helpers shared by the endpoint groups.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

/** Answer envelopes and null-safe readers for Gson trees. */
public final class Json {
    private Json() {
    }

    private static final DateTimeFormatter ISO_Z =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    /** {status:true, message}. */
    public static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        o.addProperty("message", message);
        return o;
    }

    /** {status:true, message, data}. */
    public static JsonObject ok(String message, JsonElement data) {
        JsonObject o = ok(message);
        o.add("data", data);
        return o;
    }

    /** A business error: {status:false, message}; still sent with HTTP 200. */
    public static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", false);
        o.addProperty("message", message);
        return o;
    }

    /** Now as the app parses created_at / updated_at: yyyy-MM-dd'T'HH:mm:ss.SSS'Z' (UTC). */
    public static String now() {
        return ISO_Z.format(Instant.now());
    }

    private static final DateTimeFormatter DMY_LENIENT = DateTimeFormatter.ofPattern("d-M-yyyy");

    /**
     * A date the app sent: yyyy-MM-dd (also the start of an ISO time), dd-MM-yyyy or d-M-yyyy.
     * Null when empty or not a date.
     */
    public static LocalDate date(String text) {
        if (text == null || text.isBlank()) return null;
        String t = text.trim();
        try {
            return t.length() >= 10 && t.charAt(4) == '-' ? LocalDate.parse(t.substring(0, 10)) : LocalDate.parse(t, DMY_LENIENT);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** True when the date lies in [start, end]; an empty or unreadable bound is no bound. */
    public static boolean inRange(LocalDate date, String start, String end) {
        LocalDate from = date(start), to = date(end);
        if (date == null) return from == null && to == null;
        return (from == null || !date.isBefore(from)) && (to == null || !date.isAfter(to));
    }

    /** True when the filter is empty or equals the value. */
    public static boolean same(String filter, String value) {
        return filter.isEmpty() || filter.equals(value);
    }

    /** The value as text (numbers and booleans too); null when absent or JSON null. */
    public static String str(JsonObject o, String key) {
        if (o == null) return null;
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** True for JSON true, "true" or "1". */
    public static boolean bool(JsonObject o, String key) {
        String s = str(o, key);
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    /** The value as a long, or def when absent or not a number. */
    public static long num(JsonObject o, String key, long def) {
        String s = str(o, key);
        if (s == null) return def;
        try {
            return (long) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** An array holding the given elements; nulls are skipped. */
    public static JsonArray arr(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            if (e != null) a.add(e);
        }
        return a;
    }

    /** A deep copy of the row without the given keys (for stored-only keys such as password). */
    public static JsonObject copyWithout(JsonObject row, String... keys) {
        if (row == null) return null;
        JsonObject c = row.deepCopy();
        for (String k : keys) c.remove(k);
        return c;
    }
}
