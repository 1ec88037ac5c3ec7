/*
 * Routes many unrelated callback interfaces through one class: each instance holds a kind number
 * and a target object, and most interface methods switch on kind to cast target to the type that
 * case expects and act on it. One class can thus serve as a component factory, a task continuation
 * or listener, a dialog button handler, a guarded section body or an IME content listener. The
 * only state is the two final fields set in the constructor, so the kind given there must match
 * the target type the called method expects, or the cast fails at call time.
 */
package app.input;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

import messaging.MessageEvents;
import messaging.TopicSync;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.sm.railneer.ui.catress.CustomerOrderActivity;
import com.sm.railneer.ui.catress.CustomerOrderActivity.ResetDialogCallback;
import com.sm.railneer.ui.catress.DashboardCustomerActivity;
import com.sm.railneer.ui.catress.DashboardOrderActivity;
import com.sm.railneer.ui.catress.TransferToPlantActivity.TransferDialogCallback;
import com.sm.railneer.ui.cfa.CFAGenerateNewOrderActivity;
import com.sm.railneer.ui.cfa.PendingPaymentOrderListActivity;
import com.sm.railneer.ui.comman.InvoiceActivity;
import com.sm.railneer.ui.comman.InvoiceRefreshRunnable;
import com.sm.railneer.ui.comman.OrderInfoActivity;
import com.sm.railneer.ui.comman.CollectPaymentCallback;
import com.sm.railneer.ui.comman.PaySlipActivity;
import com.sm.railneer.utils.Prefs;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import reports.ReportFile;

import splash.LoginRedirect;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.Executor;

import app.listeners2.ConfirmOrderCallback;

import app.order.callbacks.OrderPlacedCallback;
import cfa.PaymentDialogCallback;

import delivery.DeliveryOrderAdapter;

import orders.OrderAdapter;
import orders.UploadScheduler;

import components.ComponentContainer;
import components.ComponentFactory;
import components.Qualified;

import storage.EventStore;
import storage.MetricsStore;

import controllers.BackgroundController;
import controllers.ControllerListener;

import core.AppInstance;

import platform.PlatformInfo;

import crashnative.NativeComponent;
import crashnative.NativeComponentDeferred;

import inject.Deferred;
import com.google.firebase.inject.Provider;

import sync.SyncGuard;

import events.BundleListener;

import relay.EventRelay;

import dialogs.AlertDialogBuilder;

