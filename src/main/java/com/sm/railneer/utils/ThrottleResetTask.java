/*
 * Runnable that reopens the ThrottleGate lock, shared by all gates, by clearing locked when it
 * runs.
 */
package com.sm.railneer.utils;

public final class ThrottleResetTask implements Runnable {
  public final ThrottleGate gate;

  public ThrottleResetTask(ThrottleGate throttleGate) {
    this.gate = throttleGate;
  }

  @Override
  public final void run() {
    this.gate.locked = false;
  }
}
