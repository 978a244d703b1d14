package com.tencent.ilive.util.soloader;

import android.content.Context;

import java.io.File;

/**
 * Loads the native libraries the SDK's core download put in a directory.
 */
public class SoFileLoadManager {

    /**
     * Every ".so" file directly in libDir is loaded, in name order.
     */
    public static void loadSoFile(Context context, String libDir) {
        File[] files = new File(libDir).listFiles();
        if (files == null) {
            return;
        }
        java.util.Arrays.sort(files);
        for (File file : files) {
            if (file.isFile() && file.getName().endsWith(".so")) {
                System.load(file.getAbsolutePath());
            }
        }
    }
}
