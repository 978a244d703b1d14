/*
 * Writes a folder tree into a zip file by walking it recursively, one entry per regular file,
 * named by its path under the folder.
 */
package com.tencent.falco.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZlibUtil {

    /**
     * Packs the folder's tree into a zip file, paths relative to the folder.
     */
    public static void zipFolder(String folderPath, String zipPath) throws IOException {
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath));
        try {
            File folder = new File(folderPath);
            addToZip(out, folder, "");
        } finally {
            out.close();
        }
    }

    public static void addToZip(ZipOutputStream out, File dir, String prefix) throws IOException {
        // listFiles gives null for a path that isn't a readable directory, which adds nothing; a
        // missing folder thus yields an empty zip, and empty subfolders get no entry.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = prefix + child.getName();
            if (child.isDirectory()) {
                // A file b.txt under the subfolder logs becomes entry logs/b.txt, the prefix
                // growing by the folder name and a slash.
                addToZip(out, child, name + "/");
            } else {
                out.putNextEntry(new ZipEntry(name));
                InputStream in = new FileInputStream(child);
                try {
                    GZipUtil.copy(in, out);
                } finally {
                    in.close();
                }
                out.closeEntry();
            }
        }
    }
}
