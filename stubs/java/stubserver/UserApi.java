// Stand-in for the app's backend server, which can't be had here: the User/* endpoints (login session, role mapping, password).
package stubserver;

import com.google.gson.JsonObject;

/**
 * Login sessions live in the table "user_login_info" (id, user_id, role_name, fcm_token, version,
 * is_logout 0/1). The role mapping answer is built from users[].mapping and the master tables in
 * the JSON shape of app.distribution.model.ApiResponse / UserOrganization.
 */
public final class UserApi {

    static final String SESSIONS = "user_login_info";

    private final Store store;

    public UserApi(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        server.route("User/userLogin", this::userLogin);
        server.route("User/get_user_login_Info", this::getUserLoginInfo);
        server.route("User/update_user_login_Info", this::updateUserLoginInfo);
        server.route("User/getUserRoleMapping", this::getUserRoleMapping);
        server.route("User/userLogOut", this::userLogOut);
        server.route("User/resetPassword", this::resetPassword);
    }

    /** username, password, fcm_token -> data:{id, user_login_info_id, username, name, role_name}. */
    JsonObject userLogin(Form f) {
        String username = f.str("username");
        String password = f.str("password");
        if (username.isEmpty() || password.isEmpty()) {
            return Json.fail("Please enter username and password");
        }
        JsonObject user = store.find("users", "username", username);
        if (user == null || !password.equals(Json.str(user, "password"))) {
            return Json.fail("Invalid username or password");
        }
        if (!Json.bool(user, "status")) {
            return Json.fail("Your account is inactive, please contact the administrator");
        }
        String roleName = roleName(user);
        JsonObject session = new JsonObject();
        session.addProperty("id", store.nextId(SESSIONS, "id"));
        session.addProperty("user_id", Json.num(user, "id", 0));
        session.addProperty("role_name", roleName);
        session.addProperty("fcm_token", f.str("fcm_token"));
        session.addProperty("version", "");
        session.addProperty("is_logout", 0);
        session.addProperty("login_at", Json.now());
        session.add("logout_at", null);
        store.insert(SESSIONS, session);

        JsonObject data = new JsonObject();
        data.addProperty("id", Json.num(user, "id", 0));
        data.addProperty("user_login_info_id", Json.num(session, "id", 0));
        data.addProperty("username", Json.str(user, "username"));
        data.addProperty("name", Json.str(user, "name"));
        data.addProperty("role_name", roleName);
        return Json.ok("Login successfully", data);
    }

    /** key=user_login_info_id, value=<id> -> data:[{id, user_id, role_name, is_logout:0, ...}] for a live session. */
    JsonObject getUserLoginInfo(Form f) {
        String key = f.str("key");
        if (!key.isEmpty() && !key.equals("user_login_info_id") && !key.equals("id")) {
            return Json.fail("Unsupported key: " + key);
        }
        JsonObject session = liveSession(f.str("value"));
        if (session == null) {
            return Json.fail("Your login session has ended, please login again");
        }
        return Json.ok("Login info found", Json.arr(sessionView(session)));
    }

    /** user_login_info_id, version, fcm_token -> updates the live session. */
    JsonObject updateUserLoginInfo(Form f) {
        JsonObject session = liveSession(f.str("user_login_info_id"));
        if (session == null) {
            return Json.fail("Your login session has ended, please login again");
        }
        if (f.has("version")) session.addProperty("version", f.str("version"));
        if (f.has("fcm_token")) session.addProperty("fcm_token", f.str("fcm_token"));
        session.addProperty("updated_at", Json.now());
        return Json.ok("Login info updated", Json.arr(sessionView(session)));
    }

    /** user_id -> data:[UserOrganization]. */
    JsonObject getUserRoleMapping(Form f) {
        JsonObject user = f.has("user_id") ? store.find("users", "id", f.str("user_id")) : null;
        if (user == null) {
            return Json.fail("User not found");
        }
        return Json.ok("Role mapping found", Json.arr(userOrganization(user)));
    }

