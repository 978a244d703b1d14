/*
 * Downloads and unpacks the beauty-filter resource archive into a private app directory and
 * records which archive URL was installed. Paths and the preferences handle live in static fields,
 * so every instance and the static getters share them. loadResources reports success at once when
 * the stored URL matches and the resource folder is not empty. Otherwise it chains downloadFile
 * and unzipFile in RxJava on an IO thread and reports the outcome through the listener on the main
 * thread. loadResSync only sets the paths, optionally pointing the resource root at an existing
 * folder.
 */
package com.tencent.ilive.beautyfilter.resloader;

import android.content.Context;

import com.tencent.falco.base.libapi.downloader.DownLoaderInterface;
import com.tencent.falco.base.libapi.downloader.IDownLoaderListener;
import com.tencent.falco.utils.FileUtil;
import com.tencent.falco.utils.GZipUtil;
import com.tencent.falco.utils.SPUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import java.io.File;

public class ResLoader {
    public static String zipPath;
    public static String resDir;
    public static SPUtil spUtil;

    /**
     * Guards initPaths so the paths are worked out once per process; later contexts cannot change
     * them.
     */
    public static Boolean initialized = false;


    /**
     * Each construction replaces the shared static spUtil, while the paths come only from the
     * first initPaths call that gets a non-null context.
     */
    public ResLoader(Context context) {
        initPaths(context);
        spUtil = SPUtil.getInstance(context, "beauty_filter_res");
    }

    public static SPUtil getSpUtil() {
        return spUtil;
    }

    public static String getResDir() {
        return resDir;
    }

    public static String getZipPath() {
        return zipPath;
    }

    /**
     * Returns the same value as getResDir.
     */
    public static String getResRoot() {
        return resDir;
    }

    public final Observable<String> downloadFile(String url, String path, DownLoaderInterface
            downLoader, ResLoadListener listener) {
        // Wraps the callback downloader as an Observable: success emits the local path rather than
        // the URL so the next step unzips it, failure emits an error that ends the chain, and
        // onComplete is never emitted; progress is passed to a non-null listener and retries are
        // ignored.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                downLoader.download(url, path, 2, -1, new IDownLoaderListener() {
                    @Override
                    public void onSuccess(String url, String errMsg) {
                        emitter.onNext(path);
                    }

                    @Override
                    public void onRetry(int time, String url, String msg, int threadId) {
                    }

                    @Override
                    public void onFailed(int errCode, String url, String errMsg) {
                        emitter.onError(new Throwable("download fail!"));
                    }

                    @Override
                    public void onProgress(String url, long current, int p, int threadId) {
                        if (null != listener)
                            listener.onProgress(p);
                    }
                });
            }
        });
    }

    public final Observable<String> unzipFile(String zipPath, String destPath) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Runs synchronously on the subscribing thread; the archive is deleted whether or
                // not unpacking succeeds, so a failed unpack needs a fresh download, and a result
                // of 0 counts as success.
                int result = GZipUtil.unzip(zipPath, destPath);
                FileUtil.deleteFile(zipPath);
                if (result == 0) {
                    emitter.onNext(destPath);
                } else {
                    emitter.onError(new Throwable("unzip fail!"));
                }
            }
        });
    }


    public void loadResources(DownLoaderInterface downLoader, ResLoadListener listener) {
       // A null downloader returns without calling the listener, so neither onStart nor onFinish
       // fires.
       if (downLoader == null) return;
        if (null != listener) listener.onStart();

        String resZipUrl = "https://cdn.example/res/aekit/v1.7.7-rc/res.zip";

        // 1. res 文件夹存在
        if (resZipUrl.equalsIgnoreCase(spUtil.getString("beauty_filter_url_local", ""))) {
            File res = new File(resDir);
            if (res.exists() && res.list().length != 0) {
                if (null != listener) {
                    listener.onLoadSuccess();
                    listener.onFinish();
                }
                return;
            }
        }

        Observable.just(resZipUrl)
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        // Old resources are cleared first so that files from an earlier install
                        // are not mixed with the new archive's contents.
                        FileUtil.deleteFile(resDir);
                        File file = new File(resDir);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        return downloadFile(s, zipPath, downLoader, listener);
                    }
                })
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        return unzipFile(s, resDir);
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(String this_file) {
                        // The URL is stored only after the unzip succeeds, so the next call can
                        // take the cache path.
                        spUtil.putString("beauty_filter_url_local", resZipUrl);
                        if (null != listener) {
                            listener.onLoadSuccess();
                            listener.onFinish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clearing the stored URL makes the next call download again in full.
                        spUtil.putString("beauty_filter_url_local", "");
                        if (null != listener) {
                            listener.onLoadFailed();
                            listener.onFinish();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * The resources are already unpacked on this device: resDir becomes the resource root and
     * nothing is downloaded. The config and model files sit inside it.
     */
    public void loadResSync(Context context, String resDir, String configPath, String modelPath) {
        // initPaths does nothing once it has run, so the override below is applied afterwards and
        // stays in place.
        initPaths(context);
        if (resDir != null) {
            ResLoader.resDir = resDir;
        }
    }

    public static void initPaths(Context context) {
        if (context == null) return;
        if (initialized) return;

        initialized = true;
        // app data directory
        File dataDir = context.getDir(null, Context.MODE_PRIVATE).getParentFile();
        String dataDirPath = dataDir.getAbsolutePath();

        // downloaded archive
        zipPath = dataDirPath + File.separator + "resLoader_download" + "/" + "res.zip";

        // unpacked resources
        resDir = dataDirPath + File.separator + "beauty_filter_res";
    }


}
