package actions;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.Gson;
import com.sm.railneer.ui.LoginActivity;
import com.sm.railneer.ui.catress.CustomerOrderActivity;
import com.sm.railneer.ui.catress.DashboardCustomerActivity;
import com.sm.railneer.ui.catress.DeliveryOrderActivity;
import com.sm.railneer.ui.catress.NewOrderActivity;
import com.sm.railneer.ui.catress.TransferToPlantActivity;
import com.sm.railneer.ui.comman.PDFGenerateActivity;
import com.sm.railneer.ui.comman.TransferHistoryActivity;

/**
 * Toolbar button handler of several screens, chosen by the code given with the screen:
 * 3 regenerates the login captcha (or goes back from any other screen), 4 leaves the customer
 * order form, 5 opens or closes the customer dashboard's drawer, 6 opens the PDF screen for the
 * delivery orders on show, 7 leaves the CFA order form, 10 opens the plant-to-plant transfer
 * history. A code without its own case goes back on the given activity.
 */
public final class BackClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public BackClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 3: {
                if (target instanceof LoginActivity) {
                    ((LoginActivity) target).resetCaptcha();
                } else {
                    ((Activity) target).onBackPressed();
                }
                return;
            }
            case 4: {
                CustomerOrderActivity activity = (CustomerOrderActivity) target;
                activity.onBackPressed();
                return;
            }
            case 5: {
                DashboardCustomerActivity activity = (DashboardCustomerActivity) target;
                // 8388611 is Gravity.START: the drawer closes when open and opens otherwise.
                DrawerLayout drawerLayout = activity.drawerLayout;
                if (drawerLayout.isDrawerOpen(8388611)) {
                    drawerLayout.closeDrawers();
                } else {
                    drawerLayout.openDrawer(8388611);
                }
                return;
            }
            case 6: {
                DeliveryOrderActivity activity = (DeliveryOrderActivity) target;
                // Only a non-empty list of shown orders goes to the PDF screen, as JSON under "Data".
                if (activity.orders != null && !activity.orders.isEmpty()) {
                    Intent intent = new Intent(activity, PDFGenerateActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("Data", new Gson().toJson(activity.orders));
                    activity.startActivity(intent);
                }
                return;
            }
            case 7: {
                NewOrderActivity activity = (NewOrderActivity) target;
                // The activity's own back handling finishes it with a fade.
                activity.onBackPressed();
                return;
            }
            case 10: {
                TransferToPlantActivity activity = (TransferToPlantActivity) target;
                Intent intent = new Intent(activity, TransferHistoryActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                return;
            }
            default:
                ((Activity) target).onBackPressed();
        }
    }
}
