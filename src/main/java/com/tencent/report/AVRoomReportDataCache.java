package com.tencent.report;

import java.util.HashMap;
import java.util.Map;

/**
 * The room's identity (room, user, app, resolution) noted at room entry and added to each
 * monitor report while the room lasts.
 */
public class AVRoomReportDataCache {
    public static final HashMap<String, String> reportData = new HashMap<>();

    public static synchronized void put(String key, String value) {
        reportData.put(key, value);
    }

    public static synchronized void clear() {
        reportData.clear();
    }

    /**
     * A copy, so a report being built is not changed by a later put.
     */
    public static synchronized Map<String, String> getReportData() {
        return new HashMap<>(reportData);
    }
}
