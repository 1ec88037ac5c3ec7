/*
 * Drives SearchDialogFragment by an action code fixed at construction. 0 calls T(false, false), 1
 * switches to static-stall customers, 2 validates the form and reports the search, 3 picks the end
 * date and 4 checks the all status; anything else checks the close status. The search branch reads
 * the fragment's radios, text fields and ids and passes seven strings to listener.onSearch. The
 * first of these names the search mode, or in Ticket mode holds the chosen status code.
 */
package com.sm.railneer.ui.comman;

import android.text.TextUtils;
import android.view.View;

import com.irctc.railneer.R;
import com.sm.railneer.utils.AppUtils;
import com.sm.railneer.utils.Prefs;

import app.text.StringHelper;

public final class SearchClickListener implements View.OnClickListener {
    private final int action;
    private final SearchDialogFragment fragment;

    public SearchClickListener(SearchDialogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                fragment.T(false, false);
                break;
            case 1:
                // Static-stall customer type is stored as "1". Train and customer lists, adapters,
                // text and ids are emptied, so nothing from a mobile-train choice is left when
                // fetchStalls runs.
                Prefs.save("last_customer_type", "1");
                fragment.radioStaticStall.setChecked(true);
                fragment.radioMobileTrain.setChecked(false);
                fragment.trainLayout.setVisibility(View.GONE);
                fragment.stallLayout.setVisibility(View.VISIBLE);
                fragment.customerIds.clear();
                fragment.customerNames.clear();
                fragment.trainNames.clear();
                fragment.trainIds.clear();
                fragment.autoTrain.setAdapter(null);
                fragment.autoCustomer.setAdapter(null);
                fragment.autoTrain.setText("");
                fragment.autoCustomer.setText("");
                fragment.customerId = "";
                fragment.trainId = "";
                fragment.fetchStalls();

                break;
            case 2:
                if (SearchDialogFragment.searchType.equals("Ticket")) {
                    // The status code comes from the first checked radio in the order open "0",
                    // Wip "1", close "2"; when none of these is checked, as when all is selected,
                    // it stays empty.
                    String radio = "";
                    if (fragment.radioOpen.isChecked()) {
                        radio = "0";
                    } else if (fragment.radioWip.isChecked()) {
                        radio = "1";
                    } else if (fragment.radioClose.isChecked()) {
                        radio = "2";
                    }
                    // T(false, false) runs before the end-date check, so in Ticket mode it is
                    // called even when the error is shown and no search is sent.
                    fragment.T(false, false);

                    // An end field still holding the t value for R.string.end_date means no end
                    // date was picked, so an error is shown instead of a search.
                    if (fragment.fromDateText.getText().toString().equals(fragment.t(R.string.end_date)))
                        AppUtils.showError(SearchDialogFragment.context, fragment.t(R.string.pls_select_end_date));
                    else
                        fragment.listener.onSearch(radio, StringHelper.textOf(fragment.fieldEditText), "", "", "", fragment.toDateText.getText().toString(), fragment.fromDateText.getText().toString());
                } else {
                    if (fragment.fromDateText.getText().toString().equals(fragment.t(R.string.end_date)))
                        AppUtils.showError(SearchDialogFragment.context, fragment.t(R.string.pls_select_end_date));
                    else {
                        // Mode checks run in the order station, order number, licence number, with
                        // ALL as the fallback when none of those radios is checked.
                        if (fragment.radioStation.isChecked()) {
                            // A station search needs a stationId, which SelectionItemClickListener
                            // sets when a station is picked; trainId, stallId and customerId may
                            // be empty.
                            if (TextUtils.isEmpty(fragment.stationId))
                                AppUtils.showError(SearchDialogFragment.context, fragment.t(R.string.choose_station_name));
                            else {
                                fragment.T(false, false);
                                fragment.listener.onSearch("Station", fragment.stationId, fragment.trainId, fragment.stallId, fragment.customerId, fragment.toDateText.getText().toString(), fragment.fromDateText.getText().toString());
                            }
                        } else if (fragment.radioOrderNo.isChecked()) {
                            if (TextUtils.isEmpty(fragment.fieldEditText.getText().toString().trim()))
                                AppUtils.showError(SearchDialogFragment.context, fragment.t(R.string.plz_enter_order_no));
                            else {
                                fragment.T(false, false);
                                // Order-number searches send empty dates, so the date range plays
                                // no part, though the end-date check above still applies; licence
                                // and station searches include the dates.
                                fragment.listener.onSearch("OrderNo", StringHelper.textOf(fragment.fieldEditText), "", "", "", "", "");
                            }
                        } else if (fragment.radioLicenceNo.isChecked()) {
                            if (TextUtils.isEmpty(fragment.fieldEditText.getText().toString().trim()))
                                AppUtils.showError(SearchDialogFragment.context, fragment.t(R.string.plz_enter_licence_no));
                            else {
                                fragment.T(false, false);
                                fragment.listener.onSearch("LicenceNo", StringHelper.textOf(fragment.fieldEditText), "", "", "", fragment.toDateText.getText().toString(), fragment.fromDateText.getText().toString());
                            }
                        } else {
                            fragment.T(false, false);
                            fragment.listener.onSearch("ALL", "", "", "", "", fragment.toDateText.getText().toString(), fragment.fromDateText.getText().toString());
                        }
                    }
                }
                break;
            // Ticket mode uses the plain date picker for fromDateText. Otherwise the end-date
            // picker is given the start date from toDateText.
            case 3:
                if (SearchDialogFragment.searchType.equals("Ticket")) {
                    AppUtils.pickDate(SearchDialogFragment.context, fragment.fromDateText);
                } else {
                    AppUtils.pickEndDate(SearchDialogFragment.context, fragment.toDateText.getText().toString(), fragment.fromDateText);
                }
                break;
            // The four status radios are kept mutually exclusive by hand: this branch checks all
            // and the default branch checks close.
            case 4:
                fragment.radioAll.setChecked(true);
                fragment.radioOpen.setChecked(false);
                fragment.radioWip.setChecked(false);
                fragment.radioClose.setChecked(false);
                break;
            default:
                fragment.radioAll.setChecked(false);
                fragment.radioOpen.setChecked(false);
                fragment.radioWip.setChecked(false);
                fragment.radioClose.setChecked(true);
                break;
        }
    }
}
