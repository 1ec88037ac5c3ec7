/*
 * Opens an outside app from the about-developer screen according to the integer given at
 * construction. Action 0 shows a fixed web page, action 1 dials one fixed number, and any other
 * value dials a second fixed number. onClick uses the activity only as a Context to start the
 * chosen intent.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sm.railneer.ui.AboutDeveloperActivity;

public final class AboutDeveloperLinkListener implements View.OnClickListener {

    public final int action;
    public final AboutDeveloperActivity context;

    public AboutDeveloperLinkListener(AboutDeveloperActivity context, int action) {
        this.action = action;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        Context context = this.context;
        // Unlisted action codes are not rejected; a wrong code reaches the default branch and
        // dials the fallback number.
        switch (action) {
            case 0: {
                int value = AboutDeveloperActivity.DEFAULT_VALUE;
                context.getClass();
                // If no app can open the link, the failure is printed and swallowed.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 1: {
                int value = AboutDeveloperActivity.DEFAULT_VALUE;
                context.getClass();
                try {
                    // The tel: URI goes through ACTION_VIEW, so the number opens in a dialer app
                    // and the user still has to place the call.
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("tel:+910000000002")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default: {
                int value = AboutDeveloperActivity.DEFAULT_VALUE;
                context.getClass();
                try {
                    // This is the same fallback number that AboutDeveloperClickListener dials, so
                    // both listeners behave alike for unknown codes.
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("tel:0000-0000001")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
