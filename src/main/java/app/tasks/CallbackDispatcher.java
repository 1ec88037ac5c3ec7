/*
 * Routes many unrelated callbacks through one class. The constructor stores a kind code and a
 * target object, and each interface method casts target to the type that callback needs and
 * forwards the event to it. Only onButtonClick reads kind, switching between dialog follow-ups;
 * every other method ignores it. Callers must pair the target with the interface the instance is
 * handed to, because a mismatched target fails with ClassCastException at the cast, not at
 * construction.
 */
package app.tasks;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.listeners2.DashboardCustomerCallback;
import app.listeners2.ProductionAddCallback;
import app.order.callbacks.ArrivalStockCallback;

import com.gkemon.XMLtoPDF.PdfGenerator;
import com.google.android.datatransport.Encoding;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.inject.Provider;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.sm.railneer.SplashActivity;
import com.sm.railneer.ui.catress.NewProductionDataActivity;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.Prefs;

import d.v;

import f7.m0_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import splash.LoginRedirect;

import app.eventstore.SqliteEventStore;
import dialogs.AlertDialogBuilder;
import inject.Deferred;

public final class CallbackDispatcher implements ActivityResultCallback, SqliteEventStore.SqlFunction, Deferred.Handler, Continuation, OnCompleteListener, OnFailureListener, AlertDialogBuilder.DialogCallback {
    /**
     * Selects the branch in onButtonClick: 8, 9 and 10 have their own branches, and every other
     * value falls to the stock reload branch.
     */
    public final int kind;
    /**
     * Receiver of every callback; its runtime type must match the cast in whichever method is
     * invoked.
     */
    public final Object target;

    @Override
    public final void onActivityResult(Object obj) {
        PdfGenerator.XmlToPDFLifecycleObserver observer = (PdfGenerator.XmlToPDFLifecycleObserver) this.target;
        ActivityResult result = (ActivityResult) obj;
        observer.getClass();
        // The returned Intent is absent when the launched activity set no result data. Both paths
        // report exactly once to the observer's callback, passing null when there is no Intent and
        // otherwise the Intent's data URI, which may itself be null.
        Intent intent = result.getData();
        if (intent != null) {
            PdfGenerator.b_2 callback = observer.k;
            Uri data = intent.getData();
            callback.b(data);
        } else {
            observer.k.b(null);
        }
    }

    @Override
    public final Object apply(Object obj) {
        Map map = (Map) this.target;
        Cursor cursor = (Cursor) obj;
        Encoding encoding = SqliteEventStore.DEFAULT_CONTENT_TYPE;
        // Groups rows into the shared map keyed by column 0, adding a Metadata of columns 1 and 2
        // to that key's set. For example, rows (5,a,b), (5,c,d) and (7,e,f) give 5 ->
        // {(a,b),(c,d)} and 7 -> {(e,f)}. The map passed in is the real output, so the method
        // returns null.
        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            Set set = (Set) map.get(Long.valueOf(id));
            if (set == null) {
                set = new HashSet();
                map.put(Long.valueOf(id), set);
            }
            set.add(new SqliteEventStore.Metadata(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }

    @Override
    public final void handle(Provider provider) {
        b7.a_2 deferredAnalytics = (b7.a_2) this.target;
        deferredAnalytics.getClass();
        Log.d("FirebaseCrashlytics", "AnalyticsConnector now available.");
        AnalyticsConnector connector = (AnalyticsConnector) provider.get();
        v eventHandler = new v(11, connector);
        b7.b_2 listener = new b7.b_2();
        AnalyticsConnector.AnalyticsConnectorHandle handle = connector.registerAnalyticsConnectorListener("clx", listener);
        // Registration under "clx" is tried first, and "crash" is tried only when that yields no
        // handle; the warning is logged only if the second attempt succeeds.
        if (handle == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
            }
            handle = connector.registerAnalyticsConnectorListener("crash", listener);
            if (handle != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
            }
        }
        if (handle != null) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics listener.");
            d7.d_2 receiver = new d7.d_2();
            d7.c timedLogger = new d7.c(eventHandler, TimeUnit.MILLISECONDS);
            // Replays events already queued in the list into the new receiver, then installs the
            // receiver and timed logger on both the listener and deferredAnalytics. Doing this in
            // one synchronized block keeps the replay and the swap a single step for any code that
            // locks the same object.
            synchronized (deferredAnalytics) {
                for (e7.a_2 pending : (ArrayList<e7.a_2>) deferredAnalytics.c) {
                    receiver.a(pending);
                }
                listener.b = receiver;
                listener.a = timedLogger;
                deferredAnalytics.b = receiver;
                deferredAnalytics.a = timedLogger;
            }
            return;
        }
        // Reached only when neither registration returned a handle; nothing is installed in that
        // case.
        Log.w("FirebaseCrashlytics", "Could not register Firebase Analytics listener; a listener is already registered.");
    }

