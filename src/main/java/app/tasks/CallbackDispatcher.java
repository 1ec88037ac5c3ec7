package app.tasks;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import androidx.activity.m_2;

import app.listeners2.DashboardCustomerCallback;
import app.listeners2.ProductionAddCallback;
import app.order.callbacks.ArrivalStockCallback;

import com.gkemon.XMLtoPDF.PdfGenerator;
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

import app.eventstore.s_2;

/**
 * kind is read only in e(). Every other method ignores it and casts target to its own type.
 */
public final class CallbackDispatcher implements androidx.activity.result.b_2, s_2.a_2, k0.d_2, w7.a_2.a_3, f5.a_2, f5.d_2, f5.e_2, l1.e_2.c {
    public final int kind;
    public final Object target;

    @Override
    public final void a(Object obj) {
        PdfGenerator.XmlToPDFLifecycleObserver observer = (PdfGenerator.XmlToPDFLifecycleObserver) this.target;
        androidx.activity.result.a_2 result = (androidx.activity.result.a_2) obj;
        observer.getClass();
        // When the result has no intent, for example after a cancel, the callback receives a null
        // Uri. An intent without data also yields null.
        Intent intent = result.j;
        if (intent != null) {
            PdfGenerator.b_2 callback = observer.k;
            Uri data = intent.getData();
            ((SelectedUriCallback) callback).b(data);
        } else {
            ((SelectedUriCallback) observer.k).b(null);
        }
    }

    @Override
    public final Object apply(Object obj) {
        Map map = (Map) this.target;
        Cursor cursor = (Cursor) obj;
        p3.b_2 encoding = s_2.n;
        // Groups rows by the id in column 0. A set is created the first time an id appears, then
        // each row adds a pair built from columns 1 and 2.
        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            Set set = (Set) map.get(Long.valueOf(id));
            if (set == null) {
                set = new HashSet();
                map.put(Long.valueOf(id), set);
            }
            set.add(new s_2.b_2(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }

    @Override
    public final void d(w7.b_2 provider) {
        b7.a_2 deferredAnalytics = (b7.a_2) this.target;
        deferredAnalytics.getClass();
        m_2 logger = m_2.S;
        logger.p("AnalyticsConnector now available.");
        w6.a_2 connector = (w6.a_2) provider.get();
        v eventHandler = new v(11, connector);
        b7.b_2 listener = new b7.b_2();
        // Registration is tried under the "clx" origin first and falls back to "crash". If both
        // return null, nothing is installed and the queued events are not replayed.
        w6.b_2 handle = connector.e("clx", listener);
        if (handle == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
            }
            handle = connector.e("crash", listener);
            if (handle != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
            }
        }
        if (handle != null) {
            logger.p("Registered Firebase Analytics listener.");
            d7.d_2 receiver = new d7.d_2();
            d7.c timedLogger = new d7.c(eventHandler, TimeUnit.MILLISECONDS);
            // Replay and the field swap share one lock on deferredAnalytics. Queued events
            // therefore reach the receiver before it becomes visible through the fields.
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
        logger.x("Could not register Firebase Analytics listener; a listener is already registered.", null);
    }

    @Override
    public final void e(l1.e_2 alertDialog) {
        // Kinds 8, 9 and 10 are handled explicitly. Any other kind treats target as an
        // ArrivalStockCallback.
        switch (this.kind) {
            case 8:
                final SplashActivity splashActivity = (SplashActivity) target;
                splashActivity.getClass();
                alertDialog.b(false);
                splashActivity.progressHelper.a();
                Prefs.clear();
                // Preferences are cleared first, and the redirect runs 3000 ms later. The
                // no-argument Handler requires the calling thread to have a Looper.
                new Handler().postDelayed(new LoginRedirect(splashActivity, 1), 3000);
                return;
            case 9:
                final DashboardCustomerCallback dashboardCallback = (DashboardCustomerCallback) target;
                dashboardCallback.getClass();
                alertDialog.b(false);
                dashboardCallback.activity.loadData("1");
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
                // The date field is reset to today's date in yyyy-MM-dd form, while the other
                // inputs and selections are emptied.
                activity.transactionDateInput.setText(AppUtils.getCurrentDate("yyyy-MM-dd"));
                activity.selectedProductId = "";
                activity.selectedTransactionType = "";
                return;
            default:
                final ArrivalStockCallback arrivalCallback = (ArrivalStockCallback) target;
                arrivalCallback.getClass();
                alertDialog.b(false);
                arrivalCallback.activity.refresh();
        }
    }

    @Override
    public final Object f(f5.i_2 task) {
        f5.j_2 taskSource = (f5.j_2) this.target;
        ExecutorService executorService = m0_2.a;
        // A task that is not successful but carries no exception makes requireNonNull throw, and
        // taskSource is then left without a failure.
        if (task.m()) {
            taskSource.c(task.i());
        } else {
            Exception h = task.h();
            Objects.requireNonNull(h);
            taskSource.b(h);
        }
        return null;
    }

    @Override
    public final void h(f5.i_2 task) {
        ((ScheduledFuture) this.target).cancel(false);
    }

    public CallbackDispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void g(Exception exc) {
        RemoteConfigManager.b((RemoteConfigManager) this.target, exc);
    }
}
