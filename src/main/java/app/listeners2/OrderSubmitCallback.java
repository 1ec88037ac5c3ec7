/*
 * Handles the reply after an order is submitted from the new-order screen. On a true status, Gson
 * parses the reply into a ProductListResponse, and its data list is stored on the activity. For
 * the customer role, a non-empty list shows a non-cancelable thank-you dialog whose confirm button
 * resets the order form and the stored order values. For any other role, the first item's id
 * becomes the activity's orderStatus. Empty data, a false status, a transport error or an
 * exception each show an alert.
 */
package app.listeners2;

import android.util.Log;
import android.widget.TextView;

import com.google.gson.Gson;
import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.NewOrderActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.Prefs;

import callbacks.ApiCallback;
import dialogs.AlertDialogBuilder;
import errors.ApiError;
import productlist.ProductListResponse;

import org.json.JSONObject;

public final class OrderSubmitCallback implements ApiCallback
{
    /**
     * Every field read or reset below belongs to this activity.
     */
    public final NewOrderActivity activity;
    
    public OrderSubmitCallback(final NewOrderActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onError(final ApiError apiError) {
        this.activity.loadingHelper.dismiss();
        String s = this.activity.getString(R.string.something_went_wrong);
        if (AppConfig.debug) {
            Log.d("error", apiError.errorMessage);
            s = apiError.errorMessage;
        }
        AppUtils.showAlert(this.activity, this.activity.getString(R.string.opps), s);
    }
    
    @Override
    public final void onSuccess(final JSONObject jsonObject) {
        try {
            // Dismissed before parsing; the catch block dismisses it again.
            this.activity.loadingHelper.dismiss();
            if (jsonObject.getBoolean("status")) {
                this.activity.stockResponse = new Gson().fromJson(jsonObject.toString(), ProductListResponse.class);
                this.activity.dataItems = this.activity.stockResponse.getData();
                if (!this.activity.dataItems.isEmpty()) {
                    // The role is read from Prefs on each reply; any value other than exactly
                    // "customer" takes the else branch.
                    if (Prefs.getString("current_role").equals("customer")) {
                        final AlertDialogBuilder dialog = new AlertDialogBuilder(this.activity, 2);
                        dialog.setTitle(this.activity.getString(R.string.thank_you));
                        dialog.setMessage(this.activity.getString(R.string.place_order));
                        dialog.setCancelable(false);
                        // On confirm, clear the order form for the next entry.
                        dialog.confirmListener = new AlertDialogBuilder.DialogCallback() {
                            @Override
                            public final void onButtonClick(final AlertDialogBuilder alertDialogBuilder) {
                                // The dialog is closed before the resets, which do not depend on
                                // it.
                                alertDialogBuilder.close(false);
                                OrderSubmitCallback.this.activity.qtyInput.setText("");
                                OrderSubmitCallback.this.activity.unitCostInput.setText("");
                                OrderSubmitCallback.this.activity.productInput.setText("");
                                OrderSubmitCallback.this.activity.gstText.setText("");
                                final TextView shipDateInput = OrderSubmitCallback.this.activity.shipDateInput;
                                // Unlike the other inputs, the ship date is reset to the current
                                // date in yyyy-MM-dd form rather than emptied.
                                shipDateInput.setText(AppUtils.formatCurrentDate("yyyy-MM-dd"));
                                OrderSubmitCallback.this.activity.amountText.setText("");
                                // Stored values are cleared along with the visible fields, so the
                                // next submission does not carry over the previous product,
                                // quantity, GST or base amount.
                                OrderSubmitCallback.this.activity.productId = "";
                                OrderSubmitCallback.this.activity.productQuantity = "";
                                OrderSubmitCallback.this.activity.gstAmount = "";
                                OrderSubmitCallback.this.activity.gstPercent = "";
                                OrderSubmitCallback.this.activity.baseAmount = "";
                                OrderSubmitCallback.this.activity.remarkInput.setText("");
                                // Emptied here, while the non-customer path sets it from the
                                // reply.
                                OrderSubmitCallback.this.activity.orderStatus = "";
                            }
                        };
                        // Shown only after the confirm listener is assigned.
                        dialog.show();
                    }
                    else {
                        // Only the first item's id is used: data [{id 42}, {id 43}] sets
                        // orderStatus to "42".
                        this.activity.orderStatus = String.valueOf(this.activity.dataItems.get(0).getId());
                    }
                }
                else {
                    // An empty list shows the parsed response's own message, not the raw JSON's
                    // "message" field.
                    AppUtils.showAlert(this.activity, this.activity.getString(R.string.opps), this.activity.stockResponse.getMessage());
                }
            }
            else {
                AppUtils.showAlert(this.activity, this.activity.getString(R.string.opps), jsonObject.getString("message"));
            }
        }
        catch (Exception ex) {
            String s = this.activity.getString(R.string.exeption_error);
            if (AppConfig.debug) {
                s = ex.getMessage();
            }
            AppUtils.showAlert(this.activity, this.activity.getString(R.string.opps), s);
            ex.printStackTrace();
            this.activity.loadingHelper.dismiss();
        }
    }
}
