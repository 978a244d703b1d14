/*
 * Reads a file from the app's assets into a string, returning an empty string, not null, when
 * opening or reading fails or yields null.
 */
package com.tencent.now.mainpage.bizplugin.tabplugin.tab.utils;

import android.content.Context;

import com.tencent.biz.common.util.Util;
import com.tencent.component.core.log.LogUtil;
import com.tencent.util.IOUtils;

import java.io.InputStream;

public class FileUtils {
    public static String readAssetFile(Context context, String pathName) {
        String result = "";
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(pathName);
            result = Util.readStreamToString(inputStream);
            if (result == null) {
                result = "";
            }
        } catch (Exception e) {
            // Any failure is only logged; the caller still gets the empty string set before the
            // try.
            LogUtil.printStackTrace(e);
        } finally {
            // Runs whether reading succeeded or threw, so the stream opened above is released on
            // every path.
            IOUtils.closeQuietly(inputStream);
        }
        return result;
    }
}
