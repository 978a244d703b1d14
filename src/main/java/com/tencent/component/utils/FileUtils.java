/*
 * Reads whole files as UTF-8 text. readString checks that the file exists first, then copies the
 * stream through a buffer. It returns null rather than throwing when the path is null, the file is
 * missing, or reading fails.
 */
package com.tencent.component.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.io.ByteArrayOutputStream;

/** Small file helpers. */
public class FileUtils {

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /** The file's text (UTF-8), or null when it cannot be read. */
    public static String readString(String path) {
        if (!exists(path)) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Reads 4096-byte chunks until read reports end of stream. Bytes are decoded only
            // after the loop, so a multi-byte character split across two chunks still decodes
            // whole.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
