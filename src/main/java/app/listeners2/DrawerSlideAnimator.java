/*
 * Shrinks the toolbar of DashboardCustomerActivity and shifts it sideways in step with the
 * navigation drawer's slide offset.
 */
package app.listeners2;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.sm.railneer.ui.catress.DashboardCustomerActivity;

public final class DrawerSlideAnimator extends DrawerLayout.SimpleDrawerListener
{
    public final DashboardCustomerActivity activity;

    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset)
    {
        // Offset 0 keeps scale 1. A fully open drawer (offset 1) scales the toolbar to 0.7.
        float scale = 1 - (slideOffset * 0.3f);
        DashboardCustomerActivity activity = this.activity;

        activity.toolbar.setScaleX(scale);
        activity.toolbar.setScaleY(scale);

        // Moves the toolbar right by the drawer's visible width, minus half the width lost to
        // scaling. For example, a 300 px drawer and a 1000 px toolbar at offset 1 give 300 - 150 =
        // 150.
        float translation = drawerView.getWidth() * slideOffset - activity.toolbar.getWidth() * (slideOffset * 0.3f) / 2;
        activity.toolbar.setTranslationX(translation);

    }
    public DrawerSlideAnimator(DashboardCustomerActivity activity)
    {
        this.activity = activity;
    }

}
