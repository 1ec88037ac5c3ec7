/*
 * Dials one of two fixed phone numbers from the about-developer screen, selected by the integer
 * given at construction: 0 picks the first and anything else picks the second. A failure to start
 * the intent is printed and swallowed, so a missing dialer app does not crash the screen.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sm.railneer.ui.AboutDeveloperActivity;

public final class CallNumberClickListener implements View.OnClickListener {
    public final int action;
    public final AboutDeveloperActivity activity;

    public CallNumberClickListener(AboutDeveloperActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        AboutDeveloperActivity activity = this.activity;
        // Only action 0 is special-cased; every other value, negative ones included, reaches the
        // default branch and its number.
        switch (action) {
            case 0: {
                int value = AboutDeveloperActivity.DEFAULT_VALUE;
                activity.getClass();
                try {
                    activity.mobileCallText.getText().toString().trim();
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
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("tel:+910000000003")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
