/*
 * Handles a pick from the fragment's autocomplete lists: action 0 is the station list and any
 * other value the customer list. Each branch finds the picked text in its name list and reads the
 * id at the same index, so the name and id lists must stay parallel. Both the name and the id are
 * then saved to Prefs.
 */
package com.sm.railneer.ui.comman;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.irctc.railneer.R;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.Prefs;

public final class SelectionItemClickListener implements AdapterView.OnItemClickListener {
    private final int action;
    private final SearchDialogFragment fragment;

    public SelectionItemClickListener(SearchDialogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (action) {
            case 0:
                String stallName;
                // A station pick counts only while the station radio is checked. Otherwise the
                // choice is ignored and plz_select_station is shown.
                if (fragment.radioStation.isChecked()) {
                    if (!fragment.stationNames.isEmpty()) {
                        stallName = fragment.autoStationName.getText().toString().trim();
                        // Example: with stationNames [A, B] and stationIds [10, 20], picking B
                        // gives index 1 and stationId 20. Text matching no entry gives -1, and get
                        // then throws IndexOutOfBoundsException.
                        int index = fragment.stationNames.indexOf(fragment.autoStationName.getText().toString());
                        fragment.stationId = fragment.stationIds.get(index);
                        Log.d("Dialog", "Station : " + stallName + " - " + fragment.stationId);
                        // Choosing a station clears the saved train, stall, customer and
                        // customer-type keys along with the matching fields, radios and layouts,
                        // so no train, stall or customer choice is kept across a station change.
                        Prefs.save("last_station_name", fragment.autoStationName.getText().toString());
                        Prefs.save("last_station_id", fragment.stationId);
                        Prefs.save("last_train_name", "");
                        Prefs.save("last_train_id", "");
                        Prefs.save("last_stall_id", "");
                        Prefs.save("last_stall_name", "");
                        Prefs.save("last_customer_id", "");
                        Prefs.save("last_customer_name", "");
                        Prefs.save("last_customer_type", "");
                        fragment.radioStaticStall.setChecked(false);
                        fragment.radioMobileTrain.setChecked(false);
                        fragment.customerId = "";
                        fragment.stallId = "";
                        fragment.trainId = "";
                        fragment.autoCustomer.setText("");
                        fragment.autoTrain.setText("");
                        fragment.autoStall.setText("");
                        fragment.trainLayout.setVisibility(View.GONE);
                        fragment.stallLayout.setVisibility(View.GONE);
                        fragment.userSelectionLayout.setVisibility(View.GONE);
                    }
                } else {
                    AppUtils.showError(SearchDialogFragment.context, fragment.t(R.string.plz_select_station));
                }
                break;
            default:
                // Customer picks need no radio check. The empty-list guard skips the lookup when
                // no customers are loaded, and the same index rule maps customerNames to
                // customerIds.
                if (!fragment.customerNames.isEmpty()) {
                    stallName = fragment.autoCustomer.getText().toString().trim();
                    int index = fragment.customerNames.indexOf(fragment.autoCustomer.getText().toString());
                    fragment.customerId = fragment.customerIds.get(index);
                    Log.d("Dialog", "Customer : " + stallName + " - " + fragment.customerId);
                    Prefs.save("last_customer_id", fragment.customerId);
                    Prefs.save("last_customer_name", String.valueOf(fragment.autoCustomer.getText().toString()));
                }

                break;
        }
    }
}
