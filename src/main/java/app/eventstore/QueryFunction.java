/*
 * Provides the cursor-mapping steps of the SQLite event store and one task continuation for a
 * config cache. With kind 0, apply turns event rows into StoredEvent objects and adds them to a
 * caller's list. With any other kind, it groups dropped-event counts by log source and then adds
 * the last upload time, storage use and dropped counter into an EventStoreState. The then method
 * decides whether a fetched cache entry must be written, comparing it with the active entry and
 * chaining the write, the cleanup and the result callback on their executors.
 */
package app.eventstore;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import config.CacheController;
import config.CacheResultCallback;
import configcache.CacheCallable;
import configcache.CacheCleanup;
import configcache.CacheEntry;
import configcache.CacheManager;
import encoding.ContentType;
import events.EventPayload;
import events.LogEvent;
import events.TransportContext;
import logging.Logger;
import metrics.EventStoreState;
import metrics.EventsByKey;
import metrics.LastUploadState;
import metrics.LogEventDropped;
import metrics.StorageStats;
import metrics.StorageStatsProvider;
import tasks.TaskContinuation;
import tasks.TaskFactory;
import tasks.TaskResult;

/**
 * The meaning of owner, first and second depends on whether the instance is used as a SqlFunction
 * (chosen by kind) or as a TaskContinuation.
 */
public final class QueryFunction implements SqliteEventStore.SqlFunction, TaskContinuation {
  public final int kind;
  public final Object owner;
  public final Object first;
  public final Object second;

