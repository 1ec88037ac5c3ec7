/*
 * Turns a click on the about-developer screen into one of three actions, chosen by the integer
 * passed at construction. Action 0 goes back, and action 1 and every other value open a fixed
 * phone number. Each dial attempt is wrapped so that a failure to start the intent is printed
 * instead of crashing the click.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sm.railneer.ui.AboutDeveloperActivity;

public final class AboutDeveloperClickListener implements View.OnClickListener {
    public final int action;
    public final AboutDeveloperActivity activity;

    public AboutDeveloperClickListener(AboutDeveloperActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        AboutDeveloperActivity activity = this.activity;
        // No value is rejected: anything other than 0 or 1 falls to the default branch, so action
        // 5 dials the same number as action 7.
        switch (action) {
            case 0: {
                int value = AboutDeveloperActivity.DEFAULT_VALUE;
                activity.onBackPressed();
                break;
            }
            case 1: {
                int value = AboutDeveloperActivity.DEFAULT_VALUE;
                activity.getClass();
                try {
                    // A VIEW intent with a tel: URI hands the number to a dialer app rather than
                    // placing the call.
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("tel:+910000000001")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default: {
                int value = AboutDeveloperActivity.DEFAULT_VALUE;
                activity.getClass();
                try {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("tel:0000-0000001")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
