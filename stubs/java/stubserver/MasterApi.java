// Stand-in for the app's backend server, which can't be had here: the master lists (stations, products, customers, trains, stalls, depots, plants).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

/**
 * Read-only lists built from the seed tables. Every list answer is {status:true, message, data:[...]}
 * (an empty data array when nothing matches). A user's place comes from users[].mapping: customers
 * have a station, train and stall; CFA users a cfa_org_id (their depots and stations); plant users a plant.
 */
final class MasterApi {
    private final Store store;

    MasterApi(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        server.route("User/getUserStation", this::userStations);
        server.route("Station/getStationByCFAUserId", this::userStations);
        server.route("User/getUserPlantProductDetailNew", this::productPrices);
        server.route("User/getUserListByStationID", this::customersByStation);
        server.route("User/getUserFilter1", this::customerFilter);
        server.route("Train/getTrain1", this::trains);
        server.route("StallMaster/getStallMaster", this::stalls);
        server.route("Depot/getDepotByPlantID", this::depots);
        server.route("ProductPlantMapping/getPlantProductByPlantID", this::plantProducts);
        server.route("ProductPlantMapping/getPlantProductMapping", this::plantProductMapping);
        server.route("User/getTransactionType", f -> Json.ok("Transaction types", rows(store.table("plant_txn_types"))));
        server.route("Plant/getPlant", this::plants);
    }

    static JsonObject mapping(JsonObject user) {
        return user != null && user.has("mapping") && user.get("mapping").isJsonObject()
                ? user.getAsJsonObject("mapping") : new JsonObject();
    }

    static boolean isCustomer(JsonObject user) {
        return "1".equals(Json.str(mapping(user), "user_role_id"));
    }

    /** user_id (+ plant_id) -> the stations the user works at: {id, station_id, station_name, station_code, name, ...}. */
    private JsonObject userStations(Form f) {
        JsonObject user = store.find("users", "id", f.str("user_id"));
        if (user == null) {
            return Json.fail("User not found");
        }
        JsonObject m = mapping(user);
        String cfaOrg = Json.str(m, "cfa_org_id");
        String plant = f.has("plant_id") ? f.str("plant_id") : Json.str(m, "plant_id");
        JsonArray data = new JsonArray();
        for (JsonObject s : store.table("stations")) {
            JsonObject depot = store.find("depots", "id", Json.str(s, "depot_id"));
            boolean mine;
            if (isCustomer(user)) {
                mine = Json.str(s, "id").equals(Json.str(m, "station_id"));
            } else if (cfaOrg != null) {
                mine = depot != null && cfaOrg.equals(Json.str(depot, "cfa_org_id"));
            } else {
                mine = Json.str(s, "plant_id").equals(plant);
            }
            if (mine && Json.bool(s, "status")) {
                JsonObject row = s.deepCopy();
                row.add("station_id", s.get("id"));
                row.addProperty("name", Json.str(s, "station_name"));
                data.add(row);
            }
        }
        return Json.ok(data.isEmpty() ? "No station found" : "Station list", data);
    }

    /** user_id, station_id, plant_id -> the plant's products with carton price and GST. */
    private JsonObject productPrices(Form f) {
        String plant = f.str("plant_id");
        JsonObject station = store.find("stations", "id", f.str("station_id"));
        if (plant.isEmpty() && station != null) plant = Json.str(station, "plant_id");
        if (plant.isEmpty()) plant = Json.str(mapping(store.find("users", "id", f.str("user_id"))), "plant_id");
        JsonArray data = new JsonArray();
        for (JsonObject m : store.findAll("product_plant_mappings", "plant_id", plant)) {
            JsonObject product = store.find("products", "id", Json.str(m, "product_id"));
            if (product == null || !Json.bool(m, "status")) continue;
            JsonObject row = new JsonObject();
            row.add("id", product.get("id"));
            row.add("product_name", product.get("product_name"));
            row.add("hsn_code", product.get("hsn_code"));
            row.add("unit_cost_id", m.get("id"));
            row.add("cost", m.get("carton_price"));
            row.add("producegst", product.get("gst"));
            row.add("qty_per_carton", m.get("qty_per_carton"));
            row.add("product_plant_mapping_id", m.get("id"));
            row.add("plant_id", m.get("plant_id"));
            data.add(row);
        }
        return Json.ok(data.isEmpty() ? "No product found" : "Product list", data);
    }

