/*
 * Robolectric tests that drive the plant user's screens: recording production, its history by day,
 * dispatching stock to a depot, dispatching a customer order, transferring stock to another plant,
 * and the transfer history. Each test logs in as plant1, reaches a screen through the dashboard
 * drawer, fills its fields and taps submit. It then confirms the common dialog and checks the
 * alert, the form's state and the records the server store holds. Helpers inherited from
 * AppTestBase (server, call, loginAs, openFromDrawer, next, tap, waitUntil, pickDate, text) do the
 * login, navigation and waiting. Store reads hold the store's monitor, so they don't interleave
 * with other code that synchronizes on it.
 */
package com.sm.railneer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;

import com.google.gson.JsonObject;
import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.DashboardOrderActivity;
import com.sm.railneer.ui.catress.NewOrderDispatchActivity;
import com.sm.railneer.ui.catress.NewProductionDataActivity;
import com.sm.railneer.ui.catress.StockDispatchToDepotActivity;
import com.sm.railneer.ui.catress.TransferToPlantActivity;
import com.sm.railneer.ui.comman.ProductionHistoryActivity;
import com.sm.railneer.ui.comman.TransferHistoryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.stream.Collectors;

import app.plant.model.PlantProductionRecord;
import cn.pedant.SweetAlert.SweetAlertDialog;

/** The plant user's screens: production, its history, dispatches to depots and orders, transfers. */
public class PlantScreensTest extends AppTestBase {

    /** The plant's current stock of a product mapping, as the server keeps it. */
    private static long stock(String mappingId) {
        synchronized (server.store()) {
            // Tests read this before and after an action and compare the two figures, so only the
            // change the action made is checked.
            return server.store().find("plant_stock", "product_plant_mapping_id", mappingId).get("closing_bal").getAsLong();
        }
    }