  @Override
  public final Object apply(Object input) {
    int i = this.kind;
    Object second = this.second;
    Object first = this.first;
    Object owner = this.owner;
    switch (i) {
      case 0: {
        SqliteEventStore store = (SqliteEventStore) owner;
        List list = (List) first;
        TransportContext transportContext = (TransportContext) second;
        Cursor cursor = (Cursor) input;
        // The expected column layout is id, name, event time, uptime, content type, inline bytes,
        // code and an inline flag, so the query that feeds this cursor must keep that order.
        while (cursor.moveToNext()) {
          long eventId = cursor.getLong(0);
          // A nonzero value in column 7 means the payload bytes are stored in column 5 of this
          // row.
          boolean inline = cursor.getInt(7) != 0;
          LogEvent.Builder newBuilder = new LogEvent.Builder();
          newBuilder.metadata = new HashMap<>();
          newBuilder.setName(cursor.getString(1));
          newBuilder.eventTimeMs = cursor.getLong(2);
          newBuilder.uptimeMs = cursor.getLong(3);
          if (inline) {
            String contentTypeName = cursor.getString(4);
            // A null content type name falls back to the store's default type rather than failing.
            newBuilder.setPayload(new EventPayload(contentTypeName == null ? SqliteEventStore.DEFAULT_CONTENT_TYPE : new ContentType(contentTypeName), cursor.getBlob(5)));
          } else {
            // Payload bytes are stored separately in event_payloads
            String contentTypeName = cursor.getString(4);
            // Payload chunks are read in sequence_num order and combined by OrderAdapter(1) into
            // the single byte array the payload needs.
            newBuilder.setPayload(new EventPayload(contentTypeName == null ? SqliteEventStore.DEFAULT_CONTENT_TYPE : new ContentType(contentTypeName),
                (byte[]) SqliteEventStore.mapCursor(store.getDatabase().query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(eventId)}, null, null, "sequence_num"), new OrderAdapter(1))));
          }
          // The code is set only when the column is not null, so events without one leave the
          // builder's code unset.
          if (!cursor.isNull(6)) {
            newBuilder.code = cursor.getInt(6);
          }
          LogEvent build = newBuilder.build();
          list.add(new StoredEvent(eventId, transportContext, build));
        }
        return null;
      }
      default: {
        SqliteEventStore store = (SqliteEventStore) owner;
        Map map = (Map) first;
        EventStoreState.Builder builder = (EventStoreState.Builder) second;
        Cursor cursor = (Cursor) input;
        while (cursor.moveToNext()) {
          String logSource = cursor.getString(0);
          int reasonCode = cursor.getInt(1);
          LogEventDropped.DropReason dropReason = LogEventDropped.DropReason.REASON_UNKNOWN;
          // Codes 1 to 6 each map to a named reason; 0 and any unmapped code both end up as
          // REASON_UNKNOWN, and an unmapped code is also logged as a warning.
          if (reasonCode != 0) {
            if (reasonCode == 1) {
              dropReason = LogEventDropped.DropReason.MESSAGE_TOO_OLD;
            } else if (reasonCode == 2) {
              dropReason = LogEventDropped.DropReason.CACHE_FULL;
            } else if (reasonCode == 3) {
              dropReason = LogEventDropped.DropReason.PAYLOAD_TOO_BIG;
            } else if (reasonCode == 4) {
              dropReason = LogEventDropped.DropReason.MAX_RETRIES_REACHED;
            } else if (reasonCode == 5) {
              dropReason = LogEventDropped.DropReason.INVALID_PAYLOD;
            } else if (reasonCode == 6) {
              dropReason = LogEventDropped.DropReason.SERVER_ERROR;
            } else {
              Logger.warn(reasonCode, "SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN");
            }
          }
          long count = cursor.getLong(2);
          // Rows that share a log source are collected in one list, so two rows for the same
          // source with different reasons give one key with two entries.
          if (!map.containsKey(logSource)) {
            map.put(logSource, new ArrayList<>());
          }
          ((List) map.get(logSource)).add(new LogEventDropped(count, dropReason));
        }
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
          int fieldCount = EventsByKey.FIELD_COUNT;
          new ArrayList<>();
          // Each source's list is wrapped as unmodifiable before it goes into the state, so later
          // changes through EventsByKey are refused.
          EventsByKey eventsByKey = new EventsByKey((String) entry.getKey(), Collections.unmodifiableList((List) entry.getValue()));
          builder.events.add(eventsByKey);
        }
        // The current time is taken before the read and passed to GlobalStateReader, so the
        // reported window runs from the stored last upload up to this moment.
        long now = store.clock.now();
        SQLiteDatabase db = store.getDatabase();
        db.beginTransaction();
        LastUploadState lastUploadState;
        try {
          lastUploadState = (LastUploadState) SqliteEventStore.mapCursor(db.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]), new GlobalStateReader(now));
          // The read is marked successful only when mapping returns, and endTransaction in finally
          // closes the transaction on either path.
          db.setTransactionSuccessful();
        } finally {
          db.endTransaction();
        }
        builder.lastUpload = lastUploadState;
        long pageCount = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
        // The database size is page size times page count. For example, 4096-byte pages and 250
        // pages give 1,024,000 bytes, which is reported against the default byte limit.
        long usedBytes = store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
        StorageStats storageStats = new StorageStats(usedBytes, StorageLimits.DEFAULT.maxBytes);
        builder.storage = new StorageStatsProvider(storageStats);
        builder.dropCount = store.droppedCounter.get();
        return new EventStoreState(builder.lastUpload, Collections.unmodifiableList(builder.events), builder.storage, builder.dropCount);
      }
    }
  }

  @Override
  public final Object then(TaskResult task) {
    CacheController cacheController = (CacheController) this.owner;
    TaskResult fetchedTask = (TaskResult) this.first;
    TaskResult activeTask = (TaskResult) this.second;
    TaskResult result;
    // A failed fetch or a null result means there is nothing to write, and the result is FALSE.
    if (fetchedTask.isSuccessful() && fetchedTask.getResult() != null) {
      CacheEntry cacheEntry = (CacheEntry) fetchedTask.getResult();
      // If the active lookup failed, the comparison is skipped and the fetched entry is written
      // anyway.
      if (activeTask.isSuccessful()) {
        CacheEntry activeEntry = (CacheEntry) activeTask.getResult();
        boolean changed = true;
        // A null active entry counts as changed, so the first fetched entry is always written.
        if (activeEntry != null && cacheEntry.key.equals(activeEntry.key)) {
          changed = false;
        }
        // Nothing to activate when the fetched entry matches the active one
        if (!changed) {
          return TaskFactory.forResult(Boolean.FALSE);
        }
      }
      CacheManager cacheManager = cacheController.manager;
      CacheCallable cacheCallable = new CacheCallable(cacheManager, cacheEntry);
      ExecutorService executorService = cacheManager.executor;
      // The write runs on the cache manager's executor, the cleanup runs there only after the
      // write succeeds, and the final callback runs on the controller's own executor.
      TaskResult writeTask = TaskFactory.call(executorService, cacheCallable).onSuccessTask(executorService, new CacheCleanup(cacheManager, cacheEntry));
      CacheResultCallback cacheResultCallback = new CacheResultCallback(cacheController);
      result = writeTask.continueWith(cacheController.executor, cacheResultCallback);
    } else {
      result = TaskFactory.forResult(Boolean.FALSE);
    }
    return result;
  }

  public QueryFunction(Object owner, Object first, Object second, int kind) {
    this.kind = kind;
    this.owner = owner;
    this.first = first;
    this.second = second;
  }
}
