/*
 * Maps splash URLs to files under a fixed Tencent/now/splash folder on external storage and
 * manages that folder. buildLocalPath names each file by the MD5 of its URL plus an extension,
 * taken from the URL or defaulted by splash type. getLocalFilePath returns that path only when the
 * file exists, and this is how SplashMgr tells cached media from uncached media. renameCachedImage
 * moves an image from the image loader's disk cache into this naming scheme, and clearSplashCache
 * empties the folder before a new download.
 */
package com.tencent.now.app.startup.logic;

import android.os.Environment;
import android.text.TextUtils;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.component.core.log.LogUtil;
import com.tencent.newlogin.LoginUserInfo;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

public class SplashUtils {
    /**
     * Type 0 uses splash_url and any other type uses splash_media. The result is null for an empty
     * URL, for a folder that cannot be created (empty path), or for a file not yet on disk.
     */
    public static String getLocalFilePath(LoginUserInfo.SplashCfg splashCfg) {
        int type = splashCfg.splash_type.get();
        String localFile = buildLocalPath(type == 0 ? splashCfg.splash_url.get() : splashCfg.splash_media.get(), type);
        File file = new File(localFile == null ? "" : localFile);
        if (!file.exists()) {
            localFile = null;
        }
        return localFile;
    }

    /**
     * Moves the loader's cached file for url to buildLocalPath(url, 0), the path getLocalFilePath
     * checks for images. Returns false when the cache, the url or the cached file is missing, when
     * the rename fails, or when an exception is caught.
     */
    public static boolean renameCachedImage(String url) {
        boolean success = false;
        try {
            DiskCache diskCache = ImageLoader.getInstance().getDiskCache();
            if (diskCache != null && !TextUtils.isEmpty(url)) {
                final String newPath = buildLocalPath(url, 0);
                File newFile = new File(newPath);
                File file = diskCache.get(url);
                if (file != null && newFile != null) {
                    success = file.renameTo(newFile);
                    LogUtil.info("SplashUtils", "rename image " + (success ? "success" : "fail") + ", path=" + newPath);
                } else {
                    LogUtil.info("SplashUtils", "rename image fail(file is null), url=" + url);
                }
            } else {
                LogUtil.info("SplashUtils", "rename image fail(diskCache is null), url=" + url);
            }
        } catch (Exception e) {
            LogUtil.info("SplashUtils", "rename image exception, url=" + url);
            LogUtil.printStackTrace(e);
        }
        return success;
    }

    /**
     * Returns null for an empty url, an empty string when the folder cannot be created, and
     * otherwise folder + md5(url) + extension. It creates the folder as a side effect, so even a
     * plain path lookup touches storage.
     */
    public static String buildLocalPath(String url, int splashType) {
        String newPath;
        if (TextUtils.isEmpty(url)) {
            newPath = null;
        } else {
            //判断文件夹是不是存在不存在就创建
            String folder = Environment.getExternalStorageDirectory() + File.separator + "/Tencent/now/splash/";
            File tempFile = new File(folder);
            if (!tempFile.exists()) {
                LogUtil.info("SplashUtils", "mkdir " + folder);
                tempFile.mkdirs();
            }
            if (!tempFile.exists()) {
                LogUtil.info("SplashUtils", "文件夹无法建立");
                newPath = "";
            } else {
                // md5 prints the digest as unpadded hex, so names are up to 32 characters long and
                // shorter when the digest starts with zero bits.
                String md5 = md5(url);
                newPath = Environment.getExternalStorageDirectory() + File.separator + "/Tencent/now/splash/"
                        + md5 + getFileExtension(url, splashType);
            }
        }

        return newPath;
    }

    /**
     * Example: "a/b/pic.png" keeps "pic.png" and returns ".png"; "a/b/clip" has no dot and returns
     * ".mp4" for a non-zero type or ".jpg" for type 0. A name that ends in a dot also falls back
     * to the default.
     */
    public static String getFileExtension(String url, int splashType) {
        String extension;
        if (!TextUtils.isEmpty(url)) {
            // With no '/', lastIndexOf is -1 and substring(0) keeps the whole string; only a slash
            // at index 0 leaves the string untouched, leading slash included.
            int lastIndexOf = url.lastIndexOf("/");
            if(lastIndexOf != 0){
                url = url.substring(lastIndexOf + 1);
            }
            // 46 is the character code of '.'.
            int dotIndex = url.lastIndexOf(46);
            if (dotIndex > -1 && dotIndex < url.length() - 1) {
                extension = url.substring(dotIndex + 1);
                return "." + extension;
            }
        }
        extension = splashType == 0 ? "jpg" : "mp4";
        return "." + extension;
    }

    /**
     * Deletes every file under the splash folder, recursing into subfolders but leaving the
     * folders themselves in place. Entries whose name equals filePath are skipped.
     */
    public static void clearSplashCache(String filePath) {
        deleteFilesExcept(Environment.getExternalStorageDirectory() + File.separator + "/Tencent/now/splash/", filePath);
    }

    public static String md5(String string) {
        String ret = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(string.getBytes());
            // Signum 1 keeps the digest positive, so toString(16) yields hex with no minus sign.
            // The method returns null if an exception is caught.
            BigInteger bi = new BigInteger(1, md.digest());
            ret = bi.toString(16);
        } catch (Exception e) {
            LogUtil.error("SplashUtils", e.toString());
        }
        return ret;
    }

    /**
     * An entry is skipped only when file is non-empty and equals the entry's bare name, not its
     * full path.
     */
    private static void deleteFilesExcept(String path, String file) {
        File tempFile = new File(path);

        if (tempFile.exists()) {

            if (tempFile.isDirectory()) {

                File files[] = tempFile.listFiles();
                if (files != null && files.length > 0) {
                    for (File f : files) {

                        if (!TextUtils.isEmpty(file) && f.getName().equals(file)) {
                            continue;
                        }
                        deleteFilesExcept(f.getAbsolutePath(),file);
                    }
                }
            } else {
                tempFile.delete();
            }
        }
    }

    /**
     * Logs every SplashCfg field in a single formatted message.
     */
    public static void logSplashConfig(LoginUserInfo.SplashCfg splashCfg) {
        LogUtil.info("SplashUtils", "splash_url is: %s\n"
                + " jump_url is: %s\n"
                + " duration is: %d\n"
                + " btn_color is: %s\n"
                + " interval is: %d\n"
                + " version_no is: %d\n"
                + " start_time is: %d\n"
                + " end_time is: %d\n"
                + "id is: %d\n"
                + "splash_type is: %d\n"
                + "splash_media is: %s\n"
                + "splash_media_md5 is: %s\n"
                + "splash_only_once is: %d\n",
                splashCfg.splash_url.get(),
                splashCfg.jump_url.get(),
                splashCfg.duration.get(),
                splashCfg.btn_color.get(),
                splashCfg.interval.get(),
                splashCfg.version_no.get(),
                splashCfg.start_time.get(),
                splashCfg.end_time.get(),
                splashCfg.id.get(),
                splashCfg.splash_type.get(),
                splashCfg.splash_media.get(),
                splashCfg.splash_media_md5.get(),
                splashCfg.only_once.get());
    }
}
