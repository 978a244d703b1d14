/*
 * Checks whether the native library files listed in a Rely annotation match the hashes saved in
 * shared preferences, and if not, downloads, verifies and optionally unzips them. The caller
 * invokes check, which loads the annotation if needed, rejects a rely already in the static
 * downloading queue, fills zipBeans through needsUpdate and starts downloadAll, which hands each
 * file to downloadBean. The listeners count finished files in savedPaths. A SecureChecker then
 * verifies all files on its own thread, and only after that are hashes stored. Progress and the
 * final outcome reach resultCallback on the UI thread through ThreadCenter.
 */
package com.tencent.livesdk.soentry.func;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.falco.base.libapi.downloader.DownLoaderInterface;
import com.tencent.falco.base.libapi.downloader.IDownLoaderListener;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.livesdk.soentry.CheckResultAdapter;
import com.tencent.livesdk.soentry.ICheckResult;
import com.tencent.livesdk.soentry.RelyConfig;
import com.tencent.livesdk.soentry.ZipBean;
import com.tencent.livesdk.soentry.checker.SecureChecker;
import com.tencent.rely.Rely;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * so rely检测与下载
 */

public class SoRelyChecker {
    public final Context context;
    public final DownLoaderInterface downloader;
    /**
     * Stores the last verified hash for each file name. A stored value matching the annotated hash
     * is what lets needsUpdate skip a file.
     */
    public final SharedPreferences prefs;
    /**
     * Set by check. Every download listener reports through it, so it must be set before
     * downloadAll runs.
     */
    public ICheckResult resultCallback;
    /**
     * Fully qualified name of the annotated class, used as the key in downloadingQueue.
     */
    public String relyName;
    public List<ZipBean> zipBeans = new ArrayList<>();
    /**
     * Paths reported by successful downloads. When its size reaches the size of zipBeans, the
     * batch counts as complete.
     */
    public List<String> savedPaths = new ArrayList<>();
    public final LogInterface logger;
    public Rely rely;
    public final RelyConfig config;
    /**
     * Static, so every checker in the process shares it. A rely name stays here from downloadAll
     * until all its files finish or one fails, and in the meantime check refuses to start that
     * rely again.
     */
    public final static List<String> downloadingQueue = new ArrayList<>();

    public SoRelyChecker(Context context, RelyConfig config, DownLoaderInterface downloader, LogInterface logger) {
        this.context = context;
        this.downloader = downloader;
        // Every checker opens this same preference file, keyed by file name.
        this.prefs = context.getSharedPreferences("ilivesdk_so", Context.MODE_PRIVATE);
        this.logger = logger;
        this.config = config;
    }

    /**
     * 检查是否需要更新，把需要检查的文件列表放到zipBeans里面
     *
     * @return 返回true需要更新
     */
    public final boolean needsUpdate() {
        // Requires rely to be set by loadRely or check first, otherwise this dereferences null.
        String[] keyValues = rely.armeabi();
        boolean needUpdate = false;
        // Clearing both lists resets the completion count, so a repeated check on this instance
        // starts from zero.
        zipBeans.clear();
        savedPaths.clear();
        for (int i = 0; i < keyValues.length; i++) {
            // Each entry has the form name|hash, e.g. lib.zip|ab12 gives zipName lib.zip and hash
            // ab12. The pipe is escaped because split takes a regular expression.
            String[] nameValue = keyValues[i].split("\\|");
            if (nameValue.length != 2) {
                //annotation error!
                throw new RuntimeException("annotation format error!");
            }
            String zipName = nameValue[0];
            String hash = nameValue[1];
            logger.i("SoRelyChecker", "zipName: " + zipName + ", hash: " + hash);

            // Compares the stored hash, ignoring case. A name never saved falls back to the
            // default and differs from any non-empty listed hash.
            if (!prefs.getString(zipName, "").equalsIgnoreCase(hash)) {
                needUpdate = true;
            }
            // Every entry is queued, not only mismatched ones, so one stale file makes downloadAll
            // fetch all of them.
            zipBeans.add(new ZipBean(rely.baseUrl(), zipName, hash, rely.hashType(), logger));
        }
        return needUpdate;
    }

    /**
     * 下载操作
     */
    public final void downloadAll() {
        logger.i("SoRelyChecker", "cached to: " + config.downloadDir.getAbsolutePath());
        // An empty bean list reports failure through the callback.
        if (zipBeans.size() <= 0) {
            resultCallback.onResult(false, "no relay info found...");
        }
        //去重
        downloadingQueue.add(relyName);

        for (ZipBean bean : zipBeans) {
            File saveFile = new File(config.downloadDir, bean.fileName);
            // Any old copy is deleted so the downloader writes a fresh file at that path.
            if (saveFile.exists()) {
                saveFile.delete();
            }
            downloadBean(bean, saveFile);
        }

    }

