/*
 * Handles the availability reply that StockDispatchClickListener requests for
 * StockDispatchToDepotActivity. A true "status" is parsed with Gson into DepotResponse, and the
 * first item decides the outcome. A zero quantity, or a requested amount above that quantity,
 * shows a no-stock alert. Otherwise the item's quantity and name are saved on the activity and a
 * non-cancelable confirmation dialog opens. The requested amount is activity.pageIndex, which the
 * click listener sets from the quantity field before sending. Failures show a generic alert that
 * debug mode replaces with the server or exception message, and progressHelper is hidden on every
 * path.
 */
package app.listeners2;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.widget.TextView;

import com.google.gson.Gson;
import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.StockDispatchToDepotActivity;
import com.sm.railneer.utils.AppConfig;
import com.sm.railneer.utils.AppUtils;

import org.json.JSONObject;

import callbacks.ApiCallback;
import errors.ApiError;
import app.view.ActionClickListener;
import depot.DepotResponse;

public final class StockAvailabilityCallback implements ApiCallback
{
    public final StockDispatchToDepotActivity activity;

    @Override
    public final void onSuccess(JSONObject response)
    {
        String errorMessage;
        StockDispatchToDepotActivity activity = this.activity;
        try
        {
            if (response.getBoolean("status"))
            {
                // The full reply is remapped into DepotResponse, and only element 0 of its items
                // is read below.
                activity.depotResponse = new Gson().fromJson(response.toString(), DepotResponse.class);
                activity.depotItems = activity.depotResponse.getItems();
                if (!activity.depotItems.isEmpty())
                {

                    // A zero quantity stops here without touching pageSize or selectedItemCode.
                    if (activity.depotItems.get(0).getQuantity() == 0)
                    {
                        AppUtils.showAlert(activity, activity.getString(R.string.opps), activity.getString(R.string.no_stock_available_of_this_prod));
                    }
                    else
                    {
                        // pageSize holds the available quantity and pageIndex the requested one.
                        // With 10 available, a request of 4 or of exactly 10 opens the dialog, and
                        // a request of 12 shows the no-stock alert.
                        activity.pageSize = activity.depotItems.get(0).getQuantity();
                        activity.selectedItemCode = activity.depotItems.get(0).getName();
                        if (activity.pageIndex <= activity.pageSize)
                        {
                            // The dialog is created only when stock covers the request.
                            // setCancelable(false) blocks back-button and outside-touch dismissal.
                            final Dialog dialog = new Dialog(activity);
                            dialog.setContentView(R.layout.common_dialog);
                            dialog.getWindow().setLayout(-1, -2);
                            dialog.setCancelable(false);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                            dialog.show();

                            TextView txtLable = dialog.findViewById(R.id.txtLable);
                            TextView tvMessage = dialog.findViewById(R.id.tvMessage);
                            TextView txtNo = dialog.findViewById(R.id.txtNo);
                            TextView tvOk = dialog.findViewById(R.id.tvOk);

                            txtLable.setText(activity.getString(R.string.stock_dispatch));
                            tvMessage.setText(activity.getString(R.string.sure_dispatch_stock));
                            // Confirming goes to ActionClickListener with this callback and
                            // action 11. "No" goes to DialogDismissListener with 5.
                            tvOk.setOnClickListener(new ActionClickListener(this, 11,dialog));
                            txtNo.setOnClickListener(new DialogDismissListener(dialog, 5));
                        }
                        else
                        {
                            AppUtils.showAlert(activity, activity.getString(R.string.opps), activity.getString(R.string.no_stock_available_of_this_prod));
                        }
                    }
                }
                else
                {
                    // An empty item list is handled like a failure: a generic text is shown, or
                    // the server's "message" in debug mode.
                    errorMessage = activity.getString(R.string.exeption_error);
                    if (AppConfig.debugMode)
                    {
                        errorMessage = response.getString("message");
                    }

                    AppUtils.showAlert(activity, activity.getString(R.string.opps), errorMessage);
                }
            }
            else
            {
                // A false status gets the same handling. Outside debug mode the server's message
                // is not shown.
                errorMessage = activity.getString(R.string.exeption_error);
                if (AppConfig.debugMode)
                {
                    errorMessage = response.getString("message");
                }

                AppUtils.showAlert(activity, activity.getString(R.string.opps), errorMessage);
            }

            // Hidden after any branch above. A thrown exception skips this line, so the catch
            // hides the indicator too.
            activity.progressHelper.hide();

        } catch (Exception e)
        {
            e.printStackTrace();
            activity.progressHelper.hide();
            errorMessage = activity.getString(R.string.exeption_error);
            if (AppConfig.debugMode)
            {
                errorMessage = e.getMessage();
            }

            AppUtils.showAlert(activity, activity.getString(R.string.opps), errorMessage);
        }
    }

    @Override
    public final void onError(ApiError error)
    {
        String errorMessage;

        StockDispatchToDepotActivity activity = this.activity;

        activity.progressHelper.hide();
        // Generic text is shown unless debug mode is on, which logs and shows the ApiError's
        // errorMessage.
        errorMessage = activity.getString(R.string.something_went_wrong);
        if (AppConfig.debugMode)
        {
            Log.d("error", error.errorMessage);
            errorMessage =  error.errorMessage;
        }
        AppUtils.showAlert(activity, activity.getString(R.string.opps), errorMessage);
    }

    public StockAvailabilityCallback(StockDispatchToDepotActivity activity)
    {
        this.activity = activity;
    }

}
