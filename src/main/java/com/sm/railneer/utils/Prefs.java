/*
 * Wraps a static SharedPreferences and its editor, which must both be assigned before any method
 * here runs, or each call fails on null. Writes use commit, which saves synchronously; its boolean
 * result is dropped. The get, getValue, put, save and setString names forward to the four typed
 * methods.
 */
package com.sm.railneer.utils;

import android.content.SharedPreferences;

/**
 * The app's one key/value store (SharedPreferences), set up by AppController. Reads default to ""
 * and false, because callers compare them with equals.
 */
public class Prefs {
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    public static String getString(String key) {
        return prefs.getString(key, "");
    }

    public static boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public static void putString(String key, String value) {
        editor.putString(key, value).commit();
    }

    public static void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).commit();
    }

    public static String get(String key) {
        return getString(key);
    }

    public static String getValue(String key) {
        return getString(key);
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    public static void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void save(String key, String value) {
        putString(key, value);
    }

    public static void setString(String key, String value) {
        putString(key, value);
    }

    public static void clear() {
        // Removes every key, after which string reads return "" and boolean reads false.
        editor.clear().commit();
    }
}
