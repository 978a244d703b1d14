package com.tencent.component.utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/** The device's CPU load, from /proc/stat. */
public class CpuUtils {
    static long lastTotal;
    static long lastIdle;

    /**
     * The percent of CPU time spent busy since the previous call (since boot on the first call);
     * -1 when /proc/stat can't be read.
     */
    public static synchronized int getCpuRate() {
        String[] f;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"))) {
            String line = reader.readLine();
            if (line == null || !line.startsWith("cpu")) {
                return -1;
            }
            f = line.trim().split("\\s+");
        } catch (IOException e) {
            return -1;
        }
        long total = 0;
        for (int i = 1; i < f.length; i++) {
            total += Long.parseLong(f[i]);
        }
        // idle plus iowait
        long idle = Long.parseLong(f[4]) + (f.length > 5 ? Long.parseLong(f[5]) : 0);
        long dTotal = total - lastTotal;
        long dIdle = idle - lastIdle;
        lastTotal = total;
        lastIdle = idle;
        return dTotal <= 0 ? 0 : (int) ((dTotal - dIdle) * 100 / dTotal);
    }
}
