package com.tencent.litenow.offline.utils;

import com.tencent.litenow.utils.LogUtil;

/**
 * Checks the signature of an offline package kept on the SD card, where other apps can write.
 * The key that signs the packages is not part of this app's code, so no package passes: a package
 * that fails is deleted by the caller and its pages load from the network.
 */
public class OfflineSecurity {
    private static final String TAG = "OfflineSecurity";

    public static boolean verifyDirSign(String dir, String bid) {
        LogUtil.error(TAG, "verifyDirSign: no signing key, refuse " + bid + " at " + dir);
        return false;
    }

    public static boolean verifyFileSign(String file, String dir, String bid) {
        LogUtil.error(TAG, "verifyFileSign: no signing key, refuse " + file + " of " + bid + " at " + dir);
        return false;
    }
}
