// Stand-in for the cursor function of Google datatransport's SQLiteEventStore that joins an event's
// event_payloads rows into its bytes, under the name app/eventstore/QueryFunction gives it.
package app.eventstore;

import android.database.Cursor;

import java.io.ByteArrayOutputStream;

/** Joins the payload rows of one event into its bytes. */
public class OrderAdapter implements SqliteEventStore.SqlFunction {
    public final int kind;

    public OrderAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        Cursor cursor = (Cursor) input;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (cursor.moveToNext()) {
            byte[] part = cursor.getBlob(0);
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
