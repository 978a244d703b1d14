/*
 * Path helpers for files and directories: existence checks, creating files and directories with
 * their parents, recursive delete, and recursive copy of a tree. deleteFile handles a directory's
 * children before the directory itself, while copyDir creates the target directory before copying
 * the children into it. Results of mkdirs and delete are not reported; only createFile and copyDir
 * can throw IOException.
 */
package com.tencent.falco.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    public static String getAppFilesPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    public static boolean isFileExists(String path) {
        return new File(path).exists();
    }

    /**
     * Creates the file and any missing parent directories.
     */
    public static void createFile(String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        // Parents are made first because createNewFile throws IOException when the directory is
        // missing.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Returns false without error if the file already exists; that result is dropped, so an
        // existing file is left as it is.
        file.createNewFile();
    }

    public static void createDir(String path) {
        new File(path).mkdirs();
    }

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static void deleteFile(String path) {
        deleteFile(new File(path));
    }

    public static void deleteFile(File file) {
        // listFiles returns null for a plain file or an unreadable directory, so those go straight
        // to delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // Runs after the children are gone, since File.delete fails on a non-empty directory.
        file.delete();
    }

    public static void deleteDir(String path) {
        deleteFile(path);
    }

    /**
     * Copies the directory tree into the target directory, creating it as needed.
     */
    public static void copyDir(String fromPath, String toPath) throws IOException {
        File from = new File(fromPath);
        File to = new File(toPath);
        if (from.isDirectory()) {
            to.mkdirs();
            File[] children = from.listFiles();
            if (children != null) {
                for (File child : children) {
                    copyDir(child.getAbsolutePath(), new File(to, child.getName()).getAbsolutePath());
                }
            }
        } else if (from.isFile()) {
            // The input is opened before the try so the finally can close it. If opening the
            // output fails, the input is still closed and the exception propagates.
            InputStream in = new FileInputStream(from);
            OutputStream out = null;
            try {
                // An existing target file is overwritten, not appended to.
                out = new FileOutputStream(to);
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
            } finally {
                in.close();
                if (out != null) {
                    out.close();
                }
            }
        }
    }
}
