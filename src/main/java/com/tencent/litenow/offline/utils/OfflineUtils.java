/*
 * Resolves and prepares the on-device folders for offline HTML packages and drives each package's
 * lifecycle. Each business key uses html5/<key> for the live pages, tmp/<key>.zip for a pending
 * update and backup/<key> while an update is being swapped in. All three sit under the
 * data-directory root because isUseSdCard returns false. unzip swaps a zip already waiting in tmp
 * into html5 and rolls back on failure. verifySign and verifySingleFile check signatures of the
 * unpacked folder and delete it when a check fails; getConfig reads its config.json, and the
 * remaining helpers read asset configs, copy assets and rewrite URLs.
 */
package com.tencent.litenow.offline.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.litenow.utils.LogUtil;
import com.tencent.ttpic.baseutils.io.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineUtils {
    /**
     * Accepted values for isValidType; a null type is also accepted there.
     */
    public static final String[] validTypes = {"0", "1"};
    /**
     * Folder appended to the external storage root by getSdRootDir; it is public and mutable, so
     * changing it moves every SD path.
     */
    public static String offlineDirName = "liteNow/offline/";

    /**
     * Shared single-thread scheduler: anything submitted to it runs one task at a time.
     */
    public static ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    public static final String LOG_TAG_OFFLINE_UTILS = "Offline_FileUtils";
    // 下载下来的html
    private static final String ROOT_HTML_DIR = "html5/";
    // 删除的html
    private static final String ROOT_BACKUP_DIR = "backup/";
    // 将要更新的html
    private static final String ROOT_TMP_DIR = "tmp/";

    /**
     * Returns <files>/lite_now_biz/backup/, or null when the root cannot be resolved.
     */
    public static String getDataBackupDir(Context context) {
        String rootDir = getDataRootDir(context);
        if (TextUtils.isEmpty(rootDir)) {
            LogUtil.error(LOG_TAG_OFFLINE_UTILS, "getDataBackUpDir: root dir is null");
            return null;
        }
        return rootDir + ROOT_BACKUP_DIR;
    }

    /**
     * Creates html5/, tmp/ and backup/ under rootPath, which must end with a separator because the
     * names are concatenated directly. It returns false on the first folder that neither exists
     * nor can be made, and leaves existing folders untouched.
     */
    public static boolean initDir(String rootPath) {
        if (rootPath == null) {
            LogUtil.error(LOG_TAG_OFFLINE_UTILS, "initDir: root dir is null");
            return false;
        }

        String rootHtmlPath = rootPath + ROOT_HTML_DIR;
        File rootHtmlFile = new File(rootHtmlPath);
        if (false == rootHtmlFile.exists()
                && false == rootHtmlFile.mkdirs()) {
            LogUtil.error(LOG_TAG_OFFLINE_UTILS, "initDir: html dir mk failed");
            return false;
        }

        String rootTmpPath = rootPath + ROOT_TMP_DIR;
        File rootTmpFile = new File(rootTmpPath);
        if (false == rootTmpFile.exists()
                && false == rootTmpFile.mkdirs()) {
            LogUtil.error(LOG_TAG_OFFLINE_UTILS, "initDir: tmp dir mk failed");
            return false;
        }

        String rootBackupPath = rootPath + ROOT_BACKUP_DIR;
        File backupFile = new File(rootBackupPath);
        if (false == backupFile.exists()
                && false == backupFile.mkdirs()) {
            LogUtil.error(LOG_TAG_OFFLINE_UTILS, "initDir: backupDir dir mk failed");
            return false;
        }

        // A .nomedia file tells Android's media scanner to skip this tree; failing to create it is
        // only logged and does not change the true result.
        File nomediaFile = new File(rootPath + ".nomedia");
        if (!nomediaFile.exists()) {
            try {
                nomediaFile.createNewFile();
            } catch (IOException e) {
                LogUtil.error(LOG_TAG_OFFLINE_UTILS, "initDir: IOException", e);
            }
        }

        return true;
    }

    /**
     * These three per-key getters pick SD or data roots through isUseSdCard. Each returns the
     * shared root folder, not the per-key subfolder, so callers append the key themselves, as
     * ClearOfflineTask and unzip do.
     */
    public static String getHtmlDir(String businessKey, Context context) {
        return isUseSdCard(businessKey, context) ?
                getSdHtmlDir(context) : getDataHtmlDir(context);
    }

    public static String getTmpDir(String businessKey, Context context) {
        return isUseSdCard(businessKey, context) ?
                getSdTmpDir(context) : getDataTempDir(context);
    }

    public static String getBackupDir(String businessKey, Context context) {
        return isUseSdCard(businessKey, context) ?
                getSdBackupDir(context) : getDataBackupDir(context);
    }

    // 是否使用sd卡存储，当前始终使用data目录
    public static boolean isUseSdCard(String businessKey, Context context) {
        // Ignores both arguments, so every path resolves under getDataRootDir.
        return false;
    }

    public static String getSdBackupDir(Context context) {
        String sdRootDir = getSdRootDir(context);
        if (TextUtils.isEmpty(sdRootDir)) {
            LogUtil.error(LOG_TAG_OFFLINE_UTILS, "getSDRootDir: sd root dir is null");
            return null;
        }
        return sdRootDir + ROOT_BACKUP_DIR;
    }

    public static String getSdHtmlDir(Context context) {
        String rootDir = getSdRootDir(context);
        if (TextUtils.isEmpty(rootDir)) {
            return null;
        }
        return rootDir + ROOT_HTML_DIR;
    }

    /**
     * Builds <external storage>/liteNow/offline/. Any exception from the storage lookup is logged
     * and yields null, which the SD getters pass on.
     */
    public static String getSdRootDir(Context context) {
        try {
            String storageRootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
            return storageRootDir + offlineDirName;
        } catch (Exception e) {
            LogUtil.error(LOG_TAG_OFFLINE_UTILS, "getSDRootDir: sdcard error", e);
            return null;
        }
    }

    public static String getSdTmpDir(Context context) {
        String rootDir = getSdRootDir(context);
        if (TextUtils.isEmpty(rootDir)) {
            return null;
        }
        return rootDir + ROOT_TMP_DIR;
    }

    /**
     * Returns the app files directory plus /lite_now_biz/. Any exception, for example from a null
     * context, is swallowed and gives null, and every data getter then returns null too.
     */
    public static String getDataRootDir(Context context) {
        try {
            /*
             * 获取本地的文件存储目录: data/data/package/files
             */
            String dataRootDir = context.getApplicationContext()
                    .getFilesDir().toString()
                    + File.separator + "lite_now_biz/";
            return dataRootDir;

        } catch (Exception e) {

        }

        return null;
    }

    public static String getDataTempDir(Context context) {
        String rootDir = getDataRootDir(context);
        if (TextUtils.isEmpty(rootDir)) {
            LogUtil.error(LOG_TAG_OFFLINE_UTILS, "getDataTempDir: root dir is null");
            return null;
        }
        return rootDir + ROOT_TMP_DIR;
    }

    // 检查类型是否合规
    public static boolean isValidType(String type) {
        // A missing type counts as valid, so only non-null values other than "0" and "1" are
        // rejected.
        if (type == null) {
            return true;
        }
        return Arrays.asList(validTypes).contains(type);
    }

    // 动态下载后，解压缩
    public synchronized static boolean unzip(String businessKey, Context context) {
        // The synchronized static method locks on the class, so only one unzip runs at a time. It
        // returns false without touching html5 when the key, the tmp root or tmp/<key>.zip is
        // missing.
        if (TextUtils.isEmpty(businessKey)) {
            return false;
        }

        String tmpDirPath = getTmpDir(businessKey, context);
        if (TextUtils.isEmpty(tmpDirPath)) {
            return false;
        }

        String tmpFilePath = tmpDirPath + businessKey + ".zip";
        File file = new File(tmpFilePath);
        if (!file.exists()) {
            LogUtil.error(LOG_TAG_OFFLINE_UTILS, "unZip: file is " + file + ", is not exist, just return false");
            return false;
        }

        /*
         * 创建路径
         */
        // 页面解压后存储的路径
        String htmlRootPath = isUseSdCard(businessKey, context) ? getSdHtmlDir(context) : getDataHtmlDir(context);
        // 备份存放的路径
        String backupRootPath = isUseSdCard(businessKey, context) ? getSdBackupDir(context) : getDataBackupDir(context);

        /*
         * 原始包路径: html5/businessKey
         * 备份包路径: backup/businessKey
         */

        String htmlPath = htmlRootPath + businessKey;
        String backupPath = backupRootPath + businessKey;

        File tmpHtmlFile = new File(htmlPath);
        File backupFile = new File(backupPath);

        // A first install just creates html5/<key>. Otherwise the current pages are copied into a
        // freshly emptied backup/<key> and then removed, so the zip unpacks into an empty folder
        // and the old version can still be restored.
        if (!tmpHtmlFile.exists()) {
            if (!tmpHtmlFile.mkdirs()) {
                LogUtil.error(LOG_TAG_OFFLINE_UTILS, "unZip: mkdirs error: " + tmpHtmlFile);
                return false;
            }
        } else {

            if (backupFile.exists()) {
                LogUtil.info(LOG_TAG_OFFLINE_UTILS, "unZip: backup bid dir exist, just delete");
                FileUtils.deleteDir(backupPath);
            }

            // 当前的html，拷入备份目录
            LogUtil.info(LOG_TAG_OFFLINE_UTILS, "unZip: backup html bid dir");
            FileUtils.copyDir(htmlPath, backupPath, false);

            // 删除原始的html
            FileUtils.deleteDir(htmlPath);
        }

        long start = System.currentTimeMillis();
        // ZipUtils returns 0 on success and a positive code on every failure, so only 0 counts as
        // success here.
        int ret = ZipUtils.unzipFile(tmpFilePath, htmlPath);
        boolean unZipResult = false;
        // Rollback drops the partial extraction and the bad zip, copies the backup back into
        // html5/<key>, then removes the backup. Both branches delete the zip, so a failed package
        // has to be fetched again.
        if (ret > 0) {
            // 删除解压失败的html
            LogUtil.error(LOG_TAG_OFFLINE_UTILS, "unZip: fail, delete dir");
            FileUtils.deleteDir(htmlPath);
            // 删除失败的zip包
            FileUtils.deleteFile(tmpFilePath);
            // 备份的html重新写入原始地址
            FileUtils.copyDir(backupPath, htmlPath, false);
            //删除备份的html
            FileUtils.deleteDir(backupPath);
        } else {
            // 成功后删除tmp中的zip包
            LogUtil.info(LOG_TAG_OFFLINE_UTILS, "unZip: success, delete dir");
            FileUtils.deleteFile(tmpFilePath);
            //删除备份的html
            FileUtils.deleteDir(backupPath);
            unZipResult = true;
        }
        // Logs the elapsed unzip time in milliseconds for both outcomes.
        LogUtil.error(LOG_TAG_OFFLINE_UTILS, "unZip: time: " + (System.currentTimeMillis() - start));
        return unZipResult;
    }

    /**
     * Checks the signature of html5/<bid> through OfflineSecurity. An unresolvable root or an
     * absent folder returns true, since there is nothing to check. A failed check deletes the
     * folder and returns false, so a later getConfig for that key returns null.
     */
    public static boolean verifySign(String bid, Context context) {
        if (TextUtils.isEmpty(bid)) {
            LogUtil.error(LOG_TAG_OFFLINE_UTILS, "verifySign: businessId null");
            return false;
        }

        String dir = getHtmlDir(bid, context);
        if (TextUtils.isEmpty(dir)) {
            LogUtil.error(LOG_TAG_OFFLINE_UTILS, "verifySign: dir is not exists: " + dir);
            return true;
        }

        dir = dir + bid;
        // 当更新htmlDir不存在时，直接放行
        if (!new File(dir).exists()) {
            LogUtil.error(LOG_TAG_OFFLINE_UTILS, "verifySign: dir is not exists: " + dir);
            return true;
        }
        boolean result = OfflineSecurity.verifyDirSign(dir, bid);
        if (!result) {
            FileUtils.deleteDir(dir);
            LogUtil.error(LOG_TAG_OFFLINE_UTILS, "verifySign: fail: " + bid);
            return false;
        }
        return true;
    }

    // 读取assets中的config
    public static JSONObject getAssetConfig(Context context, String businessKey) {
        // Reads <businessKey>.json from the app assets and parses it; a missing asset, unreadable
        // content or invalid JSON all give null. The stream is closed before parsing, and a close
        // failure is only logged.
        if (context == null || TextUtils.isEmpty(businessKey)) {
            return null;
        }

        String assetFilePath = businessKey + ".json";

        InputStream is = null;
        try {
            is = context.getAssets().open(assetFilePath);
        } catch (IOException e) {
            return null;
        }

        String content = FileUtils.readString(is);

        try {
            is.close();
        } catch (IOException e) {
            LogUtil.error(LOG_TAG_OFFLINE_UTILS, "getAssetConfig: is.close IOException", e);
        }

        if (content == null) {
            return null;
        }
        try {
            JSONObject assetConfig = new JSONObject(content);
            return assetConfig;
        } catch (JSONException e) {
            LogUtil.error(LOG_TAG_OFFLINE_UTILS, "getAssetConfig: jsonError", e);
            return null;
        }
    }

    /**
     * Streams an asset into targetPath in 4 KB chunks, overwriting any existing file. It returns
     * false on a null context or any IOException; the finally block also closes both streams when
     * the copy fails midway.
     */
    public static boolean copyAssetToFile(Context context, String fileName, String targetPath) {
        if (context == null) {
            return false;
        }

        InputStream is = null;
        FileOutputStream os = null;

        try {
            is = context.getAssets().open(fileName);
            os = new FileOutputStream(new File(targetPath));
            byte[] buffer = new byte[1024 * 4];// 数据流
            int count = 0;
            while ((count = is.read(buffer)) != -1) {
                os.write(buffer, 0, count);
            }

            os.flush();
            is.close();
            os.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            IOUtils.closeQuietly(is);
            IOUtils.closeQuietly(os);
        }
    }

    public static String getDataHtmlDir(Context context) {
        String rootDir = getDataRootDir(context);
        if (TextUtils.isEmpty(rootDir)) {
            return null;
        }
        return rootDir + ROOT_HTML_DIR;
    }

    /**
     * Loads html5/<key>/config.json of the unpacked package. A null root, missing file, empty
     * content or parse error all return null rather than throwing.
     */
    public static JSONObject getConfig(String businessKey, Context context) {
        if (TextUtils.isEmpty(businessKey)) {
            LogUtil.error(LOG_TAG_OFFLINE_UTILS, "getConfig: businessId is null");
            return null;
        }

        String htmlPath = getHtmlDir(businessKey, context);
        if (TextUtils.isEmpty(htmlPath)) {
            LogUtil.error(LOG_TAG_OFFLINE_UTILS, "getConfig: htmlDir is null");
            return null;
        }

        String path = htmlPath + businessKey + "/config.json";

        File file = new File(path);
        if (!file.exists()) {
            return null;
        }

        InputStream is = null;
        try {
            is = new FileInputStream(file);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (is == null) {
            return null;
        }

        String content = FileUtils.readString(is);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(content)) {
            return null;
        }

        try {
            JSONObject config = new JSONObject(content);
            return config;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 增加参数，带hash的url把参数加在hash之前
     */
    public static String addUrlParam(String url, String param) {
        // Inserts param after the '?' of the part before any '#', or appends "?param" before the
        // fragment when there is no query. With param p=2, a/b?x=1#h becomes a/b?p=2&x=1#h and
        // a/b#h becomes a/b?p=2#h. An empty url or param returns url unchanged.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(param)) {
            return url;
        }

        if (url.contains("#")) {
            // Splitting on every '#' and rejoining all pieces after the first keeps a fragment
            // that itself contains '#'.
            String[] urlArray = url.split("\\#");
            String realUrl = urlArray[0];

            int count = urlArray.length;
            String hashUrl = "";
            for (int i = 1; i < count; i++) {
                hashUrl += "#" + urlArray[i];
            }

            if (realUrl.contains("?")) {
                url = realUrl.replace("?", "?" + param + "&") + hashUrl;
            } else {
                url = realUrl + "?" + param + hashUrl;
            }
        } else if (url.contains("?")) {
            url = url.replace("?", "?" + param + "&");
        } else {
            url = url + "?" + param;
        }

        return url;
    }

    public static String getUrlHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        url = url.substring(url.indexOf(":") + 3);
        String[] urlArr = url.split("\\?");
        if (urlArr[0].contains("#")) {
            urlArr = url.split("\\#");
        }
        return urlArr[0];
    }

    /**
     * 验证单文件
     */
    public static boolean verifySingleFile(String businessKey, String url, Context context) {
        // Checks one file of html5/<key>, identified by getUrlHost(url), through OfflineSecurity.
        // Like verifySign, it passes when there is no unpacked folder. When the check fails it
        // deletes the whole folder, not just the file.
        if (TextUtils.isEmpty(businessKey)) {
            LogUtil.error(LOG_TAG_OFFLINE_UTILS, "verifySingleFile: businessId nul ");
            return false;
        }

        String dir = getHtmlDir(businessKey, context);
        if (TextUtils.isEmpty(dir)) {
            LogUtil.error(LOG_TAG_OFFLINE_UTILS, "verifySingleFile: dir is not exists: " + dir);
            return true;
        }

        dir = dir + businessKey;
        // 当更新htmlDir不存在时，直接放行
        if (!new File(dir).exists()) {
            LogUtil.error(LOG_TAG_OFFLINE_UTILS, "verifySingleFile: dir is not exists: " + dir);
            return true;
        }

        String urlHost = getUrlHost(url);

        // Only the duration of a successful check is logged.
        long start = System.currentTimeMillis();
        boolean result = OfflineSecurity.verifyFileSign(urlHost, dir, businessKey);
        if (!result) {
            FileUtils.deleteDir(dir);
            LogUtil.error(LOG_TAG_OFFLINE_UTILS, "verifySingleFile: fail: " + urlHost);
            return false;
        }

        LogUtil.info(LOG_TAG_OFFLINE_UTILS, "verifySingleFile: time: " + (System.currentTimeMillis() - start) + ", file: " + urlHost);

        return true;
    }
}
