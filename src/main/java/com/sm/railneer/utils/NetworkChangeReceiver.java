/*
 * Base broadcast receiver that reduces each connectivity broadcast to online or offline by
 * checking whether ConnectivityManager's active network is connected. It stores that result in
 * Prefs under "Connection", logs it, and then calls onConnected or onDisconnected for subclasses.
 */
package com.sm.railneer.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public abstract class NetworkChangeReceiver extends BroadcastReceiver {
  @Override
  public final void onReceive(Context context, Intent intent) {
    try {
      // Stays false when the lookup throws, so a failed check is handled as a disconnect.
      boolean status = false;
      try {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        status = activeNetwork != null && activeNetwork.isConnected();
      } catch (NullPointerException e) {
        e.printStackTrace();
      }
      if (status) {
        Boolean debug = AppConfig.debug;
        Prefs.put("Connection", Boolean.TRUE);
        Log.e("Receiver", "Online Connect Internet ");
        onConnected();
      } else {
        Boolean debug2 = AppConfig.debug;
        Prefs.put("Connection", Boolean.FALSE);
        Log.e("Receiver", "Connectivity Failure !!! ");
        onDisconnected();
      }
    } catch (NullPointerException e) {
      e.printStackTrace();
    }
  }

  public abstract void onConnected();

  public abstract void onDisconnected();
}
