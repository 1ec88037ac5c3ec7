/*
 * Holds two store operations chosen by kind: resetting the dropped-event table along with the last
 * metrics upload time, and recording expired events read from a cursor.
 */
package app.eventstore;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import metrics.LogEventDropped;

public final class SqlStoreFunction implements SqliteEventStore.SqlFunction {
  public final SqliteEventStore store;
  public final int kind;

  @Override
  public final Object apply(Object input) {
    int kind = this.kind;
    SqliteEventStore store = this.store;
    switch (kind) {
      case 0: {
        SQLiteDatabase db = (SQLiteDatabase) input;
        // The dropped rows are deleted first and then the upload time is set to the clock's
        // current value, so the next report covers only drops that happen after this point.
        db.compileStatement("DELETE FROM log_event_dropped").execute();
        db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.now()).execute();
        return null;
      }
      default: {
        Cursor cursor = (Cursor) input;
        // For each row, the integer in column 0 and the log source in column 1 are passed to
        // recordDropped, and every row is counted as MESSAGE_TOO_OLD.
        while (cursor.moveToNext()) {
          int i = cursor.getInt(0);
          String logSource = cursor.getString(1);
          store.recordDropped(i, LogEventDropped.DropReason.MESSAGE_TOO_OLD, logSource);
        }
        return null;
      }
    }
  }

  public SqlStoreFunction(SqliteEventStore store, int kind) {
    this.kind = kind;
    this.store = store;
  }
}
