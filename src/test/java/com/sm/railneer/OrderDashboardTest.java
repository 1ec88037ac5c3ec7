/*
 * Exercises the order dashboard for the CFA roles and the plant role under Robolectric, with
 * orders and dispatches created directly in the stub server before the login. Helpers create
 * orders through the server's setNewOrder1 route and then force their status. Other helpers wait
 * for the dashboard's first list and for the reload six seconds after it opens, bring a row into
 * view, and find newly shown dialogs. Tests then tap tabs, rows, drawer items and dialog buttons.
 * They check server rows, Prefs, the dashboard's list fields and the files written under
 * Downloads. Direct reads and writes of the store are synchronized on the store.
 */
package com.sm.railneer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.irctc.railneer.R;
import com.sm.railneer.ui.AboutDeveloperActivity;
import com.sm.railneer.ui.catress.DashboardOrderActivity;
import com.sm.railneer.ui.catress.NewOrderActivity;
import com.sm.railneer.ui.cfa.ArrivalStockActivity;
import com.sm.railneer.ui.cfa.CFAGenerateNewOrderActivity;
import com.sm.railneer.ui.cfa.OrderHistoryActivity;
import com.sm.railneer.ui.cfa.PendingPaymentOrderListActivity;
import com.sm.railneer.ui.cfa.ViewChallanHistoryActivity;
import com.sm.railneer.ui.catress.StockDispatchToDepotActivity;
import com.sm.railneer.ui.comman.ChangePasswordActivity;
import com.sm.railneer.ui.comman.InvoiceActivity;
import com.sm.railneer.ui.comman.OrderInfoActivity;
import com.sm.railneer.ui.comman.ProductionHistoryActivity;
import com.sm.railneer.ui.comman.ProfileDetailActivity;
import com.sm.railneer.ui.comman.SearchDialogFragment;
import com.sm.railneer.ui.comman.StockAvailableActivity;
import com.sm.railneer.ui.comman.TransferHistoryActivity;
import com.sm.railneer.ui.comman.ticket.GenerateTicketActivity;
import com.sm.railneer.utils.Prefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.ZipFile;

import app.order.model.OrderRecord;
import app.orders.ArrivalOrderAdapter;
import cn.pedant.SweetAlert.SweetAlertDialog;
import stubserver.Form;

/** The CFA and plant dashboard: tabs per role, confirm, selection and export, details, drawer, plant list. */
public class OrderDashboardTest extends AppTestBase {

    /** An order of customer1 placed through the server's own endpoint, then put in the given state. */
    private static JsonObject order(String status, Map<String, String> extra) {
        // Holding the store's lock makes the creation and the status edit a single step for any
        // other code that also locks on the store.
        synchronized (server.store()) {
            // Defaults are user 1, unit cost 1 and quantity 3. A mutable HashMap lets putAll add
            // to or override them, for example adding ship_dt or order_by_cfa_user.
            Map<String, String> fields = new HashMap<>(Map.of("user_id", "1", "unit_cost_id", "1", "quantity", "3"));
            fields.putAll(extra);
            // The order goes through the route's own handler, so it gets an id and order_no the
            // same way the app's orders do; the id is read from the first element of the reply's
            // data array.
            JsonObject answer = server.routes().get("Order/setNewOrder1").handle(new Form(fields));
            String id = answer.getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
            JsonObject row = server.store().find("orders", "id", id);
            // Both status fields get the same value, so the order is in that state whichever field
            // is read.
            row.addProperty("order_status", status);
            row.addProperty("final_order_status", status);
            return row;
        }
    }

    private static String order(String status) {
        return order(status, Map.of()).get("id").getAsString();
    }

    private static String status(String id) {
        synchronized (server.store()) {
            // Reads the order's current status under the same lock used for writing.
            return server.store().find("orders", "id", id).get("order_status").getAsString();
        }
    }

    private static List<String> ids(DashboardOrderActivity dash) {
        return dash.allOrders.stream().map(OrderRecord::getId).collect(Collectors.toList());
    }

    private static void assertAll(DashboardOrderActivity dash, String status) {
        for (OrderRecord o : dash.allOrders) {
            // Checks that each loaded order's first status entry carries the given name; an empty
            // list passes with nothing checked.
            assertEquals(status, o.getConstantOrderStatus().get(0).getStatusName());
        }
    }

