/*
 * Keeps an offline resource archive in step with remote config 2306 and tells listeners when it is
 * ready. A config update cancels any pending or running fetch, then startDownload validates the
 * version and schedules a download into a per-version file. Downloader error -5004 is retried with
 * growing delays, and other codes map to result codes. Success leads to a background MD5 check and
 * unzip. Results return through ThreadCenter.post to notifyResResult, which reports them, updates
 * status and failCount, and notifies listeners.
 */
package com.tencent.now.framework.dynamicresdownloader;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.offline.utils.ZipUtils;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.res.ResDownloadStatusListener;
import com.tencent.csc.ConfigNotExistException;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.utils.MD5Utils;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.csc.OnCscUpdateListener;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.framework.report.realtime.RTReportTask;
import com.tencent.offline.download.IDownLoadListener;
import com.tencent.offline.download.OfflineDownLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicResDownloaderImpl implements IDynamicResDownloaderDef {

    /**
     * Single eagerly created instance; the constructor is private.
     */
    private static DynamicResDownloaderImpl instance       = new DynamicResDownloaderImpl();
    private        String                   resDirectory;

    public static String MODULE_NAME = "DynamicRes";
    /**
     * As set below, 5 means a download is scheduled or running and 0 means success; other values
     * are failure codes passed to notifyResResult.
     */
    private int status = 3;
    private boolean resReady = false;
    private boolean started  = false;
    private String unzipDir;
    private String unzipDirName = "/ptuSdkResUnzip";
    /**
     * Stays -1 until startDownload accepts a version, and is reported with every download and
     * result event.
     */
    private int localVersion = -1;
    private String resUrl  = "http://download.example/res/offline_res.zip";
    private int    resType = 1;
    private String localResPath;
    private JSONObject config;
    private String downloadUrl;
    private String defaultMd5      = "786bac1c53687ac7b245496173ffa0b1";
    private String expectedMd5;
    private OfflineDownLoader
             downloader;
    private int
            reportModuleId = 291;
    private int reportActionId = 308;
    private boolean loaded = false;

    /**
     * Notified by index on every progress tick and every result, including failures.
     */
    private List<ResDownloadStatusListener> statusListeners = new ArrayList<>();

    ProgressListenerInterface progressListener;

    private OnCscUpdateListener cscListener = new OnCscUpdateListener() {
        @Override
        public void onUpdate() {
            LogUtil.error("DynamicResDownloaderImpl", "onUpdate() called");
            try {
                // Re-reads config 2306, passing the current config and this listener. A matching
                // version is skipped only while its download is pending or has succeeded, so a
                // failed version is fetched again on the next update.
                config = AppRuntime.getCscMgr().getConfig("2306", config, this);
                int version = config.getInt("version");
                if ((localVersion == version) && ((status == 5) || (status == 0))) {
                    LogUtil.error("DynamicResDownloaderImpl", " same version  return");
                } else {
                    // The queued start is removed and the old URL cancelled before the new config
                    // is applied, so two downloads never overlap.
                    ThreadCenter.removeTask(downloadRunnable);
                    if (downloader != null) {
                        downloader.cancel(downloadUrl);
                    }
                    resReady = false;
                    LogUtil.error("DynamicResDownloaderImpl", " downloadConfig=" + config.toString());
                    applyConfig(config);
                }
            } catch (ConfigNotExistException e) {
                LogUtil.error("DynamicResDownloaderImpl", "ConfigNotExistException " + e.toString());
                e.printStackTrace();
            } catch (JSONException e) {
                LogUtil.error("DynamicResDownloaderImpl", "onUpdate  JSONException" + e.toString());
                e.printStackTrace();
            }
        }
    };
    /**
     * Counts attempts for error -5004; applyConfig resets it to 1, while retries keep it.
     */
    private int             retryTimes       = 1;
    private IDownLoadListener
                            downloadListener = new IDownLoadListener() {
        @Override
        public void onCompleted(String url, int errorCode) {
            new ReportTask().setModule(MODULE_NAME)
                            .setAction("download")
                            .addKeyValue("obj1", url)
                            .addKeyValue("obj2", localVersion)
                            .addKeyValue("obj3", errorCode)
                            .send();

            LogUtil.error("DynamicResDownloaderImpl",
                      "onCompleted() called with: url = [" + url + "], errorCode = [" + errorCode
                      + "]");
            //失败进行重试
            if (errorCode == -5004) {
                // Trace: on the first failure the count goes from 1 to 2 and a retry runs after
                // 2000 ms. On the second it goes from 2 to 3 with a retry after 3000 ms. On the
                // third the count is 3 and result 9 is reported, so two retries follow the first
                // attempt.
                if (retryTimes < 3) {//重试3次不行就放弃
                    retryTimes++;
                    ThreadCenter.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Calls startDownload directly with now=true: no network delay,
                                // and no reset of retryTimes.
                                startDownload(config, true);
                            } catch (JSONException e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                        }
                    }, retryTimes * 1000);
                } else if (retryTimes == 3) {
                    notifyResultLater(9);
                }
                return;
            }

            if (errorCode == 0) {//下载完成，开始校验
                verifyAndUnzip();
            } else if (errorCode == 703) {
                // Mapping of downloader codes: 703 gives 6, 601 to 702 gives 10, 710, 711 and 730
                // give 4, and anything else gives 3.
                notifyResultLater(6);
            } else if ((errorCode > 600) && (errorCode <= 702)) {
                notifyResultLater(10);
            } else if ((errorCode == 710) || (errorCode == 711) || (errorCode == 730)) {
                notifyResultLater(4);
            } else {
                notifyResultLater(3);
            }
        }

        @Override
        public void onProgress(int progress) {
            LogUtil.info("DynamicResDownloaderImpl", " onProgress " + progress);
            // Progress goes to every status listener and also to the single optional
            // progressListener.
            for (int i = 0; i < statusListeners.size(); i++) {
                statusListeners.get(i).onProgress(progress);
            }
            if (progressListener != null) {
                progressListener.onProgress(progress);
            }
        }
    };
    /**
     * Failures since the last success; a success after failures reports this count before
     * resetting it.
     */
    int failCount = 0;
    private Runnable downloadRunnable = new Runnable() {
        @Override
        public void run() {
            new ReportTask().setModule(MODULE_NAME)
                            .setAction("start_download")
                            .addKeyValue("obj1", downloadUrl)
                            .addKeyValue("obj2", localVersion)
                            .send();
            // Uses the URL, path and downloader set by the most recent startDownload call.
            downloader.download(AppRuntime.getContext(), downloadUrl, localResPath, downloadListener);
        }
    };

    private DynamicResDownloaderImpl() {
    }

    private void applyConfig(JSONObject config) throws JSONException {
        // Each new config starts with a fresh retry budget.
        retryTimes = 1;
        startDownload(config, false);
    }

    private void startDownload(JSONObject config, boolean now) throws JSONException {
        status = 5;
        downloadUrl = config.getString("url");
        int versionCode = config.getInt("version");
        // For example, version 3 with minSdkVersion 5 returns here without scheduling a download,
        // and localVersion keeps its old value.
        if (versionCode == -1 || versionCode < config.getInt("minSdkVersion")) {

            LogUtil.error("DynamicResDownloaderImpl", " bug , version =" + versionCode);
            return;
        } else {
            LogUtil.error("DynamicResDownloaderImpl", "  version =" + versionCode);
            localVersion = versionCode;
        }
        expectedMd5 = config.getString("md5");
        downloader = new OfflineDownLoader();
        resDirectory = AppRuntime.getContext().getFilesDir().getAbsolutePath();
        // Each version gets its own archive, e.g. version 7 saves to <files dir>/ptuSdkRes7, while
        // every version unzips into the same ptuSdkResUnzip directory.
        localResPath = resDirectory + "/ptuSdkRes" + versionCode;
        unzipDir = resDirectory + unzipDirName;
        // The parent is the app files directory; it is created if missing so the downloader can
        // write into it.
        File file = new File(localResPath).getParentFile();
        if (!file.exists()) {
            boolean result = file.mkdirs();
            LogUtil.error("DynamicResDownloaderImpl", "file" + file + " mkdir result= " + result);
        }
        // A retry runs at once; a config-driven start waits 5 or 8 seconds.
        ThreadCenter.postDelayed(downloadRunnable, getDelayMillis(now));
    }

    private void notifyResultLater(final int code) {
        // Downloader callbacks do not call notifyResResult directly; the result is posted as a
        // ThreadCenter task.
        ThreadCenter.post(new Runnable() {
            @Override
            public void run() {
                notifyResResult(code);
            }
        });
    }

    private void verifyAndUnzip() {
        ThreadCenter.postBackgroundTask(new Runnable() {
            @Override
            public void run() {
                // Hashing and unzipping read the whole archive, so they run as a background task;
                // the digest bytes are hex-encoded and compared ignoring case.
                byte[] bytes = MD5Utils.getFileMd5(localResPath);
                StringBuilder sb = new StringBuilder();
                if (bytes != null) {
                    for (byte b : bytes) {
                        sb.append(MD5Utils.byteToHex(b));
                    }
                }
                LogUtil.error("DynamicResDownloaderImpl",
                          " md5= " + expectedMd5 + " calculateMd5 =" + sb.toString());
                //校验失败
                if (TextUtils.isEmpty(expectedMd5) || !sb.toString()
                       .equalsIgnoreCase(expectedMd5)) {
                    // An empty expected digest also counts as a mismatch, so nothing is unzipped
                    // and result 2 is reported.
                    LogUtil.info("DynamicResDownloaderImpl", "file md5 error!" + downloadUrl);

                    ThreadCenter.post(new Runnable() {
                        @Override
                        public void run() {
                            notifyResResult(2);
                        }
                    });
                } else {
                    // A nonzero unzip code is reported as result 4, and zero as success.
                    int code = ZipUtils.unzip(localResPath, unzipDir);
                    LogUtil.info("DynamicResDownloaderImpl", "uzip code:" + code);
                    if (code != 0) {

                        ThreadCenter.post(() -> notifyResResult(4));
                    } else {
                        ThreadCenter.post(new Runnable() {
                            @Override
                            public void run() {
                                notifyResResult(0);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Every result is reported twice, through RTReportTask and ReportTask. Listeners get the code
     * and unzipDir in both branches. Only success resets failCount, stores the version under
     * RES_Version, marks resources ready and posts ResPrepareReadyEvent.
     */
    private void notifyResResult(int result) {
        LogUtil.error("DynamicResDownloaderImpl",
                  " notifyResResult ,code =" + result + " version=" + localVersion);
        reportResult(result);
        new ReportTask().setModule(MODULE_NAME)
                        .setAction("notifyResResult")
                        .addKeyValue("obj1", downloadUrl)
                        .addKeyValue("obj2", localVersion)
                        .addKeyValue("obj3", result)
                        .send();
        if (result == 0) {
            if (failCount != 0) {//失败多次后成功
                new ReportTask().setModule(MODULE_NAME)
                                .setAction("downloadFailRetry")
                                .addKeyValue("obj1", downloadUrl)
                                .addKeyValue("obj2", localVersion)
                                .addKeyValue("obj3", failCount)
                                .send();
            }
            failCount = 0;
            this.status = result;
            this.resReady = true;
            StoreMgr.putInt("RES_Version", localVersion);
            for (int i = 0; i < statusListeners.size(); i++) {
                statusListeners.get(i).onStatusChanged(result, unzipDir);
            }
            EventCenter.post(new ResPrepareReadyEvent());
        } else {
            // Failures accumulate so the next success can report how many came before it.
            failCount++;
            this.status = result;
            LogUtil.error("DynamicResDownloaderImpl", " result code =" + status);
            this.resReady = false;
            for (int i = 0; i < statusListeners.size(); i++) {
                statusListeners.get(i).onStatusChanged(result, unzipDir);
            }
        }
    }

    private void reportResult(int code) {
        new RTReportTask().setModuleId(reportModuleId)
                          .setActionId(reportActionId)
                          .setReportId(2231320)
                          .addKeyValue("obj1", code)
                          .send();
    }

    /**
     * Zero for immediate retries; otherwise 5000 ms on Wi-Fi and 8000 ms on any other network.
     */
    private int getDelayMillis(boolean now) {
        if (now) {
            return 0;
        }
        if (OfflineDownLoader.isWifi(AppRuntime.getContext())) {
            return 5 * 1000;
        } else {
            return 8 * 1000;
        }
    }

    /**
     * Receives raw progress values forwarded from the downloader's onProgress.
     */
    public interface ProgressListenerInterface {
        public void onProgress(int progress);
    }
}
