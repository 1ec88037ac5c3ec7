/*
 * Bundles three untyped slots that three interfaces read differently. One is a critical section
 * that stores a transport event and then schedules its context. Another is a database function
 * that runs two caller-supplied SQL strings and prunes events, and the last is a runnable that
 * hands a chosen URI to the PDF generator and reports the resolved file.
 */
package app.tasks;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.gkemon.XMLtoPDF.PdfGenerator;
import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.io.File;

import app.eventstore.SqliteEventStore;

public final class PdfUriTask implements ta.a_2, SynchronizationGuard.CriticalSection<Object>, SqliteEventStore.SqlFunction {
    public final Object owner;
    public final Object uri;
    public final Object source;

    @Override
    public final Object execute() {
        x3.b_2 scheduler = (x3.b_2) this.owner;
        TransportContext transportContext = (TransportContext) this.uri;
        EventInternal event = (EventInternal) this.source;
        // The event is persisted before scheduling is requested for its context.
        scheduler.d.persist(transportContext, event);
        scheduler.a.schedule(transportContext, 1);
        return null;
    }

    @Override
    public final Object apply(Object obj) {
        final SqliteEventStore sqliteEventStore = (SqliteEventStore) this.owner;
        final String str = (String) this.uri;
        final String str2 = (String) this.source;
        final SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        Encoding encoding = SqliteEventStore.DEFAULT_CONTENT_TYPE;
        sqliteEventStore.getClass();
        // Runs the statement held in uri first, then maps the rows of the query held in source
        // through a DismissHandler with kind 4. Finally it deletes every event whose num_attempts
        // has reached 16 or more.
        sQLiteDatabase.compileStatement(str).execute();
        SqliteEventStore.mapCursor(sQLiteDatabase.rawQuery(str2, null), new DismissHandler(4, sqliteEventStore));
        sQLiteDatabase.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
        return null;
    }

    @Override
    public final void run() {
        PdfGenerator.a_2 generator = (PdfGenerator.a_2) this.owner;
        Uri selectedUri = (Uri) this.uri;
        generator.getClass();
        // Any exception from the generator call, the file resolution or the listener is passed to
        // generator.h, so run does not throw.
        try {
            generator.b(generator.g, selectedUri);
            File file = UriFileResolver.getFile(generator.c, selectedUri);
            a1.a_2 listener = generator.d;
            if (listener != null) {
                listener.t(new o3.a_2(file));
            }
        } catch (Exception e) {
            generator.h(e);
        }
    }

    public PdfUriTask(Object owner, Object uri, Object source) {
        this.owner = owner;
        this.uri = uri;
        this.source = source;
    }
}
