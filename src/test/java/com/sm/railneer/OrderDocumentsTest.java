/*
 * Drives the order screens end to end under Robolectric, against a server whose store the tests
 * read back directly. Each test sets an order's state with server calls, logs in as a role, opens
 * the order from a dashboard or list row, fills the plain-Dialog forms and confirms the app's
 * alerts. Assertions then check both the screen (texts, visibility, started intents, toasts,
 * files) and the stored order, payment and depot stock rows. The helpers stack: order builds
 * state; deliveryScreen, paymentScreen, history, slip and invoice each reach a screen; and pay,
 * option and press act on it. waitUntil polls for asynchronous answers, and waitWithClock also
 * moves the main looper's clock so that postDelayed steps run.
 */
package com.sm.railneer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.DashboardCustomerActivity;
import com.sm.railneer.ui.catress.DashboardOrderActivity;
import com.sm.railneer.ui.catress.DeliveryOrderActivity;
import com.sm.railneer.ui.cfa.OrderPaymentTransactionActivity;
import com.sm.railneer.ui.cfa.PendingPaymentOrderListActivity;
import com.sm.railneer.ui.comman.InvoiceActivity;
import com.sm.railneer.ui.comman.OrderInfoActivity;
import com.sm.railneer.ui.comman.PDFGenerateActivity;
import com.sm.railneer.ui.comman.PaySlipActivity;

import dialogs.AlertDialogBuilder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.BooleanSupplier;

import app.order.model.OrderRecord;
import printing.PrintTask;

/** From an order: deliver, collect payment, acknowledge; pay slip, invoice, payment history, PDF. */
public class OrderDocumentsTest extends AppTestBase {

    /** An order of customer1 (depot 1, product mapping 1) of the given cartons, brought to the state. */
    private static String order(int cartons, String status) {
        // Creates the order through Order/setNewOrder1 and takes its id from the first element of
        // the answer's "data" array; the carton count is sent as a string, so order(4, ...) sends
        // quantity "4".
        String id = call("Order/setNewOrder1", "user_id", "1", "unit_cost_id", "1", "quantity", "" + cartons,
                "station_id", "1").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        // Every status except "Open" is confirmed first, as user 3. "Confirmed" stops here, while
        // "Delivered" and "Paid" go on to the delivery call below.
        if (!status.equals("Open")) call("Order/updateConfirmOrder", "user_id", "3", "order_id", id);
        // Delivery is done as user 4, straight through the server, so tests that start from a
        // delivered order never drive the delivery form.
        if (status.equals("Delivered") || status.equals("Paid")) call("Order/updateDeliveredOrder", "user_id", "4", "order_id", id);
        // The id is kept as a string because every later call and every list lookup compares it as
        // a string.
        return id;
    }

