// Stand-in for the app's backend server, which can't be had here: the Order/* endpoints.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.List;

/**
 * Orders (table "orders") move Open -> Confirmed -> Delivered -> Paid. Prices and GST come from the
 * stored product mapping (unit_cost_id = product_plant_mapping id); delivery and challans take
 * cartons off the depot's stock; payments add up in collect_remarks_payment. Challans are orders
 * with order_type 2, made Delivered by the challan step. List answers carry the nested arrays the
 * app reads by index; person arrays are null when nobody did that step yet.
 */
final class OrderApi {
    static final String OPEN = "Open", CONFIRMED = "Confirmed", DELIVERED = "Delivered", PAID = "Paid";
    private static final List<String> STATUSES = List.of(OPEN, CONFIRMED, DELIVERED, PAID);
    private final Store store;
    private StubServer server;

    OrderApi(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        this.server = server;
        server.route("Order/getOrderList2", this::list);
        server.route("Order/getChallanList1", this::list);
        server.route("Order/setNewOrder1", this::create);
        server.route("Order/setNewOrderForCFA1", this::create);
        server.route("Order/setChallan1", this::create);
        server.route("Order/generateChallan", this::issueChallan);
        server.route("Order/updateOrder", this::update);
        server.route("Order/deleteOrder", this::delete);
        server.route("Order/updateConfirmOrder", this::confirm);
        server.route("Order/updateDeliveredOrder", this::deliver);
        server.route("Order/updateAcknowledgeOrder", this::acknowledge);
        server.route("Order/recivePaymentByCFAUser", this::pay);
        server.route("Order/getPaymentHistory", this::paymentHistory);
        server.route("Order/getPaymentMode", f -> Json.ok("Payment modes", MasterApi.rows(store.table("payment_modes"))));
        server.route("Order/exportOrder", this::export);
        server.route("Order/generateIRN", this::generateIrn);
    }

    private JsonObject user(String id) {
        return id == null || id.isEmpty() ? null : store.find("users", "id", id);
    }

    private JsonObject order(String id) {
        JsonObject o = store.find("orders", "id", id);
        return o == null || Json.bool(o, "is_deleted") ? null : o;
    }

    private static String status(JsonObject order) {
        return Json.str(order, "order_status");
    }

