/*
 * Extracts a zip archive into a folder entry by entry, checking each file's CRC32 as it is
 * written. A static set guarded by lock records the archives currently being extracted. unzipFile
 * claims the path with tryLockFile before opening it and releases it in its finally block, so a
 * second concurrent call on the same path fails at once instead of waiting. getEntryName converts
 * each entry name and refuses names containing ../ before any file for that entry is created.
 */
package com.tencent.litenow.offline.utils;

import com.tencent.ttpic.baseutils.io.IOUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {
    public static final Logger logger = LoggerFactory.getLogger("ZipUtils");
    /**
     * Monitor for every read and write of activeFiles, which is a plain HashSet.
     */
    public static final Object lock = new Object();
    public static Set<String> activeFiles = new HashSet<String>();

    /**
     * Checks and adds the path as one step under lock, and returns false if another extraction
     * already holds it. The set is keyed by the exact string, so two spellings of one file are
     * tracked separately.
     */
    public static boolean tryLockFile(String file) {
        synchronized (lock) {
            if (activeFiles.contains(file))
                return false;
            activeFiles.add(file);
        }
        return true;
    }

    public static void unlockFile(String file) {
        synchronized (lock) {
            activeFiles.remove(file);
        }
    }

    /**
     * 解压缩一个文件
     *
     * @param zipFile 压缩文件
     * @param folderPath 解压目录
     * @return 解压缩结果
     */
    public static int unzipFile(String zipFile, String folderPath) {
        // Returns 0 on success and 3 when the archive is already being extracted or any exception
        // occurs. It returns 4 when an entry's CRC does not match and 8 when closing the archive
        // fails, which overrides an earlier code. Files already written stay in place on failure,
        // and callers clean up.
        logger.info("new file: {}, {}", zipFile, folderPath);
        if (!tryLockFile(zipFile)) {
            logger.error("file is not valid...");
            return 3;
        }
        ZipFile zf = null;
        int returnVal = 0;
        File file = new File(folderPath);
        // The target folder is created up front, so an archive with no entries still leaves an
        // existing folder.
        if (!file.exists()) {
            file.mkdirs();
        }
        File zfile = new File(zipFile);
        try {
            zf = new ZipFile(zfile);
            Enumeration<?> entries = zf.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();

                if (entry.isDirectory()) {
                    // 是目录
                    String entryName = getEntryName(entry);

                    File tmpFile = new File(folderPath + File.separator + entryName);
                    if (!tmpFile.exists()) {
                        tmpFile.mkdirs(); // 创建文件夹
                    }

                } else {
                    CheckedInputStream is = null;
                    FileOutputStream fos = null;
                    try {
                        // 是文件

                        is = new CheckedInputStream(zf.getInputStream(entry), new CRC32());

                        String filePath = folderPath + File.separator + getEntryName(entry);
                        // The entry name is already decoded by getEntryName; folderPath is used
                        // as given.
                        file = new File(filePath);

                        // Parent folders are created here because an archive need not list
                        // directory entries before its files.
                        if (!file.exists()) {
                            File parent = file.getParentFile();
                            if (!parent.exists()) parent.mkdirs();
                            file.createNewFile();
                        }


                        fos = new FileOutputStream(file);
                        byte[] buf = new byte[1024 * 4];
                        int readNum = 0;

                        // Copies exactly the declared uncompressed size, 4 KB at a time, while the
                        // CheckedInputStream updates the CRC32 of the bytes read.
                        long numberToRead = entry.getSize();  //文件字节数
                        while (numberToRead > 0) {
                            readNum = is.read(buf, 0, 1024 * 4);
                            fos.write(buf, 0, readNum);
                            numberToRead -= readNum;
                        }
                        // A mismatch stops the whole extraction with code 4. The streams are
                        // closed before the break, and fos is set to null so the finally block
                        // does not close it a second time.
                        if (entry.getCrc() != is.getChecksum().getValue()) {
                            is.close();
                            fos.close();
                            fos = null;

                            logger.info("getCrc: {}", entry.getCrc());
                            returnVal = 4;
                            break;
                        }
                    } finally {
                        IOUtils.closeQuietly(is);
                        IOUtils.closeQuietly(fos);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            returnVal = 3;
        } finally {
            if (zf != null) {
                try {
                    zf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    returnVal = 8;
                }
            }
            // The claim is released even after an exception, so a later retry on the same path can
            // proceed.
            unlockFile(zipFile);
        }
        return returnVal;
    }

    public static String getEntryName(ZipEntry entry) throws IOException {
        String entryName = entry.getName();
        // Reinterprets the name's bytes from ISO-8859-1 as GB2312. A name containing ../ makes it
        // throw, and unzipFile turns that into code 3.
        entryName = new String(entryName.getBytes("8859_1"), "GB2312");
        if (entryName.contains("../"))
            throw new IOException("Unsafe zip file");
        return entryName;
    }

}
