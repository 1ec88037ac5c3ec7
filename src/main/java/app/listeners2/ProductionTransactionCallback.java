/*
 * Fills the transaction-type dropdown of NewProductionDataActivity from an API reply. On a true
 * "status" the reply is parsed with Gson into MappingInfo. Each item's name and id are appended to
 * the activity's parallel transactionTypes and transactionTypeIds lists, an ArrayAdapter over the
 * names is attached to transactionTypeInput, and loadPlantProducts is called. An empty item list
 * or a false status shows the server's "message" as a toast. Transport errors show a generic
 * toast, and the loader is hidden on every path.
 */
package app.listeners2;

import android.util.Log;
import android.widget.ArrayAdapter;

import com.google.gson.Gson;
import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.NewProductionDataActivity;
import com.sm.railneer.utils.AppUtils;

import org.json.JSONObject;

import callbacks.ApiCallback;
import errors.ApiError;
import mappings.MappingInfo;

public final class ProductionTransactionCallback implements ApiCallback
{
    public final NewProductionDataActivity activity;

    @Override
    public final void onSuccess(JSONObject response)
    {
        NewProductionDataActivity activity = this.activity;
        try
        {
            if (response.getBoolean("status"))
            {
                // The whole reply is re-serialised and mapped onto MappingInfo. Both the parsed
                // object and its item list are stored on the activity.
                activity.mappingInfo = new Gson().fromJson(response.toString(), MappingInfo.class);
                activity.mappingList = activity.mappingInfo.getItems();

                if (!activity.mappingList.isEmpty())
                {
                    // Both lists are only appended to here, which keeps name i and id i at the
                    // same index, so a dropdown position maps to its id.
                    for (int i = 0; i < activity.mappingList.size(); i++)
                    {
                       activity. transactionTypes.add(activity.mappingList.get(i).getName());
                       activity.transactionTypeIds.add(String.valueOf(activity.mappingList.get(i).getId()));
                    }

                    ArrayAdapter categoryAdapter = new ArrayAdapter(activity,
                            android.R.layout.simple_list_item_1, activity. transactionTypes);
                    categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    activity.transactionTypeInput.setAdapter(categoryAdapter);
                    // With exactly one type, it is preselected. For example, one item named X with
                    // id 4 sets the field text to X and selectedTransactionType to "4".
                    if (activity. transactionTypes.size() == 1)
                    {
                        activity.transactionTypeInput.setText( activity.transactionTypes.get(0));
                        activity.selectedTransactionType = activity.transactionTypeIds.get(0);
                    }
                    // Product loading starts only after the transaction types are in place, and
                    // only when at least one exists.
                    activity.loadPlantProducts();

                }
                else
                {
                    // With no items, the field itself shows a no-data text as well as the toast.
                    activity.transactionTypeInput.setText(activity.getString(R.string.no_transaction_data));
                    AppUtils.showToast(activity, response.getString("message"));
                }

            }
            else
            {
                AppUtils.showToast(activity, response.getString("message"));
            }
            activity.loader.hide();
        }
        catch (Exception e)
        {
            // A parse failure only hides the loader. No message reaches the user.
            e.printStackTrace();
            activity.loader.hide();
        }
    }

    @Override
    public final void onError(ApiError error)
    {
        Log.d("error", error.errorMessage);
        NewProductionDataActivity activity = this.activity;
        activity.loader.hide();

        // Debug mode does not change this text. The errorMessage is only logged above.
        AppUtils.showShortToast(activity, activity.getString(R.string.something_went_wrong));
    }

    public ProductionTransactionCallback(NewProductionDataActivity activity)
    {
        this.activity = activity;
    }


}