    /** Picks the entry shown as text from a drop-down, as a tap on it does. */
    private static void choose(AutoCompleteTextView field, String text) {
        // A negative position means the adapter doesn't offer the text, and the assertion then
        // fails with the text in its message.
        int position = offered(field, text);
        assertTrue(text + " offered", position >= 0);
        // The drop-down must be showing before its popup list can take an item click.
        field.showDropDown();
        // The popup is private to AutoCompleteTextView and is reached by reflection. Clicking an
        // item runs the field's item-click listener as a real tap would, which a plain setText
        // would not.
        ListPopupWindow popup = ReflectionHelpers.getField(field, "mPopup");
        popup.performItemClick(position);
        // Running the main looper's queued work lets the screen's reaction to the pick finish
        // before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the app's "are you sure" dialog (common_dialog) once it shows. */
    private static void confirm() {
        // Requiring the tvOk view tells the app's confirm dialog apart from any other dialog that
        // is latest.
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.tvOk) != null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvOk));
    }

    /** The app's alert dialog, once it shows. */
    private static SweetAlertDialog alert() {
        // The type check skips the confirm dialog if it is still the latest, so the returned
        // dialog is the result alert.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    /** plant1's dashboard once it has stored the user's plant and listed the plant's dispatches. */
    private static DashboardOrderActivity plantDashboard() {
        DashboardOrderActivity dashboard = loginAs("plant1", DashboardOrderActivity.class);
        // The dashboard's load counts as done once plantStocks is set.
        waitUntil(() -> dashboard.plantStocks != null);
        return dashboard;
    }

    private static NewProductionDataActivity openProductionForm() {
        DashboardOrderActivity dashboard = plantDashboard();
        ProductionHistoryActivity history = openFromDrawer(dashboard, R.id.nav_productionData, ProductionHistoryActivity.class);
        tap(history.findViewById(R.id.lottieAddOrder));
        NewProductionDataActivity form = next(history, NewProductionDataActivity.class);
        // Four transaction types and two products are what plant1's data yields, so both
        // drop-downs are filled before anything is chosen.
        waitUntil(() -> form.transactionTypes.size() == 4 && form.productNames.size() == 2);
        return form;
    }

    @Test
    public void newProductionAddsToThePlantStockAndTheSuccessResetsTheForm() {
        NewProductionDataActivity form = openProductionForm();
        long before = stock("2");
        choose(form.transactionTypeInput, "Production");
        // productIds and productNames run in parallel, so the name at the index of id "2" is the
        // label of mapping 2.
        choose(form.productTypeInput, form.productNames.get(form.productIds.indexOf("2")));
        form.qtyInput.setText("40");
        form.remarkInput.setText("second shift");
        tap(form.submitLayout);
        confirm();

        SweetAlertDialog success = alert();
        assertEquals(form.getString(R.string.success_add_product_data), success.getContentText());
        // For example, a closing balance of 100 must become 140 after 40 cartons of production.
        assertEquals(before + 40, stock("2"));
        // Confirming the success alert resets the form: the quantity and both choices are cleared
        // and the date goes back to today in ISO form.
        success.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertEquals("", form.qtyInput.getText().toString());
        assertEquals("", form.selectedProductId);
        assertEquals("", form.selectedTransactionType);
        assertEquals(LocalDate.now().toString(), form.transactionDateInput.getText().toString());
    }

    @Test
    public void productionFormRefusesMissingTypeAndQuantity() {
        NewProductionDataActivity form = openProductionForm();
        // With no transaction type chosen, submit stops at a toast before the quantity is looked
        // at.
        choose(form.productTypeInput, form.productNames.get(0));
        form.qtyInput.setText("5");
        tap(form.submitLayout);
        assertEquals(form.getString(R.string.choose_transaction_type), ShadowToast.getTextOfLatestToast());
        choose(form.transactionTypeInput, "Adjustment +");
        // A quantity of "0" gets the same toast as an empty one, so zero counts as missing.
        form.qtyInput.setText("0");
        tap(form.submitLayout);
        assertEquals(form.getString(R.string.enter_quantity), ShadowToast.getTextOfLatestToast());
    }

    /** The production figures of plant 1's ledger rows of one day, sorted. */
    private static List<String> ledger(LocalDate day) {
        synchronized (server.store()) {
            // Dates are compared as ISO strings, and both lists are sorted, so the order rows are
            // shown in doesn't matter.
            return server.store().findAll("plant_production_data", "plant_id", "1").stream()
                    .filter(r -> day.toString().equals(r.get("date").getAsString()))
                    .map(r -> r.get("production").getAsString()).sorted().collect(Collectors.toList());
        }
    }

    private static List<String> shown(ProductionHistoryActivity history) {
        return history.plantProdRecords.stream().map(PlantProductionRecord::getProduction).sorted().collect(Collectors.toList());
    }

    @Test
    public void productionHistoryShowsTheLedgerOfThePickedDay() {
        LocalDate today = LocalDate.now(), yesterday = today.minusDays(1);
        // Quantities 11 and 12 on two different days give the two days different ledgers, so a
        // wrong day's list can't pass.
        call("PlantProductionTransfer/setPlantProductionTransferData1", "user_id", "7", "plant_id", "1",
                "product_plant_mapping_id", "1", "date", yesterday.toString(), "plant_txn_type_id", "1", "quantity", "11");
        call("PlantProductionTransfer/setPlantProductionTransferData1", "user_id", "7", "plant_id", "1",
                "product_plant_mapping_id", "1", "date", today.toString(), "plant_txn_type_id", "1", "quantity", "12");
        DashboardOrderActivity dashboard = plantDashboard();
        ProductionHistoryActivity history = openFromDrawer(dashboard, R.id.nav_productionData, ProductionHistoryActivity.class);
        waitUntil(() -> history.plantProdRecords != null);
        assertEquals(ledger(today), shown(history));

        tap(history.txtDate);
        pickDate(yesterday);
        // The history screen shows the picked date without zero padding: day 5 of month 3 reads
        // "5-3-" followed by the year.
        assertEquals(yesterday.getDayOfMonth() + "-" + yesterday.getMonthValue() + "-" + yesterday.getYear(), history.txtDate.getText().toString());
        tap(history.btnSearch);
        // Searching reloads the list asynchronously, so the test waits for the shown list to match
        // rather than asserting at once.
        waitUntil(() -> shown(history).equals(ledger(yesterday)));
        assertEquals(View.VISIBLE, history.orderList.getVisibility());

        tap(history.txtDate);
        pickDate(today);
        assertEquals(today.getDayOfMonth() + "-" + today.getMonthValue() + "-" + today.getYear(), history.txtDate.getText().toString());
        tap(history.btnSearch);
        waitUntil(() -> shown(history).equals(ledger(today)));
    }

    /** A second depot of plant 1 (in a CFA org of its own), so the depot has to be chosen. */
    private static void secondDepot() {
        synchronized (server.store()) {
            // The insert is skipped when depot 91 exists, so calling this from several tests
            // leaves a single row.
            if (server.store().find("depots", "id", "91") == null) {
                JsonObject depot = new JsonObject();
                depot.addProperty("id", 91);
                depot.addProperty("depot_code", "DEP91");
                depot.addProperty("depot_name", "East Yard Depot");
                depot.addProperty("cfa_org_id", 91);
                depot.addProperty("plant_id", 1);
                depot.addProperty("status", true);
                server.store().insert("depots", depot);
            }
        }
    }

    private static StockDispatchToDepotActivity openStockDispatch() {
        secondDepot();
        DashboardOrderActivity dashboard = plantDashboard();
        StockDispatchToDepotActivity screen = openFromDrawer(dashboard, R.id.nav_stockDispatch, StockDispatchToDepotActivity.class);
        // Two depot labels are plant 1's first depot plus depot 91. A single product is chosen
        // here so each test starts with mapping 1 selected.
        waitUntil(() -> screen.productNames.size() == 2 && screen.depotLabels.size() == 2);
        choose(screen.productTypeInput, screen.productNames.get(screen.productIds.indexOf("1")));
        return screen;
    }

    @Test
    public void stockDispatchSendsTheFormAndTakesTheStockToTheDepot() {
        StockDispatchToDepotActivity screen = openStockDispatch();
        long before = stock("1");
        // Depot labels read as name followed by the code in brackets.
        choose(screen.toLocationInput, "North Valley Depot(DEP01)");
        screen.quantityInput.setText("30");
        screen.invoiceIdInput.setText("INV-77");
        screen.gcIdInput.setText("GC-5");
        screen.vehicleNoInput.setText("MH12AB1234");
        screen.remarksInput.setText("morning load");
        tap(screen.submitLayout);
        confirm();

        assertEquals(screen.getString(R.string.success_stock_dispatch), alert().getContentText());
        assertEquals(before - 30, stock("1"));
        JsonObject sent;
        synchronized (server.store()) {
            // The vehicle number set above picks out this test's row among any other dispatches.
            sent = server.store().findAll("plant_dispatch_txns", "vehicle_no", "MH12AB1234").get(0);
        }
        // The five sent fields are joined into one string, so a single assertion shows every field
        // that differs. Depot id 1 is expected for the North Valley label.
        assertEquals("INV-77|GC-5|1|30|morning load", sent.get("invoice_id").getAsString() + "|" + sent.get("GCID").getAsString()
                + "|" + sent.get("to_depot_id").getAsString() + "|" + sent.get("quantity").getAsString()
                + "|" + sent.get("remarks_by_create_user").getAsString());
        assertEquals("", screen.quantityInput.getText().toString());
    }

    @Test
    public void stockDispatchRefusesNoDepotAndMoreThanTheStock() {
        StockDispatchToDepotActivity screen = openStockDispatch();
        screen.quantityInput.setText("5");
        tap(screen.submitLayout);
        // With no depot chosen, submit stops at a toast before the stock is checked.
        assertEquals(screen.getString(R.string.select_to_location), ShadowToast.getTextOfLatestToast());

        long before = stock("1");
        choose(screen.toLocationInput, "East Yard Depot(DEP91)");
        // One carton over the stock, e.g. 51 when 50 remain, must raise the no-stock alert and
        // leave the balance as it was.
        screen.quantityInput.setText(String.valueOf(before + 1));
        tap(screen.submitLayout);
        assertEquals(screen.getString(R.string.no_stock_available_of_this_prod), alert().getContentText());
        assertEquals(before, stock("1"));
    }

    /** An order of customer1 (plant 1's product 1, depot 1) of the given cartons; returns its id. */
    private static String order(int cartons) {
        // The new order's id is the id of the first entry in the response's data array.
        return call("Order/setNewOrder1", "user_id", "1", "unit_cost_id", "1", "quantity", "" + cartons, "station_id", "1")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
    }

    /** The dispatch form of the order, opened by its row's "Dispatch" button on the plant's dashboard. */
    private static NewOrderDispatchActivity openOrderDispatch(String id) {
        DashboardOrderActivity dashboard = plantDashboard();
        // The plant's dashboard lists its dispatches; the drawer's dispatch entry lists its orders.
        assertTrue(dashboard.navigationView.getMenu().findItem(R.id.nav_DispatchHistory).isVisible());
        // This runs the drawer item's action, which switches the dashboard from its dispatches to
        // its orders.
        dashboard.navigationView.getMenu().performIdentifierAction(R.id.nav_DispatchHistory, 0);
        // The test waits for the order to arrive in the loaded list before looking for its row.
        waitUntil(() -> dashboard.allOrders.stream().anyMatch(o -> id.equals(o.getId())));
        int row = 0;
        while (!id.equals(dashboard.orderAdapter.items.get(row).getId())) row++;
        // Scrolling to the row and running the looper binds a view holder for it.
        // findViewHolderForAdapterPosition returns null for rows that are not bound.
        dashboard.orderList.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        View item = dashboard.orderList.findViewHolderForAdapterPosition(row).itemView;
        assertEquals(dashboard.getString(R.string.dispatch), text(item, R.id.txtButtonTitle));
        tap(item.findViewById(R.id.linSubmit));
        NewOrderDispatchActivity screen = next(dashboard, NewOrderDispatchActivity.class);
        // A positive available quantity shows that the form has loaded the plant's stock.
        waitUntil(() -> screen.availableQty > 0);
        return screen;
    }

    @Test
    public void dispatchingAnOrderSendsItsCartonsToItsDepot() {
        String id = order(6);
        NewOrderDispatchActivity screen = openOrderDispatch(id);
        long before = stock("1");
        // The quantity and depot come filled in from the order: the 6 cartons and depot 1's name.
        assertEquals("6", screen.qtyInput.getText().toString());
        assertEquals("North Valley Depot", screen.toLocationInput.getText().toString());
        LocalDate today = LocalDate.now();
        tap(screen.transactionDateInput);
        pickDate(today);
        // This form shows the date zero-padded as dd-MM-yyyy, unlike the production history's
        // unpadded date.
        assertEquals(today.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), screen.transactionDateInput.getText().toString());
        screen.vehicleNoInput.setText("MH14XY0001");
        tap(screen.submitLayout);
        confirm();

        SweetAlertDialog success = alert();
        assertEquals(screen.getString(R.string.success_order_dispatch), success.getContentText());
        assertEquals(before - 6, stock("1"));
        synchronized (server.store()) {
            // Dispatching marks the order dispatched and writes a dispatch row tied to the order's
            // id and aimed at the order's depot.
            assertTrue(server.store().find("orders", "id", id).get("is_dispatch").getAsBoolean());
            assertEquals("1", server.store().findAll("plant_dispatch_txns", "order_id", id).get(0).get("to_depot_id").getAsString());
        }
        success.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // Confirming the success alert leads back to the dashboard.
        next(screen, DashboardOrderActivity.class);
    }

    @Test
    public void orderDispatchRefusesMoreThanTheStock() {
        NewOrderDispatchActivity screen = openOrderDispatch(order(2));
        // One over the available quantity is refused with a toast, before any confirm dialog.
        screen.qtyInput.setText(String.valueOf(screen.availableQty + 1));
        tap(screen.submitLayout);
        assertEquals(screen.getString(R.string.enter_valid_quantity), ShadowToast.getTextOfLatestToast());
    }

    /** The transfer form, reached through the transfer history's add button, with product 1 chosen. */
    private static TransferToPlantActivity openTransfer() {
        DashboardOrderActivity dashboard = plantDashboard();
        TransferHistoryActivity history = openFromDrawer(dashboard, R.id.nav_transferToPlant, TransferHistoryActivity.class);
        tap(history.animationView);
        TransferToPlantActivity screen = next(history, TransferToPlantActivity.class);
        waitUntil(() -> screen.plantNames.size() == 2);
        // The item at the index of code "1" in plantCodes is picked from plantNames into
        // productInput.
        choose(screen.productInput, screen.plantNames.get(screen.plantCodes.indexOf("1")));
        // The only other plant is preset, and its own mapping of the product is looked up.
        waitUntil(() -> "3".equals(screen.productionMappingId));
        assertEquals("South Ridge Plant(102)", screen.plantInput.getText().toString());
        return screen;
    }

    @Test
    public void transferMovesStockToTheOtherPlantAndTheSuccessClosesTheForm() {
        TransferToPlantActivity screen = openTransfer();
        long from = stock("1"), to = stock("3");
        screen.quantityInput.setText("15");
        screen.remarkInput.setText("surplus");
        tap(screen.submitLayout);
        confirm();

        SweetAlertDialog success = alert();
        assertEquals(screen.getString(R.string.success_transfer_stock), success.getContentText());
        assertEquals(from - 15, stock("1"));
        assertEquals(to + 15, stock("3"));
        success.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // Confirming the transfer's success alert finishes the form instead of resetting it.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void transferRefusesMoreThanTheStock() {
        TransferToPlantActivity screen = openTransfer();
        long from = stock("1"), to = stock("3");
        screen.quantityInput.setText(String.valueOf(from + 1));
        tap(screen.submitLayout);
        // Unlike the order dispatch, an excess transfer is refused only after the confirm dialog,
        // by an alert.
        confirm();
        // The message carries the stock count, e.g. "Only 50 cartons in stock" when 50 remain, and
        // neither plant's balance moves.
        assertEquals("Only " + from + " cartons in stock", alert().getContentText());
        assertEquals(from, stock("1"));
        assertEquals(to, stock("3"));
    }

    @Test
    public void transferHistoryListsTheDaysTransfers() {
        // A remark made unique by nanoTime finds this test's row among transfers that other tests
        // record.
        String remark = "history " + System.nanoTime();
        // Plant 2's mapping 3 with stock_from 1 records a transfer from plant 1, which the history
        // shows as North Valley to South Ridge.
        call("PlantProductionTransfer/setPlantProductionTransferData1", "user_id", "7", "plant_id", "2",
                "product_plant_mapping_id", "3", "plant_txn_type_id", "1", "quantity", "4", "remarks", remark, "stock_from", "1");
        DashboardOrderActivity dashboard = plantDashboard();
        TransferHistoryActivity history = openFromDrawer(dashboard, R.id.nav_transferToPlant, TransferHistoryActivity.class);
        waitUntil(() -> history.transfers != null);
        int row = 0;
        while (!remark.equals(history.transfers.get(row).getRemarks())) row++;
        // As on the dashboard, the row is scrolled into view and bound before its views are read.
        history.orderList.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        View item = history.orderList.findViewHolderForAdapterPosition(row).itemView;
        // The four shown fields are joined with ">", so one assertion checks the row's plants,
        // quantity and remark together.
        assertEquals("North Valley Plant>South Ridge Plant>4>" + remark, text(item, R.id.txtFromPlantName) + ">"
                + text(item, R.id.txtToPlantName) + ">" + text(item, R.id.txtQTY) + ">" + text(item, R.id.txtRemark));
    }
}
