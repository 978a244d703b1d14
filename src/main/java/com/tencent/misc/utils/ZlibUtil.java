/*
 * Walks a folder depth first and writes each regular file as one entry of a zip at zipPath.
 * Entries are named by their path under the folder, with '/' between levels. zipFolder checks the
 * folder and owns the output stream, and add does the recursion and the copying.
 */
package com.tencent.misc.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Zip archives of folders. */
public class ZlibUtil {

    /** Zips the folder's files (paths inside the archive relative to it) into zipPath. */
    public static void zipFolder(String folderPath, String zipPath) throws IOException {
        File folder = new File(folderPath);
        // Fails before any output file is created when the path is missing or is not a directory.
        if (!folder.isDirectory()) {
            throw new FileNotFoundException(folderPath);
        }
        // FileOutputStream overwrites any existing file at zipPath. try-with-resources closes the
        // archive even when add throws, which leaves a partial file behind.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
            add(out, folder, "");
        }
    }

    static void add(ZipOutputStream out, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        // listFiles returns null when the directory cannot be read, and such a folder is skipped
        // without an error.
        if (files == null) {
            return;
        }
        byte[] buf = new byte[8192];
        for (File f : files) {
            if (f.isDirectory()) {
                // Directories get no entry of their own, so an empty folder adds nothing to the
                // archive. Example: sub/b.txt under the folder becomes the entry "sub/b.txt".
                add(out, f, prefix + f.getName() + "/");
                continue;
            }
            out.putNextEntry(new ZipEntry(prefix + f.getName()));
            try (InputStream in = new FileInputStream(f)) {
                int n;
                // Copies in 8 KB chunks until read returns -1 at end of file.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            out.closeEntry();
        }
    }
}
