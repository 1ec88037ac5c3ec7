package com.sm.railneer.utils;

import android.os.Build;
import android.os.Handler;

/**
 * A one-second lock against repeated actions, such as double taps.
 */
public final class ThrottleGate {
  public static boolean locked;
  /** The reopen task of the current lock and the handler it waits on. */
  private static Handler handler;
  private static ThrottleResetTask pending;

  /**
   * Returns true while a lock is active, so the caller should skip. Returns false on the first
   * call, which then locks for 1000 ms. It needs a thread with a Looper, since new Handler()
   * throws otherwise.
   */
  public final boolean isThrottled() {
    // The lock is shared by every gate. A lock whose reopen task was dropped from its queue (the
    // queue was reset) counts as open.
    if (this.locked && (Build.VERSION.SDK_INT < 29 || handler.hasCallbacks(pending))) {
      return true;
    }
    this.locked = true;
    handler = new Handler();
    pending = new ThrottleResetTask(this);
    handler.postDelayed(pending, 1000L);
    return false;
  }

  /** isThrottled under the name some call sites use. */
  public final boolean isBlocked() {
    return isThrottled();
  }
}
