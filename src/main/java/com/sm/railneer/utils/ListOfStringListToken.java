/*
 * Gson type token that captures the generic type List<List<String>> at runtime.
 */
package com.sm.railneer.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ListOfStringListToken extends TypeToken<List<List<String>>> {
  public ListOfStringListToken() {
  }
}