    /**
     * 加载rely注解, 注解所在类为 com.tencent.rely.<类名>Rely
     *
     * @param clazz class
     */
    @SuppressWarnings("unchecked")
    public SoRelyChecker loadRely(Class clazz) {
        String simpleName = clazz.getSimpleName();
        try {
            // For a class named MainActivity this looks up com.tencent.rely.MainActivityRely.
            relyName = "com.tencent.rely." + simpleName + "Rely";
            Class reclass = Class.forName(relyName);
            if (reclass.isAnnotationPresent(Rely.class)) {
                rely = (Rely) reclass.getAnnotation(Rely.class);
            } else {
                //no annotation found!
                throw new RuntimeException("no Rely annotation on the class: " + clazz);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            // A missing companion class is rethrown unchecked, so check fails by exception rather
            // than through the callback.
            throw new RuntimeException(e);
        }
        return this;
    }

    /**
     * Returns true only when downloads were started, in which case the outcome arrives later
     * through the listeners. Every other path reports to the callback synchronously on the calling
     * thread and returns false.
     */
    public boolean check(final ICheckResult callback) {
        if (rely == null) {
            //默认  default
            loadRely(context.getClass());
        }
        if (!rely.isRely()) {
            //忽略
            callback.onResult(true, "rely is ignored!");
            return false;
        }
        // Stored only after the ignore case, because only the later paths use the instance
        // callback.
        resultCallback = callback;

        if (downloadingQueue.contains(relyName)) {
            //队列中, 已经在下载了
            resultCallback.onResult(false, "already in downloading queue!");
            return false;
        }
        if (needsUpdate()) {

            downloadAll();
            return true;
        } else {
            logger.i("SoRelyChecker", "so update...");
            resultCallback.onResult(true, "success!");
            return false;
        }
    }


    public final void downloadBean(final ZipBean bean, File saveFile) {
        logger.i("SoRelyChecker", "start download: " + bean.getSignedUrl() + ", -> " + saveFile.getAbsolutePath());
        // Downloader callbacks may arrive off the UI thread, so anything meant for resultCallback
        // is posted with ThreadCenter.
        downloader.download(bean.getSignedUrl(), saveFile.getPath(), 3, 0, new IDownLoaderListener() {
            //实现多项下载listener，判断多项下载完成

            @Override
            public void onProgress(final String url, long total, final int progress, int downloadSpeed) {
                logger.i("SoRelyChecker", "onProgress: " + url + ", totalLength: " + total
                        + ", percent: " + progress + ", speed: " + downloadSpeed);
                // Progress is forwarded on the UI thread with the downloader's URL and percentage.
                ThreadCenter.postUITask(new Runnable() {
                    @Override
                    public void run() {
                        resultCallback.onProgress(url, progress);
                    }
                });
            }

            @Override
            public void onSuccess(String url, String savePath) {
                logger.i("SoRelyChecker", "success: " + url + ", savePath: " + savePath);
                savedPaths.add(savePath);
                // This runs once, when the count of saved paths equals the number of beans, e.g.
                // with three files the third onSuccess starts verification.
                if (savedPaths.size() == zipBeans.size()) {
                    //移除
                    downloadingQueue.remove(relyName);
                    //多个下载都完成才触发, 完整性校验前提
                    SecureChecker checker = new SecureChecker(zipBeans, config, logger);
                    // This onResult runs on the SecureChecker worker thread, so unzipping and
                    // preference writes happen off the UI thread.
                    checker.startCheck(new CheckResultAdapter() {
                        @Override
                        public void onResult(final boolean isSuccess, final String msg) {
                            boolean allUnzipped = true;
                            if (isSuccess) {
                                logger.i("SoRelyChecker", "match success, save to share!");
                                for (ZipBean bean : zipBeans) {
                                    boolean unzipSuccess = true;
                                    // When the annotation asks for it, each file is unzipped in
                                    // place inside downloadDir.
                                    if (rely.isZip()) {
                                        try {
                                            logger.i("SoRelyChecker", "unzip file: " + bean.fileName);
                                            Utils.unzip(new File(config.downloadDir, bean.fileName));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            //失败不保存hash, 下次取缓存检查hash肯定不过
                                            unzipSuccess = false;
                                            allUnzipped = false;
                                        }
                                    }
                                    // With three files where the second fails to unzip, the first
                                    // and third hashes are saved and the result is false. The next
                                    // needsUpdate still flags the second file and queues all three
                                    // again.
                                    if (unzipSuccess) {
                                        logger.i("SoRelyChecker", "save hash to share: " + bean.fileName + ", hash:" + bean.hash);
                                        //完整性校验全部通过才保存
                                        prefs.edit().putString(bean.fileName, bean.hash).apply();
                                    }
                                }
                            }
                            //解压失败也算失败
                            final boolean result = isSuccess && allUnzipped;
                            // Posted to the UI thread so the caller's callback runs there,
                            // whichever thread did the verification.
                            ThreadCenter.postUITask(new Runnable() {
                                @Override
                                public void run() {
                                    resultCallback.onResult(result, msg);
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onFailed(int errorCode, final String url, String savePath) {
                logger.i("SoRelyChecker", "onFail: " + url + ", savePath: " + savePath + ", errorCode: " + errorCode);
                // Removing the name lets a later check start this rely again.
                downloadingQueue.remove(relyName);
                ThreadCenter.postUITask(new Runnable() {
                    @Override
                    public void run() {
                        resultCallback.onResult(false, "download failed...");
                    }
                });
            }


            @Override
            public void onRetry(final int state, final String url, final String savePath, final int code) {
                logger.i("SoRelyChecker", "onDownloadStateChanged: , state: " + state + ", url: " + url + ", savePath: " + savePath + ", errorCode: " + code);
                // Only state 4 is reported to the caller, as a network error. Other states are
                // just logged.
                if (state == 4) {
                    ThreadCenter.postUITask(new Runnable() {
                        @Override
                        public void run() {
                            resultCallback.onResult(false, "net error!");
                        }
                    });
                }
            }
        });
    }

}
