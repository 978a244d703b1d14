/*
 * Watches video frame rates on the receive and send sides and raises an event when either drops to
 * or below its threshold and again when it recovers. A Handler on the main looper handles message
 * 10001 and reposts it every 2000 ms. Each run, checkFrameRate rolls each enabled side's counter
 * into its window queue and averages it. The handler then compares each bit with lastState and
 * notifies the listener only on a change. networkState picks the sides (bit 1 receive, bit 2
 * send), and the counters are reset at each check.
 */
package com.tencent.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.base.LogUtils;

import java.util.Iterator;
import java.util.Queue;

public class VideoFrameMonitor {
    public int networkState = 0;
    /**
     * Bits already reported to the listener; events fire only when a freshly computed bit differs
     * from this.
     */
    public int lastState = 0;
    public long lastTimestamp = 0;

    public int receiveThreshold = 0;
    /**
     * Each check polls one entry and adds one, so the queue keeps its starting length as the
     * averaging window; it must be non-null while its side is enabled.
     */
    public Queue<Integer> receivedFrameCounts;
    public int receivedFrameCounter = 0;
    public long lastCheckTime = 0;

    public int sendThreshold = 0;
    public Queue<Integer> sentFrameCounts;
    public int sentFrameCounter = 0;

    public IVideoFrameListener listener;
    public WorkTaskLoop taskLoop = new WorkTaskLoop(Looper.getMainLooper());

    private class WorkTaskLoop extends Handler {
        public WorkTaskLoop(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Receive changes go out as type 1 with 1002015 on a drop and 1002016 on recovery;
            // send changes go out as type 2 with 2 and 3.
            if (msg.what == 10001) {
                int state = checkFrameRate();
                if ((state & 1) != (lastState & 1)) {
                    if ((lastState & 1) == 0) {
                        notifyEvent(1, 1002015);
                        lastState |= 1;
                        LogUtils.getLogger().info("OpenSdk|VideoFrameMonitor","CheckFrame| receiver network instability.");
                    } else {
                        lastState &= ~1;
                        notifyEvent(1, 1002016);
                        LogUtils.getLogger().info("OpenSdk|VideoFrameMonitor","CheckFrame| receiver network restore.");
                    }
                }

                if ((state & 2) != (lastState & 2)) {
                    if ((lastState & 2) == 0) {
                        notifyEvent(2, 2);
                        lastState |= 2;
                        LogUtils.getLogger().info("OpenSdk|VideoFrameMonitor","CheckFrame| sender network instability.");
                    } else {
                        notifyEvent(2, 3);
                        lastState &= ~2;
                        LogUtils.getLogger().info("OpenSdk|VideoFrameMonitor","CheckFrame| sender network restore.");
                    }
                }

                // The check reposts itself only from here, so the loop runs every 2 s once the
                // first 10001 message has been sent.
                taskLoop.sendEmptyMessageDelayed(10001, 2000L);
            }

        }
    }

    public final void notifyEvent(int type, int code) {
        // A local copy keeps a concurrent change of the field from causing a null call.
        IVideoFrameListener listener = this.listener;
        if (listener != null) {
            listener.onEvent(type, code);
        }
    }

    // bit 1: receive side at or below its threshold, bit 2: send side at or below its threshold
    public final int checkFrameRate() {
        int newNetworkState = 0;
        int avg = 0;
        int sum;
        Iterator iterator;
        // A disabled side contributes a 0 bit, so a side still marked unstable in lastState gets a
        // recovery event once it is switched off.
        if ((networkState & 1) != 0) {
            receivedFrameCounts.poll();
            receivedFrameCounts.add(receivedFrameCounter);
            receivedFrameCounter = 0;
            sum = 0;

            int cnt;
            for(iterator = receivedFrameCounts.iterator(); iterator.hasNext(); sum += cnt) {
                cnt = (Integer)iterator.next();
            }

            // Counts cover 2 s, hence the division by 2: the window [20, 24, 21] sums to 65,
            // 65/3/2 is about 10.83, and ceil gives 11.
            avg = (int)Math.ceil((double)sum * 1.0D / (double)receivedFrameCounts.size() / (double)2L);
            // The comparison is inclusive, so an average equal to the threshold already counts as
            // unstable.
            if (avg <= receiveThreshold) {
                newNetworkState |= 1;
            }
            LogUtils.getLogger().info("OpenSdk|VideoFrameMonitor","checkFrameRate| receive avg =" + avg);
        }

        if ((networkState & 2) != 0) {
            sentFrameCounts.poll();
            sentFrameCounts.add(sentFrameCounter);
            sentFrameCounter = 0;
            sum = 0;

            int cnt;
            for(iterator = sentFrameCounts.iterator(); iterator.hasNext(); sum += cnt) {
                cnt = (Integer)iterator.next();
            }

            avg = (int)Math.ceil((double)sum * 1.0D / (double)sentFrameCounts.size() / (double)2L);
            if (avg <= sendThreshold) {
                newNetworkState |= 2;
            }
            LogUtils.getLogger().info("OpenSdk|VideoFrameMonitor","checkFrameRate| send avg =" + avg);
        }

        return newNetworkState;
    }

    public interface IVideoFrameListener {
        void onEvent(int type, int code);
    }

}
