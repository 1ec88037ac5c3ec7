/*
 * Turns a one-row cursor holding the last metrics upload time into a LastUploadState that pairs
 * that time with the time passed to the constructor.
 */
package app.eventstore;

import android.database.Cursor;

import metrics.LastUploadState;

public final class GlobalStateReader implements SqliteEventStore.SqlFunction {
  public final long lastUploadMs;

  @Override
  public final Object apply(Object input) {
    Cursor cursor = (Cursor) input;
    // Only the first row and first column are read; any further rows are ignored.
    cursor.moveToNext();
    long lastMetrics = cursor.getLong(0);
    LastUploadState state = new LastUploadState(lastMetrics, lastUploadMs);
    return state;
  }

  public GlobalStateReader(long lastUploadMs) {
    this.lastUploadMs = lastUploadMs;
  }
}
