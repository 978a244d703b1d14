package com.tencent.base.os.clock;

/**
 * Callback interface for a clock.
 */
public interface OnClockListener {

    /**
     * Called with the clock that fired. The caller decides what the boolean result means.
     */
    boolean onClock(Clock clock);

}
