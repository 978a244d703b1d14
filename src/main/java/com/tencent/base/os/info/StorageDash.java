package com.tencent.base.os.info;

import android.os.Environment;

/** The device's storage. */
public class StorageDash {
    /** Whether external storage is mounted for reading and writing. */
    public static boolean isExternalAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
