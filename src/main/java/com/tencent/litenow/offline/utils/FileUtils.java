package com.tencent.litenow.offline.utils;

import com.tencent.falco.utils.FileUtil;
import com.tencent.litenow.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File work of the offline packages; failures are logged, never thrown.
 */
public class FileUtils {
    private static final String TAG = "FileUtils";

    public static void deleteDir(String path) {
        FileUtil.deleteDir(path);
    }

    public static void deleteFile(String path) {
        FileUtil.deleteFile(path);
    }

    /**
     * Copies the tree at fromPath to toPath; a file already at the target is replaced only when
     * overwrite is set. Returns false when a copy failed.
     */
    public static boolean copyDir(String fromPath, String toPath, boolean overwrite) {
        File from = new File(fromPath);
        File to = new File(toPath);
        if (from.isDirectory()) {
            to.mkdirs();
            File[] children = from.listFiles();
            boolean ok = true;
            if (children != null) {
                for (File child : children) {
                    ok &= copyDir(child.getAbsolutePath(), new File(to, child.getName()).getAbsolutePath(), overwrite);
                }
            }
            return ok;
        }
        if (!from.isFile() || (to.exists() && !overwrite)) {
            return true;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return true;
        } catch (IOException e) {
            LogUtil.error(TAG, "copy " + fromPath + " failed: " + e);
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    /** The stream's content as UTF-8 text, or null when it can't be read; the caller closes it. */
    public static String readString(InputStream is) {
        if (is == null) {
            return null;
        }
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = is.read(buffer)) > 0) {
                os.write(buffer, 0, count);
            }
            return os.toString("UTF-8");
        } catch (IOException e) {
            LogUtil.error(TAG, "read failed: " + e);
            return null;
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
