/*
 * Fills the payment history list on the order payment transaction screen from an API reply. With
 * status true, Gson parses the reply into a PaymentListResponse, and its items become
 * orderArrayList. A non-empty list gets a vertical layout manager and a PaymentHistoryAdapter,
 * while an empty one shows the no-data panel and a toast. A false status, a parse exception or a
 * transport error detaches the adapter, hides the list, shows the no-data panel and raises an
 * alert, with the raw message only when AppConfig.debug is set. Every path dismisses the progress
 * dialog.
 */
package app.order.callbacks;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.irctc.railneer.R;
import com.sm.railneer.ui.cfa.OrderPaymentTransactionActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;

import callbacks.ApiCallback;
import errors.ApiError;
import app.orders.PaymentHistoryAdapter;
import payments.PaymentListResponse;

import org.json.JSONObject;

public final class PaymentTransactionCallback implements ApiCallback {
    public final OrderPaymentTransactionActivity activity;

    public PaymentTransactionCallback(OrderPaymentTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            if (response.getBoolean("status")) {
                Log.d("onResponse:", String.valueOf(response));
                PaymentListResponse paymentListResponse = new Gson().fromJson(String.valueOf(response), PaymentListResponse.class);
               // If getItems returns null, the isEmpty check below throws, and the catch block
               // switches to the error view.
               activity.orderArrayList = paymentListResponse.getItems();
                if (activity.orderArrayList.isEmpty()) {
                    // For an empty result, the adapter is detached so rows from an earlier load
                    // disappear. The no-data panel is shown, and the logo and list are set to
                    // INVISIBLE, so they still take up space.
                    activity.findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.imgAppLogo).setVisibility(View.INVISIBLE);
                    activity.orderList.setVisibility(View.INVISIBLE);
                    activity.orderList.setAdapter(null);
                    AppUtils.showToast(activity,activity.getString(R.string.no_data_found));
                } else {
                    // GONE takes the no-data panel out of the layout entirely, unlike the
                    // INVISIBLE state used to hide the list.
                    activity.findViewById(R.id.linNoData).setVisibility(View.GONE);
                    activity.findViewById(R.id.imgAppLogo).setVisibility(View.VISIBLE);
                    activity.orderList.setVisibility(View.VISIBLE);
                    // A LinearLayoutManager built from only a context lays its items out
                    // vertically.
                    RecyclerView.LayoutManager horizontalLayoutManagaer = new LinearLayoutManager(activity);
                    activity.orderList.setLayoutManager(horizontalLayoutManagaer);
                    PaymentHistoryAdapter adapter = new PaymentHistoryAdapter(activity, activity.orderArrayList);
                    activity.orderList.setAdapter(adapter);
                }
            } else {
                activity.orderList.setAdapter(null);
                activity.orderList.setVisibility(View.INVISIBLE);
                // This branch leaves the logo's visibility as it was, while the exception and
                // error paths hide it.
                activity.findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
                AppUtils.showAlertDialog(activity, activity.getString(R.string.opps), response.getString("message"));
            }
            // This runs after either branch, so the progress dialog closes only once the list or
            // the no-data view is in place.
            activity.progress.dismiss();
        } catch (Exception e) {
            activity.orderList.setAdapter(null);
            activity.orderList.setVisibility(View.INVISIBLE);
            activity.findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.imgAppLogo).setVisibility(View.INVISIBLE);
            String exeptionError = activity.getString(R.string.exeption_error);
            if (AppConfig.debug)
                exeptionError = e.getMessage();
            AppUtils.showAlertDialog(activity, activity.getString(R.string.opps), exeptionError);
            e.printStackTrace();
            activity.progress.dismiss();
        }
    }

    @Override
    public void onError(ApiError error) {
        activity.progress.dismiss();
        activity.orderList.setAdapter(null);
        activity.orderList.setVisibility(View.INVISIBLE);
        activity.findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.imgAppLogo).setVisibility(View.INVISIBLE);
        String showError = activity.getString(R.string.exeption_error);
        if (AppConfig.debug) {
            Log.d("error", error.message);
            showError = error.message;
        }
        AppUtils.showAlertDialog(activity, activity.getString(R.string.opps), showError);
    }
}
