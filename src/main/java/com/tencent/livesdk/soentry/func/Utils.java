/*
 * Extracts a zip archive into the directory that contains it, overwriting files of the same name,
 * and closes streams without propagating close errors. unzip walks the entries with a
 * ZipInputStream but reads each entry's bytes from a ZipFile opened on the same archive. Every
 * stream it opens is closed through closeQuietly.
 */
package com.tencent.livesdk.soentry.func;

import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class Utils {

    /**
     * 解压zip到其所在目录
     *
     * @param outputFile outputFile
     */
    public static void unzip(File outputFile) throws IOException {
        byte[] dataArr = new byte[1024];
        ZipInputStream in = null;
        FileOutputStream newOut = null;
        // The archive's parent directory is the extraction root. A file with no parent path would
        // make this line throw.
        String childZipPath = outputFile.getParentFile().getPath();
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(outputFile);
            in = new ZipInputStream(new FileInputStream(outputFile));
            InputStream inputStream = null;
            try {
                ZipEntry zipEntry;
                //遇到目录项时结束解压
                while ((zipEntry = in.getNextEntry()) != null && !zipEntry.isDirectory()) {
                    // Entry names are appended to the root as given, e.g. lib/a.so becomes
                    // root/lib/a.so.
                    File targetFile = new File(childZipPath + File.separator + zipEntry.getName());
                    //防止条目路径跳出解压目录
                    if (!targetFile.getCanonicalPath().startsWith(
                            new File(childZipPath).getCanonicalPath() + File.separator)) {
                        // An entry such as ../x.so resolves outside the root, so it is logged and
                        // skipped.
                        Log.i("Utils", "skip entry outside target dir: " + zipEntry.getName());
                        continue;
                    }
                    Log.i("Utils", "unzip file: " + zipEntry.getName());

                    if (targetFile.exists()) {
                        //拷贝之前先删除
                        targetFile.delete();
                    }
                    // createNewFile throws an IOException if the entry's parent folder does not
                    // exist, because no folders are created here.
                    targetFile.createNewFile();

                    try {
                        newOut = new FileOutputStream(targetFile);
                        inputStream = zipFile.getInputStream(zipEntry);
                        int len;
                        while ((len = inputStream.read(dataArr)) != -1) {
                            newOut.write(dataArr, 0, len);
                        }
                    } finally {
                        // Closing the entry and both streams in finally keeps a failed entry from
                        // leaving handles open while the exception propagates.
                        in.closeEntry();
                        closeQuietly(inputStream);
                        closeQuietly(newOut);
                    }
                }
                //成功执行到这句
                Log.i("Utils", "unzip file success...");
            } catch (IOException ex) {
                ex.printStackTrace();
                // Exceptions are printed and rethrown, so callers such as SoRelyChecker still see
                // the failure.
                throw ex;
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            closeQuietly(in);
            closeQuietly(zipFile);
        }
    }

    /**
     * 沉默关闭方法
     *
     * @param stream stream
     */
    public static void closeQuietly(Closeable stream) {
        // A null argument is ignored, so callers can pass variables that were never opened.
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException ex) {
            // Close failures are printed, not thrown.
            ex.printStackTrace();
        }
    }

}
