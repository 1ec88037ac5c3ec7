/*
 * Sends a delete request for one order when a dialog button is pressed. It closes the dialog,
 * shows the host activity's loader, and posts the order id to the base URL plus
 * "Order/deleteOrder" with the auth header. The response goes to a DashboardCustomerCallback bound
 * to the same activity. The adapter's context must be a DashboardCustomerActivity, since that
 * activity supplies the loader, the API base URL and the callback target.
 */
package app.orders;

import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.DashboardCustomerActivity;
import com.sm.railneer.utils.ApiConfig;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;

import dialogs.AlertDialogBuilder;
import app.listeners2.DashboardCustomerCallback;
import request.ApiRequest;
import app.order.model.OrderRecord;

public final class DeleteOrderListener implements AlertDialogBuilder.DialogCallback {

    public final OrderAdapter adapter;
    public final OrderRecord order;

    @Override
    public final void onButtonClick(AlertDialogBuilder alertDialogBuilder) {
        // The confirm dialog is closed before the request is sent.
        alertDialogBuilder.close(false);
        // This cast sits outside both try blocks, so a context of any other type throws
        // ClassCastException out of the click.
        DashboardCustomerActivity activity = (DashboardCustomerActivity) adapter.context;
        String id = order.getId();
        ApiConfig apiConfig = activity.apiConfig;
        try {
            // A failure to show the loader is only printed, and the request is still sent.
            activity.loader.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String baseUrl = apiConfig.baseUrl + "Order/deleteOrder";
            ApiRequest.Builder request = new ApiRequest.Builder<>(baseUrl);
            request.addHeaders(AppConfig.getAuthHeader());
            request.bodyParameters.put("id", id);
            request.tag = "test";
            request.method = 4;
            ApiRequest result = new ApiRequest<>(request);
            result.execute(new DashboardCustomerCallback(activity));
        } catch (Exception e) {
            // If building or starting the request throws, the loader shown above is hidden here.
            // An alert then shows the exception message in debug mode, or the generic error string
            // otherwise.
            activity.loader.hide();
            e.printStackTrace();
            AppUtils.showAlert(activity, activity.getString(R.string.opps),
                    AppConfig.debugMode ? e.getMessage() : activity.getString(R.string.exeption_error));
        }
    }

    public DeleteOrderListener(final OrderAdapter adapter, OrderRecord order) {
        super();
        this.adapter = adapter;
        this.order = order;
    }
}
