// Stand-in for the app's backend server, which can't be had here: its in-memory state, seeded from stubs/data/seed.json.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Tables of JSON rows, named after the seed's top-level arrays (users, plants, depots, stations,
 * ...), plus tables the server fills (user_login_info, ...) and the stored files served under
 * /uploads/. Rows keep the JSON keys the app reads, so a row copy is most of an answer.
 * Not thread-safe by itself: StubServer runs every request while holding this object's lock.
 */
public final class Store {

    /** Classpath location of the seed (the Maven build copies stubs/data to /stubs/). */
    public static final String SEED_RESOURCE = "/stubs/seed.json";
    /** File fallback, relative to the working directory (the project root). */
    public static final Path SEED_FILE = Path.of("stubs", "data", "seed.json");

    /** A file kept for GET /uploads/name. */
    public record StoredFile(String name, String contentType, byte[] data) {
    }

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private final AtomicLong fileCounter = new AtomicLong();

    private Store() {
    }

    /** A store seeded from the classpath resource, else from the file under stubs/data. */
    public static Store load() {
        try (InputStream in = Store.class.getResourceAsStream(SEED_RESOURCE)) {
            if (in != null) return fromJson(read(in));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed resource " + SEED_RESOURCE, e);
        }
        if (Files.isRegularFile(SEED_FILE)) {
            try (InputStream in = Files.newInputStream(SEED_FILE)) {
                return fromJson(read(in));
            } catch (IOException e) {
                throw new IllegalStateException("cannot read seed file " + SEED_FILE.toAbsolutePath(), e);
            }
        }
        throw new IllegalStateException("no seed: neither classpath " + SEED_RESOURCE + " nor " + SEED_FILE.toAbsolutePath());
    }

    private static JsonObject read(InputStream in) throws IOException {
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    /** Every top-level array of the seed becomes a table; rows get created_at/updated_at when missing. */
    public static Store fromJson(JsonObject seed) {
        Store s = new Store();
        String stamp = Json.now();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> rows = s.table(e.getKey());
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                JsonObject r = row.getAsJsonObject().deepCopy();
                if (!r.has("created_at")) r.addProperty("created_at", stamp);
                if (!r.has("updated_at")) r.addProperty("updated_at", stamp);
                rows.add(r);
            }
        }
        return s;
    }

    /** The named table (created empty on first use). Rows are live: edit them in place. */
    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first row whose key holds the value (compared as text), or null. */
    public JsonObject find(String table, String key, Object value) {
        if (value == null) return null;
        String v = String.valueOf(value).trim();
        for (JsonObject r : table(table)) {
            if (v.equals(Json.str(r, key))) return r;
        }
        return null;
    }

    /** Every row whose key holds the value (compared as text). */
    public List<JsonObject> findAll(String table, String key, Object value) {
        List<JsonObject> out = new ArrayList<>();
        if (value == null) return out;
        String v = String.valueOf(value).trim();
        for (JsonObject r : table(table)) {
            if (v.equals(Json.str(r, key))) out.add(r);
        }
        return out;
    }

    /** One more than the largest numeric value of key in the table (1 for an empty table). */
    public long nextId(String table, String key) {
        long max = 0;
        for (JsonObject r : table(table)) max = Math.max(max, Json.num(r, key, 0));
        return max + 1;
    }

    /** Appends the row (stamping created_at/updated_at when missing) and returns it. */
    public JsonObject insert(String table, JsonObject row) {
        String stamp = Json.now();
        if (!row.has("created_at")) row.addProperty("created_at", stamp);
        if (!row.has("updated_at")) row.addProperty("updated_at", stamp);
        table(table).add(row);
        return row;
    }

    /** Keeps an uploaded file and returns the name it is served under (GET /uploads/name). */
    public String saveFile(String originalName, String contentType, byte[] data) {
        String base = originalName == null ? "" : originalName.replaceAll(".*[/\\\\]", "");
        base = base.replaceAll("[^A-Za-z0-9._-]", "_");
        if (base.isEmpty() || base.startsWith(".")) base = "file" + base;
        String name = System.currentTimeMillis() + "_" + fileCounter.incrementAndGet() + "_" + base;
        String type = contentType != null ? contentType : URLConnection.guessContentTypeFromName(base);
        files.put(name, new StoredFile(name, type, data));
        return name;
    }

    /**
     * A stored file by name: one saved while running, else one shipped with the seed
     * (classpath /stubs/uploads/name, else stubs/data/uploads/name). Null when there is none.
     */
    public StoredFile file(String name) {
        if (name == null || name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".")) {
            return null;
        }
        StoredFile f = files.get(name);
        if (f != null) return f;
        byte[] data = null;
        try (InputStream in = Store.class.getResourceAsStream("/stubs/uploads/" + name)) {
            if (in != null) data = in.readAllBytes();
        } catch (IOException ignored) {
            // fall through to the file
        }
        if (data == null) {
            Path p = SEED_FILE.resolveSibling("uploads").resolve(name);
            try {
                if (Files.isRegularFile(p)) data = Files.readAllBytes(p);
            } catch (IOException ignored) {
                return null;
            }
        }
        if (data == null) return null;
        String type = URLConnection.guessContentTypeFromName(name);
        return new StoredFile(name, type, data);
    }
}
