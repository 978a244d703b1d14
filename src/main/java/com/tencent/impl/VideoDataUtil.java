/*
 * Holds a directory path under external storage, computed once when the class loads, plus an empty
 * VideoInfo type.
 */
package com.tencent.impl;

import android.os.Environment;

public class VideoDataUtil {

    public static final String nowDataDir = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/now_data/";


    public static class VideoInfo {
    }
}