    /** The user's dashboard once loaded, after the role and list reload it makes 6 s after opening. */
    private static DashboardOrderActivity dashboard(String user, Predicate<DashboardOrderActivity> loaded) {
        // Waits for the first list, lets six seconds of looper time pass so the reload starts,
        // then waits again until the progress helper is hidden and the condition holds anew. The
        // list returned is therefore the reloaded one.
        DashboardOrderActivity dash = loginAs(user, DashboardOrderActivity.class);
        waitUntil(() -> loaded.test(dash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        waitUntil(() -> !dash.progressHelper.isShowing() && loaded.test(dash));
        return dash;
    }

    /** The controller's dashboard once its first list holds the order. */
    private static DashboardOrderActivity controllerWith(String id) {
        return dashboard("cfa_controller", d -> ids(d).contains(id));
    }

    /** The shown row of the order (scrolled into view). */
    private static View row(DashboardOrderActivity dash, String id) {
        // indexOf gives -1 for an order that is not loaded, which leaves no view holder and fails
        // the null check.
        int position = ids(dash).indexOf(id);
        // Scrolling and then idling makes the RecyclerView bind the row; an off-screen position
        // has no view holder.
        dash.orderList.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = dash.orderList.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    /** Lets the drawer's slide run to its end (nothing draws here, so its scroll is stepped by hand). */
    private static void settle(DashboardOrderActivity dash) {
        // Forty steps of 25 ms give one second of looper time, and computeScroll is called after
        // each step so the drawer's slide moves on.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            dash.drawerLayout.computeScroll();
        }
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** A dialog shown since "before" and still showing, holding the view. */
    private static Dialog newDialogWith(List<Dialog> before, int viewId) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Returns the first match in show order, or null, which makes the waitUntil callers
            // try again.
            if (!before.contains(d) && d.isShowing() && d.findViewById(viewId) != null) return d;
        }
        return null;
    }

    /** Opens the details dialog of an order through an order-number search. */
    private static Dialog details(DashboardOrderActivity dash, String orderNo) {
        // The shown dialogs are copied before searching, so a details dialog left from an earlier
        // call is not returned again.
        List<Dialog> before = new ArrayList<>(ShadowDialog.getShownDialogs());
        // Calls the dashboard's search callback directly with type OrderNo and empty other fields,
        // skipping the search dialog.
        dash.onSearchSubmit("OrderNo", orderNo, "", "", "", "", "");
        waitUntil(() -> newDialogWith(before, R.id.txtOrderID) != null);
        return newDialogWith(before, R.id.txtOrderID);
    }

    @Test
    public void controllerTabsLoadOpenConfirmedAndDeliveredOrders() {
        String open = order("Open"), confirmed = order("Confirmed"), delivered = order("Delivered");
        DashboardOrderActivity dash = controllerWith(open);
        // The open list uses order key 2, delivery uses 3 and collection uses 4, and each lists
        // only orders of its own status.
        assertEquals("2", dash.orderKey);
        assertAll(dash, "Open");

        assertTrue(tap(dash.findViewById(R.id.linDelivery)));
        waitUntil(() -> ids(dash).contains(confirmed));
        assertEquals("3", dash.orderKey);
        assertAll(dash, "Confirmed");
        // The delivery tab puts its own adapter on the list.
        assertEquals(dash.deliveryAdapter, dash.orderList.getAdapter());

        assertTrue(tap(dash.findViewById(R.id.rbCollection)));
        waitUntil(() -> ids(dash).contains(delivered));
        assertEquals("4", dash.orderKey);
        assertAll(dash, "Delivered");
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        String oldest = order("Open");
        // 27 open orders are made. The newest, made last, is on the first page, and the oldest is
        // not yet loaded.
        for (int i = 0; i < 25; i++) order("Open");
        String newest = order("Open");
        DashboardOrderActivity dash = controllerWith(newest);
        assertFalse(ids(dash).contains(oldest));

        // Bringing the last loaded row into view and scrolling past it asks for the next page.
        row(dash, ids(dash).get(dash.allOrders.size() - 1));
        dash.orderList.scrollBy(0, 100);
        waitUntil(() -> ids(dash).contains(oldest));
        // No id repeats after the next page is added.
        assertEquals(dash.allOrders.size(), new HashSet<>(ids(dash)).size());
    }

    @Test
    public void searchTextFiltersTheRowsAndAMissKeepsThem() {
        String id = order("Open");
        DashboardOrderActivity dash = controllerWith(id);
        String orderNo = dash.allOrders.get(ids(dash).indexOf(id)).getOrderNo();
        SearchView search = dash.findViewById(R.id.searchView);

        // The order number is typed in lower case and still matches just that order, so the filter
        // ignores case.
        search.setQuery(orderNo.toLowerCase(), false);
        assertEquals(1, dash.orderAdapter.items.size());
        assertEquals(id, dash.orderAdapter.items.get(0).getId());

        // A query with no match shows a toast and keeps the previous rows instead of emptying the
        // list.
        search.setQuery("no such order", false);
        assertEquals(dash.getString(R.string.no_data_available_to_search), ShadowToast.getTextOfLatestToast());
        assertEquals(1, dash.orderAdapter.items.size());
    }

    @Test
    public void orderNumberSearchOpensTheDetailsAndRefreshReturnsToToday() {
        JsonObject o = order("Confirmed", Map.of());
        DashboardOrderActivity dash = controllerWith(order("Open"));
        // The date filter icon opens the search dialog fragment, which is found by its tag Dialog.
        assertTrue(tap(dash.findViewById(R.id.imgDateFilter)));
        shadowOf(Looper.getMainLooper()).idle();
        SearchDialogFragment search = (SearchDialogFragment) dash.getSupportFragmentManager().findFragmentByTag("Dialog");
        search.radioOrderNo.performClick();
        search.fieldEditText.setText(o.get("order_no").getAsString());
        search.submitLayout.performClick();

        waitUntil(() -> latestDialog() != null && latestDialog().findViewById(R.id.txtOrderID) != null);
        Dialog dialog = latestDialog();
        assertEquals(o.get("order_no").getAsString(), ((TextView) dialog.findViewById(R.id.txtOrderID)).getText().toString());
        assertEquals("Confirmed", ((TextView) dialog.findViewById(R.id.txtStatus)).getText().toString());
        // The order-number search has cleared startDate. A refresh then clears orderNumber and
        // sets a non-empty startDate equal to endDate.
        assertEquals("", dash.startDate);

        dash.onRefresh();
        waitUntil(() -> !dash.allOrders.isEmpty());
        assertEquals("", dash.orderNumber);
        assertEquals(dash.endDate, dash.startDate);
        assertFalse(dash.startDate.isEmpty());
    }

    @Test
    public void detailsDialogActionsOpenInvoiceEditInfoAndCopyTheNumber() {
        // A ship date three days ahead is stored on the order and must come back in the edit form.
        String ship = LocalDate.now().plusDays(3).toString();
        JsonObject o = order("Delivered", Map.of("order_by_cfa_user", "3", "ship_dt", ship));
        String orderNo = o.get("order_no").getAsString();
        DashboardOrderActivity dash = controllerWith(order("Open"));

        // details is called before each action so that each tap acts on a dialog that is showing.
        assertTrue(tap(details(dash, orderNo).findViewById(R.id.txtviewInvoice)));
        next(dash, InvoiceActivity.class);

        assertTrue(tap(details(dash, orderNo).findViewById(R.id.linEdit)));
        NewOrderActivity edit = next(dash, NewOrderActivity.class);
        assertEquals("Edit", edit.getIntent().getStringExtra("Type"));
        assertEquals(ship, edit.shipDateInput.getText().toString());

        assertTrue(tap(details(dash, orderNo).findViewById(R.id.linSubmit)));
        assertEquals("Collect Payment", next(dash, OrderInfoActivity.class).getIntent().getStringExtra("button_title"));

        // The call icon shares the customer's number.
        assertTrue(tap(details(dash, orderNo).findViewById(R.id.imgCall)));
        Intent share = shadowOf(dash).getNextStartedActivity();
        // The call icon starts a chooser whose wrapped intent carries the customer's phone number
        // as text.
        assertEquals("9000000003", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // Delete only asks: its OK closes the question and the order stays.
        assertTrue(tap(details(dash, orderNo).findViewById(R.id.linDelete)));
        SweetAlertDialog ask = (SweetAlertDialog) latestDialog();
        // Confirming the delete question leaves the order Delivered on the server.
        ask.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertEquals("Delivered", status(o.get("id").getAsString()));

        Dialog dialog = details(dash, orderNo);
        assertTrue(tap(dialog.findViewById(R.id.imgCopyOrderNo)));
        ClipboardManager clipboard = (ClipboardManager) dash.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(orderNo, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        assertTrue(tap(dialog.findViewById(R.id.imgClose)));
        assertFalse(dialog.isShowing());
        // Closing the details dialog ends the number search: orderNumber is emptied and the list
        // loads again.
        waitUntil(() -> "".equals(dash.orderNumber) && !dash.allOrders.isEmpty());
    }

    @Test
    public void confirmingAnOpenOrderMovesItToConfirmedAndReloads() {
        String id = order("Open");
        DashboardOrderActivity dash = controllerWith(id);
        // Three taps: the row's submit opens a sheet, the sheet's submit asks a question, and tvOk
        // confirms.
        assertTrue(tap(row(dash, id).findViewById(R.id.linSubmit)));
        Dialog sheet = latestDialog();
        ((EditText) sheet.findViewById(R.id.edtRemark)).setText("Checked with the stall");
        assertTrue(tap(sheet.findViewById(R.id.linSubmit)));
        assertTrue(tap(latestDialog().findViewById(R.id.tvOk)));

        waitUntil(() -> latestDialog() instanceof SweetAlertDialog);
        assertEquals("Confirmed", status(id));
        synchronized (server.store()) {
            // The remark typed into the sheet is saved on the server as confirm_remarks.
            assertEquals("Checked with the stall", server.store().find("orders", "id", id).get("confirm_remarks").getAsString());
        }
        ((SweetAlertDialog) latestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // After OK in the result alert, the list reloads without the now-confirmed order.
        waitUntil(() -> !ids(dash).contains(id) && !dash.allOrders.isEmpty());
    }

    @Test
    public void confirmingAnOrderSomeoneElseConfirmedShowsAlreadyConfirmedAndReloads() {
        String id = order("Open");
        DashboardOrderActivity dash = controllerWith(id);
        View row = row(dash, id);
        synchronized (server.store()) {
            // The status changes on the server after the row was shown, so the app still offers
            // Confirm and the server refuses it.
            server.store().find("orders", "id", id).addProperty("order_status", "Confirmed");
        }
        assertTrue(tap(row.findViewById(R.id.linSubmit)));
        assertTrue(tap(latestDialog().findViewById(R.id.linSubmit)));
        assertTrue(tap(latestDialog().findViewById(R.id.tvOk)));

        waitUntil(() -> latestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog refused = (SweetAlertDialog) latestDialog();
        assertEquals(dash.getString(R.string.already_confirmed), ((TextView) refused.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
        refused.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // OK in the refusal reloads the list, which drops the order.
        waitUntil(() -> !ids(dash).contains(id));
    }

    @Test
    public void selectAllAndClearMarkEveryRowAndExportNeedsASelection() {
        String id = order("Open");
        DashboardOrderActivity dash = controllerWith(id);
        assertTrue(tap(dash.selectAllButton));
        assertTrue(((CheckBox) row(dash, id).findViewById(R.id.chkSelected)).isChecked());
        // Select-all marks each order by setting its createdAt to the string true, which is what
        // this check reads.
        assertTrue(dash.allOrders.stream().allMatch(o -> "true".equals(o.getCreatedAt())));

        assertTrue(tap(dash.clearSelectButton));
        assertEquals(dash.getString(R.string.clear_selection), ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckBox) row(dash, id).findViewById(R.id.chkSelected)).isChecked());

        assertTrue(tap(dash.pdfButton));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // With nothing ticked, export shows this toast once two seconds have passed.
        assertEquals(dash.getString(R.string.no_available_order_selection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exportBuildsAPdfOfTheTickedOrderThatTheAppDownloadsOpensAndShares() throws Exception {
        phoneStorage();
        String id = order("Open");
        DashboardOrderActivity dash = controllerWith(id);
        assertTrue(tap(row(dash, id).findViewById(R.id.chkSelected)));
        assertTrue(tap(dash.pdfButton));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(tap(latestDialog().findViewById(R.id.linPDF)));
        // Ticking one row and choosing PDF sets selectedOrderIds to that single id, with no comma.
        assertEquals(id, dash.selectedOrderIds);

        Dialog sheet = latestDialog();
        waitUntil(() -> !dash.downloadFileName.isEmpty());
        assertTrue(dash.downloadFileName.endsWith(".pdf"));
        // The file is written under Downloads/RailNeer with the name held in downloadFileName.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "RailNeer/" + dash.downloadFileName);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The Open button shows only once the file is written; reading %PDF as the first four
        // bytes confirms a PDF.
        waitUntil(() -> sheet.findViewById(R.id.linOpen).getVisibility() == View.VISIBLE && file.length() > 0);
        assertEquals("%PDF", new String(Files.readAllBytes(file.toPath()), 0, 4));

        assertTrue(tap(sheet.findViewById(R.id.linOpen)));
        // Open starts a view intent. Share starts a chooser wrapping an ACTION_SEND of type
        // application/pdf.
        assertEquals(Intent.ACTION_VIEW, shadowOf(dash).getNextStartedActivity().getAction());
        assertTrue(tap(sheet.findViewById(R.id.linShare)));
        Intent share = shadowOf(dash).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
    }

    @Test
    public void withoutPdfReportsTheSupplierExportsExcelOfTheSelectedOrders() throws Exception {
        phoneStorage();
        JsonObject o = order("Open", Map.of());
        DashboardOrderActivity dash = dashboard("cfa_supplier", d -> ids(d).contains(o.get("id").getAsString()));
        assertTrue(tap(dash.selectAllButton));
        assertTrue(tap(dash.pdfButton));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dialog choice = latestDialog();
        choice.findViewById(R.id.linPDF).performClick();
        // For the supplier, PDF only shows this toast and leaves the choice open, so Excel is
        // used.
        assertEquals("Currently pdf not available for download.", ShadowToast.getTextOfLatestToast());
        assertTrue(tap(choice.findViewById(R.id.linExcel)));
        // With every row selected, the ids are joined by commas in list order, for example 5,6,9.
        assertEquals(String.join(",", ids(dash)), dash.selectedOrderIds);

        waitUntil(() -> dash.downloadFileName.endsWith(".xlsx"));
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "RailNeer/" + dash.downloadFileName);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> file.length() > 0);
        // An xlsx file is a zip, and the order number must appear in its first worksheet's XML.
        try (ZipFile xlsx = new ZipFile(file)) {
            String sheet = new String(xlsx.getInputStream(xlsx.getEntry("xl/worksheets/sheet1.xml")).readAllBytes());
            assertTrue(sheet.contains(o.get("order_no").getAsString()));
        }
    }

    @Test
    public void deliveryAndCollectionRowsOpenTheOrderInfo() {
        String confirmed = order("Confirmed"), delivered = order("Delivered");
        DashboardOrderActivity dash = controllerWith(order("Open"));
        // The delivery radio switches the tab. Delivery rows offer Deliver Order, and a tap on the
        // row body also opens the info screen.
        assertTrue(tap(dash.findViewById(R.id.rbDelivery)));
        waitUntil(() -> ids(dash).contains(confirmed));
        assertTrue(tap(row(dash, confirmed).findViewById(R.id.linSubmit)));
        OrderInfoActivity info = next(dash, OrderInfoActivity.class);
        assertEquals("Deliver Order", info.getIntent().getStringExtra("button_title"));
        assertTrue(tap(row(dash, confirmed).findViewById(R.id.linBox)));
        next(dash, OrderInfoActivity.class);

        // The collection tab's rows offer Collect Payment, through both the submit button and the
        // row body.
        assertTrue(tap(dash.findViewById(R.id.linCollection)));
        waitUntil(() -> ids(dash).contains(delivered));
        assertTrue(tap(row(dash, delivered).findViewById(R.id.linSubmit)));
        assertEquals("Collect Payment", next(dash, OrderInfoActivity.class).getIntent().getStringExtra("button_title"));
        assertTrue(tap(row(dash, delivered).findViewById(R.id.linBox)));
        next(dash, OrderInfoActivity.class);
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        DashboardOrderActivity dash = controllerWith(order("Open"));
        Map<Integer, Class<? extends Activity>> screens = Map.ofEntries(
                Map.entry(R.id.nav_profile, ProfileDetailActivity.class),
                Map.entry(R.id.nav_productionData, ProductionHistoryActivity.class),
                Map.entry(R.id.nav_stockDispatch, StockDispatchToDepotActivity.class),
                Map.entry(R.id.nav_transferToPlant, TransferHistoryActivity.class),
                Map.entry(R.id.nav_createDirectOrder, CFAGenerateNewOrderActivity.class),
                Map.entry(R.id.nav_viewChallan, ViewChallanHistoryActivity.class),
                Map.entry(R.id.nav_orderHistory, OrderHistoryActivity.class),
                Map.entry(R.id.nav_pending_payment_order, PendingPaymentOrderListActivity.class),
                Map.entry(R.id.nav_stock, StockAvailableActivity.class),
                Map.entry(R.id.nav_arrival_order, ArrivalStockActivity.class),
                Map.entry(R.id.nav_aboutDeveloper, AboutDeveloperActivity.class),
                Map.entry(R.id.nav_reset_password, ChangePasswordActivity.class),
                Map.entry(R.id.nav_generate_ticket, GenerateTicketActivity.class));
        for (Map.Entry<Integer, Class<? extends Activity>> e : screens.entrySet()) {
            // Each item must report that it was handled and start its screen. Map.ofEntries fixes
            // no order, so the items are visited in any order.
            assertTrue(dash.navigationView.getMenu().performIdentifierAction(e.getKey(), 0));
            next(dash, e.getValue());
        }

        // No Play store here: the update check reports that it could not ask.
        dash.navigationView.getMenu().performIdentifierAction(R.id.nav_check_update, 0);
        waitUntil(() -> dash.getString(R.string.something_went_wrong).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void severalRolesChooseTheirRoleInTheDialog() {
        String open = order("Open"), delivered = order("Delivered");
        // cfa_all has several roles, so the change-role item is visible.
        DashboardOrderActivity dash = dashboard("cfa_all", d -> ids(d).contains(open));
        assertTrue(dash.navigationView.getMenu().findItem(R.id.nav_change_role).isVisible());
        dash.navigationView.getMenu().performIdentifierAction(R.id.nav_change_role, 0);
        Dialog dialog = latestDialog();

        // Proceeding with no role picked shows a toast and keeps the dialog open.
        dialog.findViewById(R.id.linProceed).performClick();
        assertEquals(dash.getString(R.string.select_caf_role), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // Tapping tvBody picks the collection role. Proceeding stores cfa-Collection, retitles the
        // screen, hides the order tabs and loads the delivered list under key 4.
        dialog.findViewById(R.id.tvBody).performClick();
        dialog.findViewById(R.id.linProceed).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("cfa-Collection", Prefs.getString("current_role"));
        assertEquals(dash.getString(R.string.collect_payment), dash.titleText.getText().toString());
        assertEquals(View.GONE, dash.orderRadioLayout.getVisibility());
        waitUntil(() -> ids(dash).contains(delivered));
        assertEquals("4", dash.orderKey);
        assertAll(dash, "Delivered");

        // The header's refresh asks the server for the role again: back to the controller's tabs.
        assertTrue(tap(dash.refreshButton));
        waitUntil(() -> ids(dash).contains(open));
        // The role from the server is the controller's again, so the order tabs are shown.
        assertEquals("cfa-Controller", Prefs.getString("current_role"));
        assertEquals(View.VISIBLE, dash.orderRadioLayout.getVisibility());
    }

    @Test
    public void languageDialogSavesTheChoiceAndRestartsTheAppInIt() {
        DashboardOrderActivity dash = controllerWith(order("Open"));
        dash.navigationView.getMenu().performIdentifierAction(R.id.nav_change_lang, 0);
        Dialog dialog = latestDialog();
        // Proceeding with no language picked leaves the dialog open.
        dialog.findViewById(R.id.linLogin).performClick();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.rbGujarati).performClick();
        // Choosing Gujarati sets is_Gujarati, clears is_English and finishes the dashboard, so a
        // new one starts in that language.
        dialog.findViewById(R.id.linLogin).performClick();
        assertTrue(Prefs.getBoolean("is_Gujarati"));
        assertFalse(Prefs.getBoolean("is_English"));
        assertTrue(dash.isFinishing());
        DashboardOrderActivity gujarati = restarted(dash, DashboardOrderActivity.class);
        waitUntil(() -> "ઓર્ડર".equals(gujarati.titleText.getText().toString()));
        assertEquals("લૉગઆઉટ", gujarati.navigationView.getMenu().findItem(R.id.nav_logout).getTitle().toString());

        gujarati.navigationView.getMenu().performIdentifierAction(R.id.nav_change_lang, 0);
        Dialog english = latestDialog();
        // Reopened, the dialog ticks the saved choice; switching back to English restarts the
        // screen in English.
        assertTrue(((CheckBox) english.findViewById(R.id.rbGujarati)).isChecked());
        english.findViewById(R.id.rbEnglish).performClick();
        english.findViewById(R.id.linLogin).performClick();
        DashboardOrderActivity back = restarted(gujarati, DashboardOrderActivity.class);
        waitUntil(() -> "Orders".equals(back.titleText.getText().toString()));
        assertEquals("Logout", back.navigationView.getMenu().findItem(R.id.nav_logout).getTitle().toString());
    }

    @Test
    public void backClosesTheDrawerThenNeedsASecondPressToLeave() {
        DashboardOrderActivity dash = controllerWith(order("Open"));
        // The header's back button opens the drawer, and settle steps its slide so isDrawerOpen
        // reports the final state.
        assertTrue(tap(dash.backButton));
        settle(dash);
        assertTrue(dash.drawerLayout.isDrawerOpen(Gravity.START));
        // With the drawer open, back only closes it.
        dash.onBackPressed();
        settle(dash);
        assertFalse(dash.drawerLayout.isDrawerOpen(Gravity.START));
        assertFalse(dash.isFinishing());

        // With the drawer closed, the first back press only shows a toast, and the second finishes
        // the activity.
        dash.onBackPressed();
        assertEquals("Press back again to exit the app.", ShadowToast.getTextOfLatestToast());
        assertFalse(dash.isFinishing());
        dash.onBackPressed();
        assertTrue(dash.isFinishing());
    }

    @Test
    public void plantSeesItsDispatchesOfTheChosenDay() {
        LocalDate today = LocalDate.now(), yesterday = today.minusDays(1);
        synchronized (server.store()) {
            for (LocalDate day : List.of(today, yesterday)) {
                // Two dispatches are made through the server route: today's with mapping 1 and
                // yesterday's with mapping 2, each with a vehicle number built from its day of the
                // month.
                JsonObject answer = server.routes().get("StockOnHand/stockDispatch").handle(new Form(Map.of("user_id", "7",
                        "plant_prod_mapping_id", day.equals(today) ? "1" : "2", "quantity", "4", "to_depot_id", "1",
                        "vehicle_no", "MH01" + day.getDayOfMonth(), "date", day.toString())));
                assertTrue(answer.get("status").getAsBoolean());
            }
        }
        // The plant dashboard lists dispatches in plantStocks instead of orders and shows the date
        // filter; at first it lists only today's.
        DashboardOrderActivity dash = dashboard("plant1", d -> d.plantStocks != null && !d.plantStocks.isEmpty());
        assertEquals(View.VISIBLE, dash.findViewById(R.id.linDateFilter).getVisibility());
        assertTrue(dash.plantStocks.stream().allMatch(d -> d.getDate().startsWith(today.toString())));

        assertTrue(tap(dash.findViewById(R.id.imgDateFilter)));
        DatePickerDialog picker = (DatePickerDialog) latestDialog();
        // DatePickerDialog counts months from 0, so the month value is lowered by one.
        picker.updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> dash.plantStocks.stream().anyMatch(d -> d.getDate().startsWith(yesterday.toString())));
        // Once yesterday is picked, today's dispatches are gone from the list.
        assertTrue(dash.plantStocks.stream().noneMatch(d -> d.getDate().startsWith(today.toString())));

        // After go-search the list holds today's dispatches again, and the list's adapter shows
        // each of them.
        assertTrue(tap(dash.goSearchButton));
        waitUntil(() -> dash.plantStocks.stream().anyMatch(d -> d.getDate().startsWith(today.toString())));
        ArrivalOrderAdapter adapter = (ArrivalOrderAdapter) dash.orderList.getAdapter();
        assertEquals(dash.plantStocks.size(), adapter.getItemCount());
    }
}
