package com.tencent.base.os.clock;

/**
 * A clock that fires its OnClockListener; the listener is handed the clock that fired.
 */
public class Clock {
}
