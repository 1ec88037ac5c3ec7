/*
 * Drives the CFA and plant users' drawer screens end to end against the in-process server. Each
 * test seeds orders, challans or dispatches by calling the server's routes directly, then logs in
 * through the dashboard helper and opens a drawer screen. It acts there as a user would, then
 * checks both the screen's fields and the server's stored rows. Seeding and reading share the
 * server's store, so every access to it is made inside synchronized on that store. The helpers
 * answered, alert and choose advance the main looper until asynchronous answers arrive, since each
 * step needs the previous request's result on screen.
 */
package com.sm.railneer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.DashboardOrderActivity;
import com.sm.railneer.ui.catress.DeliveryOrderActivity;
import com.sm.railneer.ui.catress.NewOrderActivity;
import com.sm.railneer.ui.cfa.ArrivalStockActivity;
import com.sm.railneer.ui.cfa.CFAGenerateNewOrderActivity;
import com.sm.railneer.ui.cfa.OrderHistoryActivity;
import com.sm.railneer.ui.cfa.OrderPaymentTransactionActivity;
import com.sm.railneer.ui.cfa.PendingPaymentOrderListActivity;
import com.sm.railneer.ui.cfa.ReceivedOrderHistoryActivity;
import com.sm.railneer.ui.cfa.ViewChallanHistoryActivity;
import com.sm.railneer.ui.comman.InvoiceActivity;
import com.sm.railneer.ui.comman.OrderInfoActivity;
import com.sm.railneer.ui.comman.SearchDialogFragment;
import com.sm.railneer.ui.comman.StockAvailableActivity;
import com.sm.railneer.utils.LoadingDialog;
import com.sm.railneer.utils.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import app.order.model.OrderRecord;
import app.orders.ArrivalOrderAdapter;
import app.orders.ChallanAdapter;
import cn.pedant.SweetAlert.SweetAlertDialog;

/** The CFA screens of the drawer: pending payments, histories, stock, deliveries, new orders. */
public class CfaScreensTest extends AppTestBase {

    /** An open order of customer1 (station 1, train 1, stall 1) of the given cartons; returns its id. */
    private static String openOrder(int cartons) {
        // Goes through call, which runs the route under the store lock; the new order's id is the
        // first element of the answer's data array. One carton of unit cost 1 is priced 212.4 in
        // the tests below.
        return call("Order/setNewOrder1", "user_id", "1", "unit_cost_id", "1", "quantity", "" + cartons,
                "station_id", "1").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
    }

    /** A delivered order of customer1 (station 1, CFA org 1) of the given cartons; returns its id. */
    private static String deliveredOrder(int cartons) {
        // The order moves from open, to confirmed by user 3, to delivered by user 4; the supplier
        // and collection histories list it only after delivery, as the order history test checks.
        String id = openOrder(cartons);
        call("Order/updateConfirmOrder", "user_id", "3", "order_id", id);
        call("Order/updateDeliveredOrder", "user_id", "4", "order_id", id);
        return id;
    }

    /** Moves a stored row's creation back by the given days. */
    private static void createdDaysAgo(String table, String id, int days) {
        synchronized (server.store()) {
            // The new created_at keeps the server's ISO form with a fixed 10:00 UTC time; with
            // days 5 it names the day five back, which today's default ranges then leave out.
            server.store().find(table, "id", id).addProperty("created_at", LocalDate.now().minusDays(days) + "T10:00:00.000Z");
        }
    }

    /** A dispatch of cartons of the product mapping from plant 1 to depot 1 (CFA org 1); returns its id. */
    private static String dispatch(String mappingId, int cartons) {
        // The dispatch answer is not used; the id is read from the last row of
        // plant_dispatch_txns, taken as the one just added.
        call("StockOnHand/stockDispatch", "user_id", "7", "plant_prod_mapping_id", mappingId, "to_depot_id", "1",
                "quantity", "" + cartons, "vehicle_no", "MH01AB1234");
        synchronized (server.store()) {
            List<JsonObject> all = server.store().table("plant_dispatch_txns");
            return all.get(all.size() - 1).get("id").getAsString();
        }
    }

    private static long depotStock(String mappingId) {
        synchronized (server.store()) {
            // Scans depot 1's stock array for the mapping's entry; a mapping with no entry counts
            // as 0 cartons.
            for (var e : server.store().find("depots", "id", "1").getAsJsonArray("stock")) {
                if (mappingId.equals(e.getAsJsonObject().get("product_plant_mapping_id").getAsString())) {
                    return e.getAsJsonObject().get("quantity").getAsLong();
                }
            }
        }
        return 0;
    }

    /** Waits until no loader shows: the screen's requests are answered. */
    private static void answered() {
        // The 50 ms idle first lets the screen start its request and show its loader; without it,
        // the wait could pass before any loader appears.
        later(50);
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
    }

    /** The ids of the challans the screen lists. */
    private static List<String> challanIds(ViewChallanHistoryActivity screen) {
        List<String> ids = new ArrayList<>();
        ChallanAdapter adapter = (ChallanAdapter) ((RecyclerView) screen.findViewById(R.id.rvOrderList)).getAdapter();
        // A null adapter means nothing has loaded and gives an empty list; records without an id
        // are skipped.
        for (Object o : adapter == null ? List.of() : adapter.items) {
            if (((OrderRecord) o).getId() != null) ids.add(((OrderRecord) o).getId());
        }
        return ids;
    }

    /** The ids of the dispatches the received-order history lists. */
    private static List<String> receivedIds(ReceivedOrderHistoryActivity screen) {
        List<String> ids = new ArrayList<>();
        ArrivalOrderAdapter adapter = (ArrivalOrderAdapter) ((RecyclerView) screen.findViewById(R.id.rvOrderList)).getAdapter();
        // Ids are read only while the list is visible, so a hidden list counts as listing nothing.
        if (adapter != null && screen.findViewById(R.id.rvOrderList).getVisibility() == View.VISIBLE) {
            adapter.items.forEach(d -> ids.add(d.getId()));
        }
        return ids;
    }