    /** id=<user_login_info_id> -> ends the session (again on an ended one is fine). */
    JsonObject userLogOut(Form f) {
        JsonObject session = f.has("id") ? store.find(SESSIONS, "id", f.str("id")) : null;
        if (session == null) {
            return Json.fail("Invalid login session");
        }
        if (Json.num(session, "is_logout", 0) == 1) {
            return Json.ok("Already logged out");
        }
        endSession(session);
        return Json.ok("Logout successfully");
    }

    /** userID, oldPassword, newPassword -> stores the new password and ends the user's sessions. */
    JsonObject resetPassword(Form f) {
        JsonObject user = f.has("userID") ? store.find("users", "id", f.str("userID")) : null;
        if (user == null) {
            return Json.fail("User not found");
        }
        if (!f.str("oldPassword").equals(Json.str(user, "password"))) {
            return Json.fail("Old password is incorrect");
        }
        String newPassword = f.str("newPassword");
        if (newPassword.isEmpty()) {
            return Json.fail("New password is required");
        }
        if (newPassword.equals(f.str("oldPassword"))) {
            return Json.fail("New password must differ from the old password");
        }
        user.addProperty("password", newPassword);
        user.addProperty("updated_at", Json.now());
        for (JsonObject s : store.findAll(SESSIONS, "user_id", Json.str(user, "id"))) {
            if (Json.num(s, "is_logout", 0) == 0) endSession(s);
        }
        return Json.ok("Password changed successfully, please login again");
    }

    // ---- helpers -------------------------------------------------------------------------

    private JsonObject liveSession(String id) {
        if (id == null || id.isEmpty()) return null;
        JsonObject s = store.find(SESSIONS, "id", id);
        return s != null && Json.num(s, "is_logout", 0) == 0 ? s : null;
    }

    private static void endSession(JsonObject session) {
        String now = Json.now();
        session.addProperty("is_logout", 1);
        session.addProperty("logout_at", now);
        session.addProperty("updated_at", now);
    }

