package com.tencent.offline.utils;

import android.content.Context;

import com.tencent.base.Global;
import com.tencent.component.core.log.LogUtil;
import com.tencent.util.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Where the offline packages live: each package (by its id, the bid) is unpacked to
 * getOfflineDir(bid) + bid, from the zip at getZipDir(bid) + bid + ".zip".
 */
public class OfflineUtils {

    static final String TAG = "OfflineUtils";

    /** The root of the offline packages, ending with a separator. */
    public static String getOfflineDir() {
        File dir = new File(Global.getContext().getFilesDir(), "offline");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /** The directory holding the package bid, ending with a separator. */
    public static String getOfflineDir(String bid) {
        return getOfflineDir();
    }

    /** The directory holding the package bid's zip, ending with a separator. */
    public static String getZipDir(String bid) {
        File dir = new File(getOfflineDir(bid), "zip");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /** Copies an asset to targetPath; false when it cannot be read or written. */
    public static boolean copyAssetFile(Context context, String assetName, String targetPath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(assetName);
            File target = new File(targetPath);
            target.getParentFile().mkdirs();
            out = new FileOutputStream(target);
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            LogUtil.error(TAG, "copy asset " + assetName + " failed: " + e);
            return false;
        } finally {
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(out);
        }
    }

    /** Unpacks the package's zip into its directory; 0 on success, else ZipUtils' error code. */
    public static int unzip(String bid) {
        return ZipUtils.unzip(getZipDir(bid) + bid + ".zip", getOfflineDir(bid) + bid);
    }
}
