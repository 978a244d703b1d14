/*
 * Download service. A DownLoaderComponentAdapter supplies the app id, lite flag and logger.
 * download fetches a url into a directory with a priority and type, and reports progress, success,
 * failure and retries through IDownLoaderListener.
 */
package com.tencent.falco.base.libapi.downloader;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.log.LogInterface;

public interface DownLoaderInterface extends ServiceBaseInterface {

    void setComponentAdapter(DownLoaderComponentAdapter adapter);

    /**
     * 发起下载
     * @param fileDirPath 下载的路径
     */
    void download(String url, String fileDirPath, int priority, int type, IDownLoaderListener listener);

    interface DownLoaderComponentAdapter {
        int getAppId();
        boolean isLite();
        LogInterface getLog();
    }
}
