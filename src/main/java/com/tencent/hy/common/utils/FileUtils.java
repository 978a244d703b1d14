package com.tencent.hy.common.utils;

import android.content.Context;

import com.tencent.component.core.log.LogUtil;
import com.tencent.misc.utils.IJsonRead;
import com.tencent.offline.utils.OfflineUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Files of the offline packages, and small file helpers. */
public class FileUtils {

    static final String TAG = "FileUtils";
    /** The offline package that carries the app's JSON configs. */
    static final String CONFIG_BID = "2322";

    /** The path of a file inside the offline package bid. */
    public static String getBidFilePath(String bid, String relativePath) {
        return OfflineUtils.getOfflineDir(bid) + bid + File.separator + relativePath;
    }

    public static byte[] readFileBytes(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** The MD5 digest of the file's bytes, or null when it cannot be read. */
    public static byte[] getFileMd5(File file) {
        try {
            return java.security.MessageDigest.getInstance("MD5").digest(readFileBytes(file));
        } catch (Exception e) {
            LogUtil.error(TAG, "md5 of " + file + " failed: " + e);
            return null;
        }
    }

    /** The JSON (a JSONObject or a JSONArray) in a file of the offline package bid, or null. */
    public static Object readJsonConfig(String bid, String fileName) {
        File file = new File(getBidFilePath(bid, fileName));
        if (!file.exists()) {
            return null;
        }
        try {
            String text = new String(readFileBytes(file), StandardCharsets.UTF_8);
            Object value = new JSONTokener(text).nextValue();
            return value instanceof JSONObject || value instanceof JSONArray ? value : null;
        } catch (Exception e) {
            LogUtil.error(TAG, "read " + fileName + " failed: " + e);
            return null;
        }
    }

    /** Hands the JSON of a config file of the app's config package to the reader. */
    public static void readJsonConfig(String fileName, IJsonRead reader) {
        Object value = readJsonConfig(CONFIG_BID, fileName);
        if (value instanceof JSONObject) {
            reader.onSucceed((JSONObject) value);
        } else if (value instanceof JSONArray) {
            reader.onSucceed((JSONArray) value);
        } else {
            reader.onFail("no config " + fileName);
        }
    }

    /** Unpacks the offline package bid shipped in the assets (bid.zip). */
    public static void unzipAssets(Context context, String bid) {
        String zip = OfflineUtils.getZipDir(bid) + bid + ".zip";
        if (OfflineUtils.copyAssetFile(context, bid + ".zip", zip)) {
            OfflineUtils.unzip(bid);
        }
    }
}
