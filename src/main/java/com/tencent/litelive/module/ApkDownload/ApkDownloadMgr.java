package com.tencent.litelive.module.ApkDownload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.AppRuntime;

import java.io.File;

/**
 * Offers the full app to users of the lite client: downloads its APK (the url is the server
 * config "apk_download_url", a key named here, no protocol gives one) and opens it for install,
 * or starts the app when it is already installed. The bottom tip shows once per install.
 */
public class ApkDownloadMgr {
    private static final String TAG = "ApkDownloadMgr";
    private static final String PREFS = "apk_download";
    private static final String KEY_TIP_SHOWN = "tip_shown";
    static final String CONFIG_URL = "apk_download_url";
    static final String APP_PACKAGE = "com.tencent.now";

    public enum enum_from {
        enmu_from_buttom_btn,
        enmu_from_follow
    }

    private static ApkDownloadMgr instance;

    private Activity activity;
    private long anchorUin;
    private long roomId;
    private long subRoomId;
    private BottomTipView bottomTipView;
    private boolean downloading;
    String apkPath;

    public static synchronized ApkDownloadMgr getInstance() {
        if (instance == null) {
            instance = new ApkDownloadMgr();
        }
        return instance;
    }

    private static SharedPreferences prefs() {
        return AppRuntime.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isTipShown() {
        return prefs().getBoolean(KEY_TIP_SHOWN, false);
    }

    public void init(Activity activity, long anchorUin) {
        this.activity = activity;
        this.anchorUin = anchorUin;
    }

    public void setRoomInfo(long roomId, long subRoomId) {
        this.roomId = roomId;
        this.subRoomId = subRoomId;
    }

    public void setAnchorUin(long anchorUin) {
        this.anchorUin = anchorUin;
    }

    /** The tip is about to show: it does not show again. */
    public void prepareTip() {
        prefs().edit().putBoolean(KEY_TIP_SHOWN, true).apply();
    }

    public void setBottomTipView(BottomTipView bottomTipView) {
        this.bottomTipView = bottomTipView;
    }

    /**
     * Starts the app when installed; else opens the downloaded APK, or downloads it first.
     */
    public void startApp(Activity activity, enum_from from) {
        LogUtil.info(TAG, "startApp from " + from);
        if (activity == null) {
            return;
        }
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(APP_PACKAGE);
        if (launch != null) {
            activity.startActivity(launch);
            return;
        }
        if (apkPath != null && new File(apkPath).exists()) {
            install(activity, apkPath);
            return;
        }
        startDownload(activity, roomId, subRoomId, anchorUin);
    }

    /**
     * Downloads the APK once at a time; the room and anchor it was asked from are logged.
     */
    public void startDownload(Context context, long roomId, long subRoomId, long anchorUin) {
        String url = "";
        try {
            url = AppRuntime.getCscMgr().getConfig(CONFIG_URL, "");
        } catch (Exception e) {
            LogUtil.error(TAG, "no download config " + e);
        }
        if (downloading || TextUtils.isEmpty(url)) {
            LogUtil.info(TAG, "startDownload skipped, downloading=" + downloading + " url=" + url);
            return;
        }
        downloading = true;
        LogUtil.info(TAG, "startDownload room " + roomId + "/" + subRoomId + " anchor " + anchorUin);
        final String path = new File(context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir(), "now.apk").getAbsolutePath();
        new FileDownloader(context, url, path, new FileDownloader.DownloaderListener() {
            @Override
            public void onProgress(long soFar, long total) {
            }

            @Override
            public void onDownloadFinished(boolean bSucceeded, int code, String msg) {
                downloading = false;
                LogUtil.info(TAG, "download finished " + bSucceeded + " " + code + " " + msg);
                if (bSucceeded) {
                    apkPath = path;
                }
            }
        }).start();
    }

    private void install(Activity activity, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public void release() {
        activity = null;
        bottomTipView = null;
    }
}
