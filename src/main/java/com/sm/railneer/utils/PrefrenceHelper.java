package com.sm.railneer.utils;

/** The same store as Prefs, under the name one screen uses. */
public class PrefrenceHelper extends Prefs {
}
