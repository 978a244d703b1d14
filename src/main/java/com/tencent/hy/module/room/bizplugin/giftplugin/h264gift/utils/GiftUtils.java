package com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.utils;

import com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.data.NobilityGiftMgr;
import com.tencent.now.app.AppRuntime;

import java.io.File;

/** Sets up, at app start, the folder where gift effect resources are kept. */
public class GiftUtils {

    private static File getGiftRootDir() {
        return new File(AppRuntime.getContext().getFilesDir(), "h264gift");
    }

    /** Makes the folder and drops the packages a download left half unpacked (".tmp"). */
    public static void prepareGiftResources() {
        File root = getGiftRootDir();
        root.mkdirs();
        File[] files = root.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.getName().endsWith(".tmp")) {
                delete(f);
            }
        }
    }

    /** Points the nobility gift manager at the folder. */
    public static void initGiftParams() {
        NobilityGiftMgr.getInstance().rootDir = getGiftRootDir();
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }
}
