/*
 * Robolectric tests that drive the customer dashboard, the order form, the order detail screen,
 * the invoice screen, the language switch and the in-app update, and check both the screens and
 * the rows the test server stores. The post helper sends form-encoded requests straight to the
 * server's api endpoints, so placeOrder and deliver can act as other users: user 1 places, user 3
 * confirms, user 4 delivers. The order of calls matters: server-side changes made before
 * dashboard() is called appear in its first list, and changes made later need a refresh or a
 * reopened screen. The dashboard loads its list twice, so settled waits for both loads, using
 * orderListResponse as a flag that the tests clear before each load they expect. Results are read
 * back from server.store(), either the newest row of a customer or a row found by id.
 */
package com.sm.railneer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.irctc.railneer.R;
import com.sm.railneer.ui.LoginActivity;
import com.sm.railneer.ui.catress.CustomerOrderActivity;
import com.sm.railneer.ui.catress.DashboardCustomerActivity;
import com.sm.railneer.ui.comman.InvoiceActivity;
import com.sm.railneer.ui.comman.OrderInfoActivity;
import com.sm.railneer.utils.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import app.order.model.OrderRecord;
import app.orders.ChallanAdapter;
import app.orders.OrderAdapter;
import cn.pedant.SweetAlert.SweetAlertDialog;
import dialogs.AlertDialogBuilder;

/** The customer's home: order and challan lists, placing, editing, deleting and acknowledging orders. */
public class CustomerOrdersTest extends AppTestBase {

    // ---- what other users of the system do, sent straight to the stand-in server ----------

