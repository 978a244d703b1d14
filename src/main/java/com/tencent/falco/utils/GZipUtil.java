/*
 * Decompresses gzip data held in memory and extracts zip archives into a directory; both use one
 * buffered copy loop. unzip returns 0 or -1 for IOExceptions rather than throwing. It also checks
 * each entry's resolved path against the destination before writing it.
 */
package com.tencent.falco.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class GZipUtil {

    public static byte[] decompress(byte[] data) throws IOException {
        // The whole decompressed result is held in memory, so the output size is bounded only by
        // the heap.
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            copy(in, out);
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    /**
     * Extracts the zip archive into destPath. 0 on success, -1 on any failure.
     */
    public static int unzip(String zipPath, String destPath) {
        File destDir = new File(destPath);
        try {
            // The trailing separator stops a sibling such as "dest2" from passing the prefix check
            // for "dest".
            String destCanonical = destDir.getCanonicalPath() + File.separator;
            ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath));
            try {
                ZipEntry entry;
                while ((entry = in.getNextEntry()) != null) {
                    File target = new File(destDir, entry.getName());
                    // An entry whose path resolves outside destPath, e.g. "../x" under /data/dest
                    // giving /data/x, ends the extraction with -1. Entries already written stay on
                    // disk.
                    if (!target.getCanonicalPath().startsWith(destCanonical)) {
                        return -1;
                    }
                    if (entry.isDirectory()) {
                        target.mkdirs();
                        continue;
                    }
                    // Archives need not list directory entries before their files, so each file's
                    // parent is created here.
                    target.getParentFile().mkdirs();
                    OutputStream out = new FileOutputStream(target);
                    try {
                        // The ZipInputStream returns -1 at the end of the current entry, so this
                        // copies exactly one entry.
                        copy(in, out);
                    } finally {
                        out.close();
                    }
                }
            } finally {
                in.close();
            }
            return 0;
        } catch (IOException e) {
            // Only IOException becomes -1; other exceptions still propagate to the caller.
            return -1;
        }
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) > 0) {
            out.write(buffer, 0, count);
        }
    }
}
