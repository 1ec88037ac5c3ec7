// Stand-in for the app's backend server, which can't be had here: plant production, plant and depot stock, dispatches and transfers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stock moves plant -> depot -> customer.
 * - "plant_stock" rows {plant_id, product_plant_mapping_id, opening_bal, closing_bal}: the seed's
 *   closing_bal is the opening stock; closing_bal is kept as the current stock.
 * - "plant_production_data" is the plant ledger, one row per (mapping, date): production, dispatch,
 *   rejection, adj_positive, adj_negative; begining_bal/closing_bal are recomputed in date order
 *   after every entry (closing = begining + production - dispatch - rejection + adj_positive - adj_negative).
 * - "plant_dispatch_txns": plant -> depot dispatches; receiving one adds received_qty to the depot.
 * - depots[].stock [{product_plant_mapping_id, quantity}]: depot stock on hand (deliveries and challans take from it).
 * - "plant_transfers": plant -> plant transfers (a Rejection at the source, then a Production at the target).
 */
final class StockApi {
    static final String LEDGER = "plant_production_data", DISPATCHES = "plant_dispatch_txns", TRANSFERS = "plant_transfers";
    /** Ledger column of each transaction type id (1 production, 2 rejection, 3 adjustment +, 4 adjustment -). */
    private static final Map<String, String> TXN_COLUMN = Map.of("1", "production", "2", "rejection", "3", "adj_positive", "4", "adj_negative");
    private static final String[] MOVES = {"production", "dispatch", "rejection", "adj_positive", "adj_negative"};

    private final Store store;
    private final MasterApi masters;

    StockApi(Store store) {
        this.store = store;
        this.masters = new MasterApi(store);
    }

    void register(StubServer server) {
        server.route("PlantProductionTransfer/setPlantProductionTransferData1", this::addEntry);
        server.route("PlantProductionTransfer/getTransferData", this::transfers);
        server.route("PlantProductionData/getPlantProductionData", this::ledger);
        server.route("PlantProductionData/checkProductAvailability", this::availability);
        server.route("PlantProductionData/checkProductAvailabilityByPlantUser", this::availability);
        server.route("PlantProductionData/getplantWiseStockNew", this::plantStock);
        server.route("StockOnHand/stockDispatchToDepotByPlantUser", this::dispatch);
        server.route("StockOnHand/stockDispatch", this::dispatch);
        server.route("StockOnHand/getdepotWiseStockNew", this::depotStock);
        server.route("PlantDispatchTransaction/getStockDispatchNew", this::dispatches);
        server.route("PlantDispatchTransaction/update_receive_dispatch", this::receive);
    }

    // ---- plant stock and ledger ----------------------------------------------------------

    /** The stock row of a mapping (created with 0 when the seed has none). */
    private JsonObject stockRow(JsonObject mapping) {
        JsonObject row = store.find("plant_stock", "product_plant_mapping_id", Json.str(mapping, "id"));
        if (row == null) {
            row = new JsonObject();
            row.add("plant_id", mapping.get("plant_id"));
            row.add("product_plant_mapping_id", mapping.get("id"));
            row.addProperty("closing_bal", 0);
            store.insert("plant_stock", row);
        }
        if (!row.has("opening_bal")) row.add("opening_bal", row.get("closing_bal"));
        return row;
    }

    /** The plant's current stock of the mapping. */
    long plantStock(JsonObject mapping) {
        return Json.num(stockRow(mapping), "closing_bal", 0);
    }

