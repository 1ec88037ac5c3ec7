package com.sm.railneer.utils;

import java.util.HashMap;

/** Build-wide switches and the headers every request sends. */
public final class AppConfig {
    /** When true, screens show the exception text instead of the generic message. */
    public static Boolean debug = false;

    public static HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        return headers;
    }
}
