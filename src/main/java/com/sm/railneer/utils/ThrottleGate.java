package com.sm.railneer.utils;

import android.os.Handler;

/**
 * A one-second lock against repeated actions, such as double taps.
 */
public final class ThrottleGate {
  public boolean locked;

  /**
   * Returns true while a lock is active, so the caller should skip. Returns false on the first
   * call, which then locks for 1000 ms. It needs a thread with a Looper, since new Handler()
   * throws otherwise.
   */
  public final boolean tryAcquire() {
    if (this.locked) {
      return true;
    }
    this.locked = true;
    new Handler().postDelayed(new ThrottleResetTask(this), 1000L);
    return false;
  }
}