    private static JsonObject sessionView(JsonObject session) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"id", "user_id", "role_name", "version", "fcm_token", "is_logout",
                "login_at", "logout_at", "created_at", "updated_at"}) {
            v.add(k, session.get(k));
        }
        v.addProperty("user_login_info_id", Json.num(session, "id", 0));
        v.addProperty("is_active", Json.num(session, "is_logout", 0) == 0);
        return v;
    }

    /** The user's main role name: "customer", "cfa" or "plant" (users[].mapping.user_role_id). */
    String roleName(JsonObject user) {
        JsonObject role = store.find("user_roles", "user_role_id", Json.str(MasterApi.mapping(user), "user_role_id"));
        return role == null ? "" : Json.str(role, "role_name");
    }

    private static final String[] MAPPING_TEXT = {"user_role_mapping_id", "user_role_id", "plant_id", "station_id",
            "train_id", "stall_id", "customer_org_id", "cfa_org_id", "default_quantity", "expiry_date", "location_no"};
    private static final String[] MAPPING_FLAGS = {"is_challan", "is_controller", "is_supplier", "is_collection",
            "is_plant_admin", "new_order", "is_ticket", "is_report_pdf", "is_report_for_mobile", "is_product_request"};

    /**
     * One UserOrganization. Nested arrays are either absent (null in the app) or non-empty, never
     * [], because the dashboards read them with get(0).
     */
    JsonObject userOrganization(JsonObject user) {
        JsonObject m = MasterApi.mapping(user);
        JsonObject o = new JsonObject();
        o.addProperty("user_id", Json.str(user, "id"));
        for (String k : MAPPING_TEXT) o.addProperty(k, Json.str(m, k));
        for (String k : MAPPING_FLAGS) o.addProperty(k, Json.bool(m, k));
        o.addProperty("date_count", Json.num(m, "date_count", 0));
        o.addProperty("status", Json.bool(user, "status"));
        o.add("created_at", user.get("created_at"));
        o.add("updated_at", user.get("updated_at"));
        o.addProperty("created_by", "1");
        o.addProperty("updated_by", "1");

        JsonObject role = store.find("user_roles", "user_role_id", Json.str(m, "user_role_id"));
        if (role != null) o.add("UserRoleDetail", Json.arr(Json.copyWithout(role, "created_at", "updated_at")));

        JsonObject main = new JsonObject();
        main.addProperty("id", Json.num(user, "id", 0));
        main.addProperty("username", Json.str(user, "username"));
        main.addProperty("user_code", Json.str(user, "user_code"));
        main.addProperty("gstinnumber", Json.str(user, "gstinnumber"));
        main.addProperty("status", Json.bool(user, "status"));
        main.addProperty("IsDeleted", false);
        main.add("created_at", user.get("created_at"));
        main.add("updated_at", user.get("updated_at"));
        o.add("UserMainDetail", Json.arr(main));

        JsonObject detail = new JsonObject();
        detail.addProperty("user_information_id", Json.str(user, "id"));
        detail.addProperty("user_id", Json.str(user, "id"));
        for (String k : new String[]{"name", "number", "address", "city", "state", "pincode"}) {
            detail.addProperty(k, Json.str(user, k));
        }
        detail.add("updated_at", user.get("updated_at"));
        o.add("UserDetail", Json.arr(detail));

        JsonObject station = store.find("stations", "id", Json.str(m, "station_id"));
        String cfaOrgId = Json.str(m, "cfa_org_id");
        if (station == null && cfaOrgId != null) {
            for (JsonObject s : store.table("stations")) {
                JsonObject d = store.find("depots", "id", Json.str(s, "depot_id"));
                if (d != null && cfaOrgId.equals(Json.str(d, "cfa_org_id"))) {
                    station = s;
                    break;
                }
            }
        }
        if (station != null) o.add("StationDetail", Json.arr(stationView(station)));

        JsonObject plant = store.find("plants", "plant_id", Json.str(m, "plant_id"));
        if (plant == null && station != null) plant = store.find("plants", "plant_id", Json.str(station, "plant_id"));
        if (plant != null) o.add("PlantDetail", Json.arr(plant.deepCopy()));

        JsonObject cfaOrg = store.find("cfa_orgs", "id", cfaOrgId);
        if (cfaOrg != null) o.add("CFAOrganizationDetail", Json.arr(cfaOrg.deepCopy()));

        JsonObject custOrg = store.find("customer_orgs", "id", Json.str(m, "customer_org_id"));
        if (custOrg != null) {
            JsonObject type = store.find("customer_types", "customer_type_id", Json.str(custOrg, "customer_type"));
            JsonObject c = custOrg.deepCopy();
            if (type != null) {
                JsonObject t = Json.copyWithout(type, "created_at", "updated_at");
                c.add("CustomerTypeDetails", Json.arr(t));
                c.add("customer_type_information", Json.arr(t.deepCopy()));
                o.add("CustomerTypeDetail", Json.arr(t.deepCopy()));
                o.addProperty("customer_type_id", Json.num(type, "customer_type_id", 0));
            }
            o.add("CustomerOrganizationDetail", Json.arr(c));
        }
        return o;
    }

    /** A station with DepotDetails:[depot with CFADetails:[cfa org]] (depot stock left out). */
    JsonObject stationView(JsonObject station) {
        JsonObject s = station.deepCopy();
        JsonObject depot = store.find("depots", "id", Json.str(station, "depot_id"));
        if (depot != null) {
            JsonObject d = Json.copyWithout(depot, "stock");
            JsonObject cfa = store.find("cfa_orgs", "id", Json.str(depot, "cfa_org_id"));
            if (cfa != null) d.add("CFADetails", Json.arr(cfa.deepCopy()));
            s.add("DepotDetails", Json.arr(d));
        }
        return s;
    }
}
