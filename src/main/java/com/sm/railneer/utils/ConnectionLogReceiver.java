/*
 * Connectivity receiver that only records the state in Prefs under "Connection": true when online,
 * false otherwise.
 */
package com.sm.railneer.utils;

public final class ConnectionLogReceiver extends NetworkChangeReceiver {
  @Override
  public final void onConnected() {
    Boolean bool = AppConfig.debug;
    Prefs.put("Connection", Boolean.TRUE);
  }

  @Override
  public final void onDisconnected() {
    Boolean bool = AppConfig.debug;
    Prefs.put("Connection", Boolean.FALSE);
  }
}