    /** station_id -> the customers of the station: [{id, username, UserDetail:[{user_id, name}]}]. */
    private JsonObject customersByStation(Form f) {
        JsonArray data = new JsonArray();
        for (JsonObject u : store.table("users")) {
            if (!isCustomer(u) || !Json.bool(u, "status") || !f.str("station_id").equals(Json.str(mapping(u), "station_id"))) continue;
            JsonObject detail = new JsonObject();
            detail.add("user_id", u.get("id"));
            detail.add("name", u.get("name"));
            JsonObject row = new JsonObject();
            row.add("id", u.get("id"));
            row.add("username", u.get("username"));
            row.add("UserDetail", Json.arr(detail));
            data.add(row);
        }
        return Json.ok(data.isEmpty() ? "No customer available" : "Customer list", data);
    }

    /** plant_id, train_id or stall_id -> the customers on that train / at that stall (app.model.UserInfo). */
    private JsonObject customerFilter(Form f) {
        JsonArray data = new JsonArray();
        for (JsonObject u : store.table("users")) {
            JsonObject m = mapping(u);
            if (!isCustomer(u) || !Json.bool(u, "status")) continue;
            if (f.has("plant_id") && !f.str("plant_id").equals(Json.str(m, "plant_id"))) continue;
            if (f.has("train_id") && !f.str("train_id").equals(Json.str(m, "train_id"))) continue;
            if (f.has("stall_id") && !f.str("stall_id").equals(Json.str(m, "stall_id"))) continue;
            data.add(userInfo(u));
        }
        return Json.ok(data.isEmpty() ? "No customer available" : "Customer list", data);
    }

    /** A customer as app.model.UserInfo: UserDetail and UserRoleDetail with its customer org and depot. */
    private JsonObject userInfo(JsonObject u) {
        JsonObject m = mapping(u);
        JsonObject info = new JsonObject();
        for (String k : new String[]{"id", "username", "user_code", "gstinnumber", "status", "created_at", "updated_at"}) {
            info.add(k, u.get(k));
        }
        info.addProperty("IsDeleted", false);
        JsonObject detail = new JsonObject();
        detail.add("user_id", u.get("id"));
        detail.add("user_information_id", u.get("id"));
        for (String k : new String[]{"name", "number", "address", "city", "state", "pincode"}) detail.add(k, u.get(k));
        info.add("UserDetail", Json.arr(detail));

        JsonObject role = new JsonObject();
        for (String k : new String[]{"user_role_mapping_id", "user_role_id", "customer_org_id", "plant_id", "default_quantity"}) {
            role.add(k, m.get(k));
        }
        role.add("user_id", u.get("id"));
        JsonObject roleRow = store.find("user_roles", "user_role_id", Json.str(m, "user_role_id"));
        role.addProperty("role_name", roleRow == null ? "customer" : Json.str(roleRow, "role_name"));
        JsonObject org = store.find("customer_orgs", "id", Json.str(m, "customer_org_id"));
        if (org != null) role.add("UserCustomerOrgDetails", Json.arr(org.deepCopy()));
        JsonObject station = store.find("stations", "id", Json.str(m, "station_id"));
        JsonObject depot = station == null ? null : store.find("depots", "id", Json.str(station, "depot_id"));
        if (depot != null) role.add("UserDepotDetails", Json.arr(Json.copyWithout(depot, "stock")));
        info.add("UserRoleDetail", Json.arr(role));
        return info;
    }

    /** plant_id, station_id -> active trains of the plant that stop at the station. */
    private JsonObject trains(Form f) {
        JsonArray data = new JsonArray();
        for (JsonObject t : store.table("trains")) {
            if (!Json.bool(t, "status") || (f.has("plant_id") && !f.str("plant_id").equals(Json.str(t, "plant_id")))) continue;
            List<String> stops = Arrays.asList(Json.str(t, "station_ids") == null ? new String[0]
                    : Json.str(t, "station_ids").replaceAll("[\\[\\]\" ]", "").split(","));
            if (f.has("station_id") && !stops.contains(f.str("station_id"))) continue;
            JsonObject row = t.deepCopy();
            row.add("train_no", t.get("train_number"));
            row.addProperty("station_id", f.has("station_id") ? f.str("station_id") : Json.str(t, "default_station_id"));
            data.add(row);
        }
        return Json.ok(data.isEmpty() ? "No train found" : "Train list", data);
    }

