package com.tencent.now.app.videoroom.logic;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * The GPU's load in percent, from the busy and total cycle counts the GPU driver publishes; 0 when
 * the device has no such file.
 */
public class CpuInfoHelper {
    static String gpuBusyPath = "/sys/class/kgsl/kgsl-3d0/gpubusy";

    public int getGpuUsage() {
        try (BufferedReader reader = new BufferedReader(new FileReader(gpuBusyPath))) {
            String line = reader.readLine();
            if (line == null) {
                return 0;
            }
            String[] parts = line.trim().split("\\s+");
            long busy = Long.parseLong(parts[0]);
            long total = Long.parseLong(parts[1]);
            return total <= 0 ? 0 : (int) (busy * 100 / total);
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }
}