    /** Adds quantity to one ledger column of (mapping, date) and recomputes the balances. */
    private JsonObject post(JsonObject mapping, LocalDate date, String column, long quantity, String userId) {
        String mappingId = Json.str(mapping, "id");
        JsonObject row = null;
        for (JsonObject r : store.findAll(LEDGER, "product_plant_mapping_id", mappingId)) {
            if (date.toString().equals(Json.str(r, "date"))) row = r;
        }
        if (row == null) {
            row = new JsonObject();
            row.addProperty("id", String.valueOf(store.nextId(LEDGER, "id")));
            row.add("plant_id", mapping.get("plant_id"));
            row.add("product_plant_mapping_id", mapping.get("id"));
            row.addProperty("date", date.toString());
            for (String k : MOVES) row.addProperty(k, 0);
            row.addProperty("record_updated", false);
            row.addProperty("status", "1");
            row.addProperty("created_by", userId);
            store.insert(LEDGER, row);
        }
        row.addProperty(column, Json.num(row, column, 0) + quantity);
        row.addProperty("updated_by", userId);
        row.addProperty("updated_at", Json.now());
        List<JsonObject> rows = store.findAll(LEDGER, "product_plant_mapping_id", mappingId);
        rows.sort(Comparator.comparing((JsonObject r) -> Json.str(r, "date")));
        JsonObject stock = stockRow(mapping);
        long balance = Json.num(stock, "opening_bal", 0);
        for (JsonObject r : rows) {
            r.addProperty("begining_bal", balance);
            balance += Json.num(r, "production", 0) - Json.num(r, "dispatch", 0) - Json.num(r, "rejection", 0)
                    + Json.num(r, "adj_positive", 0) - Json.num(r, "adj_negative", 0);
            r.addProperty("closing_bal", balance);
        }
        stock.addProperty("closing_bal", balance);
        return row;
    }

    /** The id of the mapping's latest ledger row ("0" before any entry). */
    private String latestLedgerId(JsonObject mapping) {
        String id = "0", date = "";
        for (JsonObject r : store.findAll(LEDGER, "product_plant_mapping_id", Json.str(mapping, "id"))) {
            if (Json.str(r, "date").compareTo(date) >= 0) {
                date = Json.str(r, "date");
                id = Json.str(r, "id");
            }
        }
        return id;
    }

    /** The mapping named by the first given field, if it belongs to the form's plant_id (when sent). */
    private JsonObject mapping(Form f, String field) {
        JsonObject m = store.find("product_plant_mappings", "id", f.str(field));
        if (m == null || (f.has("plant_id") && !f.str("plant_id").equals(Json.str(m, "plant_id")))) return null;
        return m;
    }

