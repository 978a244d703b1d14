package com.tencent.hy.common.utils;

import com.tencent.base.Global;

import java.io.File;

/** The directory of each kind of file, under the app's cache directory. */
public class QTDirectoryContext {

    public static String getDirPath(DirType type) {
        File dir = new File(Global.getContext().getCacheDir(), type.name());
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
