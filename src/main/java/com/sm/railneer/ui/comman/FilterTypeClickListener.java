/*
 * Handles taps on SearchDialogFragment controls; the action code fixed at construction picks the
 * behaviour, so one class serves several controls. Each branch writes directly into the fragment's
 * public radios, layouts, lists and id fields, and some also persist the choice through Prefs
 * under last_* keys. Action 0 selects order-number entry, 1 mobile-train customers, 2 a full reset
 * followed by a search, 3 the start date and 4 the open status. Any other value selects station
 * search.
 */
package com.sm.railneer.ui.comman;

import android.view.View;

import com.irctc.railneer.R;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.Prefs;

public final class FilterTypeClickListener implements View.OnClickListener {
    private final int action;
    private final SearchDialogFragment fragment;

    public FilterTypeClickListener(SearchDialogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            // Order-number mode leaves only the free-text field visible, cleared and with the
            // order-number hint, and stores "O" as the last radio choice.
            case 0:
                Prefs.save("last_radio", "O");
                fragment.radioMobileTrain.setChecked(false);
                fragment.radioStaticStall.setChecked(false);
                fragment.radioStation.setChecked(false);
                fragment.radioTrainNo.setChecked(false);
                fragment.radioOrderNo.setChecked(true);
                fragment.radioLicenceNo.setChecked(false);
                fragment.trainLayout.setVisibility(View.GONE);
                fragment.stallLayout.setVisibility(View.GONE);
                fragment.userSelectionLayout.setVisibility(View.GONE);
                fragment.editTextLayout.setVisibility(View.VISIBLE);
                fragment.stationLayout.setVisibility(View.GONE);
                fragment.typeLayout.setVisibility(View.GONE);
                fragment.fieldEditText.setText("");
                fragment.editTextLayout.setHint(fragment.q().getString(R.string.order_no));

                break;
            // Mobile-train customer type is stored as "2". Stall and customer lists, adapters,
            // text and ids are emptied first, so nothing from a previous stall choice is left when
            // fetchTrains runs.
            case 1:
                Prefs.save("last_customer_type", "2");
                fragment.radioMobileTrain.setChecked(true);
                fragment.radioStaticStall.setChecked(false);
                fragment.stallLayout.setVisibility(View.GONE);
                fragment.trainLayout.setVisibility(View.VISIBLE);
                fragment.customerIds.clear();
                fragment.customerNames.clear();
                fragment.stallIds.clear();
                fragment.stallNames.clear();
                fragment.autoStall.setAdapter(null);
                fragment.autoCustomer.setAdapter(null);
                fragment.autoStall.setText("");
                fragment.autoCustomer.setText("");
                fragment.customerId = "";
                fragment.stallId = "";
                fragment.fetchTrains();
                break;
            // Reset: ids, text fields and every saved last_* search key are emptied and both date
            // fields are set to today's date in dd-MM-yyyy form, so the saved keys no longer hold
            // the previous search.
            case 2:
                fragment.stationId = "";
                fragment.trainId = "";
                fragment.trainLayout.setVisibility(View.GONE);
                fragment.editTextLayout.setVisibility(View.GONE);
                fragment.stationLayout.setVisibility(View.GONE);
                fragment.radioStation.setChecked(false);
                fragment.radioTrainNo.setChecked(false);
                fragment.radioOrderNo.setChecked(false);
                fragment.radioLicenceNo.setChecked(false);
                fragment.autoStationName.setText("");
                fragment.autoTrain.setText("");
                fragment.fieldEditText.setText("");
                fragment.toDateText.setText(AppUtils.currentDate("dd-MM-yyyy"));
                fragment.fromDateText.setText(AppUtils.currentDate("dd-MM-yyyy"));

                Prefs.save("last_station_name", "");
                Prefs.save("last_station_id", "");
                Prefs.save("last_stall_id", "");
                Prefs.save("last_stall_name", "");
                Prefs.save("last_train_name", "");
                Prefs.save("last_train_id", "");
                Prefs.save("last_customer_id", "");
                Prefs.save("last_customer_name", "");
                Prefs.save("last_start_date", "");
                Prefs.save("last_end_date", "");
                fragment.T(false, false);
                // Searches with empty filter values and only the date range; toDateText goes in
                // the sixth argument and fromDateText in the seventh.
                fragment.listener.onSearch("", "", "", "", "", fragment.toDateText.getText().toString(), fragment.fromDateText.getText().toString());
                break;
            // In Ticket mode a plain date picker fills toDateText. Otherwise the start-date picker
            // is used and fromDateText is set back to the value t gives for R.string.end_date,
            // which SearchClickListener treats as no end date chosen, so a new end date must be
            // picked before searching.
            case 3:
                if (SearchDialogFragment.searchType.equals("Ticket")) {
                    AppUtils.pickDate(SearchDialogFragment.context, fragment.toDateText);
                } else {
                    AppUtils.pickStartDate(SearchDialogFragment.context, fragment.toDateText);
                    fragment.fromDateText.setText(fragment.t(R.string.end_date));
                }
                break;
            // Makes open the only checked radio among the four status radios.
            case 4:
                fragment.radioAll.setChecked(false);
                fragment.radioOpen.setChecked(true);
                fragment.radioWip.setChecked(false);
                fragment.radioClose.setChecked(false);
                break;
            // Station search mode is stored as "S", and the customer-type radios are cleared as
            // well.
            default:
                Prefs.save("last_radio", "S");
                fragment.radioStation.setChecked(true);
                fragment.radioTrainNo.setChecked(false);
                fragment.radioOrderNo.setChecked(false);
                fragment.radioLicenceNo.setChecked(false);
                fragment.radioStaticStall.setChecked(false);
                fragment.radioMobileTrain.setChecked(false);
                fragment.editTextLayout.setVisibility(View.GONE);
                fragment.stationLayout.setVisibility(View.VISIBLE);
                fragment.typeLayout.setVisibility(View.VISIBLE);
                // The station list is fetched only while no names are loaded; later taps reuse it.
                if (fragment.stationNames.isEmpty())
                    fragment.fetchStations();

                break;
        }
    }
}
