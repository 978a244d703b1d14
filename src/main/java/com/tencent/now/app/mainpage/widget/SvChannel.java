/*
 * Builds the short-video directory path. The root is external storage when it is mounted and the
 * app cache directory otherwise, and "/tencent/now/sv" is appended. If choosing the root throws,
 * the cache directory is used and the exception is logged. The directory itself is not created
 * here.
 */
package com.tencent.now.app.mainpage.widget;

import android.content.Context;
import android.os.Environment;

import com.tencent.component.core.log.LogUtil;

public class SvChannel {

    public static final String getSvDirectory(Context context) {
        StringBuilder sb = new StringBuilder();
        try {
            sb.append(
                    Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                            ? Environment.getExternalStorageDirectory().getAbsolutePath()
                            : context.getCacheDir().getAbsolutePath());
        } catch (Exception e) {
            // Empties the builder so it holds only the fallback root before appending.
            sb.setLength(0);
            sb.append(context.getCacheDir().getAbsolutePath());
            LogUtil.printStackTrace("SvChannel", e);
        }
        // For example, a root of /storage/emulated/0 yields /storage/emulated/0/tencent/now/sv,
        // with no trailing slash.
        sb.append("/tencent/now/sv");
        return sb.toString();
    }
}
