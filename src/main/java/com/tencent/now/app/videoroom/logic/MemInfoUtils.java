package com.tencent.now.app.videoroom.logic;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * The device's memory in MB as /proc/meminfo gives it: total, available and free; 0 when it can't
 * be read.
 */
public class MemInfoUtils {
    static String memInfoPath = "/proc/meminfo";

    public static long getTotalMemory() {
        return readMb("MemTotal:");
    }

    public static long getAvailableMemory() {
        return readMb("MemAvailable:");
    }

    public static long getFreeMemory() {
        return readMb("MemFree:");
    }

    /** The line starting with key holds the size in kB. */
    private static long readMb(String key) {
        try (BufferedReader reader = new BufferedReader(new FileReader(memInfoPath))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith(key)) {
                    String[] parts = line.substring(key.length()).trim().split("\\s+");
                    return Long.parseLong(parts[0]) / 1024;
                }
            }
        } catch (IOException | NumberFormatException e) {
            return 0;
        }
        return 0;
    }
}