    /** station_id -> the station's active stalls: {stall_id, stall_name, station_id, id, name, code, ...}. */
    private JsonObject stalls(Form f) {
        JsonArray data = new JsonArray();
        for (JsonObject s : store.findAll("stalls", "station_id", f.str("station_id"))) {
            if (!Json.bool(s, "is_active") || Json.bool(s, "is_delete")) continue;
            JsonObject row = s.deepCopy();
            row.add("stall_id", s.get("id"));
            row.add("stall_name", s.get("name"));
            data.add(row);
        }
        return Json.ok(data.isEmpty() ? "No stall found" : "Stall list", data);
    }

    /** key (a depot column, "plant_id"), value, status "1" = active only -> the depots. */
    private JsonObject depots(Form f) {
        String key = f.has("key") ? f.str("key") : "plant_id";
        JsonArray data = new JsonArray();
        for (JsonObject d : store.findAll("depots", key, f.str("value"))) {
            if (f.str("status").equals("1") && !Json.bool(d, "status")) continue;
            data.add(Json.copyWithout(d, "stock"));
        }
        return Json.ok(data.isEmpty() ? "No depot found" : "Depot list", data);
    }

    /** plant_id -> the plant's product mappings with product_details. */
    private JsonObject plantProducts(Form f) {
        JsonArray data = new JsonArray();
        for (JsonObject m : store.findAll("product_plant_mappings", "plant_id", f.str("plant_id"))) {
            if (Json.bool(m, "status")) data.add(mappingView(m));
        }
        return Json.ok(data.isEmpty() ? "No product found" : "Product list", data);
    }

    /** plant_id (target), product_id or product_plant_mapping_id (own) -> the target plant's mapping of that product. */
    private JsonObject plantProductMapping(Form f) {
        String product = f.str("product_id");
        if (product.isEmpty()) {
            product = Json.str(store.find("product_plant_mappings", "id", f.str("product_plant_mapping_id")), "product_id");
        }
        JsonArray data = new JsonArray();
        for (JsonObject m : store.findAll("product_plant_mappings", "plant_id", f.str("plant_id"))) {
            if (Json.bool(m, "status") && Json.str(m, "product_id").equals(product)) data.add(mappingView(m));
        }
        return Json.ok(data.isEmpty() ? "This product is not made at that plant" : "Product mapping", data);
    }

    /** A mapping row with product_plant_mapping_id and the product under product_details and productDetails. */
    JsonObject mappingView(JsonObject m) {
        JsonObject row = m.deepCopy();
        row.add("product_plant_mapping_id", m.get("id"));
        JsonObject product = store.find("products", "id", Json.str(m, "product_id"));
        if (product != null) {
            JsonObject p = product.deepCopy();
            p.add("name", product.get("product_name"));
            row.add("product_details", Json.arr(p));
            row.add("productDetails", Json.arr(p.deepCopy()));
        }
        return row;
    }

    /** exclude_ids (comma-separated plant ids) -> the other active plants. */
    private JsonObject plants(Form f) {
        List<String> excluded = Arrays.asList(f.str("exclude_ids").replace(" ", "").split(","));
        JsonArray data = new JsonArray();
        for (JsonObject p : store.table("plants")) {
            if (excluded.contains(Json.str(p, "plant_id")) || !Json.bool(p, "status")) continue;
            JsonObject row = p.deepCopy();
            row.add("id", p.get("plant_id"));
            row.add("name", p.get("plant_name"));
            row.add("code", p.get("plant_code"));
            data.add(row);
        }
        return Json.ok(data.isEmpty() ? "No plant found" : "Plant list", data);
    }

    static JsonArray rows(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(r -> a.add(r.deepCopy()));
        return a;
    }
}