    /**
     * Reads depot 1's stock for product mapping 1 straight from the store, not from the app. It is
     * read fresh on each call, so a reading taken before and one taken after a delivery give the
     * drop.
     */
    private static long depotStock() {
        // The depot's "stock" array holds one row per product mapping; only the row for mapping
        // "1" matters here.
        for (JsonElement e : server.store().find("depots", "id", "1").getAsJsonArray("stock")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("product_plant_mapping_id").getAsString().equals("1")) return row.get("quantity").getAsLong();
        }
        // No matching row is a setup error and fails the test at once, rather than passing a stock
        // of zero into the assertions.
        throw new AssertionError("no stock row");
    }

    private static String text(Activity screen, int id) {
        // Searches the activity's decor view, so any id in the activity's own window resolves.
        // Views inside a shown dialog are read through that dialog instead, as form().findViewById
        // does.
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The row at this position, bound by the adapter as on screen. */
    private static View bound(RecyclerView list, RecyclerView.Adapter adapter, int position) {
        // Builds a fresh holder of the position's view type and binds it directly, so the row's
        // views, and any listeners the adapter attaches while binding, exist even if the list
        // never laid that row out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        // The holder is never attached to the list; only its item view is used, for finding and
        // tapping.
        return holder.itemView;
    }

    /** A view of the order's row in the list. */
    private static View row(RecyclerView list, RecyclerView.Adapter adapter, List<OrderRecord> items, String id, int viewId) {
        // Starts at -1, so an order not in the list fails the assertion below with "order listed"
        // instead of binding a wrong row.
        int position = -1;
        for (int i = 0; i < items.size(); i++) {
            // Null entries are skipped, and a later match overwrites an earlier one, so the last
            // row carrying the id is the one used.
            if (items.get(i) != null && id.equals(items.get(i).getId())) position = i;
        }
        assertTrue("order listed", position >= 0);
        // Binds that position and returns the child view with viewId, for example the row's
        // linSubmit button.
        return bound(list, adapter, position).findViewById(viewId);
    }

    /** The app's alert dialog of this type (SweetAlertDialog.*_TYPE) once it shows. */
    private static AlertDialogBuilder alert(int type) {
        // A one-element array, because the lambda cannot assign a local variable. A match recorded
        // in one poll stays recorded for every later poll.
        AlertDialogBuilder[] found = new AlertDialogBuilder[1];
        waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Matches on both the showing state and the SweetAlertDialog type, so a warning
                // still in the list does not satisfy a wait for the success alert that follows it.
                if (d instanceof AlertDialogBuilder && d.isShowing() && ((AlertDialogBuilder) d).getAlertType() == type) {
                    // When several matching dialogs are showing, the one latest in shown order
                    // wins.
                    found[0] = (AlertDialogBuilder) d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The latest bottom form (a plain Dialog) shown. */
    private static Dialog form() {
        // Returns null when no plain Dialog is showing; callers then fail on findViewById.
        Dialog form = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The check is an exact class match, not instanceof, so AlertDialogBuilder and
            // platform alert dialogs never count as a form.
            if (d.getClass() == Dialog.class && d.isShowing()) form = d;
        }
        return form;
    }

    private static void press(AlertDialogBuilder dialog, int button) {
        // Clicks the button itself, as a tap on it would, instead of calling the dialog's
        // listener.
        dialog.getButton(button).performClick();
        // Idling the main looper runs whatever the click posted, such as dismissing the alert or
        // starting the next step, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The delivery tab of the controller's dashboard, then the order's "Deliver Order" screen. */
    private static OrderInfoActivity deliveryScreen(String id) {
        // Only the controller's dashboard has the delivery tab; linDelivery switches the list over
        // to deliveryAdapter.
        DashboardOrderActivity dash = loginAs("cfa_controller", DashboardOrderActivity.class);
        tap(dash.findViewById(R.id.linDelivery));
        // Waits for both the adapter and the order in it, because the list is filled from the
        // server's answer after the tap.
        waitUntil(() -> dash.deliveryAdapter != null && listed(dash.deliveryAdapter.items, id));
        tap(row(dash.orderList, dash.deliveryAdapter, dash.deliveryAdapter.items, id, R.id.linSubmit));
        OrderInfoActivity info = next(dash, OrderInfoActivity.class);
        // The screen has loaded its stock once the available-stock text shows the stored figure.
        // After that point the Deliver button's visibility is settled, which
        // shortDepotStockHidesTheDeliverButton relies on.
        waitUntil(() -> text(info, R.id.txtAvailable).contains(String.valueOf(depotStock())));
        return info;
    }

    private static boolean listed(List<OrderRecord> items, String id) {
        // A null list counts as not listed, which keeps a poll going until the answer arrives.
        // Null entries are skipped.
        return items != null && items.stream().anyMatch(o -> o != null && id.equals(o.getId()));
    }

    /** The collection role's dashboard (delivered orders), then the order's "Collect Payment" screen. */
    private static OrderInfoActivity paymentScreen(String id) {
        // The collection role lands on delivered orders in orderAdapter, not in the delivery tab,
        // and opens the same OrderInfoActivity with a "Collect Payment" button.
        DashboardOrderActivity dash = loginAs("cfa_collection", DashboardOrderActivity.class);
        waitUntil(() -> dash.orderAdapter != null && listed(dash.orderAdapter.items, id));
        tap(row(dash.orderList, dash.orderAdapter, dash.orderAdapter.items, id, R.id.linSubmit));
        return next(dash, OrderInfoActivity.class);
    }

    /** Picks the entry shown as text from a drop-down, as a tap on it does. */
    private static void choose(AutoCompleteTextView field, String text) {
        // A negative position from offered means the entry is not in the drop-down.
        int position = offered(field, text);
        assertTrue(text + " offered", position >= 0);
        // The false argument sets the text without filtering, so the drop-down does not reopen
        // over the form.
        field.setText(text, false);
        // Calls the item-click listener with the position as both position and id, and with a null
        // parent, as a tap on that entry would report it.
        field.getOnItemClickListener().onItemClick(null, field, position, position);
    }

    /** Opens the payment form, fills it (mode null = none picked) and submits it. */
    private static Dialog pay(OrderInfoActivity info, String amount, String mode) {
        // The screen's own linSubmit opens the bottom form; form() then picks it up as the latest
        // plain Dialog.
        tap(info.findViewById(R.id.linSubmit));
        Dialog form = form();
        // The payment-mode drop-down is filled after the form opens, so a choice made before its
        // adapter exists would find nothing offered.
        waitUntil(() -> info.searchInput.getAdapter() != null);
        // A null mode leaves the drop-down untouched, so tests can reach the form's "select a
        // mode" check.
        if (mode != null) choose(info.searchInput, mode);
        ((EditText) form.findViewById(R.id.edtQTY)).setText(amount);
        ((EditText) form.findViewById(R.id.edtRemark)).setText("paid at counter");
        // Returns the form still open, so a caller can change the amount and submit again, as
        // paymentFormRefusesNoAmountTooMuchAndNoMode does.
        tap(form.findViewById(R.id.linSubmit));
        return form;
    }


    // ---- deliver -----------------------------------------------------------------------

    @Test
    public void deliverOrderTakesStockAndMarksItDelivered() {
        // Orders 4 cartons but delivers 3. The stock drop and the amounts are then checked against
        // 3, which proves the entered quantity, not the ordered one, is what gets used.
        String id = order(4, "Confirmed");
        OrderInfoActivity info = deliveryScreen(id);
        // Read only after deliveryScreen has waited for the stock, so this is the figure the
        // screen showed.
        long before = depotStock();
        assertEquals("Deliver Order", text(info, R.id.txtButtonTitle));

        tap(info.findViewById(R.id.linSubmit));
        Dialog form = form();
        ((EditText) form.findViewById(R.id.edtQTY)).setText("3");
        ((EditText) form.findViewById(R.id.edtRemark)).setText("left at gate");
        tap(form.findViewById(R.id.linSubmit));
        // Submitting opens a warning first; only its confirm button sends the delivery.
        press(alert(SweetAlertDialog.WARNING_TYPE), SweetAlertDialog.BUTTON_CONFIRM);

        AlertDialogBuilder done = alert(SweetAlertDialog.SUCCESS_TYPE);
        // Read after the success alert shows, by which point the server has already stored the
        // delivery.
        JsonObject order = stored(id);
        assertEquals("Delivered", order.get("order_status").getAsString());
        assertEquals("3", order.get("delivered_qty").getAsString());
        assertEquals("left at gate", order.get("delivery_remarks").getAsString());
        assertEquals(before - 3, depotStock());
        // Both values come from the stored order, so the expected strings follow whatever rates
        // the store holds.
        double cost = order.get("cost_per_carton").getAsDouble(), gst = order.get("gst_tot_perc").getAsDouble();
        // Pre-tax amount is quantity times carton cost as a double string. For a cost of 100, that
        // is "300.0".
        assertEquals(String.valueOf(3 * cost), info.amount);
        // Tax is added on top of the pre-tax amount. For a cost of 100 and a GST of 12, that gives
        // 36.0 + 300.0, so "336.0".
        assertEquals(String.valueOf(3 * cost * gst / 100 + 3 * cost), info.amountInclTax);
        press(done, SweetAlertDialog.BUTTON_CONFIRM);
        // Confirming the success alert returns to the dashboard; next fails if no such activity
        // was started.
        next(info, DashboardOrderActivity.class);
    }

    /**
     * The form opens already filled with the ordered 4. Empty, zero and too large each give their
     * own toast, checked in that order, and the order stays Confirmed because none of them is
     * sent.
     */
    @Test
    public void deliveryQuantityMustBePositiveAndAtMostTheOrderedQuantity() {
        String id = order(4, "Confirmed");
        OrderInfoActivity info = deliveryScreen(id);
        tap(info.findViewById(R.id.linSubmit));
        Dialog form = form();
        EditText quantity = form.findViewById(R.id.edtQTY);
        assertEquals("4", quantity.getText().toString());

        // An empty field is caught by the first check, before any number is parsed, which is why
        // it gets enter_quantity rather than enter_valid_qty.
        quantity.setText("");
        tap(form.findViewById(R.id.linSubmit));
        assertEquals(string(R.string.enter_quantity), toast());
        quantity.setText("0");
        tap(form.findViewById(R.id.linSubmit));
        assertEquals(string(R.string.enter_valid_qty), toast());
        // 5 is one more than the 4 ordered, so it passes the positive check and fails only the
        // upper bound.
        quantity.setText("5");
        tap(form.findViewById(R.id.linSubmit));
        assertEquals(string(R.string.enter_qty_grether_actual), toast());
        assertEquals("Confirmed", stored(id).get("order_status").getAsString());
    }

    @Test
    public void shortDepotStockHidesTheDeliverButton() {
        // Stock is read before the order is placed, so the order is always exactly one carton more
        // than the depot holds.
        String id = order((int) depotStock() + 1, "Confirmed");
        OrderInfoActivity info = deliveryScreen(id);
        assertEquals(View.GONE, info.findViewById(R.id.linSubmit).getVisibility());
        // Nothing was delivered, so a second read gives the same stock. The label and the number
        // are joined by one space.
        assertEquals(string(R.string.available_stock) + " " + depotStock(), text(info, R.id.txtAvailable));
    }

    @Test
    public void anOrderDeliveredMeanwhileGivesTheAlreadyDeliveredMessage() {
        // The server delivers the order after the screen has opened, so the screen still offers
        // Deliver, and the form goes in with its default quantity.
        String id = order(2, "Confirmed");
        OrderInfoActivity info = deliveryScreen(id);
        call("Order/updateDeliveredOrder", "user_id", "4", "order_id", id);
        tap(info.findViewById(R.id.linSubmit));
        tap(form().findViewById(R.id.linSubmit));
        press(alert(SweetAlertDialog.WARNING_TYPE), SweetAlertDialog.BUTTON_CONFIRM);

        // The server's refusal arrives as a SUCCESS_TYPE alert carrying already_delivered, not as
        // an error alert.
        AlertDialogBuilder message = alert(SweetAlertDialog.SUCCESS_TYPE);
        assertEquals(string(R.string.already_delivered), message.getContentText());
        press(message, SweetAlertDialog.BUTTON_CONFIRM);
        next(info, DashboardOrderActivity.class);
    }

    @Test
    public void orderDetailsDownloadWritesTheirPdfAndShowsTheButtonAgain() throws IOException {
        // A delivered order, so the collection role's screen is the one that offers the PDF icon.
        String id = order(2, "Delivered");
        OrderInfoActivity info = paymentScreen(id);
        // Grants both storage permissions, so the app's permission check passes whichever one it
        // asks for on the emulated API level.
        grant(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(info.findViewById(R.id.imgPDF));
        String orderNo = stored(id).get("order_no").getAsString();
        // The PDF is named after the order number and placed in the app's Downloads folder.
        File pdf = download(orderNo);
        waitUntil(pdf::exists);
        assertPdf(pdf, orderNo);
        // Read byte for byte as ISO-8859-1, so literal strings in the PDF can be searched. The
        // label must be absent from the file, while the check below shows the button is back on
        // screen.
        assertFalse("the button is left out", new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1).contains("(Collect Payment)"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(info).getNextStartedActivity().getAction());
        assertEquals(View.VISIBLE, info.findViewById(R.id.linSubmit).getVisibility());
        // The toast is checked last, after the file exists and the viewer intent has started.
        assertEquals(string(R.string.pdf_download_success), toast());
    }

    // ---- collect payment ---------------------------------------------------------------

    @Test
    public void collectedPaymentsSlipOpensThePaySlipWithAmountModeAndTime() {
        // Pays 100.00 by UPI on a delivered two-carton order. That is less than the due amount, so
        // the warning carries collect_not_full_amnt.
        String id = order(2, "Delivered");
        OrderInfoActivity info = paymentScreen(id);
        assertEquals("Collect Payment", text(info, R.id.txtButtonTitle));
        pay(info, "100.00", "UPI");
        AlertDialogBuilder partial = alert(SweetAlertDialog.WARNING_TYPE);
        assertEquals(string(R.string.collect_not_full_amnt), partial.getContentText());
        press(partial, SweetAlertDialog.BUTTON_CONFIRM);

        AlertDialogBuilder done = alert(SweetAlertDialog.SUCCESS_TYPE);
        // The first stored payment of the order; a partial payment leaves exactly this row.
        JsonObject payment = server.store().findAll("payments", "order_id", id).get(0);
        assertEquals(100.0, payment.get("amount").getAsDouble(), 0);
        // UPI is stored as payment type "2", the same type partlyPaidOrder sends for its UPI
        // payment.
        assertEquals("2", payment.get("payment_type").getAsString());
        // A partial payment leaves the order Delivered; only the full amount moves it to Paid, as
        // the next test shows.
        assertEquals("Delivered", stored(id).get("order_status").getAsString());
        // After a payment the success alert's confirm button is relabelled to the slip string.
        assertEquals(string(R.string.slip), done.getButton(SweetAlertDialog.BUTTON_CONFIRM).getText().toString());
        press(done, SweetAlertDialog.BUTTON_CONFIRM);
        // The slip screen starts after a delay, so two seconds of looper time must pass before
        // next can find it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        PaySlipActivity slip = next(info, PaySlipActivity.class);
        // The slip shows the amount as entered with the rupee sign, "₹ 100.00", unlike the history
        // row's "₹ 50.0".
        assertEquals("\u20B9 100.00", text(slip, R.id.txtReceivedAmt));
        assertEquals("UPI", text(slip, R.id.txtPaymentMode));
        assertFalse(text(slip, R.id.txtDateTime).isEmpty());
        assertEquals(stored(id).get("order_no").getAsString(), text(slip, R.id.txtOrderNo));
    }

    @Test
    public void fullPaymentMakesTheOrderPaidAndNotNowReturnsToTheDashboard() {
        String id = order(2, "Delivered");
        OrderInfoActivity info = paymentScreen(id);
        // Formatting with Locale.ROOT keeps a decimal point whatever the default locale; a due of
        // 336.0 becomes "336.00".
        String due = String.format(Locale.ROOT, "%.2f", stored(id).get("amt_incl_tax").getAsDouble());
        pay(info, due, "Cash");
        AlertDialogBuilder sure = alert(SweetAlertDialog.WARNING_TYPE);
        // Paying the exact due gives the plain "are you sure" warning instead of the
        // partial-payment one.
        assertEquals(string(R.string.are_sure_to_collect_payment), sure.getContentText());
        press(sure, SweetAlertDialog.BUTTON_CONFIRM);

        // The cancel button of the success alert goes back to the dashboard without opening the
        // slip.
        press(alert(SweetAlertDialog.SUCCESS_TYPE), SweetAlertDialog.BUTTON_CANCEL);
        next(info, DashboardOrderActivity.class);
        assertEquals("Paid", stored(id).get("order_status").getAsString());
    }

    @Test
    public void afterAPartialDeliveryTheDueAmountIsWhatWasDeliveredAndPayingItPaysTheOrder() {
        // Seven are ordered and six are delivered, so the amount later due is for six cartons, not
        // seven.
        String id = order(7, "Confirmed");
        OrderInfoActivity delivery = deliveryScreen(id);
        tap(delivery.findViewById(R.id.linSubmit));
        ((EditText) form().findViewById(R.id.edtQTY)).setText("6");
        tap(form().findViewById(R.id.linSubmit));
        press(alert(SweetAlertDialog.WARNING_TYPE), SweetAlertDialog.BUTTON_CONFIRM);
        press(alert(SweetAlertDialog.SUCCESS_TYPE), SweetAlertDialog.BUTTON_CONFIRM);

        // The controller collects it from its pending payments.
        DashboardOrderActivity dash = next(delivery, DashboardOrderActivity.class);
        // The controller reaches pending payments from the navigation drawer, not from the
        // delivery tab.
        PendingPaymentOrderListActivity pp = openFromDrawer(dash, R.id.nav_pending_payment_order, PendingPaymentOrderListActivity.class);
        waitUntil(() -> listed(pp.orders, id));
        tap(row(pp.orderList, pp.orderAdapter, pp.orderAdapter.items, id, R.id.linCollectPayment));
        // The collect action on the row opens a dialog of its own on the list screen, which
        // getLatestDialog returns.
        Dialog form = ShadowDialog.getLatestDialog();
        // The form comes filled with the due amount for the six delivered cartons at this order's
        // stored rates.
        assertEquals("1274.4", ((EditText) form.findViewById(R.id.edtQTY)).getText().toString());
        waitUntil(() -> pp.paymentModeInput.getAdapter() != null);
        choose(pp.paymentModeInput, "Cash");
        tap(form.findViewById(R.id.linSubmit));
        press(alert(SweetAlertDialog.WARNING_TYPE), SweetAlertDialog.BUTTON_CONFIRM);
        // No success alert is awaited here, so the test polls the stored status until the payment
        // has landed.
        waitUntil(() -> "Paid".equals(stored(id).get("order_status").getAsString()));
        // collect_remarks_payment holds the amount paid, the same field the server calls below
        // fill with an amount.
        assertEquals(1274.4, stored(id).get("collect_remarks_payment").getAsDouble(), 0.001);
    }

    @Test
    public void paymentFormRefusesNoAmountTooMuchAndNoMode() {
        String id = order(2, "Delivered");
        OrderInfoActivity info = paymentScreen(id);
        // The stored due is read before the form opens, so the "too much" case can use exactly one
        // more than it.
        double due = stored(id).get("amt_incl_tax").getAsDouble();
        // No amount and no mode, so the first check to fail is the missing amount.
        Dialog form = pay(info, "", null);
        assertEquals(string(R.string.enter_payment_amt), toast());
        ((EditText) form.findViewById(R.id.edtQTY)).setText(String.valueOf(due + 1));
        tap(form.findViewById(R.id.linSubmit));
        assertEquals(string(R.string.enter_amt_more_due), toast());
        ((EditText) form.findViewById(R.id.edtQTY)).setText("10");
        tap(form.findViewById(R.id.linSubmit));
        assertEquals(string(R.string.select_payment_mode), toast());
        // None of the three submissions reached the server, so the order has no payment row.
        assertTrue(server.store().findAll("payments", "order_id", id).isEmpty());
    }

    @Test
    public void anOrderPaidMeanwhileGivesTheAlreadyPaidMessage() {
        String id = order(2, "Delivered");
        OrderInfoActivity info = paymentScreen(id);
        // The collection user pays the full due through the server after the screen has opened, so
        // the app's own payment of 10 arrives second.
        call("Order/recivePaymentByCFAUser", "user_id", "5", "order_id", id, "payment_type", "1",
                "collect_remarks_payment", stored(id).get("amt_incl_tax").getAsString());
        pay(info, "10", "Cash");
        press(alert(SweetAlertDialog.WARNING_TYPE), SweetAlertDialog.BUTTON_CONFIRM);

        // As with delivery, the refusal comes back as a SUCCESS_TYPE alert with already_paid, and
        // confirming it returns to the dashboard.
        AlertDialogBuilder message = alert(SweetAlertDialog.SUCCESS_TYPE);
        assertEquals(string(R.string.already_paid), message.getContentText());
        press(message, SweetAlertDialog.BUTTON_CONFIRM);
        next(info, DashboardOrderActivity.class);
    }

    // ---- acknowledgement (the job itself: CustomerOrdersTest) -----------------------------

    @Test
    public void anAcknowledgementGivenMeanwhileShowsTheServersMessage() {
        // A delivered order is what a customer can acknowledge; customer1 placed every order here,
        // so it appears on that customer's home list.
        String id = order(2, "Delivered");
        DashboardCustomerActivity home = loginAs("customer1", DashboardCustomerActivity.class);
        waitUntil(() -> home.orderAdapter != null && listed(home.orderAdapter.items, id));
        tap(row(home.orderList, home.orderAdapter, home.orderAdapter.items, id, R.id.linSubmit));
        OrderInfoActivity info = next(home, OrderInfoActivity.class);
        assertEquals(string(R.string.acknowledgement), text(info, R.id.txtButtonTitle));
        // The acknowledgement is given through the server after the screen has opened, with its
        // own remark.
        call("Order/updateAcknowledgeOrder", "user_id", "1", "order_id", id, "ack_remark", "by phone");

        tap(info.findViewById(R.id.linSubmit));
        ((EditText) form().findViewById(R.id.edtRemark)).setText("all good");
        tap(form().findViewById(R.id.linSubmit));
        press(alert(SweetAlertDialog.WARNING_TYPE), SweetAlertDialog.BUTTON_CONFIRM);
        // This refusal is an ERROR_TYPE alert whose text is the server's message as sent.
        assertEquals("Order already acknowledged", alert(SweetAlertDialog.ERROR_TYPE).getContentText());
        // The first remark stays stored; the app's "all good" was not written over it.
        assertEquals("by phone", stored(id).get("ack_remark").getAsString());
    }

    // ---- payment history ---------------------------------------------------------------

    /** A delivered order with one payment of 50 by UPI from the collection user. */
    private static String partlyPaidOrder() {
        // Two cartons delivered, with one payment of 50 of type "2" made through the server, so
        // both history and slip have exactly one row without driving the form.
        String id = order(2, "Delivered");
        call("Order/recivePaymentByCFAUser", "user_id", "5", "order_id", id, "payment_type", "2",
                "collect_remarks_payment", "50", "collect_remarks", "first part");
        return id;
    }

    /** The order's payment history, opened from its "Collect Payment" screen. */
    private static OrderPaymentTransactionActivity history(String id) {
        OrderInfoActivity info = paymentScreen(id);
        // The transaction link must be visible on the collect screen for the history to be
        // reachable from there.
        assertEquals(View.VISIBLE, info.findViewById(R.id.linViewTransaction).getVisibility());
        tap(info.findViewById(R.id.linViewTransaction));
        OrderPaymentTransactionActivity history = next(info, OrderPaymentTransactionActivity.class);
        // Waits for both the list and the progress dialog, so the list's data and its loading
        // state are both settled before any rows are read.
        waitUntil(() -> history.orderArrayList != null && !history.progress.isShowing());
        return history;
    }

    @Test
    public void paymentHistoryListsThePaymentsWithCollectorModeAndRemark() {
        String id = partlyPaidOrder();
        OrderPaymentTransactionActivity history = history(id);
        assertEquals(stored(id).get("order_no").getAsString(), text(history, R.id.txtOrderNo));
        // One server payment gives one history row, which row 0 below binds.
        assertEquals(1, history.orderArrayList.size());
        View row = bound(history.orderList, history.orderList.getAdapter(), 0);
        // The history shows the stored double as is, so 50 reads "₹ 50.0" without two-decimal
        // formatting.
        assertEquals("\u20B9 50.0", text(row, R.id.txtAmount));
        assertEquals("UPI", text(row, R.id.txtPaymentMode));
        // The collector shown is the name stored for user 5, who made the payment.
        assertEquals(server.store().find("users", "id", "5").get("name").getAsString(), text(row, R.id.txtCollectorName));
        assertEquals("first part", text(row, R.id.txtRemark));
    }

    @Test
    public void paymentHistoryWithoutPaymentsShowsNoData() {
        // A delivered order with no payments, so the history list comes back empty.
        OrderPaymentTransactionActivity history = history(order(2, "Delivered"));
        // An empty history shows the no-data panel and also toasts no_data_found.
        assertEquals(View.VISIBLE, history.findViewById(R.id.linNoData).getVisibility());
        assertEquals(string(R.string.no_data_found), toast());
    }

    // ---- pay slip ----------------------------------------------------------------------

    /** The pay slip of a payment, opened from the order's payment history. */
    private static PaySlipActivity slip(String id) {
        OrderPaymentTransactionActivity history = history(id);
        // The row's own linViewTransaction, which shares its id with the button on the collect
        // screen, opens that payment's slip.
        tap(bound(history.orderList, history.orderList.getAdapter(), 0).findViewById(R.id.linViewTransaction));
        // The slip starts after a delay, so a second of looper time passes before next looks for
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return next(history, PaySlipActivity.class);
    }

    /** Opens the slip's or invoice's "more" sheet and taps one of its options. */
    private static void option(Activity screen, int option) {
        // The imgPDF icon opens a plain Dialog sheet; form() finds it and the option's id is
        // tapped inside it.
        tap(screen.findViewById(R.id.imgPDF));
        tap(form().findViewById(option));
    }

    private static void grant(String... permissions) {
        // Granting on the application's shadow makes permission checks pass, so no request prompt
        // appears.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** The app's folder in Downloads, where its PDFs go. */
    private static File downloads() {
        // Every PDF test looks in this RailNeer folder under the public Downloads directory.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "RailNeer");
    }

    private static File download(String name) {
        // A single file named after the order number, for example the slip and the order-details
        // download.
        return new File(downloads(), name + ".pdf");
    }

    /** The file is a PDF that shows this text. */
    private static void assertPdf(File file, String text) throws IOException {
        // ISO-8859-1 maps each byte to one character, so the header and literal strings can be
        // matched as text.
        String pdf = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF-"));
        // PDF literal strings are written in parentheses, so "(text)" matches only where the text
        // was drawn as one string.
        assertTrue(text + " shown", pdf.contains("(" + text + ")"));
    }

    @Test
    public void paySlipShowsTheOrderAndThePayment() {
        // The order has 2 cartons and a single payment of 50 by UPI, which fixes the quantity,
        // amount and mode expected below.
        String id = partlyPaidOrder();
        PaySlipActivity slip = slip(id);
        JsonObject order = stored(id);
        assertEquals(order.get("order_no").getAsString(), text(slip, R.id.txtOrderNo));
        assertEquals(order.get("product_name").getAsString(), text(slip, R.id.txtItemName));
        assertEquals("2", text(slip, R.id.txtQTY));
        // The amount with tax is the stored double printed as is after the rupee sign.
        assertEquals("\u20B9 " + order.get("amt_incl_tax").getAsDouble(), text(slip, R.id.txtAmountWithTax));
        assertEquals("\u20B9 50.0", text(slip, R.id.txtReceivedAmt));
        assertEquals("UPI", text(slip, R.id.txtPaymentMode));
        assertFalse(text(slip, R.id.txtBuyerName).isEmpty());
        assertFalse(text(slip, R.id.txtDateTime).isEmpty());
    }

    @Test
    public void paySlipDownloadWritesThePdfAndOpensIt() throws IOException {
        // Storage is granted before the download, so the PDF is written without a permission
        // request.
        PaySlipActivity slip = slip(partlyPaidOrder());
        grant(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        option(slip, R.id.LinDownload);
        // The file name comes from the order number the slip shows.
        File pdf = download(text(slip, R.id.txtOrderNo));
        waitUntil(pdf::exists);
        assertPdf(pdf, text(slip, R.id.txtOrderNo));
        // The started intent is the viewer for the new file, typed as a PDF.
        Intent open = shadowOf(slip).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertEquals(string(R.string.pdf_download_success), toast());
    }

    @Test
    public void paySlipShareSendsTheReceiptAsAnImage() {
        // No permission is granted for sharing; the receipt is sent as an image.
        PaySlipActivity slip = slip(partlyPaidOrder());
        option(slip, R.id.LinShare);
        // The share step runs on a delay, so two seconds pass before the chooser is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent chooser = shadowOf(slip).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void paySlipPrintWithoutAPrinterSaysSo() {
        PaySlipActivity slip = slip(partlyPaidOrder());
        grant(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        option(slip, R.id.LinPrint);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        android.app.AlertDialog noPrinter = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Printer!", shadowOf(noPrinter).getTitle().toString());
        // The positive button of the "No Printer!" dialog finishes the slip screen.
        noPrinter.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(slip.isFinishing());
    }

    @Test
    public void paySlipPrintsTheReceiptOnThePairedPrinter() {
        PaySlipActivity slip = slip(partlyPaidOrder());
        grant(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        pairPrinter();
        option(slip, R.id.LinPrint);
        press(alert(SweetAlertDialog.SUCCESS_TYPE), SweetAlertDialog.BUTTON_CONFIRM);
        // The last entry of PrintTask.printedTexts is the text of this print.
        String printed = PrintTask.printedTexts.get(PrintTask.printedTexts.size() - 1);
        assertTrue(printed.contains("PAYMENT  RECEIPT"));
        assertTrue(printed.contains("ORDER NO : " + text(slip, R.id.txtOrderNo)));
        // The receipt writes "Rs" where the screen shows the rupee sign, so "₹ 50.0" must appear
        // as "Rs 50.0".
        assertTrue(printed.contains("Received Amount : Rs" + text(slip, R.id.txtReceivedAmt).replace("\u20B9", "")));
        next(slip, DashboardOrderActivity.class);
    }

    /** A paired Bluetooth printer, as the print task finds one. */
    private static void pairPrinter() {
        // The default adapter is enabled, and a device is made for a fixed address.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:55");
        // Major class imaging (0x600), minor printer (0x080).
        shadowOf(printer).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ReflectionHelpers.ClassParameter.from(int.class, 0x680)));
        // The bonded set is replaced with just this device, which is where the print code looks
        // for a printer.
        shadowOf(adapter).setBondedDevices(Set.of(printer));
    }

    // ---- invoice -----------------------------------------------------------------------

    /** Like waitUntil, but lets the app's delayed steps (postDelayed) come due meanwhile. */
    private static void waitWithClock(BooleanSupplier condition) {
        // Each poll first advances the main looper by 250 ms, so a step posted with a one-second
        // delay comes due within four polls.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return condition.getAsBoolean();
        });
    }

    /** The order's invoice, opened from a CFA dashboard list (the collection role lists delivered orders). */
    private static InvoiceActivity invoice(String user, String id) {
        // user is cfa_controller or cfa_collection; both dashboards list orders in orderAdapter,
        // and each row has its own invoice link.
        DashboardOrderActivity dash = loginAs(user, DashboardOrderActivity.class);
        waitUntil(() -> dash.orderAdapter != null && listed(dash.orderAdapter.items, id));
        tap(row(dash.orderList, dash.orderAdapter, dash.orderAdapter.items, id, R.id.txtviewInvoice));
        return next(dash, InvoiceActivity.class);
    }

    /** A delivered order whose IRN the server has generated already. */
    private static String invoicedOrder() {
        String id = order(2, "Delivered");
        // The IRN is generated through the server by order number, so the invoice opens with it
        // already in place.
        call("Order/generateIRN", "order_no", stored(id).get("order_no").getAsString());
        return id;
    }

    private static String irn(String id) {
        // Reads the first entry of irn_details; it throws if the order has no IRN yet.
        return stored(id).getAsJsonArray("irn_details").get(0).getAsJsonObject().get("Irn").getAsString();
    }

    @Test
    public void generateIrnStoresItAndTheReloadedInvoiceShowsAmountsTaxesIrnQrAndSignature() {
        String id = order(2, "Delivered");
        InvoiceActivity invoice = invoice("cfa_collection", id);
        AlertDialogBuilder done = alert(SweetAlertDialog.SUCCESS_TYPE);
        assertEquals(string(R.string.success_gene_irn), done.getContentText());
        // Read before the reload; the amount fields used below do not change when the IRN is
        // generated.
        JsonObject order = stored(id);
        assertTrue(order.has("invoice_gen_dt"));
        press(done, SweetAlertDialog.BUTTON_CONFIRM);

        // After confirming, the invoice reloads on a delay, so the clock must move until the
        // stored IRN appears.
        waitWithClock(() -> irn(id).equals(text(invoice, R.id.txtIRNNo)));
        Bitmap qr = ((BitmapDrawable) invoice.qrCodeImage.getDrawable()).getBitmap();
        assertEquals(qr.getHeight(), qr.getWidth());
        // The invoice date shows only the part before "T" of the stored timestamp.
        assertEquals(order.get("invoice_gen_dt").getAsString().split("T")[0], text(invoice, R.id.txtInvoiceDate));
        assertEquals(View.GONE, invoice.findViewById(R.id.txtReGenerateIRN).getVisibility());
        double amount = order.get("amount").getAsDouble();
        assertEquals("\u20B9 " + amount, text(invoice, R.id.txtAmount));
        // The tax lines are amount × rate / 100 as double strings; an amount of 300 at 6% shows "₹
        // 18.0".
        assertEquals("\u20B9 " + amount * order.get("cgst_perc").getAsDouble() / 100, text(invoice, R.id.txtCGST));
        assertEquals("\u20B9 " + amount * order.get("sgst_perc").getAsDouble() / 100, text(invoice, R.id.txtSGST));
        // The total, unlike the tax lines, is formatted to two decimals.
        assertEquals(String.format(Locale.ROOT, "\u20B9 %.2f", order.get("amt_incl_tax").getAsDouble()), text(invoice, R.id.txtTotalAmt));
        // The served signature is 160 x 48 (the placeholder logo is square), scaled to the view.
        waitWithClock(() -> invoice.signImage.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) invoice.signImage.getDrawable()).getBitmap().getWidth() * 48
                == ((BitmapDrawable) invoice.signImage.getDrawable()).getBitmap().getHeight() * 160);
    }

    @Test
    public void anIrnRefusedForAnUndeliveredOrderCanBeRegeneratedOnceDelivered() {
        String id = order(2, "Open");
        InvoiceActivity invoice = invoice("cfa_controller", id);
        AlertDialogBuilder refused = alert(SweetAlertDialog.ERROR_TYPE);
        assertEquals("The order is not delivered yet", refused.getContentText());
        press(refused, SweetAlertDialog.BUTTON_CONFIRM);
        // The regenerate link appears after a delayed step, while the IRN text stays empty.
        waitWithClock(() -> invoice.findViewById(R.id.txtReGenerateIRN).getVisibility() == View.VISIBLE);
        assertEquals("", text(invoice, R.id.txtIRNNo));

        // Confirming and then delivering through the server makes the order eligible, and the
        // regenerate link then succeeds.
        call("Order/updateConfirmOrder", "user_id", "3", "order_id", id);
        call("Order/updateDeliveredOrder", "user_id", "4", "order_id", id);
        tap(invoice.findViewById(R.id.txtReGenerateIRN));
        // Regenerating asks for confirmation in a plain dialog, whose tvOk button sends the
        // request.
        tap(form().findViewById(R.id.tvOk));
        press(alert(SweetAlertDialog.SUCCESS_TYPE), SweetAlertDialog.BUTTON_CONFIRM);
        waitWithClock(() -> irn(id).equals(text(invoice, R.id.txtIRNNo)));
    }

    @Test
    public void customersSeeTheInvoiceWithoutIrnActions() {
        String id = invoicedOrder();
        DashboardCustomerActivity home = loginAs("customer1", DashboardCustomerActivity.class);
        waitUntil(() -> home.orderAdapter != null && listed(home.orderAdapter.items, id));
        tap(row(home.orderList, home.orderAdapter, home.orderAdapter.items, id, R.id.txtviewInvoice));
        InvoiceActivity invoice = next(home, InvoiceActivity.class);
        waitWithClock(() -> irn(id).equals(text(invoice, R.id.txtIRNNo)));
        assertEquals(View.GONE, invoice.findViewById(R.id.txtReGenerateIRN).getVisibility());
        assertEquals(stored(id).get("order_no").getAsString(), text(invoice, R.id.txtOrderNumber));
    }

    /** An invoice with its IRN, bound on screen. */
    private static InvoiceActivity shownInvoice() {
        // The IRN is generated beforehand, so the helper waits only for the invoice to show it.
        String id = invoicedOrder();
        InvoiceActivity invoice = invoice("cfa_collection", id);
        waitWithClock(() -> irn(id).equals(text(invoice, R.id.txtIRNNo)));
        return invoice;
    }

    @Test
    public void invoiceDownloadWritesThePdfAndOpensIt() throws IOException {
        InvoiceActivity invoice = shownInvoice();
        grant(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        option(invoice, R.id.LinDownload);
        // The invoice PDF is named after the order number shown and must contain the IRN text.
        File pdf = download(text(invoice, R.id.txtOrderNumber));
        waitUntil(pdf::exists);
        assertPdf(pdf, text(invoice, R.id.txtIRNNo));
        assertEquals(Intent.ACTION_VIEW, shadowOf(invoice).getNextStartedActivity().getAction());
    }

    @Test
    public void invoiceShareSendsItAsAnImage() {
        // Storage is granted here too before sharing the invoice image.
        InvoiceActivity invoice = shownInvoice();
        grant(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        option(invoice, R.id.LinShare);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The started intent is a chooser, and its EXTRA_INTENT holds the image send.
        Intent send = shadowOf(invoice).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void invoicePrintsOnThePairedPrinter() {
        InvoiceActivity invoice = shownInvoice();
        grant(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        pairPrinter();
        option(invoice, R.id.LinPrint);
        press(alert(SweetAlertDialog.SUCCESS_TYPE), SweetAlertDialog.BUTTON_CONFIRM);
        String printed = PrintTask.printedTexts.get(PrintTask.printedTexts.size() - 1);
        assertTrue(printed.contains("TAX INVOICE"));
        assertTrue(printed.contains("IRN No : " + text(invoice, R.id.txtIRNNo)));
        assertTrue(printed.contains("Order No : " + text(invoice, R.id.txtOrderNumber)));
        // After printing, the invoice returns to the CFA dashboard.
        next(invoice, DashboardOrderActivity.class);
    }

    // ---- the PDF of a list of orders ----------------------------------------------------

    /** The PDF screen of the controller's delivery list (the drawer's delivery orders, then its PDF button). */
    private static PDFGenerateActivity pdfScreen(String id) {
        // The controller's drawer has the delivery-orders entry, which opens
        // DeliveryOrderActivity.
        DashboardOrderActivity dash = loginAs("cfa_controller", DashboardOrderActivity.class);
        // The dashboard's own list is in, so that its answer (and toast) comes before the PDF's.
        waitUntil(() -> dash.navigationView.getMenu().findItem(R.id.nav_delivery_order).isVisible() && !dash.progressHelper.isShowing());
        // Runs the drawer item's action as a tap on it would.
        dash.navigationView.getMenu().performIdentifierAction(R.id.nav_delivery_order, 0);
        DeliveryOrderActivity deliveries = next(dash, DeliveryOrderActivity.class);
        waitUntil(() -> listed(deliveries.orders, id));
        tap(deliveries.findViewById(R.id.imgPDF));
        PDFGenerateActivity screen = next(deliveries, PDFGenerateActivity.class);
        // The PDF screen receives the same number of orders as the delivery list it came from.
        assertEquals(deliveries.orders.size(), screen.orders.size());
        return screen;
    }

    @Test
    public void theDeliveryListBecomesAPdfOfItsOrders() throws IOException {
        // A Confirmed order is awaiting delivery, so it appears on the delivery list.
        PDFGenerateActivity screen = pdfScreen(order(2, "Confirmed"));
        grant(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(screen.findViewById(R.id.linExportPDF));
        // The RailNeer folder holds exactly one file; if it is missing, list() returns null, which
        // keeps the poll waiting.
        waitUntil(() -> downloads().list() != null && downloads().list().length == 1);
        File pdf = downloads().listFiles()[0];
        // The export name is "PDF_", eight digits, "_", six digits, then ".pdf", not an order
        // number.
        assertTrue(pdf.getName().matches("PDF_\\d{8}_\\d{6}\\.pdf"));
        // The first listed order's number must appear as text in the exported PDF.
        assertPdf(pdf, screen.orders.get(0).getOrderNo());
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());
        assertEquals(string(R.string.pdf_download_success), toast());
    }

    @Test
    public void pdfExportWithoutStoragePermissionSaysSo() {
        PDFGenerateActivity screen = pdfScreen(order(2, "Confirmed"));
        tap(screen.findViewById(R.id.linExportPDF));
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // Answers the last request with two denials, one for each permission the test expects to
        // be asked.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(string(R.string.permission_denied), toast());
        // A denial stops the export before the RailNeer folder is even created.
        assertFalse(downloads().exists());
    }
}
