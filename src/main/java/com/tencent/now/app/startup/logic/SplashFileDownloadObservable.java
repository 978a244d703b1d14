/*
 * Downloads the media for one splash configuration as an RxJava Observable<Boolean> that does no
 * work until it is subscribed. Each subscription first clears the splash folder. It then takes the
 * image path when splash_type is 0 and the video path otherwise. Images go through Universal Image
 * Loader's disk cache and are then moved to the splash path. Videos are fetched by FileDownloader
 * only on Wi-Fi and kept only if their MD5 matches the configured value. Success emits true and
 * then completes; a failure ends in onError with an RxException code of 2 when no network is
 * available, 3 for other failures, or 4 when a video is skipped off Wi-Fi.
 */
package com.tencent.now.app.startup.logic;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.common.utils.FileUtils;
import com.tencent.litelive.module.ApkDownload.FileDownloader;
import com.tencent.newlogin.LoginUserInfo;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.utils.NetworkUtil;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.framework.rx.RxException;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;

import java.io.File;

public class SplashFileDownloadObservable extends Observable<Boolean> {
    private final String tag = "SplashFileDownloadObservable";

    /**
     * Disk caching must stay on, because after a load renameCachedImage looks the file up in the
     * loader's disk cache and moves it; with caching off there would be nothing to move.
     */
    DisplayImageOptions displayOptions = (new DisplayImageOptions.Builder())
            .cacheOnDisk(true).build();
    private LoginUserInfo.SplashCfg splashCfg;

    public SplashFileDownloadObservable(LoginUserInfo.SplashCfg splashCfg) {
        this.splashCfg = splashCfg;
    }
    @Override
    protected void subscribeActual(final Observer<? super Boolean> observer) {
        // Hands out an empty disposable, so disposing the subscription does not cancel a download
        // that has already started, and the listeners below still call the observer when it
        // finishes.
        observer.onSubscribe(Disposables.empty());
        // Runs on every subscription, including each retry. It clears the splash folder before the
        // new download and passes the config's current local path, which is null when no file
        // exists yet, as the entry to keep.
        SplashUtils.clearSplashCache(SplashUtils.getLocalFilePath(splashCfg));
        //首先判断是不是图片
        if (splashCfg.splash_type.get() == 0) {
            downloadSplashImage(observer);
        } else {
            downloadSplashVideo(observer);
        }
    }

    private void downloadSplashImage(final Observer<? super Boolean> downloadSuccess) {
        // An empty image URL completes without emitting a value or an error, so downstream never
        // sees a success item for it.
        if (TextUtils.isEmpty(splashCfg.splash_url.get()) ) {
            LogUtil.info(tag, "image url is empty!");
            downloadSuccess.onComplete();
            return;
        }

        // The start time is kept so that the failure report can send the elapsed milliseconds as
        // obj2.
        final long startTime = System.currentTimeMillis();
        LogUtil.info(tag, "downloadSplashImage " + splashCfg.splash_url.get());
        ImageLoader.getInstance().loadImage(splashCfg.splash_url.get(), displayOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                //上报启屏图下载失败
                new ReportTask().setModule("screen").setAction("failed").putInt("obj1", 3)
                        .putLong("obj2", System.currentTimeMillis() - startTime)
                        .report();

                // Network state is checked after the failure to choose the error code: 2 when no
                // network is available, 3 when the network was up and the load still failed.
                if (!NetworkUtil.isNetworkAvailable()) {
                    LogUtil.info(tag, "download splash image fail, network break!");
                    downloadSuccess.onError(new RxException(2));
                } else {
                    downloadSuccess.onError(new RxException(3));
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                final String msg;
                if (TextUtils.isEmpty(imageUri)) {
                    msg = "";
                } else {
                    msg = imageUri;
                }
                LogUtil.info(tag, "download splash image complete, url=" + msg);
                // The rename result is not checked; onNext(true) follows whatever
                // renameCachedImage returns.
                SplashUtils.renameCachedImage(imageUri);

                downloadSuccess.onNext(true);
                downloadSuccess.onComplete();
            }
        });
    }

    private void downloadSplashVideo(final Observer<? super Boolean> downloadSuccess) {
        LogUtil.info(tag, "downloadVideoFile  " + splashCfg.splash_media.get());

        final long startTime = System.currentTimeMillis();
        // Videos are fetched only on Wi-Fi. On any other connection the subscription fails at once
        // with code 4, before any file is written.
        if (!NetworkUtil.isWifi()) {
            LogUtil.info(tag, "not wifi not download");
            downloadSuccess.onError(new RxException(4));
            return;
        }
        final String videoUrl = splashCfg.splash_media.get();
        // The target path is built from the media URL and the type, the same way getLocalFilePath
        // builds it, so the MD5 check below reads back the file just written.
        String localPath = SplashUtils.buildLocalPath(videoUrl, splashCfg.splash_type.get());
        FileDownloader fileDownloader = new FileDownloader(AppRuntime.getContext(), videoUrl, localPath, new FileDownloader.DownloaderListener() {
            @Override
            public void onProgress(long soFar, long total) {
            }

            @Override
            public void onDownloadFinished(boolean bSucceeded, int code, String msg) {
                LogUtil.info(tag, "downloadVideoFile  bSucceeded " + bSucceeded + " code " + code
                        + " msg" + msg);
                if (bSucceeded) {
                    //check MD5
                    File f = new File(SplashUtils.getLocalFilePath(splashCfg));
                    String fileMD5 = BasicUtils
                            .bytesToHex(FileUtils.getFileMd5(f));
                    LogUtil.info(tag, "downloadVideoFile  success md5 is " + fileMD5 +
                            " server md5 is " + splashCfg.splash_media_md5.get());
                    // The hex digest is compared with splash_media_md5 using a case-sensitive
                    // equals. An empty digest or any mismatch deletes the file, so a bad video is
                    // not left for getLocalFilePath to report as cached on a later launch.
                    if (!TextUtils.isEmpty(fileMD5)
                            && fileMD5.equals(splashCfg.splash_media_md5.get())) {

                        LogUtil.info(tag, "downloadVideoFile final success");
                        downloadSuccess.onNext(true);
                        downloadSuccess.onComplete();
                    } else {
                        LogUtil.info(tag, "downloadVideoFile md5 not equal, delete");
                        f.delete();
                        downloadSuccess.onError(new RxException(3));
                    }
                } else {

                    //上报启屏视频下载失败
                    new ReportTask().setModule("screen").setAction("failed").putInt("obj1", 3)
                            .putLong("obj2", System.currentTimeMillis() - startTime)
                            .report();
                    // Same codes as for images: 2 when no network is available, 3 for any other
                    // download failure.
                    if (!NetworkUtil.isNetworkAvailable()) {
                        downloadSuccess.onError(new RxException(2));
                    } else {
                        downloadSuccess.onError(new RxException(3));
                    }
                }

            }
        });

        // Starts the download right away on the subscribing thread; the listener above delivers
        // the outcome to the observer.
        fileDownloader.start();
    }
}