    private static String dmy(LocalDate date) {
        // Day and month are zero-padded, day first, joined by hyphens; the date-range screens show
        // and keep dates in this form.
        return date.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    }

    private static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Picks the entry shown as text from a drop-down, as a tap on it does. */
    private static void choose(AutoCompleteTextView field, String text) {
        // The entries come from a server answer, so it waits until the text is offered before
        // taking its position.
        waitUntil(() -> offered(field, text) >= 0);
        ListAdapter adapter = field.getAdapter();
        int position = offered(field, text);
        // Showing the list, selecting the position and completing is how a tap on a row normally
        // fills the field and fires its item listener.
        field.showDropDown();
        field.setListSelection(position);
        field.performCompletion();
        // When the text did not take, the item listener is called directly with a list holding the
        // same adapter, after the text is set without filtering.
        if (!text.equals(field.getText().toString())) {
            // In a dialog the list is in touch mode and keeps no selection: the tap itself.
            ListView list = new ListView(field.getContext());
            list.setAdapter(adapter);
            field.setText(text, false);
            field.dismissDropDown();
            field.getOnItemClickListener().onItemClick(list, null, position, position);
        }
        // Idling runs whatever the item listener posted, such as its next request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the app's alert dialog. */
    private static SweetAlertDialog alert() {
        // A one-element array lets the lambda hand the found dialog out; of several showing
        // dialogs, the last in shown order is kept.
        SweetAlertDialog[] shown = {null};
        waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof SweetAlertDialog && d.isShowing()) shown[0] = (SweetAlertDialog) d;
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    /** The CFA or plant user's dashboard, once it has loaded the user's role. */
    private static DashboardOrderActivity dashboard(String user) {
        // Another user logs in from the start: any saved login is gone.
        RuntimeEnvironment.getApplication().getSharedPreferences("RailNeer", Context.MODE_PRIVATE).edit().clear().commit();
        DashboardOrderActivity dashboard = loginAs(user, DashboardOrderActivity.class);
        // The role is applied and the list it loads has answered, so its answer lands in no later step.
        waitUntil(() -> !Prefs.getString("current_role").isEmpty() && !dashboard.progressHelper.isShowing());
        return dashboard;
    }

    /** The row view at the position (laid out as on screen). */
    private static View row(RecyclerView list, int position) {
        // RecyclerView binds only rows near the visible window, so the row is scrolled to and laid
        // out before its holder is looked up.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The search dialog the screen opened. */
    private static SearchDialogFragment searchDialog(FragmentActivity screen) {
        // Pending fragment transactions run first, so the dialog fragment is attached and can be
        // found under its tag Dialog.
        screen.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        SearchDialogFragment dialog = (SearchDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("Dialog");
        assertNotNull(dialog);
        return dialog;
    }

    // ---- pending payments --------------------------------------------------------------

    private static PendingPaymentOrderListActivity openPendingPayments(String user) {
        DashboardOrderActivity dashboard = dashboard(user);
        PendingPaymentOrderListActivity pp = openFromDrawer(dashboard, R.id.nav_pending_payment_order, PendingPaymentOrderListActivity.class);
        // The list is non-empty only once the screen's first request has answered.
        waitUntil(() -> !pp.orders.isEmpty());
        return pp;
    }

    /** The collection form of the list's first (newest) order, with its payment modes loaded. */
    private static Dialog openCollectionForm(PendingPaymentOrderListActivity pp) {
        // The first row's collect button opens the form as the latest dialog; tap idles 1.1 s
        // first so the double-tap gate lets it through.
        tap(row(pp.orderList, 0).findViewById(R.id.linCollectPayment));
        Dialog form = ShadowDialog.getLatestDialog();
        waitUntil(() -> pp.selectedOrderIds.size() == 4);
        return form;
    }

    @Test
    public void pendingPaymentRowCollectsAPartPaymentWithTheChosenMode() {
        String id = deliveredOrder(2);
        PendingPaymentOrderListActivity pp = openPendingPayments("cfa_controller");
        // The order just delivered is the newest, so it is the list's first row.
        assertEquals(id, pp.orders.get(0).getId());
        Dialog form = openCollectionForm(pp);
        EditText amount = form.findViewById(R.id.edtQTY);
        // Two cartons at 212.4 each give the prefilled 424.8; paying 100 leaves 424.8 − 100 =
        // 324.80, shown with two decimals and the rupee sign.
        assertEquals("424.8", amount.getText().toString());
        amount.setText("100");
        assertEquals(View.VISIBLE, form.findViewById(R.id.linDueAmt).getVisibility());
        assertEquals("\u20b9 324.80", text(form, R.id.txtDueAmount));
        choose(pp.paymentModeInput, "UPI");
        ((EditText) form.findViewById(R.id.edtRemark)).setText("first part");
        tap(form.findViewById(R.id.linSubmit));

        // A part payment first raises the not-full-amount warning; only its confirm sends the
        // payment, after which the success text is shown.
        SweetAlertDialog warning = alert();
        assertEquals(pp.getString(R.string.collect_not_full_amnt), warning.getContentText());
        warning.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        waitUntil(() -> pp.getString(R.string.success_collect_payment).equals(alert().getContentText()));
        JsonObject order = stored(id);
        // Paying less than due records the 100 but leaves the order Delivered rather than Paid.
        assertEquals(100.0, order.get("collect_remarks_payment").getAsDouble(), 0.001);
        assertEquals("Delivered", order.get("order_status").getAsString());
        // The paid order's id is not left in the list's order-number filter.
        assertEquals("", pp.orderNo);
        // Confirming the success alert leaves the list for the dashboard.
        alert().getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        next(pp, DashboardOrderActivity.class);
    }

    @Test
    public void collectionFormRefusesNoAmountTooMuchAndNoModeAndAFullPaymentPaysTheOrder() {
        String id = deliveredOrder(1);
        PendingPaymentOrderListActivity pp = openPendingPayments("cfa_collection");
        Dialog form = openCollectionForm(pp);
        EditText amount = form.findViewById(R.id.edtQTY);
        View submit = form.findViewById(R.id.linSubmit);
        // Empty text and a lone dot both count as no amount.
        amount.setText("");
        tap(submit);
        assertEquals(pp.getString(R.string.enter_payment_amt), toast());
        amount.setText(".");
        tap(submit);
        assertEquals(pp.getString(R.string.enter_payment_amt), toast());
        // 212.41 is 0.01 above the 212.4 due for one carton, so the due row hides and submit
        // refuses the amount as too much.
        amount.setText("212.41");
        assertEquals(View.GONE, form.findViewById(R.id.linDueAmt).getVisibility());
        tap(submit);
        assertEquals(pp.getString(R.string.enter_amt_more_due), toast());
        // Exactly the due amount passes the amount checks and stops at the missing mode, leaving
        // the form open.
        amount.setText("212.4");
        tap(submit);
        assertEquals(pp.getString(R.string.select_payment_mode), toast());
        assertTrue(form.isShowing());

        choose(pp.paymentModeInput, "Cash");
        tap(submit);
        SweetAlertDialog sure = alert();
        assertEquals(pp.getString(R.string.are_sure_to_collect_payment), sure.getContentText());
        // A full payment gets the plain are-you-sure question; once confirmed, the server marks
        // the order Paid with 212.4 collected.
        sure.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        waitUntil(() -> "Paid".equals(stored(id).get("order_status").getAsString()));
        assertEquals(212.4, stored(id).get("collect_remarks_payment").getAsDouble(), 0.001);
    }

    @Test
    public void pendingPaymentRowShowsTheOrdersPayments() {
        String id = deliveredOrder(1);
        // A payment of 50 is recorded straight on the server, so the row shows 212.40 − 50 =
        // 162.40 pending and one transaction.
        call("Order/recivePaymentByCFAUser", "user_id", "5", "order_id", id, "collect_remarks_payment", "50",
                "collect_remarks", "cash at stall", "payment_type", "1", "payment_description", "");
        PendingPaymentOrderListActivity pp = openPendingPayments("cfa_controller");
        View row = row(pp.orderList, 0);
        assertEquals("\u20b9 162.40", text(row, R.id.txtPendingAmount));
        tap(row.findViewById(R.id.linViewTransaction));
        OrderPaymentTransactionActivity payments = next(pp, OrderPaymentTransactionActivity.class);
        // The transaction screen is ready once its list is loaded and its adapter set.
        waitUntil(() -> payments.orderArrayList != null && payments.orderList.getAdapter() != null);
        assertEquals(1, payments.orderList.getAdapter().getItemCount());
        View payment = row(payments.orderList, 0);
        assertEquals("cash at stall", text(payment, R.id.txtRemark));
        assertEquals("Cash", text(payment, R.id.txtPaymentMode));
    }

    @Test
    public void pendingPaymentsExportTheSelectedOrdersAsPdfAndDownloadTheFile() {
        deliveredOrder(1);
        PendingPaymentOrderListActivity pp = openPendingPayments("cfa_controller");
        // Select all, then export; two seconds of looper time let the format chooser appear.
        tap(pp.selectAllButton);
        tap(pp.pdfButton);
        later(2000);
        Dialog chooser = ShadowDialog.getLatestDialog();
        // exportIds joins the chosen ids with commas, one per loaded order.
        assertEquals(pp.allOrders.size(), pp.exportIds.split(",").length);
        tap(chooser.findViewById(R.id.linPDF));
        Dialog download = ShadowDialog.getLatestDialog();
        // The file name is set when the download starts; the download dialog's title reports
        // completion after more looper time.
        waitUntil(() -> !pp.fileName.isEmpty());
        later(2000);
        waitUntil(() -> "Downloaded Complete".equals(text(download, R.id.txtTitle)));
        // The file lands in the RailNeer folder under public Downloads and must not be empty.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "RailNeer/" + pp.fileName);
        assertTrue(file.length() > 0);
        assertTrue(pp.fileName.endsWith(".pdf"));
    }

    @Test
    public void exportWithNothingSelectedOnlySaysSo() {
        deliveredOrder(1);
        PendingPaymentOrderListActivity pp = openPendingPayments("cfa_controller");
        tap(pp.selectAllButton);
        // Clearing after selecting all leaves nothing chosen, so export only toasts and opens no
        // chooser: the latest dialog is still the one from before.
        tap(pp.clearSelectButton);
        assertEquals(pp.getString(R.string.clear_selection), toast());
        Dialog before = ShadowDialog.getLatestDialog();
        tap(pp.pdfButton);
        later(2000);
        assertEquals(pp.getString(R.string.no_available_order_selection), toast());
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void pendingPaymentsPageOnScrollFilterByTextAndRefresh() {
        // 26 delivered orders are one more than a page, so the first load holds 25.
        for (int i = 0; i < 26; i++) deliveredOrder(1);
        PendingPaymentOrderListActivity pp = openPendingPayments("cfa_controller");
        assertEquals(25, pp.orders.size());
        int firstPage = pp.orderAdapter.getItemCount();
        // Scrolling to the last loaded row fetches the next page, which grows allOrders past 25
        // and adds rows.
        pp.orderList.scrollToPosition(firstPage - 1);
        waitUntil(() -> pp.allOrders.size() > 25);
        assertTrue(pp.orderAdapter.getItemCount() > firstPage);

        String wanted = pp.orders.get(0).getOrderNo();
        // The text filter works on the loaded rows at once: an order number leaves one row, and
        // text matching none shows a toast.
        pp.searchView.setQuery(wanted, false);
        assertEquals(1, pp.orderAdapter.getItemCount());
        assertEquals(wanted, text(row(pp.orderList, 0), R.id.txtOrderID));
        pp.searchView.setQuery("no such order", false);
        assertEquals(pp.getString(R.string.no_data_available_to_search), toast());

        // A refresh drops the extra page and reloads only the first 25.
        pp.onRefresh();
        waitUntil(() -> pp.orders.size() == 25);
        assertEquals(25, pp.allOrders.size());
    }

    @Test
    public void aRowFilteredWhileMorePagesRemainIsCollectedAndClearingTheFilterShowsOrdersOnly() {
        for (int i = 0; i < 26; i++) deliveredOrder(1);
        PendingPaymentOrderListActivity pp = openPendingPayments("cfa_controller");
        String id = pp.orders.get(0).getId();
        // With more pages still to load, the list is filtered to one row, and that order is paid
        // in full.
        pp.searchView.setQuery(pp.orders.get(0).getOrderNo(), false);
        Dialog form = openCollectionForm(pp);
        choose(pp.paymentModeInput, "Cash");
        tap(form.findViewById(R.id.linSubmit));
        alert().getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        waitUntil(() -> "Paid".equals(stored(id).get("order_status").getAsString()));

        // After the filter is cleared, the last row must still be an order row with a collect
        // button.
        pp.searchView.setQuery("", false);
        assertNotNull(row(pp.orderList, pp.orderAdapter.getItemCount() - 1).findViewById(R.id.linCollectPayment));
    }

    @Test
    public void searchByOrderNumberOpensTheOrderWhoseCloseGoesBackToTheList() {
        deliveredOrder(1);
        // Two orders give the search one to single out; 3 cartons give 3 × 212.4 = 637.2 due.
        String id = deliveredOrder(3);
        String number = stored(id).get("order_no").getAsString();
        PendingPaymentOrderListActivity pp = openPendingPayments("cfa_controller");
        tap(pp.findViewById(R.id.imgDateFilter));
        SearchDialogFragment search = searchDialog(pp);
        search.radioOrderNo.performClick();
        search.fieldEditText.setText(number);
        search.submitLayout.performClick();
        // An order-number search opens the order in its own dialog, recognised by its close icon,
        // and keeps the number in the list's orderNo.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.imgClose) != null);
        Dialog order = ShadowDialog.getLatestDialog();
        assertEquals(number, text(order, R.id.txtOrderID));
        assertEquals(number, pp.orderNo);

        // The order dialog's collect button opens the same form, prefilled with that order's
        // 637.2.
        tap(order.findViewById(R.id.linCollectPayment));
        Dialog form = ShadowDialog.getLatestDialog();
        waitUntil(() -> pp.selectedOrderIds.size() == 4);
        assertEquals("637.2", ((EditText) form.findViewById(R.id.edtQTY)).getText().toString());
        form.dismiss();

        // Closing the order dialog clears orderNo, and the list reloads beyond the single order.
        tap(order.findViewById(R.id.imgClose));
        assertFalse(order.isShowing());
        assertEquals("", pp.orderNo);
        waitUntil(() -> pp.orders.size() > 1 || pp.orderAdapter.getItemCount() > 1);
    }

    // ---- order history -----------------------------------------------------------------

    private static OrderHistoryActivity openOrderHistory(String user) {
        DashboardOrderActivity dashboard = dashboard(user);
        OrderHistoryActivity history = openFromDrawer(dashboard, R.id.nav_orderHistory, OrderHistoryActivity.class);
        // The history is ready once its first request has answered with at least one order.
        waitUntil(() -> !history.orders.isEmpty());
        return history;
    }

    private static List<String> ids(OrderHistoryActivity history) {
        List<String> ids = new ArrayList<>();
        // Ids are taken from allOrders, every loaded order, not only the rows the adapter shows.
        history.allOrders.forEach(o -> ids.add(o.getId()));
        return ids;
    }

    @Test
    public void orderHistoryShowsEachRoleItsOrdersWithTotals() {
        String open = openOrder(1);
        String delivered = deliveredOrder(1);
        OrderHistoryActivity controller = openOrderHistory("cfa_controller");
        // The controller's history has both the open and the delivered order; the supplier and
        // collection users see only the delivered one.
        assertTrue(ids(controller).containsAll(List.of(open, delivered)));
        assertEquals(View.VISIBLE, controller.findViewById(R.id.linAmt).getVisibility());
        // The total shown is the order count of the first summary the screen received.
        assertEquals(String.valueOf(controller.orderSummaries.get(0).getOrderCount()), text(controller.getWindow().getDecorView(), R.id.txtTotalOrders));
        OrderHistoryActivity supplier = openOrderHistory("cfa_supplier");
        assertTrue(ids(supplier).contains(delivered));
        assertFalse(ids(supplier).contains(open));
        OrderHistoryActivity collection = openOrderHistory("cfa_collection");
        assertTrue(ids(collection).contains(delivered));
        assertFalse(ids(collection).contains(open));
    }

    @Test
    public void orderHistoryRowOpensTheOrderAndItsInvoice() {
        String id = deliveredOrder(1);
        OrderHistoryActivity history = openOrderHistory("cfa_controller");
        View row = row(history.orderList, 0);
        assertEquals(stored(id).get("order_no").getAsString(), text(row, R.id.txtOrderID));
        // Tapping the row opens the order with its JSON in the jsonData extra; the invoice link
        // starts InvoiceActivity.
        tap(row.findViewById(R.id.linSubmit));
        assertTrue(shadowOf(history).getNextStartedActivity().getStringExtra("jsonData").contains(id));
        tap(row.findViewById(R.id.txtviewInvoice));
        assertEquals(InvoiceActivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void orderHistoryExportsTheTickedOrderAsExcelAndOpensTheFile() {
        String id = deliveredOrder(1);
        // As on a device, the public Downloads folder is on the external storage the app shares from.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        OrderHistoryActivity history = openOrderHistory("cfa_supplier");
        // Ticking one row and exporting makes selectedIds that single id, with no comma.
        tap(row(history.orderList, 0).findViewById(R.id.chkSelected));
        tap(history.pdfButton);
        later(2000);
        assertEquals(id, history.selectedIds);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.linExcel));
        waitUntil(() -> !history.fileName.isEmpty());
        Dialog download = ShadowDialog.getLatestDialog();
        later(2000);
        waitUntil(() -> "Downloaded Complete".equals(text(download, R.id.txtTitle)));
        assertTrue(history.fileName.endsWith(".xlsx"));
        // Open on the downloaded file starts an ACTION_VIEW intent.
        tap(download.findViewById(R.id.linOpen));
        assertEquals(Intent.ACTION_VIEW, shadowOf(history).getNextStartedActivity().getAction());
    }

    // ---- challans, received orders, arrivals, stock, deliveries --------------------------

    /** A challan of the challan customer made by cfa_controller and issued from the depot; returns its id. */
    private static String challan() {
        // setChallan1 stores the challan order for user 2 with order type 2 and returns its id;
        // generateChallan then runs for one carton of mapping 1 at depot 1.
        String id = call("Order/setChallan1", "user_id", "2", "created_by", "3", "plant_id", "1", "depot_id", "1",
                "station_id", "1", "train_id", "2", "plant_prod_mapping_id", "1", "quantity", "1",
                "order_type", "2", "challan_type", "8").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        call("Order/generateChallan", "user_id", "3", "cfa_org_id", "1", "station_id", "1", "depot_id", "1",
                "product_plant_mapping_id", "1", "quantity", "1");
        return id;
    }

    @Test
    public void challanHistoryListsTheChallansOfTheChosenDates() {
        String today = challan();
        String older = challan();
        // The older challan is moved five days back, so today's default range lists only the
        // first.
        createdDaysAgo("orders", older, 5);
        ViewChallanHistoryActivity challans = openFromDrawer(dashboard("cfa_controller"), R.id.nav_viewChallan, ViewChallanHistoryActivity.class);
        answered();
        List<String> shown = challanIds(challans);
        assertTrue(shown.contains(today));
        assertFalse(shown.contains(older));

        tap(challans.dateText);
        Dialog range = ShadowDialog.getLatestDialog();
        // The pick made through ToDate, 6 days back, becomes the first date shown, and the
        // FromDate pick, 4 days back, the second; the challan 5 days back lies between them.
        range.findViewById(R.id.ToDate).performClick();
        pickDate(LocalDate.now().minusDays(6));
        range.findViewById(R.id.FromDate).performClick();
        pickDate(LocalDate.now().minusDays(4));
        range.findViewById(R.id.linSubmit).performClick();
        assertEquals(dmy(LocalDate.now().minusDays(6)) + " to " + dmy(LocalDate.now().minusDays(4)), challans.dateText.getText().toString());
        answered();
        // Under the new range only the older challan is listed, and its row shows its order
        // number.
        assertEquals(List.of(older), challanIds(challans));
        assertEquals(stored(older).get("order_no").getAsString(), text(row(challans.findViewById(R.id.rvOrderList), 0), R.id.txtOrderID));
    }

    @Test
    public void challanDateRangeWithoutAnEndDateIsRefusedAndTheShownRangeStays() {
        String older = challan();
        createdDaysAgo("orders", older, 2);
        ViewChallanHistoryActivity challans = openFromDrawer(dashboard("cfa_controller"), R.id.nav_viewChallan, ViewChallanHistoryActivity.class);
        tap(challans.dateText);
        Dialog range = ShadowDialog.getLatestDialog();
        range.findViewById(R.id.ToDate).performClick();
        // With only one date picked, the range is refused with a toast and its dialog stays open.
        pickDate(LocalDate.now().minusDays(3));
        range.findViewById(R.id.linSubmit).performClick();
        assertEquals(challans.getString(R.string.pls_select_end_date), toast());
        assertTrue(range.isShowing());

        // Cancelling and searching again keeps today to today, so the challan 2 days back stays
        // out.
        range.findViewById(R.id.imgCancel).performClick();
        tap(challans.findViewById(R.id.btnGoSearch));
        answered();
        assertEquals(dmy(LocalDate.now()) + " to " + dmy(LocalDate.now()), challans.dateText.getText().toString());
        assertFalse(challanIds(challans).contains(older));
    }

    @Test
    public void arrivalStockReceivesADispatchIntoTheDepot() {
        // Five cartons of mapping 1 are dispatched to depot 1, and the depot's stock is noted
        // before receiving.
        String id = dispatch("1", 5);
        long before = depotStock("1");
        ArrivalStockActivity arrivals = openFromDrawer(dashboard("cfa_controller"), R.id.nav_arrival_order, ArrivalStockActivity.class);
        waitUntil(() -> arrivals.adapter != null);
        assertEquals(id, arrivals.orderArrayList.get(0).getId());
        tap(row(arrivals.orderList, 0).findViewById(R.id.linReceive));
        Dialog receive = ShadowDialog.getLatestDialog();
        EditText qty = receive.findViewById(R.id.edtQTY);
        // The receive sheet prefills the dispatched 5, not focusable, with the damages field
        // hidden.
        assertEquals("5", qty.getText().toString());
        assertFalse(qty.isFocusable());
        assertEquals(View.GONE, receive.findViewById(R.id.edtDamages).getVisibility());
        ((EditText) receive.findViewById(R.id.edtRemark)).setText("all sealed");
        // No time passes while this sheet is up: under the test host its window relayouts without end.
        receive.findViewById(R.id.linSubmit).performClick();

        SweetAlertDialog done = alert();
        JsonObject received;
        synchronized (server.store()) {
            received = server.store().find("plant_dispatch_txns", "id", id).deepCopy();
        }
        // The server records 5 received, 0 damages and the remark, and the depot's stock grows by
        // exactly 5.
        assertEquals("5", received.get("received_qty").getAsString());
        assertEquals("0", received.get("damages").getAsString());
        assertEquals("all sealed", received.get("received_remarks").getAsString());
        assertEquals(before + 5, depotStock("1"));
        done.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // Confirming the alert reloads the arrivals, which no longer include the received
        // dispatch.
        waitUntil(() -> arrivals.orderArrayList.stream().noneMatch(d -> d.getId().equals(id)));
    }

    @Test
    public void arrivalSearchBoxFiltersTheDispatchesByProduct() {
        dispatch("1", 2);
        dispatch("2", 3);
        ArrivalStockActivity arrivals = openFromDrawer(dashboard("cfa_supplier"), R.id.nav_arrival_order, ArrivalStockActivity.class);
        waitUntil(() -> arrivals.adapter != null);
        // With one dispatch of each of two products, 500 ml keeps fewer rows than loaded, all
        // naming 500 ml.
        arrivals.searchView.setQuery("500 ml", false);
        assertTrue(arrivals.adapter.items.size() < arrivals.orderArrayList.size());
        assertTrue(arrivals.adapter.items.stream().allMatch(d -> d.getName().contains("500 ml")));
        arrivals.searchView.setQuery("no such product", false);
        assertEquals(arrivals.getString(R.string.no_data_available_to_search), toast());
        // Empty text restores every loaded dispatch.
        arrivals.searchView.setQuery("", false);
        assertEquals(arrivals.orderArrayList.size(), arrivals.adapter.items.size());
    }

    @Test
    public void receivedOrderHistorySendsThePickedDate() {
        String id = dispatch("2", 4);
        // The dispatch is received on the server and its received_date moved 3 days back, so the
        // history's default date does not list it.
        call("PlantDispatchTransaction/update_receive_dispatch", "user_id", "3", "plant_dispatch_txn_id", id,
                "received_qty", "4", "received_remarks", "", "damages", "0");
        LocalDate day = LocalDate.now().minusDays(3);
        synchronized (server.store()) {
            server.store().find("plant_dispatch_txns", "id", id).addProperty("received_date", day.toString());
        }
        ArrivalStockActivity arrivals = openFromDrawer(dashboard("cfa_controller"), R.id.nav_arrival_order, ArrivalStockActivity.class);
        tap(arrivals.historyButton);
        ReceivedOrderHistoryActivity history = next(arrivals, ReceivedOrderHistoryActivity.class);
        answered();
        assertFalse(receivedIds(history).contains(id));

        TextView date = history.findViewById(R.id.txtSelectDate);
        date.performClick();
        pickDate(day);
        // This field shows the date unpadded, unlike dmy: day 7 of month 3 shows as 7-3 followed
        // by the year.
        assertEquals(day.getDayOfMonth() + "-" + day.getMonthValue() + "-" + day.getYear(), date.getText().toString());
        tap(history.findViewById(R.id.btnGoSearch));
        answered();
        assertTrue(receivedIds(history).contains(id));
    }

    @Test
    public void stockAvailableShowsTheDepotsStockPerProduct() {
        StockAvailableActivity stock = openFromDrawer(dashboard("cfa_controller"), R.id.nav_stock, StockAvailableActivity.class);
        waitUntil(() -> stock.depotStock != null);
        // Depot 1 holds two products; each row's quantity must match depotStock for its mapping,
        // taken as 1 for the product ending in 1 L and 2 otherwise.
        assertEquals(2, stock.depotStock.size());
        for (int i = 0; i < 2; i++) {
            View line = row(stock.orderList, i);
            String product = text(line, R.id.txtName);
            String mapping = product.endsWith("1 L") ? "1" : "2";
            assertEquals(String.valueOf(depotStock(mapping)), text(line, R.id.txtQTY));
        }
    }

    @Test
    public void deliveryOrdersListTheConfirmedOrdersOfTheChosenDatesAndARowOpensTheOrder() {
        // Both orders are only confirmed; the older one is moved 3 days back, so today's list
        // shows only the first.
        String id = openOrder(2);
        call("Order/updateConfirmOrder", "user_id", "3", "order_id", id);
        String older = openOrder(1);
        call("Order/updateConfirmOrder", "user_id", "3", "order_id", older);
        createdDaysAgo("orders", older, 3);
        DeliveryOrderActivity deliveries = openFromDrawer(dashboard("cfa_supplier"), R.id.nav_delivery_order, DeliveryOrderActivity.class);
        waitUntil(() -> deliveries.orderAdapter != null);
        assertTrue(deliveries.orders.stream().anyMatch(o -> o.getId().equals(id)));
        assertTrue(deliveries.orders.stream().noneMatch(o -> o.getId().equals(older)));
        // The total text equals the number of listed orders.
        assertEquals(String.valueOf(deliveries.orders.size()), deliveries.totalOrdersText.getText().toString());

        String number = stored(id).get("order_no").getAsString();
        deliveries.searchView.setQuery(number, false);
        assertEquals(1, deliveries.orderAdapter.getItemCount());
        tap(row(deliveries.recyclerView, 0).findViewById(R.id.linSubmit));
        Intent open = shadowOf(deliveries).getNextStartedActivity();
        assertEquals(OrderInfoActivity.class.getName(), open.getComponent().getClassName());
        // The delivery row opens OrderInfoActivity with Deliver Order as its button title.
        assertEquals("Deliver Order", open.getStringExtra("button_title"));

        tap(deliveries.findViewById(R.id.imgDateFilter));
        Dialog range = ShadowDialog.getLatestDialog();
        // Picking 3 days back for both ends lists the older order and drops today's.
        range.findViewById(R.id.ToDate).performClick();
        pickDate(LocalDate.now().minusDays(3));
        range.findViewById(R.id.FromDate).performClick();
        pickDate(LocalDate.now().minusDays(3));
        range.findViewById(R.id.linSubmit).performClick();
        waitUntil(() -> deliveries.orders.stream().anyMatch(o -> o.getId().equals(older)));
        assertTrue(deliveries.orders.stream().noneMatch(o -> o.getId().equals(id)));
    }

    @Test
    public void deliveryDateRangeWithoutAnEndDateIsRefusedAndTheListKeepsItsDates() {
        DeliveryOrderActivity deliveries = openFromDrawer(dashboard("cfa_supplier"), R.id.nav_delivery_order, DeliveryOrderActivity.class);
        answered();
        tap(deliveries.findViewById(R.id.imgDateFilter));
        Dialog range = ShadowDialog.getLatestDialog();
        range.findViewById(R.id.ToDate).performClick();
        pickDate(LocalDate.now().minusDays(3));
        // Submitting with one date toasts and keeps the range dialog, while the screen's dates
        // stay at today in dmy form.
        range.findViewById(R.id.linSubmit).performClick();
        assertEquals(deliveries.getString(R.string.pls_select_end_date), toast());
        assertTrue(range.isShowing());
        assertEquals(dmy(LocalDate.now()), deliveries.startDate);
        assertEquals(dmy(LocalDate.now()), deliveries.endDate);
    }

    // ---- the CFA creates orders --------------------------------------------------------

    /** The newest stored order. */
    private static JsonObject newestOrder() {
        // Takes the table's last row as the newest order and copies it under the lock.
        synchronized (server.store()) {
            List<JsonObject> orders = server.store().table("orders");
            return orders.get(orders.size() - 1).deepCopy();
        }
    }

    private static CFAGenerateNewOrderActivity openGenerateOrder(String station) {
        CFAGenerateNewOrderActivity form = openFromDrawer(dashboard("cfa_controller"), R.id.nav_createDirectOrder, CFAGenerateNewOrderActivity.class);
        answered();
        // The station is chosen first, since the option buttons refuse to load anything without
        // it, as the refusal test shows.
        choose(form.autoStationName, station);
        return form;
    }

    /** Confirms the form's "are you sure" dialog (common_dialog) and returns its title. */
    private static String confirmCommonDialog() {
        // The confirmation uses the app's common dialog: its title is returned for checking, and
        // OK confirms.
        Dialog sure = ShadowDialog.getLatestDialog();
        String title = text(sure, R.id.txtLable);
        sure.findViewById(R.id.tvOk).performClick();
        return title;
    }

    @Test
    public void cfaPlacesAnOrderForATrainsCustomer() {
        CFAGenerateNewOrderActivity form = openGenerateOrder("Northgate Junction");
        // The mobile option loads the station's trains; picking Coastal Express sets customerId to
        // 1.
        tap(form.rbMobile);
        answered();
        choose(form.autoTrainName, "Coastal Express - 12001");
        answered();
        assertEquals("1", form.customerId);
        choose(form.autoProductType, "Packaged Drinking Water 1 L");
        form.edtQTY.setText("3");
        // 3 cartons of the 1 L product show 3 × 212.4 = 637.2 including tax.
        assertEquals("637.2", form.txtAmountWithTax.getText().toString());
        tap(form.linSubmit);
        assertEquals(form.getString(R.string.new_order), confirmCommonDialog());

        SweetAlertDialog thanks = alert();
        JsonObject order = newestOrder();
        // A train customer's order is stored as order type 1 for customer 1 and train 1, placed by
        // CFA user 3.
        assertEquals("1", order.get("order_type").getAsString());
        assertEquals("1", order.get("cust_user_id").getAsString());
        assertEquals("1", order.get("train_id").getAsString());
        assertEquals("3", order.get("order_by_cfa_user").getAsString());
        assertEquals("3", order.get("quantity").getAsString());
        // Confirming the thank-you alert clears the quantity and the mobile choice.
        thanks.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertEquals("", form.edtQTY.getText().toString());
        assertFalse(form.rbMobile.isChecked());
    }

    @Test
    public void cfaIssuesAChallanForAStallsChallanCustomer() {
        long before = depotStock("1");
        CFAGenerateNewOrderActivity form = openGenerateOrder("Northgate Junction");
        // The stall option loads stalls; Platform 2 Stall sets customer 2 and order type 2, a
        // challan.
        tap(form.rbStatic);
        answered();
        choose(form.autoStallName, "Platform 2 Stall");
        answered();
        assertEquals("2", form.customerId);
        assertEquals("2", form.orderType);
        choose(form.autoProductType, "Packaged Drinking Water 1 L");
        form.edtQTY.setText("2");
        tap(form.linSubmit);
        assertEquals(form.getString(R.string.challan), confirmCommonDialog());

        // The challan is stored Delivered at once with stall 2, and depot 1 loses the 2 cartons.
        waitUntil(() -> form.getString(R.string.success_challan_generate).equals(alert().getContentText()));
        JsonObject challan = newestOrder();
        assertEquals("2", challan.get("order_type").getAsString());
        assertEquals("2", challan.get("stall_id").getAsString());
        assertEquals("Delivered", challan.get("order_status").getAsString());
        assertEquals(before - 2, depotStock("1"));
    }

    @Test
    public void generateOrderRefusesNoStationNoProductAndAnEmptyQuantity() {
        CFAGenerateNewOrderActivity form = openFromDrawer(dashboard("cfa_controller"), R.id.nav_createDirectOrder, CFAGenerateNewOrderActivity.class);
        answered();
        // Without a station, the mobile option is refused and stays unchecked.
        tap(form.rbMobile);
        assertEquals(form.getString(R.string.choose_station_name), toast());
        assertFalse(form.rbMobile.isChecked());

        choose(form.autoStationName, "Northgate Junction");
        tap(form.rbMobile);
        answered();
        choose(form.autoTrainName, "Coastal Express - 12001");
        answered();
        tap(form.linSubmit);
        assertEquals(form.getString(R.string.choose_product_type), toast());
        choose(form.autoProductType, "Packaged Drinking Water 1 L");
        // An empty quantity and 0 are both refused with the same toast.
        for (String quantity : new String[]{"", "0"}) {
            form.edtQTY.setText(quantity);
            tap(form.linSubmit);
            assertEquals(form.getString(R.string.enter_quantity), toast());
        }
    }

    @Test
    public void newOrderScreenPlacesAnOrderForAStationsCustomer() {
        DashboardOrderActivity dashboard = dashboard("cfa_controller");
        // No screen offers a blank order form: it opens the same way as the edit actions open it.
        NewOrderActivity form = Robolectric.buildActivity(NewOrderActivity.class,
                new Intent(dashboard, NewOrderActivity.class)).setup().get();
        answered();
        // Submitting the blank form stops first at the station check.
        tap(form.submitLayout);
        assertEquals(form.getString(R.string.choose_station_name), toast());
        choose(form.stationInput, "Northgate Junction");
        answered();
        choose(form.customerInput, "Asha Catering");
        answered();
        choose(form.productInput, "Packaged Drinking Water 500 ml");
        form.qtyInput.setText("4");
        tap(form.submitLayout);
        assertEquals(form.getString(R.string.new_order), confirmCommonDialog());
        answered();
        // For a CFA user the answer only keeps the new order's id on the form.
        JsonObject order = newestOrder();
        assertEquals(order.get("id").getAsString(), form.orderStatus);
        // The stored row shows customer 1, unit cost 2 for the 500 ml product, quantity 4 and CFA
        // user 3.
        assertEquals("1", order.get("cust_user_id").getAsString());
        assertEquals("2", order.get("unit_cost_id").getAsString());
        assertEquals("4", order.get("quantity").getAsString());
        assertEquals("3", order.get("order_by_cfa_user").getAsString());
    }

    @Test
    public void dashboardRowEditOpensTheOrderAndSavesTheNewQuantity() {
        // The order is placed as by CFA user 3, the controller who then logs in.
        String id = call("Order/setNewOrder1", "user_id", "1", "unit_cost_id", "1", "quantity", "2", "station_id", "1",
                "order_by_cfa_user", "3").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        DashboardOrderActivity dashboard = dashboard("cfa_controller");
        waitUntil(() -> dashboard.allOrders.stream().anyMatch(o -> id.equals(o.getId())));
        // The row's position is found by walking the adapter's items until the id matches.
        int position = 0;
        while (!id.equals(((OrderRecord) dashboard.orderAdapter.items.get(position)).getId())) position++;
        tap(row(dashboard.orderList, position).findViewById(R.id.linEdit));
        NewOrderActivity form = next(dashboard, NewOrderActivity.class);
        answered();
        // The form opens in edit mode, prefilled with the order's product and 2 cartons.
        assertTrue(form.isEditMode);
        assertEquals("Packaged Drinking Water 1 L", form.productInput.getText().toString());
        assertEquals("2", form.qtyInput.getText().toString());
        form.qtyInput.setText("6");
        tap(form.submitLayout);
        assertEquals(form.getString(R.string.edit_order), confirmCommonDialog());

        alert();
        // The new quantity 6 is stored with 6 × 212.4 = 1274.4 including tax.
        assertEquals("6", stored(id).get("quantity").getAsString());
        assertEquals(1274.4, stored(id).get("amt_incl_tax").getAsDouble(), 0.001);
    }

    // ---- the search dialog -------------------------------------------------------------

    @Test
    public void searchDialogFiltersTheOrderHistoryByStationTrainStallAndCustomer() {
        String ofTrain = openOrder(1);
        // User 2 is the stall customer, so this order belongs to the stall while the first belongs
        // to the train.
        String ofStall = call("Order/setNewOrder1", "user_id", "2", "unit_cost_id", "1", "quantity", "1", "station_id", "1")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        OrderHistoryActivity history = openOrderHistory("cfa_controller");
        tap(history.findViewById(R.id.imgDateFilter));
        SearchDialogFragment search = searchDialog(history);
        search.radioStation.performClick();
        answered();
        choose(search.autoStationName, "Northgate Junction");
        search.radioMobileTrain.performClick();
        answered();
        choose(search.autoTrain, "12001 - Coastal Express");
        answered();
        // Choosing the train fills customerId 1; submit then sets the history's trainId and lists
        // only the train's order.
        assertEquals("1", search.customerId);
        search.submitLayout.performClick();
        answered();
        assertEquals("1", history.trainId);
        assertTrue(ids(history).contains(ofTrain));
        assertFalse(ids(history).contains(ofStall));

        // Opened again, it shows the last choices; then the stall and its customer.
        tap(history.findViewById(R.id.imgDateFilter));
        SearchDialogFragment again = searchDialog(history);
        // Reopened, the dialog restores station, train and customer from the last search; waiting
        // for customerId lets that finish.
        waitUntil(() -> "1".equals(again.customerId));
        assertEquals("Northgate Junction", again.autoStationName.getText().toString());
        assertEquals("1", again.trainId);
        again.radioStaticStall.performClick();
        answered();
        choose(again.autoStall, "Platform 2 Stall");
        answered();
        // The stall sets customer 2, and after submit the history keeps only the stall's order
        // under stallId 2.
        assertEquals("2", again.customerId);
        again.submitLayout.performClick();
        answered();
        assertEquals("2", history.stallId);
        assertTrue(ids(history).contains(ofStall));
        assertFalse(ids(history).contains(ofTrain));
    }

    @Test
    public void searchDialogWantsAStationOrANumberAndClearDropsEveryFilter() {
        String older = deliveredOrder(1);
        createdDaysAgo("orders", older, 2);
        PendingPaymentOrderListActivity pp = openPendingPayments("cfa_controller");
        tap(pp.findViewById(R.id.imgDateFilter));
        SearchDialogFragment search = searchDialog(pp);
        // Station search with no station, or order-number search with no number, makes submit
        // toast while the dialog stays open.
        search.radioStation.performClick();
        answered();
        search.submitLayout.performClick();
        assertEquals(pp.getString(R.string.choose_station_name), toast());
        search.radioOrderNo.performClick();
        search.submitLayout.performClick();
        assertEquals(pp.getString(R.string.plz_enter_order_no), toast());
        assertTrue(search.getDialog().isShowing());

        // Clear drops the dates and the station, so the order created 2 days back, outside today's
        // default, is loaded.
        search.clearLayout.performClick();
        answered();
        assertEquals("", pp.startDate);
        assertEquals("", pp.stationId);
        assertTrue(pp.allOrders.stream().anyMatch(o -> older.equals(o.getId())));
    }
}
