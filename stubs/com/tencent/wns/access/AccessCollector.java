// Stand-in for the WNS SDK's access-statistics collector (com.tencent.wns.access.AccessCollector). The statistics go to
// WNS's access-report server, which can't be had: they are kept until flushed, and a delivery
// drops them (recycling each Statistic to its pool).
package com.tencent.wns.access;

import java.util.ArrayList;
import java.util.List;

public class AccessCollector {
    private static final AccessCollector INSTANCE = new AccessCollector();
    private final List<Statistic> pending = new ArrayList<>();

    public static AccessCollector getInstance() {
        return INSTANCE;
    }

    public Statistic newStatistic() {
        return Statistic.obtain();
    }

    public synchronized void collect(Statistic statistic) {
        pending.add(statistic);
    }

    public void forceDeliver() {
        flush();
    }

    public synchronized void flush() {
        for (Statistic statistic : pending) {
            statistic.recycle();
        }
        pending.clear();
    }

    public void handleReport(int what) {
        flush();
    }
}
