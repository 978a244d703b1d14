/*
 * Counts signed delay samples in nine millisecond buckets, each closed at its lower bound and open
 * at its upper bound. It also records the first nonzero start time it is given.
 */
package com.tencent.impl;

public class AVSyncReport {
    public long startTime = 0;
    public long lastTime = 0;

    //     -∞ < t < -2000
    public int bucketBelowMinus2000 = 0;
    // [-2000ms, -1000ms)
    public int bucketMinus2000ToMinus1000 = 0;
    // [-1000ms, -600ms)
    public int bucketMinus1000ToMinus600 = 0;
    // [-600ms, -300ms)
    public int bucketMinus600ToMinus300 = 0;
    // [-300ms, 300ms)
    public int bucketMinus300To300 = 0;
    // [300ms, 600ms)
    public int bucket300To600 = 0;
    // [600ms, 1000ms)
    public int bucket600To1000 = 0;
    // [1000ms, 2000ms)
    public int bucket1000To2000 = 0;
    // [2000ms, ∞)
    public int bucketOver2000 = 0;

    public void reset()
    {

    }

    /**
     * Each sample goes to the first bucket whose upper bound exceeds it. For example, t = -1000
     * lands in bucketMinus1000ToMinus600, and t = 300 lands in bucket300To600.
     */
    public void recordDelay(long t)
    {
        if (t < -2000) {
            ++bucketBelowMinus2000;
        } else if (t < -1000) {
            ++bucketMinus2000ToMinus1000;
        } else if (t < -600) {
            ++bucketMinus1000ToMinus600;
        } else if (t < -300) {
            ++bucketMinus600ToMinus300;
        } else if (t < 300) {
            ++bucketMinus300To300;
        } else if (t < 600) {
            ++bucket300To600;
        } else if (t < 1000) {
            ++bucket600To1000;
        } else if (t < 2000) {
            ++bucket1000To2000;
        } else {
            ++bucketOver2000;
        }
    }

    /**
     * Only the first call made while startTime is 0 stores a value. Passing 0 leaves it unset, so
     * a later call can still set it.
     */
    public void recordStartTime(long t)
    {
        if (startTime == 0) {
            startTime = t;
        }
    }

}