    private static JsonObject post(String path, String... keysAndValues) {
        // Builds "key=value" pairs joined by "&", with only the values URL-encoded; for example
        // ("quantity","3","order_remark","a b") gives "quantity=3&order_remark=a+b". An odd number
        // of arguments throws an ArrayIndexOutOfBoundsException when reading the missing value.
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], StandardCharsets.UTF_8));
        }
        try {
            // Each call makes its own client and blocks until the whole answer arrives, so the
            // server has applied the change before the helper returns. The URL is the server root
            // followed by "api/" and the endpoint path.
            HttpResponse<String> answer = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(server.root() + "api/" + path))
                    .header("Content-Type", "application/x-www-form-urlencoded")
                    .POST(HttpRequest.BodyPublishers.ofString(body.toString())).build(), HttpResponse.BodyHandlers.ofString());
            // The status code is not checked; only the body counts, and a body that is not a JSON
            // object throws and ends up in the catch below.
            return JsonParser.parseString(answer.body()).getAsJsonObject();
        } catch (Exception e) {
            // Network, interruption and parse failures are rethrown as an AssertionError that
            // keeps the cause, so the test fails at this call instead of the exception having to
            // be declared.
            throw new AssertionError(e);
        }
    }

    /** An Open order of customer1 (station NGJ, the 1 L product at 180.00 a carton, 18 % GST); returns its id. */
    private static String placeOrder(int cartons) {
        // order_type "1" is an ordinary order, while challans use "2" (see the challan test); the
        // id is read from the first element of the answer's data array.
        JsonObject answer = post("Order/setNewOrder1", "user_id", "1", "order_type", "1", "station_id", "1", "unit_cost_id", "1",
                "quantity", String.valueOf(cartons));
        return answer.getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
    }

    /** The CFA confirms the order and its supplier delivers it. */
    private static void deliver(String id, int cartons) {
        // Confirmation runs first, then delivery, and each answer's status must be true. As the
        // edit test shows, a confirmed order is no longer Open.
        assertTrue(post("Order/updateConfirmOrder", "user_id", "3", "order_id", id, "confirm_remarks", "ok").get("status").getAsBoolean());
        assertTrue(post("Order/updateDeliveredOrder", "user_id", "4", "order_id", id, "quantity", String.valueOf(cartons)).get("status").getAsBoolean());
    }

    /**
     * Keeps the last row of the customer in table order, which is the newest as long as the table
     * adds rows at its end; it throws NoSuchElementException if the customer has no rows.
     */
    private static JsonObject newestOf(String customerId) {
        return server.store().table("orders").stream().filter(o -> customerId.equals(o.get("cust_user_id").getAsString()))
                .reduce((a, b) -> b).orElseThrow();
    }

    // ---- the app ---------------------------------------------------------------------------

    /** Logs in from the app's start and keeps the dashboard's controller. */
    private static ActivityController<DashboardCustomerActivity> openDashboard(String user) {
        // Login goes through the real login screen, so the dashboard gets the same Intent and
        // extras the app would give it.
        LoginActivity login = openLogin();
        submitLogin(login, user, "pass123", null);
        // The login answer arrives asynchronously, so the test waits until the login activity has
        // started its next activity before reading that Intent.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        // setup() takes the dashboard through create, start and resume, which starts its first
        // list request.
        return Robolectric.buildActivity(DashboardCustomerActivity.class, shadowOf(login).getNextStartedActivity()).setup();
    }

    /** The dashboard once both role look-ups (at the login answer and after 6 s) have filled the list. */
    private static DashboardCustomerActivity dashboard(String user) {
        // Use openDashboard instead when the test needs the controller to drive the lifecycle, as
        // the update test does.
        return settled(openDashboard(user).get());
    }

    /** The dashboard once its first list and the list of its delayed role load have arrived. */
    private static DashboardCustomerActivity settled(DashboardCustomerActivity home) {
        // The first wait covers the load triggered by the login answer; the flag is then cleared
        // so the second wait can only pass on a new answer.
        waitUntil(() -> home.orderListResponse != null && !home.loader.isShowing());
        home.orderListResponse = null;
        // Moving the main looper's clock forward six seconds fires the delayed role load; without
        // this step the second wait would time out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        waitUntil(() -> home.orderListResponse != null && !home.loader.isShowing());
        return home;
    }

    /** The list row at the position, scrolled into view. */
    @SuppressWarnings("unchecked")
    private static <T extends RecyclerView.ViewHolder> T row(DashboardCustomerActivity home, int position) {
        // Off-screen rows are not bound, so the list is scrolled first and the looper is idled so
        // layout can create the holder. Otherwise findViewHolderForAdapterPosition returns null.
        home.orderList.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The caller's variable type chooses the holder type, such as OrderViewHolder or
        // ChallanViewHolder; a mismatch throws ClassCastException at the assignment, not here.
        return (T) home.orderList.findViewHolderForAdapterPosition(position);
    }

    /** The app's alert with this title, once it shows. */
    private static AlertDialogBuilder alert(String title) {
        // A one-element array lets the lambda hand its match back, since a lambda cannot assign a
        // local variable. If several showing alerts share the title, the last match in the shown
        // list is kept.
        AlertDialogBuilder[] shown = new AlertDialogBuilder[1];
        waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlertDialogBuilder && d.isShowing() && title.equals(((AlertDialogBuilder) d).getTitleText())) {
                    shown[0] = (AlertDialogBuilder) d;
                }
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    private static void confirm(AlertDialogBuilder alert) {
        // Idling a second after the click lets its handler run, together with any request or
        // follow-up alert it starts, before the test checks the result.
        alert.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Picks the entry from the drop-down of the field, as a finger would. */
    private static void pick(AutoCompleteTextView field, String entry) {
        // The drop-down is shown first so the adapter's entries are in place; a matching entry is
        // selected and performCompletion writes it into the field, as a tap would.
        field.showDropDown();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 0; i < field.getAdapter().getCount(); i++) {
            if (entry.equals(field.getAdapter().getItem(i))) field.setListSelection(i);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        field.performCompletion();
        // If no entry equals the text, nothing is selected and this assertion fails, so a
        // misspelled product name shows up here.
        assertEquals(entry, field.getText().toString());
    }

    /** The order form opened by the dashboard's (+), with its stations and products loaded. */
    private static CustomerOrderActivity orderForm(DashboardCustomerActivity home) {
        // lottieView is the dashboard's (+) button. The wait expects the two products the server
        // offers, "Packaged Drinking Water 1 L" and "Packaged Drinking Water 500 ml", and the
        // loader to be hidden.
        home.lottieView.performClick();
        CustomerOrderActivity form = next(home, CustomerOrderActivity.class);
        waitUntil(() -> form.productNames.size() == 2 && !form.loader.isShowing());
        return form;
    }

    /** Taps the form's submit and answers Yes in the confirmation. */
    private static void submit(CustomerOrderActivity form) {
        // tap must report that the click was handled; after that the newest dialog is the
        // confirmation, and tvOk is its Yes button.
        assertTrue(tap(form.submitLayout));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
    }

    // ---- the order list -----------------------------------------------------------------

    /** Exactly this many of customer1's orders are dated today (the others move to yesterday). */
    private static void ordersToday(int count) {
        // Only customer1's undeleted type-1 orders whose created_at starts with today's yyyy-MM-dd
        // count. Example: 30 such orders and count 24 moves six to yesterday at 10:00 UTC; 20 such
        // orders and count 24 places four new one-carton orders.
        String today = LocalDate.now().toString();
        List<JsonObject> mine;
        // The rows are read and changed while holding the store's lock, so the server cannot see
        // the table halfway through the rewrite. The new orders are placed after the lock is
        // released, over HTTP.
        synchronized (server.store()) {
            mine = server.store().table("orders").stream().filter(o -> "1".equals(o.get("cust_user_id").getAsString())
                    && "1".equals(o.get("order_type").getAsString()) && !o.get("is_deleted").getAsBoolean()
                    && o.get("created_at").getAsString().startsWith(today)).toList();
            mine.stream().skip(count).forEach(o -> o.addProperty("created_at", LocalDate.now().minusDays(1) + "T10:00:00.000Z"));
        }
        for (int n = mine.size(); n < count; n++) placeOrder(1);
    }

    /** Pulls to refresh and waits for the first page. */
    private static void refresh(DashboardCustomerActivity home) {
        // Same pattern as settled: the flag is cleared before onRefresh so the wait below passes
        // only on the refreshed first page.
        home.orderListResponse = null;
        home.onRefresh();
        waitUntil(() -> home.orderListResponse != null && !home.loader.isShowing());
    }

    /**
     * 24 earlier orders plus the new one give exactly one page of 25. The newest order sorts
     * first, and its total is 2 cartons × 180.00 = 360.00 plus 18 % GST of 64.80, which gives ₹
     * 424.80.
     */
    @Test
    public void theListShowsTheOrdersWithTotalsAndPagesByTwentyFiveAgainAfterARefresh() {
        ordersToday(24);
        String newest = placeOrder(2);
        DashboardCustomerActivity home = dashboard("customer1");
        assertEquals("Order history", home.titleText.getText().toString());
        assertEquals("25", home.totalOrdersText.getText().toString());
        assertEquals(25, home.orderAdapter.getItemCount());
        OrderAdapter.OrderViewHolder first = row(home, 0);
        assertEquals(stored(newest).get("order_no").getAsString(), first.orderIdText.getText().toString());
        assertEquals("Open", first.statusText.getText().toString());
        assertEquals("₹ 424.80", first.totalAmountText.getText().toString());
        // 25 orders are one page: the end of the list asks for no empty second page.
        row(home, 24);
        // After reaching the last row and letting the scroll listener run, the page counter must
        // still be 1, which shows that no second page was requested for a list of exactly 25.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, home.currentPage);
        assertEquals(25, home.allOrders.size());
        assertEquals(View.VISIBLE, home.orderList.getVisibility());

        // 27 orders are two pages, the next one after the last id, after a refresh and after another.
        placeOrder(1);
        placeOrder(1);
        for (int refreshes = 0; refreshes < 2; refreshes++) {
            refresh(home);
            assertEquals("27", home.totalOrdersText.getText().toString());
            String last = ((OrderRecord) home.orderAdapter.items.get(24)).getId();
            row(home, 25);
            assertEquals(last, home.uniqueId);
            waitUntil(() -> home.allOrders.size() == 27 && !home.loadingMore);
            // Ids on later pages are smaller than the last id of the page before, so pages follow
            // each other in falling id order.
            assertTrue(Long.parseLong(((OrderRecord) home.orderAdapter.items.get(25)).getId()) < Long.parseLong(last));
        }
    }

    @Test
    public void theDateFilterSendsStartThenEndAnEmptyRangeSaysNoDataAndPullToRefreshGoesBackToToday() {
        // The only order is dated today, so a January 2020 range finds nothing. The field with id
        // ToDate holds the start and FromDate holds the end, matching the order of the range text.
        placeOrder(1);
        DashboardCustomerActivity home = dashboard("customer1");
        home.searchButton.performClick();
        AlertDialog filter = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView start = filter.findViewById(R.id.ToDate), end = filter.findViewById(R.id.FromDate);
        start.setText("01-01-2020");
        end.setText("31-01-2020");
        filter.findViewById(R.id.linSubmit).performClick();
        assertFalse(filter.isShowing());
        assertEquals("01-01-2020 to 31-01-2020", home.dateText.getText().toString());
        // An empty result shows an alert titled "Alert". Once it is confirmed, the no-data view
        // shows and the list becomes INVISIBLE, not GONE.
        confirm(alert("Alert"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.linNoData).getVisibility());
        assertEquals(View.INVISIBLE, home.orderList.getVisibility());

        // Opened again, it shows the range in the fields it reads them from; a new start empties the end.
        home.searchButton.performClick();
        // Reopening the filter fills both fields with the range that was last applied.
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("01-01-2020", ((TextView) again.findViewById(R.id.ToDate)).getText().toString());
        assertEquals("31-01-2020", ((TextView) again.findViewById(R.id.FromDate)).getText().toString());
        // Clicking imgTODate clears the end date, so submitting gives the end-date toast and the
        // dialog stays open.
        again.findViewById(R.id.imgTODate).performClick();
        again.findViewById(R.id.linSubmit).performClick();
        assertEquals("Please select end date", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isShowing());
        again.dismiss();

        // Pull-to-refresh throws away the custom range and goes back to today for both ends,
        // written as dd-MM-yyyy.
        home.orderListResponse = null;
        home.onRefresh();
        waitUntil(() -> home.orderListResponse != null && !home.loader.isShowing());
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        assertEquals(today + " to " + today, home.dateText.getText().toString());
        assertEquals(View.VISIBLE, home.orderList.getVisibility());
        assertTrue(home.orderAdapter.getItemCount() > 1);
    }

    // ---- challans -----------------------------------------------------------------------

    @Test
    public void aChallanCustomerSeesTheChallansAndOpensOne() {
        // User 2 creates a type-2 challan (challan_type 8) through the API, so customer2's
        // dashboard lists challans instead of orders.
        JsonObject made = post("Order/setChallan1", "user_id", "2", "created_by", "2", "station_id", "1", "unit_cost_id", "1",
                "quantity", "1", "order_type", "2", "challan_type", "8");
        String challanNo = made.getAsJsonArray("data").get(0).getAsJsonObject().get("order_no").getAsString();
        DashboardCustomerActivity home = dashboard("customer2");
        assertEquals("Challan history", home.titleText.getText().toString());
        ChallanAdapter.ChallanViewHolder first = row(home, 0);
        assertEquals(challanNo, first.orderIdText.getText().toString());
        // Tapping the row's submitLayout opens the detail screen; the two-second idle lets that
        // screen start before it is fetched.
        assertTrue(tap(first.submitLayout));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        OrderInfoActivity info = next(home, OrderInfoActivity.class);
        assertEquals(challanNo, info.orderDetail.getOrderNo());
    }

    // ---- placing an order ---------------------------------------------------------------

    @Test
    public void placingAnOrderSendsThePricedOrderAndTheThankYouClearsTheForm() {
        // Customer1's station is filled in already. Picking the 1 L product fills the unit cost
        // 180.00 and a default quantity of 10.
        DashboardCustomerActivity home = dashboard("customer1");
        CustomerOrderActivity form = orderForm(home);
        assertEquals("New order", form.titleText.getText().toString());
        assertEquals("NGJ - Northgate Junction", form.stationInput.getText().toString());
        pick(form.productInput, "Packaged Drinking Water 1 L");
        assertEquals("180.00", form.unitCostInput.getText().toString());
        assertEquals("10", form.quantityInput.getText().toString());
        // With 3 cartons: 3 × 180.00 = 540.00, and GST at 18 % is 97.2, so the amount is 637.2.
        // The fields show these values without trailing zeros.
        form.quantityInput.setText("3");
        assertEquals("97.2", form.gstInput.getText().toString());
        assertEquals("637.2", form.amountText.getText().toString());
        form.remarkInput.setText("Platform 1, morning");
        // DatePickerDialog months start at zero, hence the minus one; the stored ship date is that
        // day at midnight UTC.
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        form.shipDateInput.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        submit(form);
        // The "Thank you" alert appears only after the server has answered, so the newest stored
        // order can be read right after waiting for it.
        AlertDialogBuilder thanks = alert("Thank you");
        JsonObject placed = newestOf("1");
        assertEquals("3", placed.get("quantity").getAsString());
        assertEquals(637.2, placed.get("amt_incl_tax").getAsDouble(), 0.001);
        assertEquals("Platform 1, morning", placed.get("order_remark").getAsString());
        assertEquals("Open", placed.get("order_status").getAsString());
        assertEquals(tomorrow + "T00:00:00.000Z", placed.get("ship_dt").getAsString());
        // Confirming the thank-you alert clears quantity, product and remark, so the form is ready
        // for another order.
        confirm(thanks);
        assertEquals("", form.quantityInput.getText().toString());
        assertEquals("", form.productInput.getText().toString());
        assertEquals("", form.remarkInput.getText().toString());
    }

    @Test
    public void theFormAsksForStationProductAndAQuantityAboveZeroBeforeSending() {
        // Checks run in this order: station, product, empty quantity, zero quantity. Each failure
        // gives only a toast, and the unchanged dialog count shows that no confirmation was
        // opened.
        DashboardCustomerActivity home = dashboard("customer1");
        CustomerOrderActivity form = orderForm(home);
        int dialogs = ShadowDialog.getShownDialogs().size();
        form.stationInput.setText("");
        assertTrue(tap(form.submitLayout));
        assertEquals("Please choose a station", ShadowToast.getTextOfLatestToast());
        form.stationInput.setText("NGJ - Northgate Junction");
        assertTrue(tap(form.submitLayout));
        assertEquals("Please choose a product", ShadowToast.getTextOfLatestToast());
        pick(form.productInput, "Packaged Drinking Water 500 ml");
        // Clearing the quantity clears the computed amount as well.
        form.quantityInput.setText("");
        assertEquals("", form.amountText.getText().toString());
        assertTrue(tap(form.submitLayout));
        assertEquals("Please enter quantity", ShadowToast.getTextOfLatestToast());
        form.quantityInput.setText("0");
        assertTrue(tap(form.submitLayout));
        assertEquals("Enter valid qty gre zero", ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aChallanCustomerGeneratesAChallanFromTheDepotStockAndTheDialogClearsTheForm() {
        // The depot row is read before the challan. Reading it again through the same reference
        // later sees the change only as long as the store's find returns the stored object itself.
        JsonObject depot = server.store().find("depots", "id", "1");
        DashboardCustomerActivity home = dashboard("customer2");
        CustomerOrderActivity form = orderForm(home);
        // customer2 gets the challan version of the form, and the result is stored at once as a
        // Delivered type-2 row.
        assertEquals("Generate challan", form.titleText.getText().toString());
        long stockBefore = depot.getAsJsonArray("stock").get(0).getAsJsonObject().get("quantity").getAsLong();
        pick(form.productInput, "Packaged Drinking Water 1 L");
        form.quantityInput.setText("2");
        submit(form);
        AlertDialogBuilder done = alert("Thank you");
        assertEquals("Success challan generate", done.getContentText());
        JsonObject challan = newestOf("2");
        assertEquals("2", challan.get("order_type").getAsString());
        assertEquals("Delivered", challan.get("order_status").getAsString());
        // The challan takes its 2 cartons from the depot's first stock entry.
        assertEquals(stockBefore - 2, depot.getAsJsonArray("stock").get(0).getAsJsonObject().get("quantity").getAsLong());
        confirm(done);
        assertEquals("", form.quantityInput.getText().toString());
        assertEquals("", form.productInput.getText().toString());
    }

    // ---- editing an Open order ----------------------------------------------------------

    @Test
    public void editingAnOpenOrderUpdatesItAndGoesBackToTheDashboard() {
        // Before the dashboard opens, the order is updated through the API with a ship date three
        // days ahead, so the edit form has to show a stored date, not today.
        String id = placeOrder(2);
        String ship = LocalDate.now().plusDays(3) + "T00:00:00.000Z";
        post("Order/updateOrder", "id", id, "quantity", "2", "ship_dt", ship);
        DashboardCustomerActivity home = dashboard("customer1");
        OrderAdapter.OrderViewHolder first = row(home, 0);
        assertTrue(tap(first.editLayout));
        CustomerOrderActivity form = next(home, CustomerOrderActivity.class);
        assertEquals("Edit order", form.titleText.getText().toString());
        // The form shows only the date part of the stored ISO value. The station cannot be
        // changed, while the product list still loads.
        assertEquals(ship.split("T")[0], form.shipDateInput.getText().toString());
        assertEquals("2", form.quantityInput.getText().toString());
        assertFalse(form.stationInput.isEnabled());
        waitUntil(() -> form.productNames.size() == 2 && !form.loader.isShowing());
        form.quantityInput.setText("5");
        // 5 × 180.00 = 900.00, plus 18 % GST of 162.00, gives 1062.0.
        assertEquals("1062.0", form.amountText.getText().toString());
        submit(form);
        confirm(alert("Success"));
        assertEquals("5", stored(id).get("quantity").getAsString());
        assertEquals(1062.0, stored(id).get("amt_incl_tax").getAsDouble(), 0.001);
        assertEquals(ship, stored(id).get("ship_dt").getAsString());
        // After the Success alert is confirmed, the form opens the dashboard again. The ship date
        // sent with the update stays the same.
        next(form, DashboardCustomerActivity.class);
    }

    @Test
    public void anOrderConfirmedMeanwhileIsNotEditedAndTheServersMessageShows() {
        // The form opens while the order is still Open, and the confirmation happens only
        // afterwards, so the server's check is what blocks the edit.
        String id = placeOrder(2);
        DashboardCustomerActivity home = dashboard("customer1");
        assertTrue(tap(((OrderAdapter.OrderViewHolder) row(home, 0)).editLayout));
        CustomerOrderActivity form = next(home, CustomerOrderActivity.class);
        waitUntil(() -> !form.loader.isShowing());
        post("Order/updateConfirmOrder", "user_id", "3", "order_id", id, "confirm_remarks", "ok");
        form.quantityInput.setText("4");
        submit(form);
        // The server's rejection text is shown in an "Oops!" alert, and the stored quantity stays
        // at 2.
        assertEquals("Only open orders can be edited", alert("Oops!").getContentText());
        assertEquals("2", stored(id).get("quantity").getAsString());
    }

    // ---- deleting an Open order ---------------------------------------------------------

    @Test
    public void deletingAnOpenOrderAsksFirstThenReloadsTheList() {
        // Cancelling the first "Alert" leaves the order in place; the second time it is confirmed,
        // which deletes it.
        String id = placeOrder(1);
        DashboardCustomerActivity home = dashboard("customer1");
        OrderAdapter.OrderViewHolder first = row(home, 0);
        assertTrue(tap(first.deleteLayout));
        alert("Alert").getButton(SweetAlertDialog.BUTTON_CANCEL).performClick();
        assertFalse(stored(id).get("is_deleted").getAsBoolean());

        assertTrue(tap(first.deleteLayout));
        confirm(alert("Alert"));
        AlertDialogBuilder deleted = alert("Success");
        assertEquals("Successfully delete order", deleted.getContentText());
        assertTrue(stored(id).get("is_deleted").getAsBoolean());
        // The flag is cleared before the Success alert is confirmed, because the reload starts
        // from that click and the wait must pass only on its answer.
        home.orderListResponse = null;
        confirm(deleted);
        waitUntil(() -> home.orderListResponse != null && !home.loader.isShowing());
        // The deleted order is only marked with is_deleted in the store, but it must no longer
        // appear in the reloaded list.
        for (Object item : home.orderAdapter.items) assertFalse(id.equals(((OrderRecord) item).getId()));
    }

    @Test
    public void onlyOpenOrdersOfferEditAndDeleteAndDeliveredOnesTheInvoice() {
        // Once delivered, the row hides edit and delete and shows the invoice link instead.
        String id = placeOrder(1);
        deliver(id, 1);
        DashboardCustomerActivity home = dashboard("customer1");
        OrderAdapter.OrderViewHolder first = row(home, 0);
        assertEquals("Delivered", first.statusText.getText().toString());
        assertEquals(View.GONE, first.editLayout.getVisibility());
        assertEquals(View.GONE, first.deleteLayout.getVisibility());
        assertEquals(View.VISIBLE, first.invoiceText.getVisibility());
    }

    // ---- acknowledging a delivered order ------------------------------------------------

    @Test
    public void aDeliveredOrderIsAcknowledgedWithARemarkAndThenOffersNoMoreAcknowledgement() {
        // Only a delivered order offers acknowledgement; its detail screen shows the linSubmit
        // button.
        String id = placeOrder(2);
        deliver(id, 2);
        DashboardCustomerActivity home = dashboard("customer1");
        assertTrue(tap(((OrderAdapter.OrderViewHolder) row(home, 0)).submitLayout));
        OrderInfoActivity info = next(home, OrderInfoActivity.class);
        View button = info.findViewById(R.id.linSubmit);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertTrue(tap(button));
        // The newest dialog is the remark sheet. Its own linSubmit opens a confirming "Alert"
        // before the request is sent.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.edtRemark)).setText("2 cartons received");
        assertTrue(tap(sheet.findViewById(R.id.linSubmit)));
        confirm(alert("Alert"));
        AlertDialogBuilder done = alert("Success");
        assertEquals("2 cartons received", stored(id).get("ack_remark").getAsString());
        // acknowledge_by stores the acknowledging user's id, which is 1 for customer1.
        assertEquals("1", stored(id).get("acknowledge_by").getAsString());
        confirm(done);
        // Confirming Success returns to a new dashboard, which has to settle like the first one.
        // Opening the same order again no longer shows the acknowledge button.
        DashboardCustomerActivity back = settled(next(info, DashboardCustomerActivity.class));
        assertTrue(tap(((OrderAdapter.OrderViewHolder) row(back, 0)).submitLayout));
        OrderInfoActivity again = next(back, OrderInfoActivity.class);
        assertEquals(View.GONE, again.findViewById(R.id.linSubmit).getVisibility());
    }

    // ---- the row's other actions, the language and the update check ---------------------

    @Test
    public void aRowCopiesItsOrderNumberAndADeliveredRowOpensTheInvoice() {
        // The copy icon puts the order number on the clipboard and shows a toast. The invoice link
        // passes the order's JSON in the "jsonData" extra.
        String id = placeOrder(1);
        deliver(id, 1);
        DashboardCustomerActivity home = dashboard("customer1");
        OrderAdapter.OrderViewHolder first = row(home, 0);
        first.copyIcon.performClick();
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(stored(id).get("order_no").getAsString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copy order no", ShadowToast.getTextOfLatestToast());
        assertTrue(tap(first.invoiceText));
        InvoiceActivity invoice = next(home, InvoiceActivity.class);
        assertTrue(invoice.getIntent().getStringExtra("jsonData").contains(stored(id).get("order_no").getAsString()));
    }

    @Test
    public void theLanguageDialogKeepsTheSameLanguageAndRestartsTheAppShowingAnother() {
        // Submitting the language that is already in use only shows an "Oops!" alert and keeps the
        // dialog open.
        DashboardCustomerActivity home = dashboard("customer1");
        home.navigationView.getMenu().performIdentifierAction(R.id.nav_change_lang, 0);
        Dialog languages = ShadowDialog.getLatestDialog();
        languages.findViewById(R.id.linLogin).performClick();
        assertEquals("Change app lang", alert("Oops!").getContentText());
        assertTrue(languages.isShowing());

        // Choosing Hindi saves the is_Hindi preference and finishes the dashboard. The restarted
        // one shows its title and menu in Hindi.
        languages.findViewById(R.id.rbHindi).performClick();
        languages.findViewById(R.id.linLogin).performClick();
        assertTrue(Prefs.getBoolean("is_Hindi"));
        assertTrue(home.isFinishing());
        DashboardCustomerActivity hindi = restarted(home, DashboardCustomerActivity.class);
        assertEquals("ऑर्डर इतिहास", hindi.titleText.getText().toString());
        assertEquals("लॉगआउट", hindi.navigationView.getMenu().findItem(R.id.nav_logout).getTitle().toString());

        // Switching back to English restarts the dashboard again, with English texts.
        hindi.navigationView.getMenu().performIdentifierAction(R.id.nav_change_lang, 0);
        Dialog english = ShadowDialog.getLatestDialog();
        english.findViewById(R.id.rbEnglish).performClick();
        english.findViewById(R.id.linLogin).performClick();
        DashboardCustomerActivity back = restarted(hindi, DashboardCustomerActivity.class);
        assertEquals("Order history", back.titleText.getText().toString());
        assertEquals("Logout", back.navigationView.getMenu().findItem(R.id.nav_logout).getTitle().toString());
    }

    @Test
    public void aDownloadedUpdateOffersRestartWhichInstallsIt() {
        // The controller is kept so the test can pause and resume the screen. This test does not
        // wait for the list to load.
        ActivityController<DashboardCustomerActivity> screen = openDashboard("customer1");
        DashboardCustomerActivity home = screen.get();
        // The fake replaces the activity's update manager. Registering the activity's
        // installListener lets the fake's download states reach the activity.
        FakeAppUpdateManager store = new FakeAppUpdateManager(home);
        home.appUpdateManager = store;
        store.registerListener(home.installListener);
        // These calls walk the fake through offering a flexible update, its acceptance and a
        // finished download; 11 is passed as the request code.
        store.setUpdateAvailable(2, AppUpdateType.FLEXIBLE);
        store.startUpdateFlowForResult(store.getAppUpdateInfo().getResult(), home, AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE), 11);
        store.userAcceptsUpdate();
        store.downloadStarts();
        store.downloadCompletes();
        // Pausing and resuming lets the activity's resume handling see the downloaded state, and
        // idling runs what that posts, so the RESTART action can appear.
        screen.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        View restart = viewWithText(home.getWindow().getDecorView(), "RESTART");
        assertNotNull(restart);
        // The fake reports its install splash screen as visible once completeUpdate has been
        // called on it, so this checks that RESTART installs the update.
        restart.performClick();
        assertTrue(store.isInstallSplashScreenVisible());
    }
}
