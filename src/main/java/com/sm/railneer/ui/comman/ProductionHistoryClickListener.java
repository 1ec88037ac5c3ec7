package com.sm.railneer.ui.comman;

import android.view.View;

/**
 * Action 0 goes back with a fade transition. Any other action stores the trimmed text of txtDate
 * as selectedDate and reloads the history.
 */
public final class ProductionHistoryClickListener implements View.OnClickListener {
    private final int action;
    private final ProductionHistoryActivity activity;

    public ProductionHistoryClickListener(ProductionHistoryActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                activity.onBackPressed();
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            default:
                activity.selectedDate = activity.txtDate.getText().toString().trim();
                activity.loadHistory();
                break;
        }
    }
}
