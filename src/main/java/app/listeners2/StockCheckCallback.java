/*
 * Handles a stock lookup reply on the order-dispatch screen. On a true status, Gson parses the
 * reply into a DepotResponse, and only the first product is read. Zero stock, or less stock than
 * the activity's requiredQty, raises a red snackbar at the top and a red available-stock label;
 * enough stock turns the label green. Whenever the list is non-empty, the first product's remark
 * is copied onto the activity. A false status or an empty list shows the server message as a
 * toast, errors show an alert, and the loader is dismissed on every path.
 */
package app.listeners2;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.NewOrderDispatchActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;

import callbacks.ApiCallback;
import depot.DepotResponse;
import errors.ApiError;

import org.json.JSONObject;

public final class StockCheckCallback implements ApiCallback
{
    public final NewOrderDispatchActivity activity;
    
    public StockCheckCallback(final NewOrderDispatchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onError(final ApiError apiError) {
        // Dismissed before the alert is shown.
        this.activity.loader.dismiss();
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
            if (jsonObject.getBoolean("status")) {
                this.activity.productInfo = new Gson().fromJson(jsonObject.toString(), DepotResponse.class);
                this.activity.productList = this.activity.productInfo.getData();
                if (!this.activity.productList.isEmpty()) {
                    // Zero stock is handled on its own: availableQty is not written, so it keeps
                    // its earlier value, and the label always reads " 0".
                    if (this.activity.productList.get(0).getStock() == 0) {
                        // Anchored on the toolbar view; Snackbar walks up from that view to find a
                        // parent to attach to.
                        final Snackbar snackbar = Snackbar.make(this.activity.findViewById(R.id.rlToolbar), this.activity.getString(R.string.stock_not_available), Snackbar.LENGTH_LONG);
                        final View view = snackbar.getView();
                        view.setBackgroundColor(ContextCompat.getColor(this.activity.getApplicationContext(), R.color.md_red_700));
                        // The cast requires the snackbar view to carry FrameLayout params;
                        // anything else throws ClassCastException, and the catch block reports it.
                        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)view.getLayoutParams();
                        // 48 is Gravity.TOP: show the snackbar at the top of the screen.
                        layoutParams.gravity = 48;
                        view.setLayoutParams(layoutParams);
                        snackbar.show();
                        this.activity.availableText.setText(this.activity.getString(R.string.available_stock) + " 0");
                        this.activity.availableText.setTextColor(this.activity.getResources().getColor(R.color.md_red_A700));
                    }
                    else {
                        this.activity.availableQty = this.activity.productList.get(0).getStock();
                        // Equal amounts count as enough: required 5 with 5 available turns green,
                        // required 8 with 5 available turns red.
                        if (this.activity.requiredQty <= this.activity.availableQty) {
                            this.activity.availableText.setTextColor(this.activity.getResources().getColor(R.color.md_green_800));
                        }
                        else {
                            // The quantity is appended with no separator, so with 5 available the
                            // message is the stock_not_available text followed directly by 5.
                            final Snackbar snackbar = Snackbar.make(this.activity.findViewById(R.id.rlToolbar), this.activity.getString(R.string.stock_not_available) + this.activity.availableQty, Snackbar.LENGTH_LONG);
                            final View view2 = snackbar.getView();
                            view2.setBackgroundColor(ContextCompat.getColor(this.activity.getApplicationContext(), R.color.md_red_700));
                            final FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams)view2.getLayoutParams();
                            layoutParams2.gravity = 48;
                            view2.setLayoutParams(layoutParams2);
                            snackbar.show();
                            this.activity.availableText.setTextColor(this.activity.getResources().getColor(R.color.md_red_A700));
                        }
                        // Set after the color in both branches, e.g. the available_stock text, a
                        // space, then 5.
                        this.activity.availableText.setText(this.activity.getString(R.string.available_stock) + " " + this.activity.availableQty);
                    }
                    // Taken from the first product only.
                    this.activity.remark = this.activity.productList.get(0).getRemark();
                }
                else {
                    AppUtils.showToast(this.activity, jsonObject.getString("message"));
                }
            }
            else {
                AppUtils.showToast(this.activity, jsonObject.getString("message"));
            }
            // Inside the try block, so an exception earlier skips this line and the catch block
            // dismisses the loader instead.
            this.activity.loader.dismiss();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            this.activity.loader.dismiss();
            String s = this.activity.getString(R.string.exeption_error);
            if (AppConfig.debug) {
                s = ex.getMessage();
            }
            AppUtils.showAlert(this.activity, this.activity.getString(R.string.opps), s);
        }
    }
}