    private static long quantity(Form f, String field) {
        try {
            return Long.parseLong(f.str(field));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static LocalDate dateOrToday(Form f) {
        return f.has("date") ? Json.date(f.str("date")) : LocalDate.now();
    }

    private String productName(JsonObject mapping) {
        return Json.str(store.find("products", "id", Json.str(mapping, "product_id")), "product_name");
    }

    private String plantName(String plantId) {
        return Json.str(store.find("plants", "plant_id", plantId), "plant_name");
    }

    /**
     * user_id, plant_id, product_plant_mapping_id, date, plant_txn_type_id (1..4), plant_txn_type_name,
     * quantity, remarks[, stock_from] -> one ledger entry. A Production with stock_from = another
     * plant is the second step of a transfer and is also kept as a transfer.
     */
    private JsonObject addEntry(Form f) {
        JsonObject mapping = mapping(f, "product_plant_mapping_id");
        if (mapping == null) {
            return Json.fail("This product is not mapped to the plant");
        }
        String column = TXN_COLUMN.get(f.str("plant_txn_type_id"));
        if (column == null) {
            return Json.fail("Please select the transaction type");
        }
        long quantity = quantity(f, "quantity");
        if (quantity <= 0) {
            return Json.fail("Please enter a quantity greater than 0");
        }
        LocalDate date = dateOrToday(f);
        if (date == null) {
            return Json.fail("Invalid date: " + f.str("date"));
        }
        long stock = plantStock(mapping);
        if ((column.equals("rejection") || column.equals("adj_negative")) && quantity > stock) {
            return Json.fail("Only " + stock + " cartons in stock");
        }
        JsonObject row = post(mapping, date, column, quantity, f.str("user_id"));
        String from = f.str("stock_from");
        if (column.equals("production") && !from.isEmpty() && !from.equals(Json.str(mapping, "plant_id"))) {
            JsonObject t = new JsonObject();
            long id = store.nextId(TRANSFERS, "id");
            t.addProperty("id", String.valueOf(id));
            t.addProperty("txn_id", "TRF" + (10000 + id));
            t.addProperty("stock_from", from);
            t.add("plant_id", mapping.get("plant_id"));
            t.add("product_plant_mapping_id", mapping.get("id"));
            t.addProperty("plant_prod_data_id", Json.str(row, "id"));
            t.addProperty("plant_txn_type_id", 1);
            t.addProperty("quantity", String.valueOf(quantity));
            t.addProperty("date", date.toString());
            t.addProperty("remarks", f.str("remarks"));
            t.addProperty("status", true);
            t.addProperty("is_received", "1");
            t.addProperty("created_by", f.str("user_id"));
            t.addProperty("updated_by", f.str("user_id"));
            store.insert(TRANSFERS, t);
            return Json.ok("Stock transferred successfully");
        }
        return Json.ok(f.has("plant_txn_type_name") ? f.str("plant_txn_type_name") + " added successfully" : "Production data added successfully");
    }

    /** plant_id, startdate, enddate -> the plant's ledger rows of those days with mapping, plant and product details. */
    private JsonObject ledger(Form f) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : store.findAll(LEDGER, "plant_id", f.str("plant_id"))) {
            if (Json.inRange(Json.date(Json.str(r, "date")), f.str("startdate"), f.str("enddate"))) rows.add(r);
        }
        rows.sort(Comparator.comparing((JsonObject r) -> Json.str(r, "date")).thenComparing(r -> Json.num(r, "product_plant_mapping_id", 0)));
        JsonArray data = new JsonArray();
        for (JsonObject r : rows) {
            JsonObject row = r.deepCopy();
            JsonObject m = store.find("product_plant_mappings", "id", Json.str(r, "product_plant_mapping_id")).deepCopy();
            JsonObject plant = store.find("plants", "plant_id", Json.str(m, "plant_id"));
            JsonObject product = store.find("products", "id", Json.str(m, "product_id"));
            m.add("plant_details", Json.arr(plant == null ? null : plant.deepCopy()));
            m.add("product_details", Json.arr(product == null ? null : product.deepCopy()));
            row.add("plant_product_mapping_details", Json.arr(m));
            data.add(row);
        }
        return Json.ok(data.isEmpty() ? "No production data for this date" : "Production data", data);
    }

    /** plant_prod_mapping_id, plant_id -> data:[{plant_production_data_id, quantity}] = the plant's current stock. */
    private JsonObject availability(Form f) {
        JsonObject mapping = mapping(f, "plant_prod_mapping_id");
        if (mapping == null) {
            return Json.fail("This product is not mapped to the plant");
        }
        long stock = plantStock(mapping);
        String ledgerId = latestLedgerId(mapping);
        JsonObject row = new JsonObject();
        row.addProperty("id", ledgerId);
        row.addProperty("plant_production_data_id", ledgerId);
        row.addProperty("name", ledgerId);
        row.addProperty("remark", ledgerId);
        row.addProperty("quantity", stock);
        row.addProperty("stock", stock);
        row.addProperty("closing_bal", stock);
        row.add("product_plant_mapping_id", mapping.get("id"));
        row.addProperty("product_name", productName(mapping));
        return Json.ok(stock > 0 ? "Stock available" : "No stock available", Json.arr(row));
    }

