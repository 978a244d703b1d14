/*
 * Extends ReportTask with timing: start reads the clock, putDuration stores the seconds since the
 * previous checkpoint under a key, and finish or stop stores the total seconds as "duration" and
 * sends the report. Calling any of these before start throws a RuntimeException. The setters
 * ending in "2" return this subclass type so a chain keeps access to start and the timing methods.
 */
package com.tencent.now.framework.report;

import com.tencent.component.core.log.LogUtil;

public class DurationStatisticTask extends ReportTask {
    /**
     * -1 marks "not started"; both checks treat any value of zero or less as not started.
     */
    private long startTime = -1;
    /**
     * Time of start or of the latest putDuration; each segment is measured from here.
     */
    private long lastCheckpoint = 0;

    /**
     * 设置bid
     */
    public DurationStatisticTask setBid2(String bid) {
        super.setBid(bid);
        return this;
    }

    /**
     * 设置tid
     */
    public DurationStatisticTask setTid2(String tid) {
        super.setTid(tid);
        return this;
    }

    /**
     * 设置module
     */
    public DurationStatisticTask setModule2(String module) {
        super.setModule(module);
        return this;
    }

    /**
     * 设置action
     */
    public DurationStatisticTask setAction2(String action) {
        super.setAction(action);
        return this;
    }

    /**
     * 设置Int型参数
     */
    public DurationStatisticTask putInt2(String key, int value) {
        super.putInt(key, value);
        return this;
    }

    /**
     * 设置double型参数
     */
    public DurationStatisticTask putDouble2(String key, double value) {
        super.putDouble(key, value);
        return this;
    }

    /**
     * 设置Long型参数
     */
    public DurationStatisticTask putLong2(String key, long value) {
        super.putLong(key, value);
        return this;
    }

    /**
     * 设置String型参数
     */
    public DurationStatisticTask putString2(String key, String value) {
        super.putString(key, value);
        return this;
    }

    public DurationStatisticTask start() {
        startTime = System.currentTimeMillis();
        lastCheckpoint = startTime;
        return this;
    }

    public void stop() {
        finish(null);
    }

    /**
     * When key is given, the last segment is stored under it before the total is taken.
     */
    public void finish(String key) {
        if (startTime <= 0) {
            throw new RuntimeException("DurationStatistic has not start yet!");
        }

        if (key != null) {
            putDuration(key);
        }

        // Rounds half up to whole seconds: 1499 ms gives 1.999 and stores 1, 1500 ms gives 2.0 and
        // stores 2. The total counts from start, not from the last checkpoint.
        int seconds = (int)(((double)(System.currentTimeMillis() - startTime) / 1000) + 0.5);
        // Stored as an int, whereas values set through putInt are stored as strings.
        data.putInt("duration", seconds);

        this.report();

        LogUtil.debug("DurationStatisticTask", "DurationStatisticTask send : " + data);
    }

    /**
     * Moves the checkpoint forward, so successive calls record back-to-back segments that add up
     * to roughly the total.
     */
    public DurationStatisticTask putDuration(String key) {
        data.putInt(key, secondsSinceCheckpoint());
        return this;
    }

    private int secondsSinceCheckpoint() {
        if (startTime <= 0) {
            throw new RuntimeException("DurationStatistic has not start yet!");
        }

        long curTime = System.currentTimeMillis();
        // Same rounding as finish: 2600 ms since the checkpoint gives 3.1, stored as 3.
        int seconds = (int)(((double)(curTime - lastCheckpoint) / 1000) + 0.5);
        lastCheckpoint = curTime;
        return seconds;
    }

}
