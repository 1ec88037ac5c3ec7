/*
 * Shrinks the dashboard toolbar and shifts it right as the navigation drawer opens, following each
 * slideOffset from 0 (closed) to 1 (open).
 */
package app.listeners2;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.sm.railneer.ui.catress.DashboardOrderActivity;

public final class DashboardDrawerSlideListener extends DrawerLayout.SimpleDrawerListener {

 public final DashboardOrderActivity activity;

 public DashboardDrawerSlideListener(DashboardOrderActivity activity) {
  this.activity = activity;
 }

 @Override
 public void onDrawerSlide(View drawerView, float slideOffset) {
  //Scaling Effect
  float scaleFactor = 0.3F;
  float scale = 1 - (scaleFactor * slideOffset);
  DashboardOrderActivity host = this.activity;
  host.toolbar.setScaleX(scale);
  host.toolbar.setScaleY(scale);
  // Scaling pivots on the view centre, so the left edge moves in by half the lost width;
  // subtracting that keeps the edge on the drawer. For example, a drawer of 300 and a toolbar of
  // 1000 at offset 1 give scale 0.7 and translation 300-150=150, putting the left edge at 300.
  float translation = (drawerView.getWidth() * slideOffset) - (host.toolbar.getWidth() * scaleFactor * slideOffset) / 2;
  host.toolbar.setTranslationX(translation);
 }
}