    private static double dbl(JsonObject o, String key) {
        String s = Json.str(o, key);
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long toLong(String value) {
        try {
            return (long) Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    // ---- create, edit, delete ------------------------------------------------------------

    /**
     * setNewOrder1 / setNewOrderForCFA1 (order_type 1) and setChallan1 (order_type 2): user_id = the
     * customer, the product by unit_cost_id (or product_plant_mapping_id / plant_prod_mapping_id),
     * quantity, ship_dt, station_id, [depot_id, train_id, stall_id], order_by_cfa_user / created_by,
     * remarks -> data:[{id, order_no}]. Amounts are recomputed from the stored price.
     */
    private JsonObject create(Form f) {
        JsonObject customer = user(f.str("user_id"));
        if (customer == null || !MasterApi.isCustomer(customer)) {
            return Json.fail("Please select the customer");
        }
        JsonObject mapping = null;
        for (String key : new String[]{"unit_cost_id", "product_plant_mapping_id", "plant_prod_mapping_id"}) {
            if (mapping == null && f.has(key)) mapping = store.find("product_plant_mappings", "id", f.str(key));
        }
        JsonObject product = mapping == null ? null : store.find("products", "id", Json.str(mapping, "product_id"));
        if (product == null) {
            return Json.fail("Please select the product");
        }
        long quantity = toLong(f.str("quantity"));
        if (quantity <= 0) {
            return Json.fail("Please enter quantity");
        }
        JsonObject cm = MasterApi.mapping(customer);
        JsonObject station = store.find("stations", "id", f.has("station_id") ? f.str("station_id") : Json.str(cm, "station_id"));
        if (station == null) {
            return Json.fail("Please select the station");
        }
        JsonObject depot = store.find("depots", "id", f.has("depot_id") ? f.str("depot_id") : Json.str(station, "depot_id"));
        if (depot == null) {
            return Json.fail("No depot serves this station");
        }
        LocalDate ship = f.has("ship_dt") ? Json.date(f.str("ship_dt")) : LocalDate.now();
        if (ship == null) {
            return Json.fail("Please select the ship date");
        }
        boolean challan = "2".equals(f.str("order_type")) || f.has("challan_type");
        if (challan) {
            long stock = StockApi.depotQty(depot, Json.str(mapping, "id"));
            if (quantity > stock) {
                return Json.fail("Only " + stock + " cartons in stock at the depot");
            }
        }
        String creator = f.has("created_by") ? f.str("created_by") : f.has("order_by_cfa_user") ? f.str("order_by_cfa_user") : f.str("user_id");
        long id = store.nextId("orders", "id");
        JsonObject order = new JsonObject();
        order.addProperty("id", String.valueOf(id));
        order.addProperty("order_no", (challan ? "CHL" : "ORD") + (100000 + id));
        order.addProperty("order_type", challan ? "2" : "1");
        order.addProperty("challan_type", challan ? (f.has("challan_type") ? f.str("challan_type") : "8") : null);
        order.addProperty("cust_user_id", Json.str(customer, "id"));
        order.addProperty("station_id", Json.str(station, "id"));
        order.addProperty("depot_id", Json.str(depot, "id"));
        order.addProperty("cfa_org_id", Json.str(depot, "cfa_org_id"));
        order.addProperty("train_id", f.has("train_id") ? f.str("train_id") : Json.str(cm, "train_id"));
        order.addProperty("stall_id", f.has("stall_id") ? f.str("stall_id") : Json.str(cm, "stall_id"));
        order.addProperty("order_by_cfa_user", f.str("order_by_cfa_user"));
        order.addProperty("created_by", creator);
        order.addProperty("updated_by", creator);
        order.addProperty("ordered_by", Json.str(user(creator), "name"));
        order.addProperty("order_remark", f.has("order_remark") ? f.str("order_remark") : f.str("remarks"));
        order.addProperty("order_cfa_remark", f.str("order_cfa_remark"));
        order.addProperty("ship_dt", ship + "T00:00:00.000Z");
        order.addProperty("order_status", OPEN);
        order.addProperty("final_order_status", OPEN);
        order.addProperty("status", true);
        order.addProperty("is_deleted", false);
        order.addProperty("is_dispatch", false);
        order.addProperty("collect_remarks_payment", 0.0);
        order.addProperty("unit_type", "Carton");
        order.addProperty("tax_category", "GST");
        order.add("supply_place", station.get("state_name"));
        price(order, mapping, product, quantity);
        store.insert("orders", order);
        JsonObject created = new JsonObject();
        created.addProperty("id", String.valueOf(id));
        created.addProperty("order_no", Json.str(order, "order_no"));
        return Json.ok(challan ? "Challan created successfully" : "Order placed successfully", Json.arr(created));
    }

    /** Quantity is in cartons; amount = quantity x carton price, GST on top (split CGST/SGST). */
    private static void price(JsonObject order, JsonObject mapping, JsonObject product, long quantity) {
        double cost = dbl(mapping, "carton_price");
        double gstPerc = dbl(product, "gst");
        double amount = round(quantity * cost);
        double gst = round(amount * gstPerc / 100);
        order.addProperty("product_id", Json.str(product, "id"));
        order.addProperty("product_name", Json.str(product, "product_name"));
        order.addProperty("prod_hsn_number", Json.str(product, "hsn_code"));
        order.addProperty("unit_cost_id", Json.str(mapping, "id"));
        order.addProperty("plant_prod_mapping_id", Json.str(mapping, "id"));
        order.addProperty("plant_id", Json.str(mapping, "plant_id"));
        order.addProperty("cost_per_carton", cost);
        order.addProperty("qty_per_carton", Json.str(mapping, "qty_per_carton"));
        order.addProperty("quantity", String.valueOf(quantity));
        order.addProperty("amount", amount);
        order.addProperty("gst_tot_perc", gstPerc);
        order.addProperty("gst_tot", gst);
        order.addProperty("cgst", round(gst / 2));
        order.addProperty("sgst", round(gst / 2));
        order.addProperty("cgst_perc", gstPerc / 2);
        order.addProperty("sgst_perc", gstPerc / 2);
        order.addProperty("igst", 0.0);
        order.addProperty("igst_perc", 0.0);
        order.addProperty("amt_incl_tax", round(amount + gst));
    }

    /** id, updated_by, unit_cost_id, quantity, ship_dt, remarks -> "Update." (the app accepts only that message). */
    private JsonObject update(Form f) {
        JsonObject order = order(f.str("id"));
        if (order == null) {
            return Json.fail("Order not found");
        }
        if (!OPEN.equals(status(order))) {
            return Json.fail("Only open orders can be edited");
        }
        JsonObject mapping = store.find("product_plant_mappings", "id", f.has("unit_cost_id") ? f.str("unit_cost_id") : Json.str(order, "unit_cost_id"));
        JsonObject product = mapping == null ? null : store.find("products", "id", Json.str(mapping, "product_id"));
        if (product == null) {
            return Json.fail("Please select the product");
        }
        long quantity = toLong(f.str("quantity"));
        if (quantity <= 0) {
            return Json.fail("Please enter quantity");
        }
        if (f.has("ship_dt")) {
            LocalDate ship = Json.date(f.str("ship_dt"));
            if (ship == null) {
                return Json.fail("Please select the ship date");
            }
            order.addProperty("ship_dt", ship + "T00:00:00.000Z");
        }
        price(order, mapping, product, quantity);
        order.addProperty("order_remark", f.str("order_remark"));
        order.addProperty("order_cfa_remark", f.str("order_cfa_remark"));
        order.addProperty("updated_by", f.str("updated_by"));
        order.addProperty("updated_at", Json.now());
        return Json.ok("Update.");
    }

    /** id -> the Open order is deleted. */
    private JsonObject delete(Form f) {
        JsonObject order = order(f.str("id"));
        if (order == null) {
            return Json.fail("Order not found");
        }
        if (!OPEN.equals(status(order))) {
            return Json.fail("Only open orders can be deleted");
        }
        order.addProperty("is_deleted", true);
        order.addProperty("updated_at", Json.now());
        return Json.ok("Order deleted successfully");
    }

    private static void setStatus(JsonObject order, String status) {
        order.addProperty("order_status", status);
        order.addProperty("final_order_status", status);
        order.addProperty("updated_at", Json.now());
    }

    // ---- confirm, deliver, acknowledge, pay ----------------------------------------------

    /** user_id, order_id, confirm_remarks -> Confirmed; not Open any more: "order_already_confirmed". */
    private JsonObject confirm(Form f) {
        JsonObject order = order(f.str("order_id"));
        if (order == null) {
            return Json.fail("Order not found");
        }
        if (!OPEN.equals(status(order))) {
            return Json.fail("order_already_confirmed");
        }
        setStatus(order, CONFIRMED);
        order.addProperty("confirm_remarks", f.str("confirm_remarks"));
        order.addProperty("confirm_date", Json.now());
        order.addProperty("confirmed_by", f.str("user_id"));
        order.addProperty("controller_by", f.str("user_id"));
        order.addProperty("controller_comment", f.str("confirm_remarks"));
        return Json.ok("Order confirmed successfully");
    }

    /**
     * user_id, order_id = JSON array text [{"order_id":"12"[, "quantity", "delivery_remarks"]}] (a plain
     * id is accepted too), quantity, delivery_remarks -> the cartons leave the order's depot stock and
     * the order is Delivered. Not Confirmed any more: "order_already_deliverd" (the app's spelling).
     */
    private JsonObject deliver(Form f) {
        List<JsonObject> items = new ArrayList<>();
        try {
            JsonElement e = JsonParser.parseString(f.str("order_id"));
            if (e.isJsonArray()) e.getAsJsonArray().forEach(x -> items.add(x.getAsJsonObject()));
        } catch (RuntimeException ignored) {
            // a plain id
        }
        if (items.isEmpty()) {
            JsonObject one = new JsonObject();
            one.addProperty("order_id", f.str("order_id"));
            items.add(one);
        }
        List<JsonObject> orders = new ArrayList<>();
        List<Long> quantities = new ArrayList<>();
        for (JsonObject item : items) {
            JsonObject order = order(Json.str(item, "order_id"));
            if (order == null) {
                return Json.fail("Order not found");
            }
            if (DELIVERED.equals(status(order)) || PAID.equals(status(order))) {
                return Json.fail("order_already_deliverd");
            }
            if (!CONFIRMED.equals(status(order))) {
                return Json.fail("Order " + Json.str(order, "order_no") + " is not confirmed yet");
            }
            String q = item.has("quantity") ? Json.str(item, "quantity") : f.has("quantity") ? f.str("quantity") : Json.str(order, "quantity");
            long quantity = toLong(q);
            if (quantity <= 0 || quantity > toLong(Json.str(order, "quantity"))) {
                return Json.fail("Delivered quantity must be between 1 and " + Json.str(order, "quantity"));
            }
            JsonObject depot = store.find("depots", "id", Json.str(order, "depot_id"));
            long stock = StockApi.depotQty(depot, Json.str(order, "unit_cost_id"));
            if (quantity > stock) {
                return Json.fail("Only " + stock + " cartons in stock at the depot");
            }
            orders.add(order);
            quantities.add(quantity);
        }
        for (int i = 0; i < orders.size(); i++) {
            JsonObject order = orders.get(i);
            long quantity = quantities.get(i);
            StockApi.addDepotStock(store.find("depots", "id", Json.str(order, "depot_id")), Json.str(order, "unit_cost_id"), -quantity);
            markDelivered(order, quantity, f.str("user_id"));
            String remarks = items.get(i).has("delivery_remarks") ? Json.str(items.get(i), "delivery_remarks") : f.str("delivery_remarks");
            order.addProperty("delivery_remarks", remarks);
        }
        return Json.ok("Order delivered successfully");
    }

    /**
     * Adds the delivered cartons and their amounts to the order and makes it Delivered, priced for
     * what was delivered: the amount due, the pending payments and the invoice follow it.
     */
    private void markDelivered(JsonObject order, long quantity, String userId) {
        JsonObject mapping = store.find("product_plant_mappings", "id", Json.str(order, "unit_cost_id"));
        JsonObject now = new JsonObject();
        price(now, mapping, store.find("products", "id", Json.str(mapping, "product_id")), quantity);
        order.addProperty("delivered_qty", String.valueOf(toLong(Json.str(order, "delivered_qty") == null ? "0" : Json.str(order, "delivered_qty")) + quantity));
        order.addProperty("delivered_amount", round(dbl(order, "delivered_amount") + dbl(now, "amount")));
        order.addProperty("delivered_gst_tot", round(dbl(order, "delivered_gst_tot") + dbl(now, "gst_tot")));
        order.addProperty("delivered_amt_incl_tax", round(dbl(order, "delivered_amt_incl_tax") + dbl(now, "amt_incl_tax")));
        for (String key : List.of("amount", "gst_tot", "cgst", "sgst", "amt_incl_tax")) {
            order.add(key, now.get(key));
        }
        order.addProperty("delivery_remarks_quantity", String.valueOf(quantity));
        order.addProperty("delivered_date", Json.now());
        order.addProperty("delivered_by", userId);
        setStatus(order, DELIVERED);
    }

    /**
     * The challan step (ApiConfig.challanUrl): user_id, cfa_org_id, station_id, depot_id,
     * product_plant_mapping_id, quantity -> the user's latest open challan of that product and
     * quantity is issued: the cartons leave the depot and the challan is Delivered.
     */
    private JsonObject issueChallan(Form f) {
        JsonObject challan = null;
        for (JsonObject o : store.table("orders")) {
            if ("2".equals(Json.str(o, "order_type")) && OPEN.equals(status(o)) && !Json.bool(o, "is_deleted")
                    && f.str("product_plant_mapping_id").equals(Json.str(o, "unit_cost_id"))
                    && f.str("quantity").equals(Json.str(o, "quantity"))
                    && (f.str("user_id").equals(Json.str(o, "created_by")) || f.str("user_id").equals(Json.str(o, "cust_user_id")))) {
                challan = o;
            }
        }
        if (challan == null) {
            return Json.fail("No open challan for this product and quantity");
        }
        JsonObject depot = store.find("depots", "id", Json.str(challan, "depot_id"));
        long stock = StockApi.depotQty(depot, Json.str(challan, "unit_cost_id"));
        long quantity = toLong(Json.str(challan, "quantity"));
        if (quantity > stock) {
            return Json.fail("Only " + stock + " cartons in stock at the depot");
        }
        StockApi.addDepotStock(depot, Json.str(challan, "unit_cost_id"), -quantity);
        markDelivered(challan, quantity, f.str("user_id"));
        return Json.ok("Challan generated successfully");
    }

    /** user_id, order_id, ack_remark -> the customer's acknowledgement of a delivered order. */
    private JsonObject acknowledge(Form f) {
        JsonObject order = order(f.str("order_id"));
        if (order == null) {
            return Json.fail("Order not found");
        }
        if (!DELIVERED.equals(status(order)) && !PAID.equals(status(order))) {
            return Json.fail("Order is not delivered yet");
        }
        if (Json.str(order, "acknowledge_by") != null) {
            return Json.fail("Order already acknowledged");
        }
        order.addProperty("ack_remark", f.str("ack_remark"));
        order.addProperty("ack_remarks", f.str("ack_remark"));
        order.addProperty("acknowledge_by", f.str("user_id"));
        order.addProperty("updated_at", Json.now());
        return Json.ok("Acknowledgement applied successfully");
    }

    /** The payment mode by id or by name (the app sends either), or null. */
    private JsonObject paymentMode(String idOrName) {
        JsonObject mode = store.find("payment_modes", "id", idOrName);
        return mode != null ? mode : store.find("payment_modes", "name", idOrName);
    }

    /**
     * user_id, order_id, collect_remarks_payment (amount now), collect_remarks, payment_type (mode id
     * or name), payment_description -> one payment; the order is Paid once amt_incl_tax is collected.
     */
    private JsonObject pay(Form f) {
        JsonObject order = order(f.str("order_id"));
        if (order == null) {
            return Json.fail("Order not found");
        }
        if (PAID.equals(status(order))) {
            return Json.fail("order_already_paid");
        }
        if (!DELIVERED.equals(status(order))) {
            return Json.fail("Order is not delivered yet");
        }
        double amount;
        try {
            amount = round(Double.parseDouble(f.str("collect_remarks_payment")));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        double paid = dbl(order, "collect_remarks_payment");
        double due = round(dbl(order, "amt_incl_tax") - paid);
        if (amount <= 0 || amount > due) {
            return Json.fail("Please enter an amount between 0 and the pending amount " + due);
        }
        JsonObject mode = paymentMode(f.str("payment_type"));
        if (mode == null) {
            return Json.fail("Please select the payment mode");
        }
        JsonObject payment = new JsonObject();
        payment.addProperty("id", String.valueOf(store.nextId("payments", "id")));
        payment.addProperty("order_id", Json.str(order, "id"));
        payment.addProperty("amount", amount);
        payment.add("payment_type", mode.get("id"));
        payment.addProperty("collect_remarks", f.str("collect_remarks"));
        payment.addProperty("payment_description", f.str("payment_description"));
        payment.addProperty("collected_by", f.str("user_id"));
        payment.addProperty("transaction_date", Json.now());
        store.insert("payments", payment);
        order.addProperty("collect_remarks_payment", round(paid + amount));
        order.addProperty("collect_remarks", f.str("collect_remarks"));
        order.addProperty("paymt_received_by", f.str("user_id"));
        order.addProperty("collected_by", f.str("user_id"));
        order.addProperty("collected_date", Json.now());
        order.addProperty("updated_at", Json.now());
        if (amount >= due) {
            setStatus(order, PAID);
        }
        return Json.ok(amount >= due ? "Payment collected, the order is fully paid" : "Payment collected successfully");
    }

    /** user_id, order_id -> the order's payments with collector and mode. */
    private JsonObject paymentHistory(Form f) {
        JsonArray data = new JsonArray();
        for (JsonObject p : store.findAll("payments", "order_id", f.str("order_id"))) {
            JsonObject row = p.deepCopy();
            row.add("collected_by_user_infromation", people(Json.str(p, "collected_by")));
            JsonObject mode = paymentMode(Json.str(p, "payment_type"));
            row.add("payment_mode_information", Json.arr(mode == null ? null : mode.deepCopy()));
            data.add(row);
        }
        return Json.ok(data.isEmpty() ? "No payment yet" : "Payment history", data);
    }

    // ---- lists ---------------------------------------------------------------------------

    /**
     * getOrderList2 / getChallanList1. order_no set: that order (by order_no or id) whoever owns it.
     * Else by key: 1 the customer's own (for a plant user: the orders its plant supplies); 2 Open, 3 Confirmed, 4 and 6 Delivered (not fully paid),
     * 5 Confirmed/Delivered/Paid, 7 Delivered/Paid, 8 all, of the user's CFA org; other keys the
     * orders the user placed or received. Filters: order_type, station, train, stall, customer,
     * customer type, creation date (empty = no bound). Newest first; unique_id = the last id
     * received; count[0] sums every match.
     */
    private JsonObject list(Form f) {
        JsonObject user = user(f.str("user_id"));
        String cfaOrg = Json.str(MasterApi.mapping(user), "cfa_org_id");
        String plant = "3".equals(Json.str(MasterApi.mapping(user), "user_role_id")) ? Json.str(MasterApi.mapping(user), "plant_id") : null;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : store.table("orders")) {
            if (!Json.bool(order, "is_deleted") && matches(order, f, cfaOrg, plant)) rows.add(order);
        }
        rows.sort(Comparator.comparingLong((JsonObject o) -> toLong(Json.str(o, "id"))).reversed());
        long quantity = 0;
        double amount = 0;
        for (JsonObject o : rows) {
            quantity += toLong(Json.str(o, "quantity"));
            amount += dbl(o, "amt_incl_tax");
        }
        JsonObject count = new JsonObject();
        count.addProperty("order_count", rows.size());
        count.addProperty("order_quantity", String.valueOf(quantity));
        count.addProperty("order_amount", round(amount));
        if (f.has("unique_id")) {
            long cursor = toLong(f.str("unique_id"));
            rows.removeIf(o -> toLong(Json.str(o, "id")) >= cursor);
        }
        if (f.has("per_page")) {
            rows = rows.subList(0, (int) Math.min(Math.max(1, toLong(f.str("per_page"))), rows.size()));
        }
        JsonArray data = new JsonArray();
        rows.forEach(o -> data.add(expand(o)));
        JsonObject answer = Json.ok(data.isEmpty() ? "No data found" : "Order list", data);
        answer.add("count", Json.arr(count));
        return answer;
    }

    private boolean matches(JsonObject order, Form f, String cfaOrg, String plant) {
        if (f.has("order_no")) {
            return f.str("order_no").equalsIgnoreCase(Json.str(order, "order_no")) || f.str("order_no").equals(Json.str(order, "id"));
        }
        String uid = f.str("user_id");
        String status = status(order);
        boolean org = cfaOrg == null || cfaOrg.equals(Json.str(order, "cfa_org_id"));
        boolean keyMatches = switch (f.str("key")) {
            case "1" -> uid.equals(Json.str(order, "cust_user_id")) || plant != null && plant.equals(Json.str(order, "plant_id"));
            case "2" -> org && OPEN.equals(status);
            case "3" -> org && CONFIRMED.equals(status);
            case "4", "6" -> org && DELIVERED.equals(status);
            case "5" -> org && !OPEN.equals(status);
            case "7" -> org && (DELIVERED.equals(status) || PAID.equals(status));
            case "8" -> org;
            default -> uid.equals(Json.str(order, "cust_user_id")) || uid.equals(Json.str(order, "created_by"))
                    || uid.equals(Json.str(order, "order_by_cfa_user"));
        };
        JsonObject customer = user(Json.str(order, "cust_user_id"));
        JsonObject custOrg = store.find("customer_orgs", "id", Json.str(MasterApi.mapping(customer), "customer_org_id"));
        String custType = Json.str(custOrg, "customer_type");
        return keyMatches
                && Json.same(f.str("order_type"), Json.str(order, "order_type"))
                && Json.same(f.str("station_id"), Json.str(order, "station_id"))
                && Json.same(f.str("train_id"), Json.str(order, "train_id"))
                && Json.same(f.str("stall_id"), Json.str(order, "stall_id"))
                && Json.same(f.str("search_user_id"), Json.str(order, "cust_user_id"))
                && Json.same(f.str("customer_type_id"), custType)
                && (Json.same(f.str("customer_type"), custType)
                    || f.str("customer_type").equalsIgnoreCase(Json.str(store.find("customer_types", "customer_type_id", custType), "customer_type")))
                && Json.inRange(Json.date(Json.str(order, "created_at")), f.str("start_date"), f.str("end_date"));
    }

    /** [person] in the shape of app.order.model.UserInfo / CfaUser, or JSON null when there is nobody. */
    private JsonElement people(String userId) {
        JsonObject u = user(userId);
        if (u == null) return com.google.gson.JsonNull.INSTANCE;
        JsonObject p = new JsonObject();
        p.add("user_id", u.get("id"));
        p.add("user_information_id", u.get("id"));
        for (String k : new String[]{"name", "number", "address", "city", "state", "pincode"}) p.add(k, u.get(k));
        return Json.arr(p);
    }

    /** The stored order with the related rows the app reads by index. */
    private JsonObject expand(JsonObject order) {
        JsonObject row = order.deepCopy();
        JsonObject station = store.find("stations", "id", Json.str(order, "station_id"));
        JsonObject depot = store.find("depots", "id", Json.str(order, "depot_id"));
        JsonObject customer = user(Json.str(order, "cust_user_id"));
        JsonObject custOrg = store.find("customer_orgs", "id", Json.str(MasterApi.mapping(customer), "customer_org_id"));
        JsonObject plant = store.find("plants", "plant_id", Json.str(order, "plant_id"));
        JsonObject cfaOrg = store.find("cfa_orgs", "id", Json.str(order, "cfa_org_id"));
        JsonObject train = store.find("trains", "train_id", Json.str(order, "train_id"));
        JsonObject stall = store.find("stalls", "id", Json.str(order, "stall_id"));
        JsonObject status = new JsonObject();
        status.addProperty("id", STATUSES.indexOf(status(order)) + 1);
        status.addProperty("status_name", status(order));
        row.add("constant_order_status", Json.arr(status));
        row.add("station_name", station == null ? null : station.get("station_name"));
        row.add("station_code", station == null ? null : station.get("station_code"));
        row.add("station_information", station == null ? null : Json.arr(station.deepCopy()));
        row.add("depot_name", depot == null ? null : depot.get("depot_name"));
        row.add("depot_information", depot == null ? null : Json.arr(Json.copyWithout(depot, "stock")));
        row.add("seller_gstin", depot == null ? null : depot.get("gstin"));
        row.add("plant_name", plant == null ? null : plant.get("plant_name"));
        row.add("plant_information", plant == null ? null : Json.arr(plant.deepCopy()));
        row.add("cfa_org_information", cfaOrg == null ? null : Json.arr(cfaOrg.deepCopy()));
        row.add("cfa_org_auth_sign", cfaOrg == null ? null : cfaOrg.get("file_name"));
        row.add("train_information", train == null ? null : Json.arr(train.deepCopy()));
        row.add("stall_information", stall == null ? null : Json.arr(stall.deepCopy()));
        row.add("cust_name", customer == null ? null : customer.get("name"));
        if (custOrg != null) {
            JsonObject c = custOrg.deepCopy();
            JsonObject type = store.find("customer_types", "customer_type_id", Json.str(custOrg, "customer_type"));
            if (type != null) c.add("customer_type_information", Json.arr(Json.copyWithout(type, "created_at", "updated_at")));
            row.add("cust_org_information", Json.arr(c));
            row.add("cust_org_id", custOrg.get("id"));
            row.add("cust_org_name", custOrg.get("customer_name"));
            row.add("cust_address", custOrg.get("address"));
            row.add("cust_gstin", custOrg.get("gstno"));
        }
        row.add("created_by_user_infromation", people(Json.str(order, "created_by")));
        row.add("updated_by_user_infromation", people(Json.str(order, "updated_by")));
        row.add("order_by_cfa_user_infromation", people(Json.str(order, "order_by_cfa_user")));
        row.add("confirmed_by_user_infromation", people(Json.str(order, "confirmed_by")));
        row.add("controller_by_user_infromation", people(Json.str(order, "controller_by")));
        row.add("delivered_by_user_infromation", people(Json.str(order, "delivered_by")));
        row.add("acknowledge_by_user_infromation", people(Json.str(order, "acknowledge_by")));
        row.add("collected_by_user_infromation", people(Json.str(order, "collected_by")));
        JsonObject supplier = user(Json.str(order, "delivered_by"));
        if (supplier == null && station != null) supplier = user(Json.str(station, "supplier_id"));
        row.add("supplier_name", supplier == null ? null : supplier.get("name"));
        JsonObject mapping = store.find("product_plant_mappings", "id", Json.str(order, "unit_cost_id"));
        row.add("unit_cost_information", mapping == null ? null : Json.arr(mapping.deepCopy()));
        if (!row.has("irn_details")) row.add("irn_details", null);
        if (!row.has("invoice_gen_dt")) row.add("invoice_gen_dt", null);
        return row;
    }

    // ---- export and IRN ------------------------------------------------------------------

    /**
     * IDs = order ids joined by commas, ExportType = "PDF" | "Excel" -> a real .pdf / .xlsx kept under
     * /uploads/: {filepath: server root + "uploads/", filename}.
     */
    private JsonObject export(Form f) {
        List<List<String>> table = new ArrayList<>();
        table.add(List.of("Order No", "Order Date", "Customer", "Station", "Product", "Quantity", "Amount", "Amount incl. tax", "Paid", "Status"));
        for (String id : f.str("IDs").split(",")) {
            JsonObject o = id.isBlank() ? null : order(id.trim());
            if (o == null) continue;
            JsonObject r = expand(o);
            table.add(List.of(Json.str(r, "order_no"), Json.str(r, "created_at").substring(0, 10), String.valueOf(Json.str(r, "cust_name")),
                    String.valueOf(Json.str(r, "station_name")), Json.str(r, "product_name"), Json.str(r, "quantity"),
                    String.valueOf(dbl(r, "amount")), String.valueOf(dbl(r, "amt_incl_tax")),
                    String.valueOf(dbl(r, "collect_remarks_payment")), status(r)));
        }
        if (table.size() == 1) {
            return Json.fail("Please select the orders to export");
        }
        boolean pdf = f.str("ExportType").equalsIgnoreCase("PDF");
        String stamp = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss"));
        String name = pdf
                ? store.saveFile("Orders_" + stamp + ".pdf", "application/pdf", ExportFile.pdf("Orders", table))
                : store.saveFile("Orders_" + stamp + ".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                        ExportFile.xlsx("Orders", table));
        JsonObject answer = Json.ok("File exported successfully");
        answer.addProperty("filepath", (server != null ? server.root() : "/") + "uploads/");
        answer.addProperty("filename", name);
        return answer;
    }

    /**
     * order_no -> results:[IrnDetail] with Status "1" and stores invoice_gen_dt, invoice_no and
     * irn_details on the order (a delivered or paid order only; otherwise Status "0" with ErrorMessage).
     * SignedQRCode is a Base64 PNG of a QR code (ZXing) holding the seller GSTIN, document and IRN.
     */
    private JsonObject generateIrn(Form f) {
        JsonObject order = null;
        for (JsonObject o : store.findAll("orders", "order_no", f.str("order_no"))) {
            if (!Json.bool(o, "is_deleted")) order = o;
        }
        if (order == null) {
            return Json.fail("Order not found");
        }
        JsonObject answer = Json.ok("IRN");
        if (order.has("irn_details") && order.get("irn_details").isJsonArray()) {
            answer.add("results", order.get("irn_details").deepCopy());
            return answer;
        }
        if (!DELIVERED.equals(status(order)) && !PAID.equals(status(order))) {
            JsonObject error = new JsonObject();
            error.addProperty("Status", "0");
            error.addProperty("ErrorMessage", "The order is not delivered yet");
            answer.add("results", Json.arr(error));
            return answer;
        }
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("SHA-256").digest((Json.str(order, "order_no") + Json.now()).getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        String now = Json.now();
        long id = toLong(Json.str(order, "id"));
        JsonObject irn = new JsonObject();
        irn.addProperty("irn_id", id);
        irn.addProperty("order_id", id);
        irn.addProperty("Irn", HexFormat.of().formatHex(hash));
        irn.addProperty("Status", "1");
        irn.addProperty("IrnStatus", "ACT");
        irn.addProperty("AckNo", 112000000000000L + id);
        irn.addProperty("AckDate", now.substring(0, 19).replace('T', ' '));
        irn.add("GSTIN", order.get("seller_gstin"));
        irn.addProperty("DocType", "INV");
        irn.addProperty("DocNo", "INV" + (100000 + id));
        irn.addProperty("DocDate", now.substring(0, 10));
        irn.addProperty("SignedQRCode", Base64.getEncoder().encodeToString(qrCode(irn.toString())));
        irn.addProperty("ErrorMessage", "");
        order.addProperty("invoice_no", "INV" + (100000 + id));
        order.addProperty("invoice_gen_dt", now);
        order.addProperty("irn_generated_dt", now);
        order.addProperty("irn_no", Json.str(irn, "Irn"));
        order.addProperty("invoice_generated", "1");
        order.add("irn_details", Json.arr(irn));
        answer.addProperty("message", "IRN generated successfully");
        answer.add("results", Json.arr(irn.deepCopy()));
        return answer;
    }

    /** The content's QR code (ZXing) as a PNG, four pixels a module, black on white. */
    private static byte[] qrCode(String content) {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 0, 0);
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
        BufferedImage img = new BufferedImage(matrix.getWidth() * 4, matrix.getHeight() * 4, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, matrix.get(x / 4, y / 4) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
