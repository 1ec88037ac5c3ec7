/*
 * Holds three untyped slots, target, secondary and tertiary, which each implemented callback reads
 * as different types. The callbacks are: a transport schedule result that completes a task source,
 * a SQLite write of one event with its payload chunks and metadata, and a messaging token
 * continuation that stores the token and announces changes. The rest are an order acknowledgment
 * request sent from a dialog button and a runnable that opens or shares a generated PDF. The slots
 * are fixed at construction and every method casts them, so the object must be built with the
 * types the serving method expects.
 */
package app.tasks;

import android.app.Dialog;
import android.content.Context;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.EditText;

import com.gkemon.XMLtoPDF.PdfGenerator;
import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.util.PriorityMapping;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.irctc.railneer.R;
import com.sm.railneer.ui.comman.ApplyAcknowledgmentCallback;
import com.sm.railneer.ui.comman.OrderInfoActivity;
import com.sm.railneer.utils.ApiConfig;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.Prefs;

import f7.a0_2;
import f7.m0_2;

import java.io.File;

import org.json.JSONObject;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import app.eventstore.SqliteEventStore;
import dialogs.AlertDialogBuilder;
import request.ApiRequest;
import metrics.LogEventDropped;

import z6.l;

public final class CompositeTask implements ta.a_2, SqliteEventStore.SqlFunction, TransportScheduleCallback, SuccessContinuation<String, String>, AlertDialogBuilder.DialogCallback {
    public final Object target;

    /**
     * These are the second and third values; their meaning depends on which interface method is
     * called, and run does not read secondary.
     */
    public final Object secondary;
    public final Object tertiary;

