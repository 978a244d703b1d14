/*
 * Reads and caches device performance figures for reporting: maximum CPU frequency from sysfs,
 * total memory from /proc/meminfo, both read through Console.execute, and the processor count from
 * the runtime.
 */
package com.tencent.wns.util;

import android.text.TextUtils;

import com.tencent.base.os.Console;
import com.tencent.wns.log.WnsLogUtils;

import java.io.BufferedReader;
import java.io.StringReader;

public class PerformanceUtil {
    /**
     * 0 means not yet read and -1 means the read failed. Either non-zero value is returned from
     * then on without rereading.
     */
    public volatile static long maxCpuFreq = 0;
    public volatile static long totalMemory = 0;
    public static int cpuCount = 0;

    public static long getMaxCpuFreq() {
        if (maxCpuFreq != 0) {
            return maxCpuFreq;
        }
        // Set to -1 before reading so a failed or empty read is not retried on later calls.
        maxCpuFreq = -1;
        BufferedReader bufferedStream = null;
        try {
            String processOutput = Console.execute("cat /sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq", 500);
            if (processOutput == null) {
                return -1;
            }
            bufferedStream = new BufferedReader(new StringReader(processOutput));
            String line = bufferedStream.readLine();
            if (!TextUtils.isEmpty(line)) {
                // The first line of cpuinfo_max_freq holds the frequency in kHz.
                maxCpuFreq = Long.parseLong(line);
            }
        } catch (Throwable e) {
            WnsLogUtils.log(16, "PerformanceUtil", "", e);
            return -1;
        } finally {
            if (bufferedStream != null) {
                try {
                    bufferedStream.close();
                } catch (Throwable e) {
                    WnsLogUtils.log(16, "PerformanceUtil", "", e);
                }
            }
        }
        return maxCpuFreq;
    }

    /**
     * Not volatile. A racing first call only computes the same processor count twice.
     */
    public static int getCpuCount() {
        int result = cpuCount;
        if (result == 0) {
            result = Runtime.getRuntime().availableProcessors();
            cpuCount = result;
        }
        return result;
    }

    public static long getTotalMemory() {
        if (totalMemory == 0) {
            totalMemory = -1;

            BufferedReader br = null;
            try {
                String processOutput = Console.execute("cat /proc/meminfo", 500);
                if (processOutput != null) {
                    br = new BufferedReader(new StringReader(processOutput), 8192);
                    String line = br.readLine();

                    if (line != null) {
                        // The first meminfo line looks like "MemTotal: 2048 kB". arr[1] is the kB
                        // figure, and multiplying by 1024 gives bytes, here 2097152.
                        String[] arr = line.split("\\s+");
                        totalMemory = Long.valueOf(arr[1]) * 1024;
                    }
                    br.close();
                }
            } catch (Throwable e) {
                WnsLogUtils.log(16, "PerformanceUtil", "", e);
            }
        }
        return totalMemory;
    }
}