    @Override
    public final void onButtonClick(AlertDialogBuilder alertDialog) {
        switch (this.kind) {
            case 8:
                final SplashActivity splashActivity = (SplashActivity) target;
                splashActivity.getClass();
                alertDialog.b(false);
                splashActivity.progressHelper.a();
                // Case 8 clears stored preferences, then posts the LoginRedirect to run 3000 ms
                // later on a Handler bound to the calling thread's Looper. This method must
                // therefore run on a thread that has a Looper, such as the main thread.
                Prefs.clear();
                new Handler().postDelayed(new LoginRedirect(splashActivity, 1), 3000);
                return;
            case 9:
                final DashboardCustomerCallback dashboardCallback = (DashboardCustomerCallback) target;
                dashboardCallback.getClass();
                alertDialog.b(false);
                dashboardCallback.activity.loadOrders("1");
                return;
            case 10:
                final ProductionAddCallback productionCallback = (ProductionAddCallback) target;
                productionCallback.getClass();
                alertDialog.b(false);
                NewProductionDataActivity activity = productionCallback.activity;
                activity.qtyInput.setText("");
                activity.remarkInput.setText("");
                activity.transactionTypeInput.setText("");
                activity.productTypeInput.setText("");
                // Case 10 resets the entry form for another record: the inputs are emptied, the
                // date is reset to today in yyyy-MM-dd form, and the selected product and
                // transaction type are cleared.
                activity.transactionDateInput.setText(AppUtils.formatCurrentDate("yyyy-MM-dd"));
                activity.selectedProductId = "";
                activity.selectedTransactionType = "";
                return;
            default:
                // Any kind other than 8, 9 or 10 lands here, so its target must be an
                // ArrivalStockCallback.
                final ArrivalStockCallback arrivalCallback = (ArrivalStockCallback) target;
                arrivalCallback.getClass();
                alertDialog.b(false);
                arrivalCallback.activity.loadStock();
        }
    }

    @Override
    public final Object then(Task task) {
        TaskCompletionSource taskSource = (TaskCompletionSource) this.target;
        ExecutorService executorService = m0_2.a;
        // Mirrors the finished task into the completion source: the result on success, otherwise
        // its exception. A cancelled task is not successful and carries no exception, so
        // requireNonNull throws NullPointerException there instead of passing null on.
        if (task.isSuccessful()) {
            taskSource.setResult(task.getResult());
        } else {
            Exception h = task.getException();
            Objects.requireNonNull(h);
            taskSource.setException(h);
        }
        return null;
    }

    /**
     * Cancels the scheduled future when the task completes, whether or not it succeeded. The false
     * argument lets the future finish if it is already running, instead of interrupting it.
     */
    @Override
    public final void onComplete(Task task) {
        ((ScheduledFuture) this.target).cancel(false);
    }

    public CallbackDispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onFailure(Exception exc) {
        RemoteConfigManager.b((RemoteConfigManager) this.target, exc);
    }
}