    @Override
    public final void onSchedule(Exception exc) {
        l7.b_2 owner = (l7.b_2) this.target;
        TaskCompletionSource<a0_2> taskSource = (TaskCompletionSource<a0_2>) this.secondary;
        a0_2 result = (a0_2) this.tertiary;
        owner.getClass();
        // A null exception means scheduling succeeded: a new thread is started with the owner and
        // a latch, and the result is published once the latch reaches zero or two seconds pass.
        // trySetResult and trySetException return quietly if the source was already completed.
        if (exc == null) {
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            new Thread(new l(owner, 4, countDownLatch)).start();
            TimeUnit timeUnit = TimeUnit.SECONDS;
            ExecutorService executorService = m0_2.a;
            // Waits up to two seconds, restoring the interrupt flag afterwards if the wait was interrupted.
            boolean interrupted = false;
            try {
                long nanos = timeUnit.toNanos(2L);
                long nanoTime = System.nanoTime() + nanos;
                while (true) {
                    try {
                        countDownLatch.await(nanos, TimeUnit.NANOSECONDS);
                        break;
                    } catch (InterruptedException e) {
                        interrupted = true;
                        // Recomputes the time left so the overall wait stays about two seconds;
                        // for example, interrupted after 0.5 s, the next await gets about 1.5 s.
                        // Once the deadline has passed the value is zero or negative, and await
                        // returns at once.
                        nanos = nanoTime - System.nanoTime();
                    }
                }
            } finally {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
            taskSource.trySetResult(result);
        } else {
            taskSource.trySetException(exc);
        }
    }

    @Override
    public final Object apply(Object obj) {
        final SqliteEventStore sqliteEventStore = (SqliteEventStore) this.target;
        EventInternal event = (EventInternal) this.secondary;
        final TransportContext transportContext = (TransportContext) this.tertiary;
        final SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        Encoding encoding = SqliteEventStore.DEFAULT_CONTENT_TYPE;
        // page_count times page_size is the database size in bytes, for example 1000 pages × 4096
        // = 4,096,000. At or above the configured limit the event is dropped and one CACHE_FULL
        // drop is recorded against its transport name.
        if (sqliteEventStore.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong() * sqliteEventStore.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() >= sqliteEventStore.config.maxStorageSizeInBytes) {
            sqliteEventStore.recordDropped(1L, LogEventDropped.DropReason.CACHE_FULL, event.getTransportName());
            return -1L;
        }
        // Reuses the stored id for this transport context when one exists. Otherwise it inserts a
        // new context row with next_request_ms 0 and, when present, the extras Base64-encoded with
        // default flags, and uses the new row id.
        Long contextId = SqliteEventStore.getTransportContextId(sQLiteDatabase, transportContext);
        long insert;
        if (contextId != null) {
            insert = contextId;
        } else {
            ContentValues contentValues = new ContentValues();
            contentValues.put("backend_name", transportContext.getBackendName());
            contentValues.put("priority", Integer.valueOf(PriorityMapping.toInt(transportContext.getPriority())));
            contentValues.put("next_request_ms", 0);
            if (transportContext.getExtras() != null) {
                contentValues.put("extras", Base64.encodeToString(transportContext.getExtras(), 0));
            }
            insert = sQLiteDatabase.insert("transport_contexts", null, contentValues);
        }
        int d = sqliteEventStore.config.maxBlobByteSizePerRow;
        byte[] payloadBytes = event.getEncodedPayload().getBytes();
        // Payloads of at most maxBlobByteSizePerRow bytes are kept in the events row. Larger ones
        // leave an empty payload there and set inline to false, recording that the bytes live in
        // event_payloads.
        final boolean inline = payloadBytes.length <= d;
        ContentValues contentValues2 = new ContentValues();
        contentValues2.put("context_id", Long.valueOf(insert));
        contentValues2.put("transport_name", event.getTransportName());
        contentValues2.put("timestamp_ms", Long.valueOf(event.getEventMillis()));
        contentValues2.put("uptime_ms", Long.valueOf(event.getUptimeMillis()));
        contentValues2.put("payload_encoding", event.getEncodedPayload().getEncoding().getName());
        contentValues2.put("code", event.getCode());
        contentValues2.put("num_attempts", 0);
        contentValues2.put("inline", Boolean.valueOf(inline));
        contentValues2.put("payload", inline ? payloadBytes : new byte[0]);
        long insert2 = sQLiteDatabase.insert("events", null, contentValues2);
        // Payloads above the inline limit are stored in numbered chunks.
        if (!inline) {
            // The chunk count rounds up. With a 100-byte limit, a 250-byte payload gives 3 chunks
            // covering bytes 0-99, 100-199 and 200-249, stored with sequence_num 1 to 3 under the
            // new event id.
            int ceil = (int) Math.ceil((double) payloadBytes.length / d);
            for (int i = 1; i <= ceil; i++) {
                byte[] copyOfRange = Arrays.copyOfRange(payloadBytes, (i - 1) * d, Math.min(i * d, payloadBytes.length));
                ContentValues contentValues3 = new ContentValues();
                contentValues3.put("event_id", Long.valueOf(insert2));
                contentValues3.put("sequence_num", Integer.valueOf(i));
                contentValues3.put("bytes", copyOfRange);
                sQLiteDatabase.insert("event_payloads", null, contentValues3);
            }
        }
        // Each metadata entry becomes its own event_metadata row tied to the new event id; an
        // empty map writes none.
        for (Map.Entry entry : Collections.unmodifiableMap(event.getMetadata()).entrySet()) {
            ContentValues contentValues4 = new ContentValues();
            contentValues4.put("event_id", Long.valueOf(insert2));
            contentValues4.put("name", (String) entry.getKey());
            contentValues4.put("value", (String) entry.getValue());
            sQLiteDatabase.insert("event_metadata", null, contentValues4);
        }
        // Returns the new events row id; the cache-full branch returns -1 instead.
        return Long.valueOf(insert2);
    }

    @Override
    public final Task<String> then(String obj) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;

        String senderId = (String) this.secondary;
        com.google.firebase.messaging.a_2.a_3 previousToken = (com.google.firebase.messaging.a_2.a_3) this.tertiary;
        String str = (String) obj;
        FirebaseApp app = FirebaseApp.getInstance();
        Context context = app.getApplicationContext();
        com.google.firebase.messaging.a_2 store = new com.google.firebase.messaging.a_2(context);
        // The default app uses an empty key prefix and other apps use their persistence key, so
        // stored tokens of several apps get distinct keys.
        String str2 = "[DEFAULT]".equals(app.getName()) ? "" : app.getPersistenceKey();
        String version = com.google.firebase.messaging.a_2.appVersion(context);
        synchronized (store) {
            // The stored value bundles the token with the current time and app version; when that
            // encoding yields null, nothing is written.
            String encodedToken = com.google.firebase.messaging.a_2.a_3.a(System.currentTimeMillis(), str, version);
            if (encodedToken != null) {
                SharedPreferences.Editor edit = store.a.edit();
                String valueOf2 = String.valueOf(str2);
                String valueOf3 = String.valueOf("|T|");
                String valueOf4 = String.valueOf(senderId);
                StringBuilder sb3 = new StringBuilder(valueOf2.length() + valueOf3.length() + valueOf4.length() + 2);
                sb3.append(valueOf2);
                sb3.append(valueOf3);
                sb3.append(valueOf4);
                sb3.append("|*");
                // The key is prefix + "|T|" + senderId + "|*"; for the default app and sender
                // "123" that is "|T|123|*". commit writes synchronously before the continuation
                // goes on.
                edit.putString(sb3.toString(), encodedToken);
                edit.commit();
            }
        }

        // Only a token that is new or differs from the previous one is announced, and only for the
        // default app: a NEW_TOKEN intent carrying the token is started as a service inside this
        // package.
        if (previousToken == null || !str.equals(previousToken.a)) {
            if ("[DEFAULT]".equals(app.getName())) {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    StringBuilder sb4 = new StringBuilder("Invoking onNewToken for app: ");
                    sb4.append(app.getName());
                    Log.d("FirebaseMessaging", sb4.toString());
                }
                Intent intent = new Intent("com.google.firebase.messaging.NEW_TOKEN");
                intent.putExtra("token", str);
                intent.setPackage(context.getPackageName());
                context.startService(intent);
            }
        }
        // Returns an already completed task, so the chain continues with the same token.
        return Tasks.forResult(str);
    }

    @Override
    public final void onButtonClick(AlertDialogBuilder alertDialog) {
        // Confirm action for acknowledging an order: target is the activity, secondary the bottom
        // sheet holding the remark field, and tertiary that field.
        final OrderInfoActivity activity = (OrderInfoActivity) target;
        final Dialog bottomDialog = (Dialog) this.secondary;
        final EditText etRemark = (EditText) this.tertiary;

        activity.getClass();
        bottomDialog.dismiss();
        alertDialog.b(false);

        // The trimmed remark is kept on the activity and is also sent as ack_remark.
        activity.deliveryRemarks = etRemark.getText().toString().trim();

        Log.d("user_id: ", Prefs.getString("id"));
        Log.d("Order ID: ", activity.orderDetail.getId());
        Log.d("Remark: ", activity.deliveryRemarks);

        ApiConfig apiConfig = activity.apiConfig;
        // A failure to show the progress indicator is only printed, so the request is still sent.
        try {
            activity.progressHelper.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String apiUrl = apiConfig.baseUrl + "Order/updateAcknowledgeOrder";
            ApiRequest.Builder<JSONObject> apiRequest = new ApiRequest.Builder<>(apiUrl);

            final Map<String, String> params = apiRequest.bodyParams;
            apiRequest.setHeaders(AppConfig.getHeaders());
            params.put("user_id", Prefs.getString("id"));
            params.put("order_id", activity.orderDetail.getId());
            params.put("ack_remark", activity.deliveryRemarks);
            apiRequest.tag="test";
            apiRequest.method = 4;

            // The response goes to an ApplyAcknowledgmentCallback built with the activity.
            new ApiRequest<>(apiRequest).execute(new ApplyAcknowledgmentCallback(activity));
        } catch (Exception e) {
            activity.progressHelper.dismiss();
            e.printStackTrace();
            String errorMessage = activity.getString(R.string.exeption_error);
            if (AppConfig.isDebug) {
                errorMessage = e.getMessage();
            }
            AppUtils.showAlert(activity, activity.getString(R.string.opps), errorMessage);
        }
    }

    @Override
    public final void run() {
        final PdfGenerator.a_2 generator = (PdfGenerator.a_2) this.target;
        final File file = (File) this.tertiary;
        // The listener, when set, is told of the generated file before any follow-up action is
        // attempted.
        a1.a_2 listener = generator.d;
        if (listener != null) {
            listener.t(new o3.a_2(file));
        }
        try {
            // The follow-up depends on generator.g: 3 only logs, 1 opens the file with a VIEW
            // intent, and any other value shares it with a SEND intent.
            switch (generator.g) {
                case 3:
                    generator.i("PDF is generation done but as you set ActionAfterPDFGeneration.NONE so it is not dealing with it after generation");
                    break;
                default:
                    if (file.exists()) {
                        Intent intent = new Intent(generator.g == 1 ? "android.intent.action.VIEW" : "android.intent.action.SEND");
                        generator.f(file, intent);

                        try {
                            generator.c.startActivity(intent);
                            break;
                        } catch (ActivityNotFoundException e) {
                            generator.h(e);
                            break;
                        }
                    } else {
                        String string;
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("PDF file is not existing in storage. Your Generated path is ");
                        // An empty or null generated path appears as the word null in the message.
                        if (TextUtils.isEmpty(generator.i)) {
                            string = "null";
                        } else {
                            string = generator.i;
                        }
                        sb2.append(string);
                        generator.g(sb2.toString());
                        break;
                    }

            }
        } catch (Exception e) {
            // Any other failure while acting on the file is reported with its message rather than
            // thrown from run.
            StringBuilder message = new StringBuilder("Error occurred while opening the PDF. Error message : ");
            message.append(e.getMessage());
            generator.g(message.toString());
        }
    }

    public CompositeTask(Object target, Object secondary, Object tertiary) {
        this.target = target;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }
}
