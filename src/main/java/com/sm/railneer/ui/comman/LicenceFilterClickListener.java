/*
 * Click handler for SearchDialogFragment driven by an action code. 0 switches the search to
 * licence-number entry, 1 and 2 pick the start and end dates, and any other value makes the Wip
 * status radio the only one checked.
 */
package com.sm.railneer.ui.comman;

import android.view.View;

import com.irctc.railneer.R;
import com.sm.railneer.utils.AppUtils;

public final class LicenceFilterClickListener implements View.OnClickListener {
    private final int action;
    private final SearchDialogFragment fragment;

    public LicenceFilterClickListener(SearchDialogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            // Licence mode hides every selector layout and leaves only the cleared text field,
            // with the licence-number hint. Unlike order-number mode in FilterTypeClickListener,
            // nothing is saved to Prefs.
            case 0:
                fragment.radioStation.setChecked(false);
                fragment.radioTrainNo.setChecked(false);
                fragment.radioOrderNo.setChecked(false);
                fragment.radioLicenceNo.setChecked(true);
                fragment.radioMobileTrain.setChecked(false);
                fragment.radioStaticStall.setChecked(false);
                fragment.trainLayout.setVisibility(View.GONE);
                fragment.stallLayout.setVisibility(View.GONE);
                fragment.userSelectionLayout.setVisibility(View.GONE);
                fragment.editTextLayout.setVisibility(View.VISIBLE);
                fragment.stationLayout.setVisibility(View.GONE);
                fragment.typeLayout.setVisibility(View.GONE);
                fragment.fieldEditText.setText("");
                fragment.editTextLayout.setHint(fragment.q().getString(R.string.licence_no));
                break;
            // Same as FilterTypeClickListener action 3: outside Ticket mode, fromDateText is reset
            // to the t value for R.string.end_date, so a new end date must be chosen before
            // searching.
            case 1:
                if (SearchDialogFragment.searchType.equals("Ticket")) {
                    AppUtils.pickDate(SearchDialogFragment.context, fragment.toDateText);
                } else {
                    AppUtils.pickStartDate(SearchDialogFragment.context, fragment.toDateText);
                    fragment.fromDateText.setText(fragment.t(R.string.end_date));
                }
                break;
            // Outside Ticket mode, the end-date picker is given the current toDateText text, which
            // holds the start date, together with the field it fills.
            case 2:
                if (SearchDialogFragment.searchType.equals("Ticket")) {
                    AppUtils.pickDate(SearchDialogFragment.context, fragment.fromDateText);
                } else {
                    AppUtils.pickEndDate(SearchDialogFragment.context, fragment.toDateText.getText().toString(), fragment.fromDateText);
                }
                break;
            default:
                fragment.radioAll.setChecked(false);
                fragment.radioOpen.setChecked(false);
                fragment.radioWip.setChecked(true);
                fragment.radioClose.setChecked(false);
                break;
        }
    }
}
