/*
 * Extracts a zip archive into a destination directory and reports the outcome as an int code. A
 * static set guarded by a lock lets only one unzip run per archive path string at a time; the path
 * is claimed on entry and released in a finally block. Every entry name passes getEntryName and
 * isInsideDir before anything is written. File entries are copied in 4096-byte chunks through a
 * CRC32 stream, and the result is compared with the entry's stored CRC.
 */
package com.tencent.offline.utils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.util.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Zip工具类
 */
public class ZipUtils {
    /**
     * Guards activeFiles, since a HashSet is not safe for concurrent use.
     */
    private static Object lock = new Object();
    private static Set<String> activeFiles = new HashSet<String>();

    /**
     * The test and the add happen inside one synchronized block, so two threads can never both
     * claim the same path. Keys are the path strings exactly as passed, so two spellings of one
     * file count as different keys.
     */
    private static boolean acquireFile(String filename) {
        boolean acquired = false;
        synchronized (lock) {
            if (activeFiles.contains(filename)) {
                return false;
            }
            activeFiles.add(filename);
            acquired = true;
        }
        return acquired;
    }

    /**
     * Call only after a successful acquireFile, or another caller's claim would be dropped.
     */
    private static void releaseFile(String filename) {
        synchronized (lock) {
            activeFiles.remove(filename);
        }
    }

    /**
     * Returns 0 on success, 3 if the path is already being extracted or any exception occurs, 4 on
     * a CRC mismatch, and 8 if closing the archive fails.
     */
    public static int unzip(String zipfile, String dstdir) {
        LogUtil.c("ZipUtils", "new file:" + zipfile.toString() + ", " + dstdir);
        int retCode = 0;
        // Returns before the try block, so releaseFile is not called for a claim this call never
        // made.
        if (!acquireFile(zipfile)) {
            LogUtil.error("ZipUtils", "file is not valid...");
            return 3;
        }
        File outputDir = new File(dstdir);
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }
        File zf = new File(zipfile);
        ZipFile zip = null;
        try {
            zip = new ZipFile(zf);
            Enumeration e = zip.entries();
            while (e.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) e.nextElement();
                if(entry.isDirectory()) {
                    String name = getEntryName(entry);
                    File tmp = new File(dstdir + File.separator + name);
                    // Directory entries get the same containment check as file entries.
                    if (!isInsideDir(outputDir, tmp)) {
                        throw new IOException("Unsafe zip file");
                    }
                    if (!tmp.exists()) {
                        tmp.mkdirs();
                    }
                } else {
                    CheckedInputStream in = null;
                    OutputStream out = null;
                    InputStream is = null;
                    try {
                        is = zip.getInputStream(entry);
                        in = new CheckedInputStream(is, new CRC32());
                        String filename = dstdir + File.separator + getEntryName(entry);
                        File tmp = new File(filename);
                        if (!isInsideDir(outputDir, tmp)) {
                            throw new IOException("Unsafe zip file");
                        }
                        if (!tmp.exists()) {
                            File _dir = tmp.getParentFile();
                            if (!_dir.exists()) {
                                _dir.mkdirs();
                            }
                            tmp.createNewFile();
                        }
                        // FileOutputStream truncates an existing file, so earlier contents at that
                        // path are overwritten.
                        out = new FileOutputStream(tmp);
                        int count;
                        byte data[] = new byte[4096];
                        // Subtracts each chunk's count from the entry's declared uncompressed
                        // size. For example, 10000 bytes are read as 4096, then 4096, then 1808.
                        long size = entry.getSize();
                        while (size > 0L) {
                            count = in.read(data, 0, 4096);
                            out.write(data, 0, count);
                            size -= count;
                        }
                        // The checksum covers exactly the bytes read above. On a mismatch, the
                        // break stops the whole entry loop, and files already written, including
                        // this one, stay on disk.
                        if (entry.getCrc() != in.getChecksum().getValue()) {
                            // CRC check failed
                            is.close();
                            out.close();
                            retCode = 4;
                            LogUtil.c("ZipUtils", "getCrc: " + entry.getCrc());
                            break;
                        }
                    } finally {
                        IOUtils.closeQuietly(is);
                        IOUtils.closeQuietly(out);
                        IOUtils.closeQuietly(in);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The "Unsafe zip file" exceptions also end up here, so a rejected entry returns 3 and
            // halts extraction.
            retCode = 3;
        } finally {
            if (null != zip) {
                try {
                    zip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Overwrites any earlier code, so a close failure reports 8 even after a CRC
                    // mismatch.
                    retCode = 8;
                }
            }
            // Runs on every path after a successful claim, so the archive can be extracted again
            // later.
            releaseFile(zipfile);
        }
        return retCode;
    }    

    private static boolean isInsideDir(File baseDir, File target) throws IOException {
        // Canonical paths resolve ".." and symbolic links before the comparison.
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // The trailing separator stops "/data/out" from matching a sibling such as
        // "/data/outside".
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.equals(basePath) || targetPath.startsWith(prefix);
    }

    /**
     * Zip包内文件名包含“../”时，解压会超出目标目录的范围，存在路径遍历漏洞，
     * 因此在使用文件名之前先对其进行校验
     */
    private static String getEntryName(ZipEntry entry) throws IOException {
        String zipFilename = entry.getName();
        // Takes the name's bytes under ISO-8859-1 and decodes them again as GB2312.
        zipFilename = new String(zipFilename.getBytes("8859_1"), "GB2312");

        // 校验Zip是否是合法格式
        if (zipFilename.contains("../")) {
            // unzip turns this into code 3. isInsideDir then separately checks where the resolved
            // path lands.
            throw new IOException("Unsafe zip file");
        }

        return zipFilename;
    }
}
