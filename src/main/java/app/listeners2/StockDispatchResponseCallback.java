/*
 * Handles the result of submitting a stock dispatch to a depot. A true status clears the form's
 * inputs and stored selection ids, resets the transaction date to today, and shows a
 * non-cancelable success dialog; a false status shows the server's message. Failures from the
 * request or from reading the response hide the progress indicator and show an alert whose text is
 * the detailed error only when AppConfig.isDebug is true.
 */
package app.listeners2;

import android.util.Log;
import android.widget.TextView;

import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.StockDispatchToDepotActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;

import dialogs.AlertDialogBuilder;
import callbacks.ApiCallback;
import app.orders.DismissDialogListener;
import errors.ApiError;

import org.json.JSONObject;

public final class StockDispatchResponseCallback implements ApiCallback {
    /**
     * Screen whose form is reset and whose progress indicator is hidden here.
     */
    public final StockDispatchToDepotActivity activity;

    public StockDispatchResponseCallback(StockDispatchToDepotActivity stockDispatchToDepotActivity) {
        this.activity = stockDispatchToDepotActivity;
    }

    @Override
    public final void onError(ApiError apiError) {
        Log.d("error", apiError.getMessage());
        StockDispatchToDepotActivity stockDispatchToDepotActivity = this.activity;
        stockDispatchToDepotActivity.progressHelper.hide();
        String string = stockDispatchToDepotActivity.getString(R.string.something_went_wrong);
        if (AppConfig.isDebug.booleanValue()) {
            string = apiError.errorDetail;
        }
        AppUtils.showAlert(stockDispatchToDepotActivity, stockDispatchToDepotActivity.getString(R.string.opps), string);
    }

    @Override
    public final void onSuccess(JSONObject response) {
        StockDispatchToDepotActivity stockDispatchToDepotActivity = this.activity;
        try {
            // Hiding the progress first means both the success and the false-status paths leave it
            // closed; the catch hides it again for anything that throws.
            stockDispatchToDepotActivity.progressHelper.hide();
            if (response.getBoolean("status")) {
                // Reset the form for the next dispatch
                stockDispatchToDepotActivity.selectedItemCode = "";
                stockDispatchToDepotActivity.plantName = "";
                stockDispatchToDepotActivity.quantityInput.setText("");
                stockDispatchToDepotActivity.productTypeInput.setText("");
                stockDispatchToDepotActivity.toLocationInput.setText("");
                stockDispatchToDepotActivity.depotId = "";
                stockDispatchToDepotActivity.depotCode = "";
                stockDispatchToDepotActivity.invoiceIdInput.setText("");
                stockDispatchToDepotActivity.gcIdInput.setText("");
                stockDispatchToDepotActivity.vehicleNoInput.setText("");
                stockDispatchToDepotActivity.remarksInput.setText("");
                TextView textView = stockDispatchToDepotActivity.transactionDateInput;
                // The date field is refilled with today's date in yyyy-MM-dd form rather than left
                // empty like the other inputs.
                textView.setText(AppUtils.getCurrentDate("yyyy-MM-dd"));
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(stockDispatchToDepotActivity, 2);
                alertDialogBuilder.setTitleText(stockDispatchToDepotActivity.getString(R.string.success));
                alertDialogBuilder.setContentText(stockDispatchToDepotActivity.getString(R.string.success_stock_dispatch));
                // Made non-cancelable; its confirm action is a DismissDialogListener.
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.confirmListener = new DismissDialogListener();
                alertDialogBuilder.show();
                return;
            }
            // A false status reaches here with the form untouched, so the entered values remain
            // for another attempt.
            AppUtils.showAlert(stockDispatchToDepotActivity, stockDispatchToDepotActivity.getString(R.string.opps), response.getString("message"));
        } catch (Exception e) {
            e.printStackTrace();
            stockDispatchToDepotActivity.progressHelper.hide();
            String string = stockDispatchToDepotActivity.getString(R.string.something_went_wrong);
            if (AppConfig.isDebug.booleanValue()) {
                string = e.getMessage();
            }
            AppUtils.showAlert(stockDispatchToDepotActivity, stockDispatchToDepotActivity.getString(R.string.opps), string);
        }
    }
}
