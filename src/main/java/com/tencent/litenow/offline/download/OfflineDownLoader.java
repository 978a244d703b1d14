/*
 * Wraps the downloader from SoRelyUtil: checks inputs and connectivity, records a DownLoadInfo per
 * URL in a static map, starts the task, and routes the library callbacks back to the caller's
 * listener by URL. Success, failure and deletion all arrive through onRetry's state code, and each
 * of these removes the map entry, while onFailed and onSuccess do nothing. Codes sent: -5000 bad
 * input, missing directory or empty path, -5004 no network, -5003 downloader missing or throwing,
 * -5006 file absent after success, 0 success.
 */
package com.tencent.litenow.offline.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.tencent.falco.base.libapi.downloader.DownLoaderInterface;
import com.tencent.falco.base.libapi.downloader.IDownLoaderListener;
import com.tencent.ilive.sorely.SoRelyUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The ConnectivityManager calls need the ACCESS_NETWORK_STATE permission, which the app must
 * declare since lint no longer flags it.
 */
@SuppressLint("MissingPermission")
public class OfflineDownLoader implements IOfflineDownLoader {

    public static final Logger logger = LoggerFactory.getLogger("OfflineDownLoader");
    /**
     * Static and keyed by URL, so two downloads of the same URL share one slot and the later
     * listener replaces the earlier one.
     */
    public static HashMap<String, DownLoadInfo> downloadInfos = new HashMap<>();
    /**
     * Fetched lazily on the first download and reused; if SoRelyUtil returns null, the next call
     * tries again.
     */
    public DownLoaderInterface downloader;
    public IDownLoaderListener downloadListener = new IDownLoaderListener() {
        @Override
        public void onFailed(int code, String url, String message) {

        }

        @Override
        public void onProgress(String url, long size, int per, int time) {
            // Progress for a URL with no entry or listener is logged and ignored.
            DownLoadInfo info = downloadInfos.get(url);
            if (info == null || info.listener == null) {
                logger.error("progress changed download info is null or callback is null {}, per ={}", url, per);
                return;
            }
            info.listener.onProgress(per);
        }

        @Override
        public void onSuccess(String url, String extra) {

        }

        // State 1 is failure, 0 success and 5 deletion; any other state is ignored and the entry
        // is kept for later callbacks.
        @Override
        public void onRetry(int state, String url, String message, int errorCode) {
            logger.error("state={}, url={}, errorCode={}", state, url, errorCode);

            DownLoadInfo info = downloadInfos.get(url);
            if (info == null || info.listener == null) {
                logger.error("download info is null or callback is null");
                downloadInfos.remove(url);
                return;
            }
            switch (state) {
                // 下载失败
                case 1:
                    logger.error("DownloadSDKTaskState_FAILED error code: {}", errorCode);
                    if (info.listener != null) {
                        info.listener.onError(url, errorCode);
                    }
                    downloadInfos.remove(url);
                    break;
                // 下载成功
                case 0:
                    // Success is confirmed by the file existing at the recorded path, otherwise
                    // -5006 is sent.
                    String filePath = info.filePath;
                    if (TextUtils.isEmpty(filePath)){
                        logger.error("get current download path fail after download");
                        info.listener.onError(url, -5000);
                        downloadInfos.remove(url);
                        return;
                    }
                    File file = new File(filePath);
                    if (!file.exists()){
                        logger.info("cannot get current file after download");
                        info.listener.onError(url, -5006);
                        downloadInfos.remove(url);
                    }else {
                        logger.info("offline zip download success");
                        // Success is reported as onError with code 0, as the listener contract
                        // defines.
                        info.listener.onError(url, 0);
                        downloadInfos.remove(url);
                    }
                    break;
                // 任务被删除
                case 5:
                    logger.error("DownloadSDKTaskState_DELETE error code: {}", errorCode);
                    if (info.listener != null) {
                        info.listener.onError(url, errorCode);
                    }
                    downloadInfos.remove(url);
                    break;
            }
        }
    };

    @Override
    public void download(Context context, String url, String tag, String path, IDownLoadListener listener, Map<String, String> header) {
        // Always uses download type 2.
        downloadWithType(context, url, tag, path, listener, header, 2);
    }

    public void downloadWithType(Context context, String url, String tag, String path, IDownLoadListener listener, Map<String, String> header, int type) {
        // Without a listener nothing can be reported, so the call just returns; later checks
        // report through it.
        if (listener == null) {
            logger.error("listener is null, url={}", url);
            return;
        }
        if (context == null) {
            logger.error("context is null, url={}", url);
            listener.onError(url, -5000);
            return;
        }
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            logger.error("path or url is null, url={}, path={}", url, path);
            listener.onError(url, -5000);
            return;
        }
        NetworkInfo networkInfo = getNetworkInfo(context);
        if (networkInfo == null) {
            logger.error("network info is null, url={}", url);
            listener.onError(url, -5004);
            return;
        }
        // Splits at the last '/', e.g. /data/off/m.zip gives directory /data/off and name m.zip;
        // the directory must already exist.
        int index = path.lastIndexOf("/");
        String fileDir = path.substring(0, index);
        File file = new File(fileDir);
        if (!file.exists()) {
            logger.error("file exit is null ,url={}", url);
            listener.onError(url, -5000);
            return;
        }
        String fileName = path.substring(index + 1);
        DownLoadInfo info = new DownLoadInfo(fileName, path, tag, listener);
        // Registered before starting so callbacks fired during download() find it; a start failure
        // below removes it again.
        downloadInfos.put(url, info);
        if (downloader == null) {
            downloader = SoRelyUtil.getDownloader(context);
        }

        //调用网络模块下载zip
        try {
            if (downloader != null) {
                downloader.download(url, path, type, 0, downloadListener);
            } else {
                logger.error("offline downloader is null url:{}", url);
                downloadInfos.remove(url);
                listener.onError(url, -5003);
            }
        } catch (Exception e) {
            logger.error("offline downloader start fail url:", url);
            logger.error("", e);
            downloadInfos.remove(url);
            listener.onError(url, -5003);
        }
    }

    /**
     * Prefers the active network if available, else the first network in CONNECTED state; null
     * means no network, which the caller reports as -5004.
     */
    public NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo;
        if (cm == null) {
            logger.error("NetWorkState Unavailabel");
            return null;
        }
        netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isAvailable()) {
            logger.error("default NetWorkState Availabel");
            return netInfo;
        }
        NetworkInfo[] netInfos = cm.getAllNetworkInfo();
        if (netInfos != null) {
            for (int i = 0; i < netInfos.length; i++) {
                //判断获得的网络状态是否是连接状态
                if (netInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                    logger.info("NetWorkState Availabel");
                    return netInfos[i];
                }

            }
        }
        return null;
    }

}