    /** plant_id (else the user's), plant_prod_mapping_id ("" = all) -> per product: balances, current stock first. */
    private JsonObject plantStock(Form f) {
        String plant = f.has("plant_id") ? f.str("plant_id")
                : Json.str(MasterApi.mapping(store.find("users", "id", f.str("user_id"))), "plant_id");
        JsonArray data = new JsonArray();
        for (JsonObject m : store.findAll("product_plant_mappings", "plant_id", plant)) {
            if (f.has("plant_prod_mapping_id") && !f.str("plant_prod_mapping_id").equals(Json.str(m, "id"))) continue;
            JsonArray balances = new JsonArray();
            balances.add(balance(LocalDate.now().toString(), plantStock(m)));
            List<JsonObject> rows = store.findAll(LEDGER, "product_plant_mapping_id", Json.str(m, "id"));
            rows.sort(Comparator.comparing((JsonObject r) -> Json.str(r, "date")).reversed());
            for (JsonObject r : rows) balances.add(balance(Json.str(r, "date"), Json.num(r, "closing_bal", 0)));
            JsonObject item = new JsonObject();
            item.add("product_plant_mapping_id", m.get("id"));
            item.addProperty("product_name", productName(m));
            item.add("balances", balances);
            data.add(item);
        }
        return Json.ok(data.isEmpty() ? "No product found" : "Plant stock", data);
    }

    private static JsonObject balance(String date, long quantity) {
        JsonObject b = new JsonObject();
        b.addProperty("date", date);
        b.addProperty("quantity", quantity);
        return b;
    }

    // ---- dispatch plant -> depot ---------------------------------------------------------

    /**
     * plant_production_data_id, user_id, plant_prod_mapping_id, quantity, plant_id, to_depot_id,
     * [cfa_org_id], *_invoice_id, GCID, vehicle_no, date, [remarks_by_create_user], [order_id]
     * -> takes the quantity off the plant stock and records a dispatch for the depot to receive.
     */
    private JsonObject dispatch(Form f) {
        JsonObject mapping = mapping(f, "plant_prod_mapping_id");
        if (mapping == null) {
            return Json.fail("This product is not mapped to the plant");
        }
        JsonObject depot = store.find("depots", "id", f.str("to_depot_id"));
        if (depot == null) {
            return Json.fail("Please select the depot");
        }
        JsonObject order = null;
        if (f.has("order_id")) {
            order = store.find("orders", "id", f.str("order_id"));
            if (order == null) {
                return Json.fail("Order not found");
            }
            if (Json.bool(order, "is_dispatch")) {
                return Json.fail("Order already dispatched");
            }
        }
        long quantity = quantity(f, "quantity");
        if (quantity <= 0) {
            return Json.fail("Please enter a quantity greater than 0");
        }
        long stock = plantStock(mapping);
        if (quantity > stock) {
            return Json.fail("Only " + stock + " cartons available at the plant");
        }
        LocalDate date = dateOrToday(f);
        if (date == null) {
            return Json.fail("Invalid date: " + f.str("date"));
        }
        JsonObject ledgerRow = post(mapping, date, "dispatch", quantity, f.str("user_id"));
        String invoiceId = "";
        for (Map.Entry<String, String> e : f.fields().entrySet()) {
            if (e.getKey().endsWith("_invoice_id")) invoiceId = e.getValue().trim();
        }
        JsonObject t = new JsonObject();
        String id = String.valueOf(store.nextId(DISPATCHES, "id"));
        t.addProperty("id", id);
        t.addProperty("plant_dispatch_txn_id", id);
        t.add("from_plantid", mapping.get("plant_id"));
        t.add("plant_id", mapping.get("plant_id"));
        t.addProperty("plant_name", plantName(Json.str(mapping, "plant_id")));
        t.add("plant_prod_mapping_id", mapping.get("id"));
        t.add("product_plant_mapping_id", mapping.get("id"));
        t.addProperty("product_name", productName(mapping));
        t.add("to_depot_id", depot.get("id"));
        t.add("depot_name", depot.get("depot_name"));
        t.add("cfa_org_id", depot.get("cfa_org_id"));
        t.addProperty("quantity", String.valueOf(quantity));
        t.addProperty("date", date.toString());
        t.addProperty("vehicle_no", f.str("vehicle_no"));
        t.addProperty("invoice_id", invoiceId);
        t.addProperty("GCID", f.str("GCID"));
        t.addProperty("order_id", f.str("order_id"));
        t.addProperty("remarks_by_create_user", f.str("remarks_by_create_user"));
        t.addProperty("plant_production_data_id", Json.str(ledgerRow, "id"));
        t.addProperty("is_received", false);
        t.add("received_qty", null);
        t.add("damages", null);
        t.add("received_remarks", null);
        t.add("received_by", null);
        t.add("received_date", null);
        t.addProperty("created_by", f.str("user_id"));
        store.insert(DISPATCHES, t);
        if (order != null) {
            order.addProperty("is_dispatch", true);
            order.addProperty("updated_at", Json.now());
        }
        return Json.ok("Stock dispatched successfully");
    }

