/*
 * Refreshes InvoiceActivity by calling bindInvoiceData. Action 0 only rebinds, and any other
 * action first hides progressDialog and then rebinds.
 */
package com.sm.railneer.ui.comman;

public final class InvoiceRefreshRunnable implements Runnable {
    private final int action;
    private final InvoiceActivity activity;

    public InvoiceRefreshRunnable(InvoiceActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                activity.bindInvoiceData();
                break;
            default:
                activity.progressDialog.hide();
                activity.bindInvoiceData();
                break;
        }
    }
}
