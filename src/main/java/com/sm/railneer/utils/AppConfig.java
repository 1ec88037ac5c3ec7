package com.sm.railneer.utils;

import java.util.HashMap;

/** Build-wide switches and the headers every request sends. */
public final class AppConfig {
    /** When true, screens show the exception text instead of the generic message. */
    public static Boolean debug = false;
    public static Boolean debugMode = debug;
    public static Boolean isDebug = debug;
    public static Boolean DEBUG = debug;
    public static Boolean isDebugMode = debug;
    public static Boolean enabled = debug;
    public static Boolean ENABLED = debug;
    public static Boolean isAreaManagement = debug;

    public static HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        return headers;
    }

    public static HashMap<String, String> getAuthHeader() {
        return getHeaders();
    }

    public static HashMap<String, String> getCommonParams() {
        return getHeaders();
    }
}
