// Stand-in for datatransport's SQLiteEventStore internals (transport-runtime; its Function interface,
// cursor helper, clock, config and drop counter are not public in the served 2.2.0 artifact).
package app.eventstore;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.util.PriorityMapping;

import java.util.concurrent.atomic.AtomicLong;

import metrics.LogEventDropped;

/** The event store's SQLite side: the database, its size limits and the dropped-event counts. */
public class SqliteEventStore {
    /** Encoding of a stored payload when its row names none. */
    public static final Encoding DEFAULT_CONTENT_TYPE = Encoding.of("proto");

    /** One step run against the database or a cursor. */
    public interface SqlFunction {
        Object apply(Object input);
    }

    /** A metadata pair of one stored event. */
    public static final class Metadata {
        public final String key;
        public final String value;

        public Metadata(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /** Size limits of the store. */
    public static final class Config {
        public long maxStorageSizeInBytes = 10L * 1024 * 1024;
        public int maxBlobByteSizePerRow = 80 * 1024;
    }

    /** Wall clock of the store. */
    public static final class Clock {
        public long now() {
            return System.currentTimeMillis();
        }
    }

    public final SQLiteDatabase database;
    public final Config config = new Config();
    public final Clock clock = new Clock();
    /** Events dropped since the counts were last reset. */
    public final AtomicLong droppedCounter = new AtomicLong();

    public SqliteEventStore(SQLiteDatabase database) {
        this.database = database;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /** Runs the function on the cursor and closes the cursor afterwards. */
    public static Object mapCursor(Cursor cursor, SqlFunction function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /** Adds count to the drops of logSource for reason. */
    public void recordDropped(long count, LogEventDropped.DropReason reason, String logSource) {
        droppedCounter.addAndGet(count);
        SQLiteDatabase db = getDatabase();
        db.execSQL("INSERT OR IGNORE INTO log_event_dropped (log_source, reason, events_dropped_count) VALUES (?, ?, 0)",
                new Object[]{logSource, reason.code});
        db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
                new Object[]{count, logSource, reason.code});
    }

    /** Row id of the stored transport context, or null when it is not stored yet. */
    public static Long getTransportContextId(SQLiteDatabase db, TransportContext context) {
        Cursor cursor = db.query("transport_contexts", new String[]{"_id"}, "backend_name = ? and priority = ?",
                new String[]{context.getBackendName(), String.valueOf(PriorityMapping.toInt(context.getPriority()))},
                null, null, null);
        try {
            return cursor.moveToNext() ? cursor.getLong(0) : null;
        } finally {
            cursor.close();
        }
    }
}