    /**
     * from_plantid, start_date, end_date, is_history, cfa_org_id -> dispatches. Plant (cfa_org_id ""):
     * its dispatches of those days. CFA arrivals: the org's dispatches not yet received, dated up to
     * end_date. CFA history (is_history "true"): the org's dispatches received on those days.
     */
    private JsonObject dispatches(Form f) {
        boolean history = f.str("is_history").equals("true");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : store.table(DISPATCHES)) {
            if (f.has("from_plantid") && !f.str("from_plantid").equals(Json.str(t, "from_plantid"))) continue;
            boolean received = Json.bool(t, "is_received");
            LocalDate sent = Json.date(Json.str(t, "date"));
            if (!f.has("cfa_org_id")) {
                if (!Json.inRange(sent, f.str("start_date"), f.str("end_date"))) continue;
            } else if (!f.str("cfa_org_id").equals(Json.str(t, "cfa_org_id"))) {
                continue;
            } else if (history) {
                if (!received || !Json.inRange(Json.date(Json.str(t, "received_date")), f.str("start_date"), f.str("end_date"))) continue;
            } else if (received || !Json.inRange(sent, "", f.str("end_date"))) {
                continue;
            }
            rows.add(t);
        }
        rows.sort(Comparator.comparingLong((JsonObject t) -> Json.num(t, "id", 0)).reversed());
        return Json.ok(rows.isEmpty() ? "No dispatch found" : "Dispatch list", MasterApi.rows(rows));
    }

    /** user_id, plant_dispatch_txn_id, received_qty, received_remarks, damages -> adds received_qty to the depot's stock. */
    private JsonObject receive(Form f) {
        JsonObject t = store.find(DISPATCHES, "id", f.str("plant_dispatch_txn_id"));
        if (t == null) {
            return Json.fail("Dispatch not found");
        }
        if (Json.bool(t, "is_received")) {
            return Json.fail("This dispatch is already received");
        }
        long received = quantity(f, "received_qty");
        long damages = f.has("damages") ? quantity(f, "damages") : 0;
        long sent = Json.num(t, "quantity", 0);
        if (received < 0 || damages < 0) {
            return Json.fail("Please enter the received quantity");
        }
        if (received + damages > sent) {
            return Json.fail("Received and damaged cartons are more than the " + sent + " dispatched");
        }
        JsonObject depot = store.find("depots", "id", Json.str(t, "to_depot_id"));
        addDepotStock(depot, Json.str(t, "product_plant_mapping_id"), received);
        t.addProperty("is_received", true);
        t.addProperty("received_qty", String.valueOf(received));
        t.addProperty("damages", String.valueOf(damages));
        t.addProperty("received_remarks", f.str("received_remarks"));
        t.addProperty("received_by", f.str("user_id"));
        t.addProperty("received_date", LocalDate.now().toString());
        t.addProperty("updated_at", Json.now());
        return Json.ok("Stock received successfully");
    }

    // ---- depot stock ---------------------------------------------------------------------

    /** The depot's stock on hand of the mapping (0 when it has none). */
    static long depotQty(JsonObject depot, String mappingId) {
        if (depot == null || !depot.has("stock")) return 0;
        for (var e : depot.getAsJsonArray("stock")) {
            if (mappingId.equals(Json.str(e.getAsJsonObject(), "product_plant_mapping_id"))) return Json.num(e.getAsJsonObject(), "quantity", 0);
        }
        return 0;
    }

    /** Adds delta (negative to take) to the depot's stock of the mapping. */
    static void addDepotStock(JsonObject depot, String mappingId, long delta) {
        if (!depot.has("stock") || !depot.get("stock").isJsonArray()) depot.add("stock", new JsonArray());
        for (var e : depot.getAsJsonArray("stock")) {
            JsonObject row = e.getAsJsonObject();
            if (mappingId.equals(Json.str(row, "product_plant_mapping_id"))) {
                row.addProperty("quantity", Json.num(row, "quantity", 0) + delta);
                return;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("product_plant_mapping_id", Long.parseLong(mappingId));
        row.addProperty("quantity", delta);
        depot.getAsJsonArray("stock").add(row);
    }

    /** cfa_org_id ("" = all), date, plant_prod_mapping_id ("" = all) -> stock on hand per depot and product. */
    private JsonObject depotStock(Form f) {
        JsonArray data = new JsonArray();
        for (JsonObject d : store.table("depots")) {
            if (f.has("cfa_org_id") && !f.str("cfa_org_id").equals(Json.str(d, "cfa_org_id"))) continue;
            List<String> mappings = new ArrayList<>();
            if (f.has("plant_prod_mapping_id")) {
                mappings.add(f.str("plant_prod_mapping_id"));
            } else if (d.has("stock")) {
                d.getAsJsonArray("stock").forEach(e -> mappings.add(Json.str(e.getAsJsonObject(), "product_plant_mapping_id")));
            }
            for (String mappingId : mappings) {
                JsonObject m = store.find("product_plant_mappings", "id", mappingId);
                if (m == null) continue;
                String qty = String.valueOf(depotQty(d, mappingId));
                JsonObject row = new JsonObject();
                row.add("cfa_org_id", d.get("cfa_org_id"));
                row.add("depot_id", d.get("id"));
                row.add("depot_name", d.get("depot_name"));
                row.add("depot_code", d.get("depot_code"));
                row.add("plant_prod_mapping_id", m.get("id"));
                row.addProperty("product_name", productName(m));
                row.addProperty("closing_bal", qty);
                row.addProperty("available_qty", qty);
                data.add(row);
            }
        }
        return Json.ok(data.isEmpty() ? "No stock found" : "Depot stock", data);
    }

    // ---- transfers -----------------------------------------------------------------------

    /** stock_from, start_date, end_date -> the plant's transfers of those days with plant and product details. */
    private JsonObject transfers(Form f) {
        JsonArray data = new JsonArray();
        for (JsonObject t : store.findAll(TRANSFERS, "stock_from", f.str("stock_from"))) {
            if (!Json.inRange(Json.date(Json.str(t, "date")), f.str("start_date"), f.str("end_date"))) continue;
            JsonObject row = t.deepCopy();
            JsonObject from = store.find("plants", "plant_id", Json.str(t, "stock_from"));
            JsonObject to = store.find("plants", "plant_id", Json.str(t, "plant_id"));
            row.add("fromPlantDetails", Json.arr(from == null ? null : from.deepCopy()));
            row.add("toPlantDetails", Json.arr(to == null ? null : to.deepCopy()));
            JsonObject m = store.find("product_plant_mappings", "id", Json.str(t, "product_plant_mapping_id"));
            row.add("productPlantMappingData", Json.arr(m == null ? null : masters.mappingView(m)));
            data.add(row);
        }
        return Json.ok(data.isEmpty() ? "No transfer found" : "Transfer list", data);
    }
}