public final class CallbackDispatcher implements OnCommitContentListener, SyncGuard.Section, BundleListener, Deferred.Handler,
		Continuation, OnSuccessListener, OnCompleteListener, AlertDialogBuilder.DialogCallback, PaySlipActivity.PrintPermissionCallback,
		ComponentFactory {

	/**
	 * Object each method casts to its own expected type; which type is valid depends on kind and
	 * on which interface method is called, and no check is made before the cast.
	 */
	public final Object target;
	// Selects which wrapped callback this instance stands for
	public final int kind;

	/**
	 * Kind 0 returns target itself as the component; any other kind treats target as a qualifier
	 * key, looks up the Executor registered under it, and builds a BackgroundController from the
	 * context, the app instance key, every registered ControllerListener and a lazy PlatformInfo
	 * provider.
	 */
	@Override
	public Object create(ComponentContainer container) {
		switch (this.kind) {
			case 0:
				// Provided via target

				return target;
			default: {
				Qualified executor = (Qualified) target;

				return new BackgroundController(
						container.get(Context.class),
						container.get(AppInstance.class).getKey(),
						container.setOf(ControllerListener.class),
						container.getProvider(PlatformInfo.class),
						(Executor) container.getQualified(executor)
				);
			}

		}
	}

	/**
	 * Forwards the bundle to the listener held by the EventRelay target; kind is not consulted.
	 */
	@Override
	public void onActivityResult(Bundle bundle) {
		((EventRelay) target).listener.onActivityResult(bundle);
	}

	@Override
	public void onSuccess(Object event) {
		switch (this.kind) {
			// Kind 9 asks for a sync only when auto-init is on and the token store has a pending
			// entry.
			case 9: {
				FirebaseMessaging _this = (FirebaseMessaging) target;

				TopicSync token = (TopicSync) event;

				if (_this.isAutoInitEnabled() && token.store.peek() != null) {
					boolean isRefreshNeededFilter_satisfied;

					// The flag is read under the token's lock so that a sync already scheduled
					// elsewhere is seen and not scheduled twice; if none is pending, one starts
					// with zero delay.
					synchronized (token) {
						isRefreshNeededFilter_satisfied = token.syncScheduled;
					}

					if (!isRefreshNeededFilter_satisfied) {
						token.syncWithDelay(0L);
					}
				}
				return;
			}
			// Every other kind expects a Boolean event and passes it, together with the target
			// manager, to the manager's static method a.
			default: {
				RemoteConfigManager remoteConfigManager =
						(RemoteConfigManager) target;
				Boolean bool = (Boolean) event;

				RemoteConfigManager.a(remoteConfigManager, bool);
			}

		}
	}

	/**
	 * Logs the Intent held in target whenever the task finishes, whether it succeeded or failed;
	 * the task itself is not read.
	 */
	@Override
	public void onComplete(Task task) {
		MessageEvents.log((Intent) target);
		return;
	}

	/**
	 * Runs once the native component is available: logs when the tag allows it, resolves the
	 * provider and stores the component in the deferred holder's slot.
	 */
	@Override
	public void handle(Provider event) {
		NativeComponentDeferred deferred = (NativeComponentDeferred) target;
		if (Log.isLoggable("FirebaseCrashlytics", 3))
			Log.d(
					"FirebaseCrashlytics",
					"Crashlytics native component now available.",
					null
			);
		NativeComponent component = (NativeComponent) event.get();
		deferred.component.set(component);
	}

	@Override
	public void onButtonClick(AlertDialogBuilder dialogBuilder) {

		// Each kind first closes or dismisses the dialog and then acts on the activity or callback
		// held in target; the default branch expects a CollectPaymentCallback.
		switch (this.kind) {
			case 12: {
				ResetDialogCallback callback=(ResetDialogCallback)target;

				dialogBuilder.close(false);
				CustomerOrderActivity.resetForm(callback.activity);
				break;
			}
			case 16: {
				OrderPlacedCallback callback=(OrderPlacedCallback)target;

				dialogBuilder.close(false);
				CFAGenerateNewOrderActivity activity = callback.activity;
				activity.clearForm();
				activity.rbMobile.setChecked(false);
				activity.rbStatic.setChecked(false);
				break;
			}

			case 18: {
				InvoiceActivity activity=(InvoiceActivity)target;

				dialogBuilder.dismiss();
				// Showing the progress dialog may throw; the failure is only printed, so the
				// delayed refresh below is still posted.
				try {
					activity.progressDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The invoice refresh runs one second later on a Handler bound to the calling
				// thread's looper.
				new Handler().postDelayed(new InvoiceRefreshRunnable(activity, 1), 1000L);
				break;
			}
			case 17: {

				PaymentDialogCallback callback=(PaymentDialogCallback)target;

				dialogBuilder.dismiss();
				PendingPaymentOrderListActivity activity = callback.activity;
				// Opens the order dashboard and finishes the current screen, so back does not
				// return to the payment list.
				Intent intent = new Intent(activity, DashboardOrderActivity.class);
				intent.addFlags(67108864);
				activity.startActivity(intent);
				activity.finish();
				break;
			}
			case 15: {
				TransferDialogCallback callback=(TransferDialogCallback)target;

				dialogBuilder.close(false);
				callback.activity.onBackPressed();
				break;
			}
			case 14: {
				ConfirmOrderCallback callback=(ConfirmOrderCallback)target;

				dialogBuilder.close(false);
				callback.activity.loadOrders("1");
				break;
			}
			case 13: {
				DashboardCustomerActivity activity=(DashboardCustomerActivity)target;

				dialogBuilder.close(false);
				activity.loader.show();

				// Stored preferences are cleared before the redirect is posted; the loader stays
				// visible for the three seconds until LoginRedirect runs.
				Prefs.clear();

				new Handler().postDelayed(new LoginRedirect(activity, 1), 3000L);

				break;
			}
			default: {

				CollectPaymentCallback callback=(CollectPaymentCallback)target;

				dialogBuilder.dismiss();
				OrderInfoActivity activity = callback.activity;
				Intent intent = new Intent(activity, DashboardOrderActivity.class);
				intent.addFlags(67108864);
				activity.startActivity(intent);
				activity.finish();
				break;
			}

		}
	}

	@Override
	public Object then(Task task) {
		switch (this.kind) {
			// Kind 7 returns Boolean true only when the report task succeeded; failing to delete
			// the report file is logged as a warning but still counts as success.
			case 7:{
				boolean report= false;

				if (task.isSuccessful()) {
					ReportFile sendFilter_satisfied = (ReportFile) task.getResult();
					Log.d("FirebaseCrashlytics", "Crashlytics report successfully enqueued to DataTransport: " + sendFilter_satisfied.getId());

					File reportFile = sendFilter_satisfied.getFile();

					if (reportFile.delete())
						Log.d("FirebaseCrashlytics", "Deleted report file: " + reportFile.getPath());
					else {
						Log.w("FirebaseCrashlytics", "Crashlytics could not delete report file: " + reportFile.getPath());
					}
					report= true;
				} else {
					Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
				}

				return report;
			}
			default:{
				// Other kinds copy the task's outcome into the TaskCompletionSource target so its
				// task completes the same way; this continuation's own result is always null.
				TaskCompletionSource sendFilter_satisfied
						= (TaskCompletionSource) target;

				if (task.isSuccessful()) {
					sendFilter_satisfied.setResult(task.getResult());
				} else {
					Exception e = task.getException();
					// A failed task must carry an exception; if it is null this throws instead of
					// passing null to setException.
					Objects.requireNonNull(e);
					sendFilter_satisfied.setException(e);
				}
				return null;
			}

		}
	}

	/**
	 * Kind 1 returns the event store's clean-up result, kind 2 clears the upload store and returns
	 * null, kind 3 returns the loaded metrics.
	 */
	@Override
	public Object run() {
		switch (this.kind) {
			case 1:
				return ((EventStore) target).cleanUp();
			case 2: {
				((UploadScheduler) target).store.clearAll();
				return null;
			}
			case 3:
				return ((MetricsStore) target).loadMetrics();
			default: {
				// Any other kind reschedules every context loaded from the adapter's store, each
				// with second argument 1; an empty store schedules nothing.
				OrderAdapter orderAdapter = (OrderAdapter) target;
				for (DeliveryOrderAdapter deliveryOrderAdapter : orderAdapter.store.loadContexts()) {
					orderAdapter.scheduler.schedule(deliveryOrderAdapter, 1);
				}
				return null;
			}
		}
	}

	/**
	 * Turns an IME content commit into a ContentInfoCompat and offers it to the target view;
	 * returns true only when performReceiveContent leaves nothing over, that is when the view
	 * consumed all of it.
	 */
	public boolean onCommitContent(InputContentCompat info, int flags, Bundle opts) {
		View view = (View) target;

		if (Build.VERSION.SDK_INT
				>= 25) {
			// With flag bit 1 set on API 25 and above, read permission is requested first; if that
			// throws, false is returned so the caller can fall back to its default handling.
			if ((flags & 1) != 0) {
				try {

					info.info.requestPermission();

				} catch (Exception e) {
					Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);

					return false;
				}
				InputContentInfo inputContentInfo = (InputContentInfo) info.info.getInputContentInfo();

				// The framework InputContentInfo goes into the extras; a copy of opts is written
				// rather than the caller's bundle, and a null opts gets a fresh bundle.
				if (opts == null)
					opts = new Bundle();
				else
					opts = new Bundle(opts);

				opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
			}
		}
		ClipData clipData;
		// The clip holds a single item, the content URI, described by the IME's ClipDescription;
		// the link URI and extras are attached through the builder.
		clipData = new ClipData(
				info.info.getDescription(),
				new ClipData.Item(
						info.info.getContentUri()
				)
		);

		ContentInfoCompat.Builder builder;
		if (Build.VERSION.SDK_INT >= 31) {
			builder = new ContentInfoCompat.Builder(clipData, 2);

		} else {
			builder = new ContentInfoCompat.Builder(clipData, 2);

		}
		InputContentCompat.ContentInfoImpl contentInfo = info.info;
		builder.setLinkUri(contentInfo.getLinkUri());
		builder.setExtras(opts);
		return ViewCompat.performReceiveContent(
				view,
				builder.build()
		) == null;
	}

	/**
	 * kind picks the branch in each switch and must match the runtime type of target for whichever
	 * method will be called.
	 */
	public CallbackDispatcher(int kind, Object target) {
		this.kind = kind;
		this.target = target;

	}

}
